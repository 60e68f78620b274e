/*
 * Callbacks that a multi-selection spinner host supplies: the elements to list, layouts, a title,
 * text for several chosen items, a checkbox tint, and a receiver for the selected items.
 */
package it.elipse.library.interfaces;

import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;

import it.elipse.library.generic.ERealmSpinnerable;

import java.util.List;

public interface EMultiSelectionSpinnerFragmentInterface {
    List<? extends ERealmSpinnerable> getElements();

    void elementsSelected(List<Object> selectedItems);
    @LayoutRes
    int getSpinnerTextViewLayout();

    String getTitleSpinner();

    String getStringMultipleCategories();

    @ColorRes int getCheckBoxTint();

    @LayoutRes int getSpinnerDialogBottomLayout();
}

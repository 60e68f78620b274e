package it.elipse.library.interfaces;

import it.elipse.library.generic.ERealmSpinnerable;

import java.util.List;

/**
 * Supplies spinner elements and receives the single element chosen.
 */
public interface ESpinnerFragmentInterface {

    List<? extends ERealmSpinnerable> getElements();

    /**
     * Informs the fragment which element has been selected
     * @param element The selected element
     */
    void elementSelected(Object element);
}

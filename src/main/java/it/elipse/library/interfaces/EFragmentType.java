/*
 * A Serializable fragment kind that supplies its title as a string resource.
 */
package it.elipse.library.interfaces;

import android.support.annotation.StringRes;

import java.io.Serializable;

public interface EFragmentType extends Serializable {
    @StringRes int getFragmentTitleRes();
}

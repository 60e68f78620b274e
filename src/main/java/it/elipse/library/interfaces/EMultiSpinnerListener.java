/*
 * Receives the spinner selection as a boolean array in a single callback.
 */
package it.elipse.library.interfaces;

public interface EMultiSpinnerListener {
    void onItemsSelected(boolean[] selected);
}

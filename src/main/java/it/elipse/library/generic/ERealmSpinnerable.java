/*
 * Contract for spinner items: a numeric id and the text to display.
 */
package it.elipse.library.generic;

public interface ERealmSpinnerable {
    long getSpinnerId();
    String getSpinnertext();
}

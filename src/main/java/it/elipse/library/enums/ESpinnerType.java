package it.elipse.library.enums;

/**
 * NORMAL for selecting one element.
 * MULTISELECTION for selecting more than one element
 */
public enum ESpinnerType {
    /**
     * NONE has ordinal 0 and comes before the two selection modes described above.
     */
    NONE, NORMAL, MULTISELECTION;
}

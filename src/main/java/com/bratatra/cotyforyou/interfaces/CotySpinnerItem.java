/*
 * Spinner entry with display text and a separate key string.
 */
package com.bratatra.cotyforyou.interfaces;

public interface CotySpinnerItem {

    String toString();

    String getSpinnerKey();
}

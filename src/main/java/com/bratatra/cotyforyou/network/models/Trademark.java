/*
 * A brand record used as a spinner item. toString gives the title to display and getSpinnerKey
 * gives the brand string to send, so the two can differ.
 */
package com.bratatra.cotyforyou.network.models;

import com.bratatra.cotyforyou.interfaces.CotySpinnerItem;

/**
 * A brand; the spinners show its title and send its brand key.
 */
public class Trademark implements CotySpinnerItem {

    private long idmarchio;
    private String titolo;
    private String brand;
    private String immagine;

    public long getIdmarchio() {
        return idmarchio;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getBrand() {
        return brand;
    }

    public String getImmagine() {
        return immagine;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * The brand string, not idmarchio, is the key; for example, a trademark titled "X" with brand
     * "y" shows X and yields y.
     */
    @Override
    public String getSpinnerKey() {
        return brand;
    }

    /**
     * Spinner adapters that render items through toString show the title.
     */
    @Override
    public String toString() {
        return titolo;
    }
}

/*
 * Read-only holder of five string fields for one testimonial entry; with no setters, each getter
 * returns null for any field that was never filled.
 */
package com.bratatra.cotyforyou.network.models;

/**
 * A testimonial PDF, filtered by brand and date.
 */
public class AboutUs {

    private String titolo;
    private String data;
    private String immagine;
    private String pdf;
    private String brandFilter;

    public String getImmagine() {
        return immagine;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getData() {
        return data;
    }

    public String getBrandFilter() {
        return brandFilter;
    }

    public String getPdf() {
        return pdf;
    }
}

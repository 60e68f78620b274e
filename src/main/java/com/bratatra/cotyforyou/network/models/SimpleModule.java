/*
 * Holds a listed module's id, title, section, date and image. Getters read all five fields, while
 * only the id and the section can be changed after creation.
 */
package com.bratatra.cotyforyou.network.models;

import java.io.Serializable;

/**
 * A training module as listed; being Serializable lets it be put into a Bundle.
 */
public class SimpleModule implements Serializable {

    /**
     * Stays 0 until set through setIdmodulo or filled from outside.
     */
    private long idmodulo;
    private String titolo;
    private String sezione;
    private String data;
    private String immagine;

    public long getIdmodulo() {
        return idmodulo;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getSezione() {
        return sezione;
    }

    public String getData() {
        return data;
    }

    public String getImmagine() {
        return immagine;
    }

    public void setIdmodulo(long idmodulo) {
        this.idmodulo = idmodulo;
    }

    public void setSezione(String sezione) {
        this.sezione = sezione;
    }
}

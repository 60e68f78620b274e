/*
 * Serializable model of a points entry with three text fields: data, punti and causale. punti is a
 * String, so callers must parse it before doing arithmetic.
 */
package com.bratatra.cotyforyou.network.models;

import java.io.Serializable;

public class PointDetail implements Serializable {

    private String data;

    private String punti;

    private String causale;


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPunti() {
        return punti;
    }

    public void setPunti(String punti) {
        this.punti = punti;
    }

    public String getCausale() {
        return causale;
    }

    public void setCausale(String causale) {
        this.causale = causale;
    }

}

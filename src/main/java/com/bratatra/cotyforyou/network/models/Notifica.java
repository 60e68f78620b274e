/*
 * Serializable notification model with five text fields and plain getters and setters. like and
 * commenti are Strings here, while Blog and TwentyQuestion keep their like and comment counts as
 * ints.
 */
package com.bratatra.cotyforyou.network.models;

import java.io.Serializable;

public class Notifica  implements Serializable{

    private String idoggetto;

    private String titolooggetto;

    private String tipooggetto;

    /**
     * Any numeric meaning must be parsed by the reader, since the value is kept as text.
     */
    private String like;

    private String commenti;

    public String getIdoggetto() {
        return idoggetto;
    }

    public void setIdoggetto(String idoggetto) {
        this.idoggetto = idoggetto;
    }

    public String getTitolooggetto() {
        return titolooggetto;
    }

    public void setTitolooggetto(String titolooggetto) {
        this.titolooggetto = titolooggetto;
    }

    public String getTipooggetto() {
        return tipooggetto;
    }

    public void setTipooggetto(String tipooggetto) {
        this.tipooggetto = tipooggetto;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getCommenti() {
        return commenti;
    }

    public void setCommenti(String commenti) {
        this.commenti = commenti;
    }
}

/*
 * Read-only holder of one comment's author, text, date and image; each getter returns its field as
 * stored, or null if it was never set.
 */
package com.bratatra.cotyforyou.network.models;

/**
 * A comment on a post, pill or story.
 */
public class Comment {

    private String utente;
    private String commento;
    private String data;
    private String immagine;

    public String getImmagine() {
        return immagine;
    }

    public String getUtente() {
        return utente;
    }

    public String getCommento() {
        return commento;
    }

    public String getData() {
        return data;
    }
}

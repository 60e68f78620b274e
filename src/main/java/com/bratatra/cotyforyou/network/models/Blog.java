/*
 * Serializable Gson model of a blog post that also acts as a LikeableItem. Most fields map to JSON
 * keys of the same name through the plain Gson setup. userPhoto instead reads the "fotoprofilo"
 * key and has a getter but no setter. The like methods work on numlike and the "SI" text flag in
 * likepresente.
 */
package com.bratatra.cotyforyou.network.models;

import com.bratatra.cotyforyou.network.interfaces.LikeableItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Blog implements Serializable, LikeableItem {


    private long idpost;

    private String tipo;

    private String titolo;

    private String immagine;

    private String testo;

    private String thumb;

    private String nomeutente;

    private String data;

    private int numlike;

    private int commenti;

    /**
     * Holds text, not a boolean; isLikeByUser treats only "SI" in any letter case as liked.
     */
    private String likepresente;

    @SerializedName("fotoprofilo")
    private String userPhoto;


    public long getIdpost() {
        return idpost;
    }

    public void setIdpost(long idpost) {
        this.idpost = idpost;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getImmagine() {
        return immagine;
    }

    public void setImmagine(String immagine) {
        this.immagine = immagine;
    }

    public String getTesto() {
        return testo;
    }

    public void setTesto(String testo) {
        this.testo = testo;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getNomeutente() {
        return nomeutente;
    }

    public void setNomeutente(String nomeutente) {
        this.nomeutente = nomeutente;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getNumlike() {
        return numlike;
    }

    public void setNumlike(int numlike) {
        this.numlike = numlike;
    }

    public int getCommenti() {
        return commenti;
    }

    public void setCommenti(int commenti) {
        this.commenti = commenti;
    }

    public String getLikepresente() {
        return likepresente;
    }

    public void setLikepresente(String likepresente) {
        this.likepresente = likepresente;
    }

    public String getUserPhoto()
    {
        return userPhoto;
    }

    @Override
    public long getItemId() {
        // The like id is the post id, idpost.
        return getIdpost();
    }

    @Override
    public int getNumLike() {
        return getNumlike();
    }

    @Override
    public void increaseNumLike() {
        // For example, with numlike 4 and likepresente null, the call leaves 5 and "SI", and
        // isLikeByUser then returns true. There is no check for an existing like, so two calls add
        // two likes.
        setNumlike(getNumlike() + 1);
        setLikepresente("SI");
    }

    @Override
    public boolean isLikeByUser() {
        // Calling equalsIgnoreCase on the literal returns false for a null likepresente instead of
        // throwing.
        return "SI".equalsIgnoreCase(getLikepresente());
    }
}

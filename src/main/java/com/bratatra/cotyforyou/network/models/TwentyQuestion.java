/*
 * Serializable model of one twenty-questions entry that also acts as a LikeableItem. pagina holds
 * the address TwentyQuestionsDetailFragment loads in its web view. As in Blog, idpost is the like
 * id, and likes are tracked with the numlike count and the "SI" text flag in likepresente.
 */
package com.bratatra.cotyforyou.network.models;

import com.bratatra.cotyforyou.network.interfaces.LikeableItem;

import java.io.Serializable;

public class TwentyQuestion implements Serializable, LikeableItem {

    private long idpost;

    private String nome;

    private String comune;

    private String mese;

    private String immagine;

    /**
     * Must be non-null for the detail screen, since newInstance copies it straight into the
     * web-view URL argument.
     */
    private String pagina;

    private int numlike;

    private int commenti;

    /**
     * Text flag; only "SI" in any letter case counts as liked.
     */
    private String likepresente;


    public long getIdpost() {
        return idpost;
    }

    public void setIdpost(long idpost) {
        this.idpost = idpost;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getComune() {
        return comune;
    }

    public void setComune(String comune) {
        this.comune = comune;
    }

    public String getMese() {
        return mese;
    }

    public void setMese(String mese) {
        this.mese = mese;
    }

    public String getImmagine() {
        return immagine;
    }

    public void setImmagine(String immagine) {
        this.immagine = immagine;
    }

    public String getPagina() {
        return pagina;
    }

    public void setPagina(String pagina) {
        this.pagina = pagina;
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

    @Override
    public long getItemId() {
        return getIdpost();
    }

    @Override
    public int getNumLike() {
        return getNumlike();
    }

    @Override
    public void increaseNumLike() {
        // For example, numlike 0 becomes 1 and likepresente becomes "SI". Repeated calls keep
        // incrementing.
        setNumlike(getNumlike() + 1);
        setLikepresente("SI");
    }

    @Override
    public boolean isLikeByUser() {
        // The literal comes first, so a null likepresente yields false rather than a
        // NullPointerException.
        return "SI".equalsIgnoreCase(getLikepresente());
    }
}

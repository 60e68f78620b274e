/*
 * A video post that can be liked. Through LikeableItem it exposes idpost as the item id, the like
 * count and whether the current user liked it. increaseNumLike updates the count and the like flag
 * together, so a like shows locally without a reload. correlatedVideo stays null until it is set.
 */
package com.bratatra.cotyforyou.network.models;

import com.bratatra.cotyforyou.network.interfaces.LikeableItem;

import java.io.Serializable;
import java.util.List;

/**
 * A short trainer video; the pills of one trainer are grouped client side as correlated videos.
 */
public class VideoPill implements Serializable, LikeableItem {

    private long idpost;
    private String titolo;
    private String trainer;
    private String thumb;
    private String video;
    private int view;
    private int numlike;
    private int commenti;
    /**
     * Kept as the server's string; isLikeByUser treats "SI" in any letter case as liked, and
     * anything else, or null, as not liked.
     */
    private String likepresente;
    private String testo;
    private String descrizione;
    private String immagine;
    private List<VideoPill> correlatedVideo;

    public long getIdpost() {
        return idpost;
    }

    public String getTitolo() {
        return titolo;
    }

    public String getTrainer() {
        return trainer;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideo() {
        return video;
    }

    public int getView() {
        return view;
    }

    public int getCommenti() {
        return commenti;
    }

    public String getTesto() {
        return testo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getImmagine() {
        return immagine;
    }

    public List<VideoPill> getCorrelatedVideo() {
        return correlatedVideo;
    }

    public void setIdpost(long idpost) {
        this.idpost = idpost;
    }

    public void setCorrelatedVideo(List<VideoPill> correlatedVideo) {
        this.correlatedVideo = correlatedVideo;
    }

    @Override
    public long getItemId() {
        return idpost;
    }

    @Override
    public int getNumLike() {
        return numlike;
    }

    @Override
    public void increaseNumLike() {
        // For example, numlike 4 becomes 5, and isLikeByUser then returns true.
        numlike++;
        likepresente = "SI";
    }

    @Override
    public boolean isLikeByUser() {
        // The literal comes first, so a null likepresente gives false instead of throwing.
        return "SI".equalsIgnoreCase(likepresente);
    }
}

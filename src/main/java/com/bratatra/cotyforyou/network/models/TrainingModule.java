/*
 * Serializable training-module model with text fields, lists of presentation strings, videos,
 * pills and related modules, plus one helper that tells whether the main media is a video. Only
 * othersTraining starts with a value; every other field stays null or zero until it is set.
 */
package com.bratatra.cotyforyou.network.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainingModule implements Serializable {

    private long idmodulo;

    private String data;

    private String titolo;

    private String descrizione;

    private String immagineprincipale;

    private String thumb;

    private String immagineprodotto;

    /**
     * A list of plain strings, unlike the typed video and pill lists below.
     */
    private List<String> presentazione;

    private List<TrainingVideo> video;

    private List<TrainingPill> pillole;

    private String logobrand;

    /**
     * Starts as an empty list, so getOthersTraining returns a list rather than null until a setter
     * or deserialization puts something else here.
     */
    private List<SimpleModule> othersTraining = new ArrayList<>();

    private String brand;

    private String questionario;


    public long getIdmodulo() {
        return idmodulo;
    }

    public void setIdmodulo(long idmodulo) {
        this.idmodulo = idmodulo;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getImmagineprincipale() {
        return immagineprincipale;
    }

    public void setImmagineprincipale(String immagineprincipale) {
        this.immagineprincipale = immagineprincipale;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImmagineprodotto() {
        return immagineprodotto;
    }

    public void setImmagineprodotto(String immagineprodotto) {
        this.immagineprodotto = immagineprodotto;
    }

    public List<String> getPresentazione() {
        return presentazione;
    }

    public void setPresentazione(List<String> presentazione) {
        this.presentazione = presentazione;
    }

    public List<TrainingVideo> getVideo() {
        return video;
    }

    public void setVideo(List<TrainingVideo> video) {
        this.video = video;
    }

    public List<TrainingPill> getPillole() {
        return pillole;
    }

    public void setPillole(List<TrainingPill> pillole) {
        this.pillole = pillole;
    }

    public String getLogobrand() {
        return logobrand;
    }

    public void setLogobrand(String logobrand) {
        this.logobrand = logobrand;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getQuestionario() {
        return questionario;
    }

    public void setQuestionario(String questionario) {
        this.questionario = questionario;
    }

    public boolean isImmagineprincipaleVideo() {
        // Null-safe. The check is a lower-cased suffix test only, so "Intro.MP4" gives true,
        // "clip.mp4?v=1" gives false, and any name merely ending in those three letters, such as
        // "xmp4", gives true.
        return immagineprincipale != null && immagineprincipale.toLowerCase().endsWith("mp4");
    }

    public List<SimpleModule> getOthersTraining() {
        return othersTraining;
    }

    public void setOthersTraining(List<SimpleModule> othersTraining) {
        this.othersTraining = othersTraining;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

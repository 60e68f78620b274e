/*
 * Gathers, for one user, the profile fields, per-brand points with their thresholds and messages,
 * point histories and notifications. The profile part mirrors ProfileResponse field for field, and
 * each of those fields has a setter, so the values can be copied across one at a time. Being
 * Serializable, the whole object is what WelcomeActivity and ProfileTabFragment pass to savePrefs
 * under PREFS_USER.
 */
package com.bratatra.cotyforyou.network.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, built from the profile, points and notifications calls and stored in
 * the preferences as "pref_user".
 */
public class User implements Serializable {

    private String ragione;
    private String insegna;
    private String indirizzo;
    private String cap;
    private String comune;
    private String prov;
    private String email;
    private String tel;
    private String agente;
    private String brand;
    private String nome;
    private String cognome;
    private String datanascita;
    private String sesso;
    /**
     * The only numeric profile field, as in ProfileResponse; it reads 0 when unset.
     */
    private int attivoda;
    private String fotoprofilo;
    /**
     * Points for one brand, paired with the threshold and message below it; lancaster,
     * soglialancaster and messaggiolancaster follow the same pattern.
     */
    private int fragranze;
    private int sogliafragranze;
    private String messaggiofragranze;
    private int lancaster;
    private int soglialancaster;
    private String messaggiolancaster;
    /**
     * Point histories, one per brand; ProfileResponse has no such lists, so they are filled
     * separately from the profile fields.
     */
    private List<PointDetail> fragrancePointDetails;
    private List<PointDetail> lanchasterPointDetails;
    private List<Notifica> notifications;

    /**
     * The three lists start empty rather than null, so they can be iterated or added to right
     * after construction.
     */
    public User() {
        fragrancePointDetails = new ArrayList<>();
        lanchasterPointDetails = new ArrayList<>();
        notifications = new ArrayList<>();
    }

    public String getRagione() {
        return ragione;
    }

    public String getInsegna() {
        return insegna;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public String getCap() {
        return cap;
    }

    public String getComune() {
        return comune;
    }

    public String getProv() {
        return prov;
    }

    public String getEmail() {
        return email;
    }

    public String getAgente() {
        return agente;
    }

    public String getBrand() {
        return brand;
    }

    public String getNome() {
        return nome;
    }

    public String getCognome() {
        return cognome;
    }

    public String getDatanascita() {
        return datanascita;
    }

    public String getSesso() {
        return sesso;
    }

    public String getTel() {
        return tel;
    }

    public int getAttivoda() {
        return attivoda;
    }

    public String getFotoprofilo() {
        return fotoprofilo;
    }

    public int getFragranze() {
        return fragranze;
    }

    public int getSogliafragranze() {
        return sogliafragranze;
    }

    public String getMessaggiofragranze() {
        return messaggiofragranze;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this user; the lists have no
     * setters and are filled this way.
     */
    public List<PointDetail> getFragrancePointDetails() {
        return fragrancePointDetails;
    }

    public List<PointDetail> getLanchasterPointDetails() {
        return lanchasterPointDetails;
    }

    public List<Notifica> getNotifications() {
        return notifications;
    }

    /**
     * The profile setters are in the same order as the fields, which makes a field-by-field copy
     * from ProfileResponse easy to check.
     */
    public void setRagione(String ragione) {
        this.ragione = ragione;
    }

    public void setInsegna(String insegna) {
        this.insegna = insegna;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public void setComune(String comune) {
        this.comune = comune;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setAgente(String agente) {
        this.agente = agente;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public void setDatanascita(String datanascita) {
        this.datanascita = datanascita;
    }

    public void setSesso(String sesso) {
        this.sesso = sesso;
    }

    public void setAttivoda(int attivoda) {
        this.attivoda = attivoda;
    }

    public void setFotoprofilo(String fotoprofilo) {
        this.fotoprofilo = fotoprofilo;
    }

    /**
     * The point totals and thresholds are set here as plain ints, with no check on their range.
     */
    public void setFragranze(int fragranze) {
        this.fragranze = fragranze;
    }

    public void setSogliafragranze(int sogliafragranze) {
        this.sogliafragranze = sogliafragranze;
    }

    public void setMessaggiofragranze(String messaggiofragranze) {
        this.messaggiofragranze = messaggiofragranze;
    }

    public void setLancaster(int lancaster) {
        this.lancaster = lancaster;
    }

    public void setSoglialancaster(int soglialancaster) {
        this.soglialancaster = soglialancaster;
    }

    public void setMessaggiolancaster(String messaggiolancaster) {
        this.messaggiolancaster = messaggiolancaster;
    }
}

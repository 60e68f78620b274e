/*
 * Carries the same sixteen profile fields as User, read through getters only, on top of the res
 * status inherited from GenericResponse. Under GenericResponse's rule, none of these fields may be
 * named res.
 */
package com.bratatra.cotyforyou.network.response;

/**
 * The profile of a user, under the same keys the app sends to updateprofilo.
 */
public class ProfileResponse extends GenericResponse {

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
     * The only numeric field here; it reads 0 when the response leaves it out.
     */
    private int attivoda;
    private String fotoprofilo;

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

    public String getTel() {
        return tel;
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

    public int getAttivoda() {
        return attivoda;
    }

    /**
     * Like every getter here, returns null when the response has no such key.
     */
    public String getFotoprofilo() {
        return fotoprofilo;
    }
}

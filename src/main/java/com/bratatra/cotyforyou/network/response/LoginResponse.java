package com.bratatra.cotyforyou.network.response;

/**
 * Answer to login: the user id, and an optional splash ("testo" or "video") to show once.
 */
public class LoginResponse extends GenericResponse {

    private long idutente;
    private String tiposplash;
    private String splash;

    public long getIdutente() {
        return idutente;
    }

    public String getTiposplash() {
        return tiposplash;
    }

    public String getSplash() {
        return splash;
    }
}

/*
 * Holds the AboutUs list that CotyApiService.diconodinoi returns, on top of whatever
 * GenericResponse carries.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.AboutUs;

import java.util.List;

public class AboutUsResponse extends GenericResponse {

    private List<AboutUs> lista;

    public List<AboutUs> getLista() {
        return lista;
    }

    public void setLista(List<AboutUs> lista) {
        this.lista = lista;
    }
}

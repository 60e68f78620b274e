/*
 * Holds the VideoPill list that both CotyApiService.videopills and videopillDetail return, the
 * latter sending an extra id.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.VideoPill;

import java.util.List;

public class VideoPillsResponse extends GenericResponse {

    private List<VideoPill> lista;

    public List<VideoPill> getLista() {
        return lista;
    }

    public void setLista(List<VideoPill> lista) {
        this.lista = lista;
    }
}

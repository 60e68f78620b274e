/*
 * Holds the Trademark list that CotyApiService.trademarks returns; that request sends its own
 * lista as a single String.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.Trademark;

import java.util.List;

public class TrademarksResponse extends GenericResponse {

    private List<Trademark> lista;

    public List<Trademark> getLista() {
        return lista;
    }

    public void setLista(List<Trademark> lista) {
        this.lista = lista;
    }
}

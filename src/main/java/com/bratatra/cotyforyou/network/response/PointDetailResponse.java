/*
 * Holds the PointDetail list that CotyApiService.puntilista returns for a user and a Tipo value,
 * alongside GenericResponse's fields.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.PointDetail;

import java.util.List;

public class PointDetailResponse extends GenericResponse {

    private List<PointDetail> lista;

    public List<PointDetail> getLista() {
        return lista;
    }

    public void setLista(List<PointDetail> lista) {
        this.lista = lista;
    }
}

/*
 * Holds the SimpleModule list that both CotyApiService.search and CotyApiService.training return,
 * so one type serves a text search and a tipo/brand filter.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.SimpleModule;

import java.util.List;

public class SimpleModuleResponse extends GenericResponse {

    private List<SimpleModule> lista;

    public List<SimpleModule> getLista() {
        return lista;
    }

    public void setLista(List<SimpleModule> lista) {
        this.lista = lista;
    }
}

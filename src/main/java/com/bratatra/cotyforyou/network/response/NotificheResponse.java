/*
 * Holds the Notifica list that CotyApiService.notifiche returns for a user; lista stays null until
 * it is set.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.Notifica;

import java.util.List;

public class NotificheResponse extends GenericResponse {

    private List<Notifica> lista;

    public List<Notifica> getLista() {
        return lista;
    }

    public void setLista(List<Notifica> lista) {
        this.lista = lista;
    }
}

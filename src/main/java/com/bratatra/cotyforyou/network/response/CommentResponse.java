/*
 * Holds the Comment items that CotyApiService.mostracommenti returns for one idpost and tipo pair,
 * beyond GenericResponse's fields.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.Comment;

import java.util.List;

public class CommentResponse extends GenericResponse {

    private List<Comment> lista;

    public List<Comment> getLista() {
        return lista;
    }

    public void setLista(List<Comment> lista) {
        this.lista = lista;
    }

}

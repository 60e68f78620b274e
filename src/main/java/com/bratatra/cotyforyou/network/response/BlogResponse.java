/*
 * Holds the Blog items that CotyApiService.bloglist returns for the requested pagina value.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.Blog;

import java.util.List;

public class BlogResponse extends GenericResponse {

    private List<Blog> lista;

    public List<Blog> getLista() {
        return lista;
    }

    public void setLista(List<Blog> lista) {
        this.lista = lista;
    }
}

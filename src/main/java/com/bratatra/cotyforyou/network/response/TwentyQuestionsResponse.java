/*
 * Holds the TwentyQuestion list that CotyApiService.twentyQuestions returns for a user id, in
 * addition to GenericResponse's fields.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.TwentyQuestion;

import java.util.List;

public class TwentyQuestionsResponse extends GenericResponse {

    private List<TwentyQuestion> lista;

    public List<TwentyQuestion> getLista() {
        return lista;
    }

    public void setLista(List<TwentyQuestion> lista) {
        this.lista = lista;
    }
}

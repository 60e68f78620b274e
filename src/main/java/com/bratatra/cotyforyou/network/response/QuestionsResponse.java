/*
 * Carries the reply to CotyApiService.questionario: the Question list for one module plus the
 * string fields eseguito, feedback, messaggio and premio. Every value is stored and returned as
 * is, with no parsing or checks in this class.
 */
package com.bratatra.cotyforyou.network.response;

import com.bratatra.cotyforyou.network.models.Question;

import java.util.List;

public class QuestionsResponse extends GenericResponse {

    /**
     * Kept as a String rather than a boolean, so whatever its text means has to be read by the
     * callers; this class gives it no meaning.
     */
    private String eseguito;
    private List<Question> lista;
    private String feedback;
    private String messaggio;
    private String premio;

    public String getEseguito() {
        return eseguito;
    }

    public void setEseguito(String eseguito) {
        this.eseguito = eseguito;
    }

    public List<Question> getLista() {
        return lista;
    }

    public void setLista(List<Question> lista) {
        this.lista = lista;
    }

    public String getMessaggio() {
        return messaggio;
    }

    public void setMessaggio(String messaggio) {
        this.messaggio = messaggio;
    }

    public String getPremio() {
        return premio;
    }

    public void setPremio(String premio) {
        this.premio = premio;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}

package com.bratatra.cotyforyou.network.response;

/**
 * Answer to sendquestionario: an HTML message with the result.
 */
public class SendQuestionsResponse extends GenericResponse {

    private String messaggio;

    public String getMessaggio() {
        return messaggio;
    }
}

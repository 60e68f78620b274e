package com.bratatra.cotyforyou.network.response;

/**
 * Answer to sendfeedback: an HTML message for the user.
 */
public class FeedbackResponse extends GenericResponse {

    private String messaggio;

    public String getMessaggio() {
        return messaggio;
    }
}

/*
 * Read-only holder of one question and its three answers. esatta and fornita are ints, so
 * comparing them tells whether the given answer was right, and an absent value reads as 0, outside
 * the 1-based range.
 */
package com.bratatra.cotyforyou.network.models;

/**
 * A questionnaire question: three answers, the right one and the one given (1-based).
 */
public class Question {

    private String domanda;
    private String risposta1;
    private String risposta2;
    private String risposta3;
    private int esatta;
    private int fornita;

    public String getDomanda() {
        return domanda;
    }

    public String getRisposta1() {
        return risposta1;
    }

    public String getRisposta2() {
        return risposta2;
    }

    public String getRisposta3() {
        return risposta3;
    }

    public int getEsatta() {
        return esatta;
    }

    public int getFornita() {
        return fornita;
    }
}

/*
 * Carries the reply to CotyApiService.userPoints: two parallel groups, each of a count, a
 * threshold and a message, one under the fragranze names and one under the lancaster names. Values
 * are plain ints and strings passed in and out with no checks.
 */
package com.bratatra.cotyforyou.network.response;

public class UserPointsResponse extends GenericResponse{

    /**
     * Int fields default to 0 when never set, so an absent value cannot be told apart from a real
     * zero.
     */
    private int fragranze;
    private int sogliafragranze;
    /**
     * Message fields default to null rather than an empty string, so a caller may get null back.
     */
    private String messaggiofragranze;
    private int lancaster;
    private int soglialancaster;
    private String messaggiolancaster;

    public int getFragranze() {
        return fragranze;
    }

    public void setFragranze(int fragranze) {
        this.fragranze = fragranze;
    }

    public int getSogliafragranze() {
        return sogliafragranze;
    }

    public void setSogliafragranze(int sogliafragranze) {
        this.sogliafragranze = sogliafragranze;
    }

    public String getMessaggiofragranze() {
        return messaggiofragranze;
    }

    public void setMessaggiofragranze(String messaggiofragranze) {
        this.messaggiofragranze = messaggiofragranze;
    }

    public int getLancaster() {
        return lancaster;
    }

    public void setLancaster(int lancaster) {
        this.lancaster = lancaster;
    }

    public int getSoglialancaster() {
        return soglialancaster;
    }

    public void setSoglialancaster(int soglialancaster) {
        this.soglialancaster = soglialancaster;
    }

    public String getMessaggiolancaster() {
        return messaggiolancaster;
    }

    public void setMessaggiolancaster(String messaggiolancaster) {
        this.messaggiolancaster = messaggiolancaster;
    }
}

package com.bratatra.cotyforyou.network.response;

/**
 * Base of every server response: "res" is "ok" or "ko". Subclasses declare their own fields,
 * so no field here may share a name with one of theirs.
 */
public class GenericResponse {

    private String res;

    public String getRes() {
        return res;
    }
}

/*
 * Enumerates the kinds of content a comment or like can target, each holding the lowercase string
 * that toString returns in place of the constant name.
 */
package com.bratatra.cotyforyou.enums;

import java.io.Serializable;

public enum CommentLikeType implements Serializable {
    /*story*/  BLOG("story"), /*foto*/  PHOTO("foto"), /*video*/ VIDEO("video"), /*vendeuse*/ VENDEUSE("vendeuse"), /*videopills*/ VIDEOPILLS("videopills");
    private String stringValue;

    private CommentLikeType(String toString) {
        stringValue = toString;
    }

    public String toString() {
        return stringValue;
    }
}

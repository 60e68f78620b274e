/*
 * Enumerates training categories, each mapped to the string that toString returns in place of the
 * constant name, so CULTURE yields "cultura fragranze", space included.
 */
package com.bratatra.cotyforyou.enums;

import java.io.Serializable;

public enum TrainingType implements Serializable {
    /*fragranze*/ FRAGRANCE("fragranze"), /*cultura fragranze*/ CULTURE("cultura fragranze"), /*lancaster*/ LANCASTER("lancaster"),
    /*color*/ COLOR("color"), /*modulidelmese*/ MONTHMODULES("modulidelmese"), /*archivio*/ ARCHIVE("archivio"),
    /*brand*/ BRAND("brand");
    private String stringValue;

    private TrainingType(String toString) {
        stringValue = toString;
    }

    public String toString() {
        return stringValue;
    }
}

/*
 * Holds a module video's title and URL; being Serializable lets it travel in an Intent or a
 * Bundle.
 */
package com.bratatra.cotyforyou.network.models;

import java.io.Serializable;

/**
 * A video of a training module.
 */
public class TrainingVideo implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

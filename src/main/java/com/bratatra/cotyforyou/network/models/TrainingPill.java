package com.bratatra.cotyforyou.network.models;

import java.io.Serializable;

/**
 * A video pill linked from a training module.
 */
public class TrainingPill implements Serializable {

    private String title;
    private long id;

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }
}

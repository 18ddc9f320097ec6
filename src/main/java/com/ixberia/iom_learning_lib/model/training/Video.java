/*
 * Holds a video's file path; because it is Serializable, it can go into a Bundle or an Intent
 * extra.
 */
package com.ixberia.iom_learning_lib.model.training;

import java.io.Serializable;

public class Video implements Serializable {
    private String filePath;

    public Video(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}

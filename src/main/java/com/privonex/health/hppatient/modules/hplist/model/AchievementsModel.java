/*
 * A serializable data holder for one recognition entry: three public String fields with matching
 * getters and setters that store and return values as given, including null.
 */
package com.privonex.health.hppatient.modules.hplist.model;

import com.privonex.health.hppatient.controller.BaseModel;

import java.io.Serializable;

public class AchievementsModel extends BaseModel implements Serializable {
    public String recognition;
    public String recognitionComment;
    /**
     * Kept as a String, so no year format or range is checked here.
     */
    public String yearOfRecognition;

    public String getRecognition() {
        return this.recognition;
    }

    public String getRecognitionComment() {
        return this.recognitionComment;
    }

    public String getYearOfRecognition() {
        return this.yearOfRecognition;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    public void setRecognitionComment(String recognitionComment) {
        this.recognitionComment = recognitionComment;
    }

    public void setYearOfRecognition(String yearOfRecognition) {
        this.yearOfRecognition = yearOfRecognition;
    }
}

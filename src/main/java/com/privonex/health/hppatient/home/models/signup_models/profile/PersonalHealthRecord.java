package com.privonex.health.hppatient.home.models.signup_models.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "personalHealthRecord" block of profileInfo. dateOfBirth is the text shown on the detail
 * page; DOB is the "dd-MM-yyyy" date the edit page fills its date field with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalHealthRecord {
    private String gender;
    private String dateOfBirth;
    /**
     * Without the annotation, Jackson would name the getDOB property "dob" and miss the "DOB" key.
     */
    @JsonProperty("DOB")
    private String DOB;
    /**
     * BMI is annotated for the same reason as DOB. The annotations on the field and on both
     * accessors keep a single property named "BMI".
     */
    @JsonProperty("BMI")
    private String BMI;
    /**
     * Height, weight and BMI are kept as the strings the server sends; nothing here parses them as
     * numbers.
     */
    private String height;
    private String weight;
    private String bloodGroup;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @JsonProperty("DOB")
    public String getDOB() {
        return DOB;
    }

    @JsonProperty("DOB")
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    @JsonProperty("BMI")
    public String getBMI() {
        return BMI;
    }

    @JsonProperty("BMI")
    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }
}

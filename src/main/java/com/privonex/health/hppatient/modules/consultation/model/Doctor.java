/*
 * Holds a doctor's name, profile image value, departments and timing slots as read from JSON.
 * Unknown keys are skipped, and null or empty values are left out on write. The class declares no
 * id of its own, so any id accessors are those inherited from BaseModel.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import com.privonex.health.hppatient.controller.BaseModel;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Doctor extends BaseModel {
    private List<Department> departments;
    private String name;
    private String profileImg;
    /**
     * Uses the same TimeSlot type as Consultation's timings, and the list is stored as given.
     */
    private List<TimeSlot> timings;

    public List<Department> getDepartments() {
        return this.departments;
    }

    public String getName() {
        return this.name;
    }

    public String getProfileImg() {
        return this.profileImg;
    }

    public List<TimeSlot> getTimings() {
        return this.timings;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setTimings(List<TimeSlot> timings) {
        this.timings = timings;
    }
}

/*
 * Plain Jackson-mapped holder for a consultation message: unknown JSON properties are skipped on
 * reading, and null or empty fields are left out on writing.
 */
package com.privonex.health.hppatient.modules.obrilio.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class ConsultationDetails {

    private String appointmentId;

    private String sender;

    /**
     * Kept as text; no conversion to a number happens here.
     */
    private String timeInSeconds;

    /**
     * Participant equality compares userId only, so list lookups such as contains match by user.
     */
    private List<Participant> participants;

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTimeInSeconds() {
        return timeInSeconds;
    }

    public void setTimeInSeconds(String timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

    /**
     * @return the participants
     */
    public List<Participant> getParticipants() {
        return participants;
    }

    /**
     * @param participants the participants to set
     */
    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }
}

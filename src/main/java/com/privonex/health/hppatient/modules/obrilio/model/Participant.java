/*
 * Jackson-mapped state of one call participant: user and connection ids, user type, audio, video,
 * pause and stop flags, an error code and a version value. Unknown JSON properties are skipped,
 * and null or empty values are left out when written. Two participants count as equal when they
 * share a non-null userId, and hashCode follows the same key, so sets and maps group entries by
 * user.
 */
package com.privonex.health.hppatient.modules.obrilio.model;

import opentok.config.OpenTokSessionConfig;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Participant {

    /**
     * User type codes kept as strings, for comparison with userType.
     */
    public static final String USER_TYPE_DOCTOR = "1";
    public static final String USER_TYPE_PATIENT = "2";

    /**
     * Starts from OpenTokSessionConfig.defaultVolume unless the JSON supplies a value.
     */
    private Float jsonVersion=OpenTokSessionConfig.defaultVolume;


    private String userId;
    private String connectionId;
    private String userType;
    /**
     * Boxed Booleans, so each getter returns null until a value is set or read from JSON.
     */
    private Boolean isAudioEnabled;
    private Boolean isVideoEnabled;
    private Boolean isStopped;
    private Boolean isPause;
    /**
     * Primitive, so it reads 0 when absent from the JSON.
     */
    private int errorCode;


    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Boolean getIsVideoEnabled() {
        return isVideoEnabled;
    }

    public void setIsVideoEnabled(Boolean isVideoEnabled) {
        this.isVideoEnabled = isVideoEnabled;
    }

    public Boolean getIsPause() {
        return isPause;
    }

    public void setIsPause(Boolean isPause) {
        this.isPause = isPause;
    }

    public Boolean getIsStopped() {
        return isStopped;
    }

    public void setIsStopped(Boolean isStopped) {
        this.isStopped = isStopped;
    }

    public Boolean getIsAudioEnabled() {
        return isAudioEnabled;
    }

    public void setIsAudioEnabled(Boolean isAudioEnabled) {
        this.isAudioEnabled = isAudioEnabled;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }



    public Float getJsonVersion() {
        return jsonVersion;
    }

    public void setJsonVersion(Float jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    @Override
    public boolean equals(Object obj) {
        // A participant whose userId is null equals nothing, not even itself, so collections
        // cannot find it by equals.
        if(userId!=null&&obj!=null&&obj instanceof Participant){
            Participant other =(Participant)obj;
            return userId.equals(other.getUserId());
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null userId, which keeps equal participants on equal hash codes.
        return userId != null ? userId.hashCode() : 0;
    }
}

/*
 * IndividualTrackerLogModel holds the data for one tracker log entry shown in a list: its values,
 * dates, timezone, creator, permissions, attachments, review comments and display settings such as
 * view type, image resource and click listener. Most fields are public and also have accessors, so
 * callers may read or write them either way, and no setter validates its input. Some setters
 * return this so they can be chained, and the others return void. The only logic is in
 * getPostedInfo, which builds the "posted by / posted on" caption, and in
 * getDataNoteCommentFromDr, which trims on read.
 */
package com.privonex.health.hppatient.modules.mytrackers.models;

import android.content.Context;
import android.view.View;

import app.storage.prefs.ContinuousCarePrefs;
import app.trackers.TrackerEntryPlaceholder;
import app.ui.handlers.AppUtils;

import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Mutable, unsynchronized holder; values set through a setter are visible through the matching
 * public field and vice versa, since both touch the same storage.
 */
public class IndividualTrackerLogModel extends BaseModel {
    public int imageResorce;
    public int viewType;
    public String response;
    public ArrayList<ReviewComments> reviewCommentses;
    public  ArrayList<Attachments> attachments;
    public String dateCreated;
    public String addedDate;
    public String lastUpdated;
    public String data;
    public String dataSix;
    public String dataFive;
    public String dataSeven;
    public String dataEight;
    public String dataNine;
    public String userId;
    public String detailsValue;
    public String title;
    public String dataNoteCommentFromDr;
    public String dataUnit;
    public String noteEntryType;
    public String itemEntryType;
    public String trackerName;
    public boolean isValueBreached;
    public String subject;
    public String entrieItemResponse;
    /**
     * trackableId and trackerId start as empty strings rather than null, so getTrackableId and
     * getTrackerId return "" until a value is assigned, whereas most other String fields here
     * return null when unset.
     */
    public String trackableId="";
    public String trackerId="";
    public String recordedDate;
    public String recordedTime;
    public String recordedDateTimezone;
    public String recordedTimeTimezone;
    public String timezone;
    /**
     * Both boolean flags here default to false until their setters are called.
     */
    public boolean graphDashboard=false;
    /**
     * Boxed Integer, so it stays null when the source never supplied it; unboxing it without a
     * null check throws.
     */
    public Integer takenFrom;
    public boolean isMonitored=false;
    /**
     * These three start as empty strings, unlike data and dataFive through dataNine, which start
     * as null.
     */
    public String dataTwo="";
    public String dataThree ="";
    public String dataFour="";
    public String graphTitle;
    public String typeThreeDateString;


    public String creatorName;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * Only reachable through getPackageId and setPackageId, unlike most fields in this class.
     */
    private String packageId;

    public boolean isValueBreached() {
        return isValueBreached;
    }

    public void setValueBreached(boolean valueBreached) {
        isValueBreached = valueBreached;
    }

    public String getGraphTitle() {
        return graphTitle;
    }

    public void setGraphTitle(String graphTitle) {
        this.graphTitle = graphTitle;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    /**
     * Boxed Boolean that is null until set; getHasAttachment passes the null through, so callers
     * that unbox it must check first.
     */
    private Boolean hasAttachment;

    /**
     * Held on the model so a list cell can attach it when bound; it is set through the chainable
     * setOnClickListener.
     */
    private View.OnClickListener onClickListener;

    public int trackerTypeImageRes;

    public int getTrackerTypeImageRes() {
        return trackerTypeImageRes;
    }

    public void setTrackerTypeImageRes(int trackerTypeImageRes) {
        this.trackerTypeImageRes = trackerTypeImageRes;
    }

    public String getEntrieItemResponse() {
        return entrieItemResponse;
    }

    public void setEntrieItemResponse(String entrieItemResponse) {
        this.entrieItemResponse = entrieItemResponse;
    }

    public String getTrackableId() {
        return trackableId;
    }

    public boolean isGraphDashboard() {
        return graphDashboard;
    }

    public void setGraphDashboard(boolean graphDashboard) {
        this.graphDashboard = graphDashboard;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

    public String getRecordedTime() {
        return recordedTime;
    }

    public void setRecordedTime(String recordedTime) {
        this.recordedTime = recordedTime;
    }

    public String getRecordedDateTimezone() {
        return recordedDateTimezone;
    }

    public void setRecordedDateTimezone(String recordedDateTimezone) {
        this.recordedDateTimezone = recordedDateTimezone;
    }

    public String getRecordedTimeTimezone() {
        return recordedTimeTimezone;
    }

    public void setRecordedTimeTimezone(String recordedTimeTimezone) {
        this.recordedTimeTimezone = recordedTimeTimezone;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTrackableId(String trackableId) {
        this.trackableId = trackableId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
    /**
     * Codes for the kind of entry, held as strings and matched against itemEntryType; the note
     * code "2" is declared separately below, and together they cover "1" to "18".
     */
    public static final String ITEM_ENTRY_TYPE_TRACKER="1";
    public static final String ITEM_ENTRY_TYPE_ALLERGY="3";
    public static final String ITEM_ENTRY_TYPE_MEDICATION="4";
    public static final String ITEM_ENTRY_TYPE_IMMUNIZATION="5";
    public static final String ITEM_ENTRY_TYPE_MEDICAL_TEST="6";
    public static final String ITEM_ENTRY_TYPE_EMERGENCY_CONTACT="7";
    public static final String ITEM_ENTRY_TYPE_PRECEDURES="8";
    public static final String ITEM_ENTRY_TYPE_ILLNESS="9";
    public static final String ITEM_ENTRY_TYPE_VACCINATION="10";
    public static final String ITEM_ENTRY_TYPE_CHOLESTROL="11";
    public static final String ITEM_ENTRY_TYPE_PULSE="12";

    public static final String ITEM_ENTRY_TYPE_SOCIAL_HISTORY="13";
    public static final String ITEM_ENTRY_TYPE_FAMILY_HISTORY ="14";
    public static final String ITEM_ENTRY_TYPE_CONTRAINDICATION ="15";
    public static final String ITEM_ENTRY_TYPE_GOALS ="16";
    public static final String ITEM_ENTRY_TYPE_HOSPITALIZATION="17";
    public static final String ITEM_ENTRY_TYPE_MISSED_ADHERENCE="18";

    public static final String ITEM_ENTRY_TYPE_NOTE ="2";

    /**
     * Codes matched against noteEntryType, not itemEntryType; the numbers overlap with the item
     * codes, so "2" means a user note here but a note item there.
     */
    public static final String REVIEW_NOTE_ENTRY_TYPE="1";
    public static final String USER_NOTE_ENTRY_TYPE="2";
    public static final String SUBSCRIPTION_RENEWED_STATUS_NOTE_ENTRY_TYPE="3";

    public static final String SUBSCRIPTION_EXPIRED_STATUS_NOTE_ENTRY_TYPE="4";


    public int waist;

    /**
     * Boxed and null until setBleDeviceStatus is called.
     */
    private Integer bleDeviceStatus;

    public String getTypeThreeDateString() {
        return typeThreeDateString;
    }

    public void setTypeThreeDateString(String s) {
         this.typeThreeDateString=s;
    }


    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }


    /**
     * Returns an empty string when context is null or when there is neither a creator nor a usable
     * date. If the entry belongs to the signed-in user, or has a creator name that is not blank,
     * it returns the posted_by caption, or posted_by_with_date when a date is also present. If
     * only the date is present, it returns posted_date. Example: a creator name of "  X  " on
     * another user's entry, with no added date, yields posted_by filled with "X".
     */
    public String getPostedInfo(Context context) {
        String postedInfo = "";


        if (context == null) {
            return postedInfo;
        }

        // Side effect: lazily creates the shared static placeholder so later readers of
        // ResourceUtils.trackerEntryPlaceholder find it non-null; nothing in this method reads it
        // afterwards.
        if (ResourceUtils.trackerEntryPlaceholder == null) {
            ResourceUtils.trackerEntryPlaceholder = new TrackerEntryPlaceholder();
        }

        String postedBy = getCreatorName();
        String postedDate = getAddedDate();
        Locale currentLocale = AppUtils.currentLocale;

        try {
            // Expects addedDate as "A, B": "A" is kept as is, and "B" is trimmed and reformatted
            // by AppUtils.formatDateDisplay, giving "A " plus the formatted B. A null addedDate
            // throws NullPointerException at split, and a value without a comma throws
            // ArrayIndexOutOfBoundsException at index 1. Both are caught below.
            String[] tempPostedDate = postedDate.split(",");
            postedDate = tempPostedDate[0] + " " + AppUtils.formatDateDisplay(tempPostedDate[1].trim());

        } catch (Exception e) {
            // On failure postedDate keeps its earlier value, either the raw addedDate or null, so
            // the caption still falls back to the unformatted text.
            e.printStackTrace();
        }
        // Case-insensitive match between the stored user id and the entry's owner; an entry whose
        // userId is null compares as false and is treated as someone else's.
        boolean isUserEntry = ContinuousCarePrefs.getUserId(context).equalsIgnoreCase(getUserId());

       // The outer test rules out the case with no owner match, no creator and no date, which
       // leaves postedInfo as "".
       if (isUserEntry || (postedBy != null && !postedBy.trim().isEmpty())
               || (postedDate != null && !postedDate.trim().isEmpty())) {
            if (isUserEntry || (postedBy != null && !postedBy.trim().isEmpty())) {

                // For the user's own entry, the localized posted_by_user label replaces whatever
                // creator name the entry carries.
                if (isUserEntry) {
                    postedBy = context.getString(R.string.tracker_timeline_posted_by_user);
                } else {
                    postedBy = postedBy.trim();
                }

                // Only the date is checked here, since the enclosing branch already guarantees
                // that postedBy is non-null.
                if (postedDate == null || postedDate.trim().isEmpty()) {

                    postedInfo = context.getString(R.string.posted_by, postedBy);

                } else {
                    postedInfo = context.getString(R.string.posted_by_with_date, postedBy, postedDate.trim());
                }

            } else {
                // Reached only when the entry is someone else's with a blank creator, so the
                // non-empty date is the only thing shown.
                postedInfo = context.getString(R.string.posted_date, postedDate.trim());
            }
        }

        return postedInfo;
    }

    public String getItemEntryType() {
        return itemEntryType;
    }

    public void setItemEntryType(String itemEntryType) {
        this.itemEntryType = itemEntryType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTrackerName() {
        return trackerName;
    }

    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDataSix() {
        return dataSix;
    }

    public void setDataSix(String dataSix) {
        this.dataSix = dataSix;
    }

    public String getDataFive() {
        return dataFive;
    }

    public void setDataFive(String dataFive) {
        this.dataFive = dataFive;
    }

    public String getDataSeven() {
        return dataSeven;
    }

    public void setDataSeven(String dataSeven) {
        this.dataSeven = dataSeven;
    }

    public String getDataEight() {
        return dataEight;
    }

    public void setDataEight(String dataEight) {
        this.dataEight = dataEight;
    }

    public String getDataNine() {
        return dataNine;
    }

    public void setDataNine(String dataNine) {
        this.dataNine = dataNine;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDetailsValue() {
        return detailsValue;
    }

    public void setDetailsValue(String detailsValue) {
        this.detailsValue = detailsValue;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Plain int, so it reads as 0 until setHeight is called; the same holds for the other int
     * measurement fields in this class.
     */
    public int height;

    public int getViewType() {
        return viewType;
    }

    /**
     * Returns this so a row can be built in one chained expression, for example with
     * setOnClickListener and setHasAttachment.
     */
    public IndividualTrackerLogModel setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * Both permissions default to false, so an entry allows neither delete nor edit until a caller
     * grants it.
     */
    private boolean canDelete;
    private boolean canEdit;

    public IndividualTrackerLogModel setUrineGlucose(int urineGlucose) {
        this.urineGlucose = urineGlucose;
        return this;
    }

    public int getUrineGlucose() {
        return urineGlucose;
    }

    public int urineGlucose;

    public IndividualTrackerLogModel setBloodKeton(int bloodKeton) {
        this.bloodKeton = bloodKeton;
        return this;
    }

    public int getBloodKeton() {
        return bloodKeton;
    }

    public int bloodKeton;

    public int getImageResorce() {
        return imageResorce;
    }

    public void setImageResorce(int imageResorce) {
        this.imageResorce = imageResorce;
    }


    /**
     * Defaults to 0 when never set; the model applies no lower bound.
     */
    private int maxLines;

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public IndividualTrackerLogModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public Boolean getHasAttachment() {
        return hasAttachment;
    }

    public IndividualTrackerLogModel setHasAttachment(Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
        return this;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public Integer getTakenFrom() {
        return takenFrom;
    }

    public void setTakenFrom(Integer takenFrom) {
        this.takenFrom = takenFrom;
    }

    public Integer getBleDeviceStatus() {
        return bleDeviceStatus;
    }

    public IndividualTrackerLogModel setBleDeviceStatus(Integer bleDeviceStatus) {
        this.bleDeviceStatus = bleDeviceStatus;
        return this;
    }
    public int weight;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
    public int getWaist() {
        return waist;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }


    public int temperature;

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }


    public boolean isMonitored(){
        return isMonitored;
    }
    public void setIsMonitored(boolean isMonitored){
        this.isMonitored = isMonitored;
    }
    public String getDataUnit(){
        return this.dataUnit;
    }
    public void setDataUnit(String dataUnit){
        this.dataUnit = dataUnit;
    }


    public int bloodsugar;

    public int getBloodsugar() {
        return bloodsugar;
    }

    public void setBloodsugar(int bloodsugar) {
        this.bloodsugar = bloodsugar;
    }


    /**
     * Trims on every read and leaves the stored value untouched, so the field and the getter can
     * differ by surrounding whitespace; null is returned unchanged.
     */
    public String getDataNoteCommentFromDr(){
        if(this.dataNoteCommentFromDr == null)return null;
        return this.dataNoteCommentFromDr.trim();
    }
    public void setDataNoteCommentFromDr(String dataNoteCommentFromDr){
        this.dataNoteCommentFromDr = dataNoteCommentFromDr;
    }
    public String getDataTwo() {
        return dataTwo;
    }
    public void setDataTwo(String dataTwo) {
        this.dataTwo = dataTwo;
    }

    public String getDataThree() {
        return dataThree;
    }

    public void setDataThree(String dataThree) {
        this.dataThree = dataThree;
    }

    public String getDataFour() {
        return dataFour;
    }

    public void setDataFour(String dataFour) {
        this.dataFour = dataFour;
    }

    public String getNoteEntryType() {
        return noteEntryType;
    }

    public void setNoteEntryType(String noteEntryType) {
        this.noteEntryType = noteEntryType;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public IndividualTrackerLogModel setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
        return this;
    }
    /**
     * Public, starts at 0, and is set through the chainable setViewStatus.
     */
    public int viewStatus=0;

    public ArrayList<ReviewComments> getReviewCommentses() {
        return reviewCommentses;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getReviewCommentses; setAttachments below does the same.
     */
    public void setReviewCommentses(ArrayList<ReviewComments> reviewCommentses) {
        this.reviewCommentses = reviewCommentses;
    }

    public ArrayList<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<Attachments> attachments) {
        this.attachments = attachments;
    }
}

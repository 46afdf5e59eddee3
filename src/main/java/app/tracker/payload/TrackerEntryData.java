/*
 * Mutable holder for one tracker entry's values, type, dates, note, position, selected option and
 * attachments; the two value strings start empty, while every other field starts null.
 */
package app.tracker.payload;

import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldOptionModel;

import java.util.List;

/** Value holder for a tracker entry. */
public class TrackerEntryData {

    public String type;
    public String valueOne = "";
    public String valueTwo = "";
    public String date;
    public String recordedDate;
    public String recordedTime;
    public String note;
    public Integer position;
    public TrackableFieldOptionModel option;
    public List<AttachImageModel> attachments;

}

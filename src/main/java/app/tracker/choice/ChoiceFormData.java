/*
 * Holds one choice tracker entry as public mutable fields; text starts as an empty string, while
 * every other field starts null until set.
 */
package app.tracker.choice;

import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.model.TrackableFieldOptionModel;

import java.util.List;

public class ChoiceFormData {
	public String title;
	public String date;
	public String time;
	public String note;
	public String text = "";
	public String value;
	public String subtitle;
	public TrackableFieldOptionModel option;
	public List<AttachImageModel> images;
	public String unit;
}

/*
 * Turns a history reply into one row per change event inside a container. Each row holds a date
 * line and a sentence built from three localized templates. The caller gets the number of events
 * back and uses it to decide whether to show the section. Only the events of the first entry in
 * the history array are read.
 */
package phr.view.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.jalsalio.models.history.Event;

import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistorySection {
    public final String TAG = HistorySection.class.getSimpleName();

    public View                itemView;
    public LinearLayout  container;
    /**
     * Format templates: added takes the label; updated takes the label and new value; changed
     * takes the label, old value and new value.
     */
    public String addedText, changedText, updatedText;

    public HistorySection(View itemView) {
        this.itemView = itemView;

        //Init view
        this.container                    = itemView.findViewById(R.id.lytBase);

        this.addedText                    = itemView.getResources().getString(R.string.phr_detail_history_log_added);
        this.changedText                  = itemView.getResources().getString(R.string.phr_detail_history_log_changed);
        this.updatedText                  = itemView.getResources().getString(R.string.phr_detail_history_log_updated);
    }

    /**
     * Returns the number of events parsed, which equals the number of rows added. Text that isn't
     * a JSON object is printed and leaves the list empty, so the container is just cleared and 0
     * comes back.
     */
    public int loadHistory(String result){

        //Decode all details-objects
        ArrayList<Event> dataList         = new ArrayList<>();

        try {
            JSONObject jObj = new JSONObject(result);

            //Sub-object - #history
            JSONArray jArrHistory = jObj.optJSONArray("history");

            //Sub-object - #events
            JSONArray jArrEvents  = new JSONArray();
            // A missing "history" key gives null here and leaves the events empty.
            if(jArrHistory != null && jArrHistory.length() > 0){
                JSONObject jObjChild = jArrHistory.optJSONObject(0);
                jArrEvents = jObjChild.optJSONArray("events");
            }

            // If the first history entry has no "events" array, jArrEvents becomes null and this
            // loop adds nothing.
            for(int i = 0; jArrEvents != null && i < jArrEvents.length(); i++){
                Event event = new Event(jArrEvents.optJSONObject(i));
                dataList.add(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Bind to list
        this.container.removeAllViews();
        // Old rows are cleared first, so repeated loads replace the list instead of stacking onto
        // it. An event without a property name still gets a row, with its date and an empty
        // history line.
        for (final Event event : dataList) {

            String dateStr = AppUtils.formatTimestamp(event.getDateCreated()+"", "dd MMM yyyy");
            String hisStr  = "";

            if(event.getPropertyName() != null && !event.getPropertyName().trim().isEmpty()) {
                String oldStr   = event.getOldValue();
                String newStr   = event.getNewValue();
                String labelStr = event.getPropertyName().trim();

                hisStr = "";
                // The new value is checked first: a blank or literal "null" new value uses the
                // added template, even if an old value exists. Otherwise a blank, "null" or "-"
                // old value uses the updated template, and only two real values use changed.
                if (newStr == null || newStr.trim().isEmpty() || newStr.trim().equals("null")) {
                    hisStr = String.format(addedText, labelStr);
                } else if (oldStr == null || oldStr.trim().isEmpty() || oldStr.trim().equals("null") || oldStr.trim().equalsIgnoreCase("-")) {
                    hisStr = String.format(updatedText, labelStr, newStr.trim());
                } else {
                    hisStr = String.format(changedText, labelStr, oldStr.trim(), newStr.trim());
                }

                //Append time
                if(event.getDateCreated() != null && event.getDateCreated() > 0){
                    // The time is appended only for a positive timestamp, as a suffix after the
                    // sentence. The date line is formatted from the same value in every case.
                    hisStr = StringUtils.createBuilder(hisStr).append(AppUtils.formatTimestamp(event.getDateCreated()+"", " @hh:mm a")).toString();
                }

            }

            LayoutInflater inflater = LayoutInflater.from(this.itemView.getContext());
            View           view     = inflater.inflate(R.layout.view_phr_history_base_default_item, this.container, false/*don't attach*/);

            final TextViewBase lblDate    = view.findViewById(R.id.lblDate);
            final TextViewBase lblHistory = view.findViewById(R.id.lblHistory);

            if (lblDate != null) {
                lblDate.setText(dateStr);
            }

            if (lblHistory != null) {
                lblHistory.setText(hisStr);
            }

            this.container.addView(view);
        }

        return dataList.size();
    }

}

/*
 * Parses a JSON array of notes and draws one row per note, with a reformatted date and trimmed
 * text, into a container that is emptied on each load. Returns how many notes were parsed.
 */
package phr.view.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.jalsalio.models.notes.Notes;

import app.ui.handlers.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class NotesSection {
    public final String TAG = NotesSection.class.getSimpleName();

    public View                itemView;
    public LinearLayout  container;

    public NotesSection(View itemView) {
        this.itemView = itemView;

        //Init view
        this.container         = itemView.findViewById(R.id.lytBase);
    }

    public int loadNotes(String result){
        ArrayList<Notes> dataList = new ArrayList<>();
        try {
            // When the text isn't a JSON array, the exception is printed, no rows are drawn and 0
            // is returned.
            JSONArray jArr = new JSONArray(result);
            for (int i = 0; i < jArr.length(); i++) {
                dataList.add(
                        new Notes(jArr.optJSONObject(i))
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Process
        this.container.removeAllViews();

        for (final Notes notes : dataList) {

            String dateStr = notes.getDateCreated();
            Locale localeLangCode = AppUtils.currentLocale;

            try {
                // Reads the stored date with an English-month pattern and rewrites it in the
                // device default locale, with a comma and a 12-hour clock. Any failure, including
                // a null date, is printed and the stored string is shown unchanged.
                SimpleDateFormat sdf  = new SimpleDateFormat("MMM dd yyyy HH:mm a", Locale.ENGLISH);
                Date date             = sdf.parse(dateStr);

                SimpleDateFormat toSdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
                dateStr = toSdf.format(date);
            }catch (Exception e){
                e.printStackTrace();
            }

            String  noteContent = "";
            // A null note shows as an empty row rather than being skipped.
            if(notes.getNote() != null){
                noteContent = notes.getNote().trim();
            }

            //Create view for each item
            LayoutInflater inflater = LayoutInflater.from(this.itemView.getContext());
            // Inflated against the container for its layout params but not attached, so the
            // addView below adds it exactly once.
            View vwObj = inflater.inflate(R.layout.view_phr_note_base_default_item, this.container, false/*don't attach*/);

            final TextViewBase txtDate    = vwObj.findViewById(R.id.lblDate);
            final TextViewBase txtContent = vwObj.findViewById(R.id.lblNote);

            if(txtDate != null) {
                txtDate.setText(dateStr);
            }

            if(txtContent != null) {
                txtContent.setText(noteContent);
            }

            //Add-View
            this.container.addView(vwObj);
        }

        return dataList.size();
    }
}

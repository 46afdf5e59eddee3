/*
 * Maps a tracker type code, given as a numeric string, to an Intent that opens the screen for
 * adding an entry to that tracker. Many codes have their own screen. Groups of codes share a
 * choice-based screen, a seek-bar screen or a single-field screen. Any code that is not listed
 * reaches the single-field screen through default, so null is the only input that yields no
 * Intent.
 */
package trackers.intent;

import android.content.Context;
import android.content.Intent;

import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddBloodSugerTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCholesterolTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddCreatineTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddExerciseTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddFoodTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddJointStiffnessEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddMoodTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddOxygenLevelTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPainTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddPulseTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSkinTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddSleepTrackerEntry;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddThyroidTrackerAdd;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.AddTrackerSingleField;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addECGTracker.AddEcgTrackerActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerChoiceWithSingleField.AddTrackerChoiceWithSingleFieldActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.addTrackerSeekBarWithSingleField.AddTrackerSeekBarWithSingleFieldActivity;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.bloodPressureTracker.activity.AddBloodPressureTrackerEntry;

public class TrackerIntentFactory {

    /**
     * The context that every returned Intent is built against.
     */
    public Context context;

    public TrackerIntentFactory(Context context) {
        this.context = context;
    }

    /**
     * Codes are matched as exact strings, so "01" or " 1" does not match "1" and ends at the
     * default single-field screen.
     */
    public Intent intentFor(String trackerType) {
        // Null is checked first because a switch on a null String throws a NullPointerException.
        if (trackerType == null)
            return null;

        switch (trackerType) {
            case "1":
                return new Intent(context, AddBloodPressureTrackerEntry.class);
            case "8":
                return new Intent(context, AddPulseTrackerEntry.class);
            case "15":
                return new Intent(context, AddOxygenLevelTrackerEntry.class);
            case "4":
                return new Intent(context, AddExerciseTrackerEntry.class);
            case "6":
                return new Intent(context, AddFoodTrackerEntry.class);
            case "5":
                return new Intent(context, AddSleepTrackerEntry.class);
            case "9":
                return new Intent(context, AddThyroidTrackerAdd.class);
            case "7":
                return new Intent(context, AddCholesterolTrackerEntry.class);
            case "21":
                return new Intent(context, AddSkinTrackerEntry.class);
            // Two codes open the same pain entry screen.
            case "48":
            case "70":
                return new Intent(context, AddPainTrackerEntry.class);
            case "3":
                return new Intent(context, AddBloodSugerTrackerEntry.class);
            case "49":
                return new Intent(context, AddJointStiffnessEntry.class);
            case "50":
                return new Intent(context, AddMoodTrackerEntry.class);
            case "52":
                return new Intent(context, AddEcgTrackerActivity.class);
            case "14":
                return new Intent(context, AddCreatineTrackerEntry.class);
            // These four codes share one screen, and the code itself is not added to the Intent as
            // an extra here.
            case "53":
            case "51":
            case "54":
            case "55":
                return new Intent(context, AddTrackerChoiceWithSingleFieldActivity.class);
            // Fifteen codes open the seek-bar screen, again with no extra saying which code was
            // used.
            case "71":
            case "58":
            case "56":
            case "59":
            case "69":
            case "67":
            case "62":
            case "64":
            case "65":
            case "66":
            case "68":
            case "60":
            case "61":
            case "63":
            case "57":
                return new Intent(context, AddTrackerSeekBarWithSingleFieldActivity.class);
            // These labels share the default branch, so listing them does not change the result.
            // Code 33 is not listed but still reaches the same screen through default.
            case "2":
            case "10":
            case "11":
            case "12":
            case "13":
            case "16":
            case "17":
            case "18":
            case "19":
            case "20":
            case "22":
            case "23":
            case "24":
            case "25":
            case "26":
            case "27":
            case "28":
            case "29":
            case "30":
            case "31":
            case "32":
            case "34":
            case "35":
            case "36":
            case "37":
            case "38":
            case "39":
            case "40":
            case "41":
            case "42":
            case "43":
            case "44":
            case "45":
            case "46":
            case "47":
            case "72":
            default:
                return new Intent(context, AddTrackerSingleField.class);
        }
    }
}

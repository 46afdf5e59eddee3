/*
 * Handles the server's reply to the upload of sensor readings. The callback is built with parallel
 * arrays of reading names and values. On failure it saves those readings as a JSON array of
 * name/value objects in ContinuousCarePrefs and shows an interruption toast. On a reply whose
 * status is true, it sets RESULT_OK on the activity, clears the saved payload and its time, shows
 * a success toast and closes the activity.
 */
package app.polar.ble;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.VolleyError;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.polarble.ui.PolarSensorTrackerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.ApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

/**
* SensorAddResultCallback
*
* Handles the server response to uploading the sensor readings.
*/
public class SensorAddResultCallback implements ApiService.ResponseCallback
{
    public final PolarSensorTrackerActivity activity;
    public final String[] names;
    public final String[] values;

    @Override
    public void responseFailure(VolleyError error)
    {
        // stores the readings that could not be sent
        JSONArray array = new JSONArray();
        // The values array needs at least as many entries as names. Each index i becomes one
        // object {"name": names[i], "value": values[i]} in the array.
        for (int i = 0; i < names.length; i++)
        {
            try
            {
                JSONObject object = new JSONObject();
                object.put("name", names[i]);
                object.put("value", values[i]);
                array.put(object);
            }
            catch (JSONException e)
            {
                e.getMessage();
            }
        }
        // The saved string replaces any earlier stored payload. A later successful response clears
        // it again.
        ContinuousCarePrefs.setSensorPulseDataRequestPayload(array.toString(), activity.getApplicationContext());
        AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.add_sensor_interrupted_text_1), Toast.LENGTH_SHORT);
    }

    @Override
    public void responseSuccess(String apiResponse)
    {
        try
        {
            JSONObject temp = new JSONObject(apiResponse);

            // A missing, null or false status leaves the activity open and the stored payload
            // untouched. A reply that is not valid JSON is printed and also leaves everything as
            // it was.
            if (AppUtils.hasNonNullKey(temp, "status"))
            {
                if (temp.optBoolean("status"))
                {
                    activity.setResult(Activity.RESULT_OK);
                    ContinuousCarePrefs.setSensorPulseDataRequestPayload("", activity.getApplicationContext());
                    ContinuousCarePrefs.setSensorPulseDataRequestPayloadDateTime("", activity.getApplicationContext());
                    AppUtils.showCustomToast(activity, activity.getString(R.string.add_sensor_success_message_server), Toast.LENGTH_SHORT);
                    activity.finish();
                }
            }
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    public SensorAddResultCallback(PolarSensorTrackerActivity activityRef, String[] nameRefs, String[] valueRefs)
    {
        this.activity = activityRef;
        this.names = nameRefs;
        this.values = valueRefs;
    }
}

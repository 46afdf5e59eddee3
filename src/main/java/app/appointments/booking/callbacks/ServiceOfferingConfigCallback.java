/*
 * Applies the service-offering configuration reply to the booking screen's payment options. It
 * hides progress, shows the parsed instructions for the consultation type and stores the reply as
 * metadata. For physical consultations only, it then walks serviceOfferingConfigs to set
 * priceLoaded, the online-payment preference, and which payment radio is checked and visible.
 * Entries are applied in array order, so a later matching entry overwrites an earlier one. Live
 * errors only hide progress, and cached replies are ignored.
 */
package app.appointments.booking.callbacks;

import android.util.Log;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.util.ResourceUtils;
import app.storage.prefs.ContinuousCarePrefs;

//---SERVICE CONFIGURATION HIDE PRICE CALL BACK---//

public class ServiceOfferingConfigCallback implements CachedApiService.CacheCallback {
  public final BookNewAppointmentUpdated activity;

  public ServiceOfferingConfigCallback(BookNewAppointmentUpdated activity) {
    this.activity = activity;
  }

  @Override
  public void responseFromLive(String response) {
    activity.hideProgress();

    Log.v("VALUE", "urlgetNoteFromServieOfferingConfig_response " + response);
    String type = activity.consultationType;
    try {
      // A failure to parse the instructions is logged and does not stop the metadata store or the
      // payment setup below.
      BookNewAppointmentUpdated.showNote(activity, ResourceUtils.parseInstructions(response, type));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    ContinuousCarePrefs.setMetadata(activity.activity, response);
    try {

      JSONObject js = new JSONObject(response);

      // Video and other types stop here after the metadata is stored, leaving the payment controls
      // untouched.
      if (!type.equals("PHYSICAL_CONSULTATION")) return;

      if (js.has("serviceOfferingConfigs")) {
        JSONArray dataArray = js.getJSONArray("serviceOfferingConfigs");
        for (int i = 0; i < dataArray.length(); i++) {
          JSONObject data = dataArray.getJSONObject(i);
          // An entry is used only when it is a physical consultation, is ACTIVE, has properties,
          // and has an onlineBookingOptions value that is present and not DISABLED.
          if (!data.has("type") ||
              !data.getString("type").equals("PHYSICAL_CONSULTATION")) {
            continue;
          }

          if (!data.has("serviceEnabled") ||
              !data.getString("serviceEnabled").equals("ACTIVE") ||
              !data.has("properties")) continue;

          JSONObject inside_data = data.getJSONObject("properties");
          if (!inside_data.has("onlineBookingOptions") ||
              inside_data.getString("onlineBookingOptions").equals("DISABLED")) continue;

          // Set to true before the payment check, so an entry lacking onlinePaymentOptions can
          // switch it back off.
          activity.priceLoaded = true;
          ContinuousCarePrefs.setOnlinePayment(activity.activity, true);

          // With no onlinePaymentOptions, pay-at-location is checked but both radios are hidden.
          // paymentType becomes 0 and the price label shows the pay-at-location text.
          if (!inside_data.has("onlinePaymentOptions")) {
            activity.priceLoaded = false;
            activity.payOnlineRadio.setVisibility(View.GONE);
            ContinuousCarePrefs.setOnlinePayment(activity.activity, false);
            activity.payAtLocationRadio.setChecked(true);
            activity.payAtLocationRadio.setVisibility(View.GONE);
            activity.paymentType = 0;
            activity.priceText.setText(activity.getResources().getString(R.string.payatloaction));
            continue;
          }

          RadioButtonCustom radioButtonToCheck;
          // When online payment is DISABLED payAtLocationRadio is checked and both radios are
          // shown; otherwise payOnlineRadio is checked and both radios are hidden.
          if (inside_data.getString("onlinePaymentOptions").equals("DISABLED")) {
            activity.payAtLocationRadio.setVisibility(View.VISIBLE);
            activity.payOnlineRadio.setVisibility(View.VISIBLE);
            radioButtonToCheck = activity.payAtLocationRadio;
          } else {
            activity.payAtLocationRadio.setVisibility(View.GONE);
            activity.payOnlineRadio.setVisibility(View.GONE);
            radioButtonToCheck = activity.payOnlineRadio;
          }
          radioButtonToCheck.setChecked(true);
          // The online-payment preference ends false on this path too, overwriting the true
          // written above.
          ContinuousCarePrefs.setOnlinePayment(activity.activity, false);
        }
      }
    } catch (JSONException jsonEx) {
    }
  }

  @Override
  public void responseFromCache(String response) {
  }

  @Override
  public void responseFromLiveError(String response) {
    activity.hideProgress();
  }
}

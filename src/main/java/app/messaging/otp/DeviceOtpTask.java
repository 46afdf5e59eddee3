/*
 * Runs on an AsyncTask background thread to post this device's id and the OTP value from
 * ApiEndpoints to the phone verification URL. OtpResponseHandler handles the reply and is given
 * the MessageService twice: once as the service it stops, once as its Context. The pre- and
 * post-execute hooks do nothing.
 */
package app.messaging.otp;

import android.os.AsyncTask;

import app.config.ApiEndpoints;
import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.managers.messagelistener.messageservice.MessageService;

public class DeviceOtpTask extends AsyncTask<Void, Void, Void> {

    public final MessageService service;

    public DeviceOtpTask(MessageService service) {
        this.service = service;
    }

    @Override
    public Void doInBackground(Void... params) {
        String otp = ApiEndpoints.emptyValue;
        String[] keys = {"deviceId", "otp"};
        String[] values = {AppUtils.getDeviceId(service), otp};
        new ApiService(ApiEndpoints.verifyPhoneUrl, false, null).post(service, keys, values, 0, new OtpResponseHandler(service, service));
        return null;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Void result) {

    }
}

package com.privonex.health.hppatient.managers.messagelistener.messageservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.messaging.otp.DeviceOtpTask;

/**
 * Started by MessageFilterManager when a verification SMS arrives while no verification screen is
 * open: sends the received code with the device id in the background (DeviceOtpTask); the reply
 * handler stores the session and stops the service.
 */
public class MessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new DeviceOtpTask(this).execute();
        // With START_NOT_STICKY, the system does not recreate the service after the process is
        // killed, so the code is not sent again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null, since the service offers no binding.
        return null;
    }
}

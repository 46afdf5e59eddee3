package app.health.patient.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Keeps a video consultation alive while its screen is in the background. The call screen binds to
 * it, starts it and posts the ongoing-call notification under notificationId; the service removes
 * nothing itself and stops when the screen no longer needs it.
 */
public class ConsultationService extends Service {

    /**
     * A fixed id, so posting again replaces the same notification.
     */
    public static final int notificationId = 1205;

    public final LocalBinder binder = new LocalBinder(this);

    /**
     * Hands the bound screen this service.
     */
    public static class LocalBinder extends Binder {
        public final ConsultationService service;

        public LocalBinder(ConsultationService service) {
            this.service = service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder, so all bound screens reach this one service.
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the process, the service is not recreated until it is started again.
        return START_NOT_STICKY;
    }
}

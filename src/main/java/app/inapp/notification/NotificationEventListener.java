package app.inapp.notification;

import com.privonex.health.hppatient.modules.inappnotifications.ui.InNotification;

import app.ui.listener.NotificationRouter;

/**
 * Takes the notification but keeps nothing; navigation requests are ignored.
 */
public class NotificationEventListener
    implements NotificationRouter.NavigationCallback {

  public NotificationEventListener(InNotification inNotification) {}

  @Override
  public void onNavigate(NotificationRouter.NavigationTarget target) {}
}

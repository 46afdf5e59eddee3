/*
 * Navigation callback that ignores every target; the constructor's activity argument is not kept.
 */
package app.inapp.notification;

import com.privonex.health.hppatient.modules.inappnotifications.ui.InAppActivity;

import app.ui.listener.NotificationRouter;

public class EmptyNotificationListener
    implements NotificationRouter.NavigationCallback {

  public EmptyNotificationListener(InAppActivity inAppActivity) {}

  @Override
  public void onNavigate(NotificationRouter.NavigationTarget target) {}
}

/*
 * Navigation callback that ignores every target; the activity passed to the constructor is not
 * stored.
 */
package app.inapp.notification;

import com.privonex.health.hppatient.controller.BaseActivity;

import app.ui.listener.NotificationRouter;

public class NotificationEventListener
    implements NotificationRouter.NavigationCallback {

  public NotificationEventListener(BaseActivity activity) {}

  @Override
  public void onNavigate(NotificationRouter.NavigationTarget target) {}
}

package com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry;
import com.privonex.health.hppatient.controller.BaseActivity;
public class AddSleepTrackerEntry extends BaseActivity {
 public int getLayoutResourceId(){return 0;}
 public String getActivityId(){return "";}
}

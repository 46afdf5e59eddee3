/*
 * Binds a log row that shows a count taken from the model's data and lets the user start an
 * offline-data sync from it. setTypeThirtytwo clears the note, writes a count sentence into the
 * time view and attaches a click handler to the add icon. The handler checks the network, then
 * calls ResourceUtils.syncOfflineData with a listener. The syncButtonEnable field, shared by the
 * handler and that listener, stops a second tap from starting another sync while one is running.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.ResourceUtils;
import app.ui.handlers.AppUtils;
import app.monitoring.questions.TrackerLogFragment;
import app.trackers.DataSyncListener;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

public class WraperThirtytwo {
    public ImageView imageViewAddIcon;
    public ImageView imageViewIcon;
    public MediumTextViewSecondary textViewData;
    public MediumTextViewSecondary textViewNote;
    public MediumTextViewSecondary textViewTime;
    /**
     * True means a tap may start a sync. It is cleared when a sync starts and set again only on
     * failure, so after a successful sync, later taps on this holder are ignored.
     */
    public boolean syncButtonEnable = true;

    public WraperThirtytwo(View view) {
        setTextViewData(view.findViewById(R.id.textViewData));
        setTextViewTime(view.findViewById(R.id.textViewTime));
        setImageViewIcon(view.findViewById(R.id.imageViewIcon));
        setImageViewAddIcon(view.findViewById(R.id.imageViewAddIcon));
        setTextViewNote(view.findViewById(R.id.textViewNote));
    }

    public ImageView getImageViewAddIcon() {
        return this.imageViewAddIcon;
    }

    public ImageView getImageViewIcon() {
        return this.imageViewIcon;
    }

    public MediumTextViewSecondary getTextViewData() {
        return this.textViewData;
    }

    public MediumTextViewSecondary getTextViewNote() {
        return this.textViewNote;
    }

    public MediumTextViewSecondary getTextViewTime() {
        return this.textViewTime;
    }

    /**
     * The text views come from the argument, but the listener goes on this instance's add icon, so
     * the same holder should be passed as both receiver and argument.
     */
    public void setTypeThirtytwo(WraperThirtytwo wraperThirtyone, final IndividualTrackerLogModel individualTrackerLogModel, final BaseActivity baseActivity) {
        wraperThirtyone.getTextViewNote().setText("");
        // The sentence is the data, a space and reading_1, then either a space and reading_2 when
        // the data equals "1" ignoring case, or reading_3 with no space, then a space and
        // reading_4. For data "3" it reads "3 " + reading_1 + reading_3 + " " + reading_4. getData
        // must not be null, or equalsIgnoreCase throws.
        StringBuilder readingText = new StringBuilder();
        readingText.append(individualTrackerLogModel.getData());
        readingText.append(" ");
        readingText.append(baseActivity.getString(R.string.health_tracker_reading_1));
        readingText.append(individualTrackerLogModel.getData().equalsIgnoreCase("1") ? " " + baseActivity.getString(R.string.health_tracker_reading_2) : baseActivity.getString(R.string.health_tracker_reading_3));
        readingText.append(" ");
        readingText.append(baseActivity.getString(R.string.health_tracker_reading_4));
        wraperThirtyone.getTextViewTime().setText(readingText.toString());


        getImageViewAddIcon().setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // With no connection only a toast is shown and the flag is left as it is, so the
                // user can tap again once online.
                if (!AppUtils.isNetworkConnected(AppController.getAppContext())) {
                    AppUtils.showCustomToast(baseActivity, AppController.getAppContext().getString(R.string.please_check_internet), Toast.LENGTH_SHORT);
                } else if (syncButtonEnable) {
                    // The flag is cleared before the sync call, so taps during the sync fail both
                    // branches and do nothing.
                    syncButtonEnable = false;
                    ResourceUtils.syncOfflineData(baseActivity, new DataSyncListener() {
                        @Override
                        public void dataSyncSuccess() {
                            // Only on the dashboard activity is the summary fragment reloaded and
                            // the success toast shown; on any other activity a successful sync has
                            // no visible effect. The cast assumes summaryFragment is a
                            // TrackerLogFragment.
                            if (baseActivity instanceof NewRemoteMonitoringOnDashboard) {
                                if (baseActivity != null) {
                                    ((TrackerLogFragment) ((NewRemoteMonitoringOnDashboard) baseActivity).monitoringFragment.summaryFragment).reload();
                                }
                                AppUtils.showCustomToast(baseActivity, AppController.getAppContext().getString(R.string.add_sensor_success_message_server), Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void dataSyncFail() {
                            // Re-enables the button so the user can retry; no message is shown on
                            // failure.
                            syncButtonEnable = true;
                        }
                    });
                }
            }
        });
    }

    public void setImageViewAddIcon(ImageView imageView) {
        this.imageViewAddIcon = imageView;
    }

    public void setImageViewIcon(ImageView imageView) {
        this.imageViewIcon = imageView;
    }

    public void setTextViewData(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewData = mediumTextViewSecondary;
    }

    public void setTextViewNote(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewNote = mediumTextViewSecondary;
    }

    public void setTextViewTime(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewTime = mediumTextViewSecondary;
    }
}

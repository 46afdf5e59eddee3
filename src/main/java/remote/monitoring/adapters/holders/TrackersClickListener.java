/*
 * Handles clicks on a monitoring-plan row by opening the trackers for that row's package. The
 * package and holder are fixed at construction, and the fragment is reached through the holder.
 */
package remote.monitoring.adapters.holders;

import android.view.View;

import app.monitoring.plan.ui.MonitoringPlanListFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;

public class TrackersClickListener implements View.OnClickListener{

        public final CCPackageModel packageModel;
        public final MonitoringPlanViewHolder holder;


        public TrackersClickListener(MonitoringPlanViewHolder holder, CCPackageModel packageModel){
            this.holder = holder;
            this.packageModel = packageModel;
        }


        @Override
        public void onClick(View v) {
            // Clicks on any view other than lblTrackers, or from another fragment type, do
            // nothing.
            if(v.getId() == R.id.lblTrackers){
                if(holder.fragment instanceof MonitoringPlanListFragment){
                    ((MonitoringPlanListFragment)holder.fragment).gotoMonitoringTrackers(packageModel);
                }
            }
        }
    }

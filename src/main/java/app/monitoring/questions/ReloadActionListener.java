/*
 * Empty-state action listener that keeps the fragment it is given and calls that fragment's
 * onAskClicked on each click.
 */
package app.monitoring.questions;

import com.privonex.health.hppatient.customview.listview.VerticalListView;

public class ReloadActionListener implements VerticalListView.ActionClickListener {
    public final MonitoringQuestionsFragment fragment;

    public ReloadActionListener(MonitoringQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick() {
        fragment.onAskClicked();
    }
}

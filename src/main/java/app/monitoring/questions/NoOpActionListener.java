/*
 * Empty-state action listener whose click does nothing; the fragment passed to its constructor is
 * not kept.
 */
package app.monitoring.questions;

import com.privonex.health.hppatient.customview.listview.VerticalListView;

public class NoOpActionListener implements VerticalListView.ActionClickListener {
    public NoOpActionListener(MonitoringQuestionsFragment fragment) {

    }

    @Override
    public void onActionClick() {

    }
}

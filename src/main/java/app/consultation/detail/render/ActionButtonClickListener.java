/*
 * Click listener type that the consultation log fragment registers for its list view's action
 * button.
 */
package app.consultation.detail.render;

import com.privonex.health.hppatient.customview.listview.VerticalRecyclerView;

public class ActionButtonClickListener implements VerticalRecyclerView.ActionClickListener {
    public ActionButtonClickListener(ConsultationLogListFragment fragment) {
    }
}

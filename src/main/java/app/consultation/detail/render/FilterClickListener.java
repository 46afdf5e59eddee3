/*
 * Click listener that the consultation log fragment attaches to its filter button.
 */
package app.consultation.detail.render;

import android.view.View;

public class FilterClickListener implements View.OnClickListener {
    public FilterClickListener(ConsultationLogListFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}

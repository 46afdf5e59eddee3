/*
 * Opens the detail screen for one review note when its row is tapped. The note is read from the
 * adapter's items at the stored position at click time, attached as the "MODEL" extra, and the
 * screen is started for a result under the list activity's requestCode.
 */
package app.phr.reviewnotes.list;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesDetailView;
import com.privonex.health.hppatient.modules.jalsalio.activitys.review_notes.ReviewNotesMainListActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.review_notes.ReviewNotesMainListModel;

public class ReviewNotesItemClickListener implements View.OnClickListener {
    public final ReviewNotesAdapter adapter;

    public final int position;

    public ReviewNotesItemClickListener(ReviewNotesAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The cast requires the adapter to hold a ReviewNotesMainListActivity; any other Activity
        // throws ClassCastException here.
        ReviewNotesMainListActivity activity = (ReviewNotesMainListActivity) this.adapter.activity;
        ReviewNotesMainListModel model = this.adapter.items.get(this.position);
        Intent intent = new Intent(activity, ReviewNotesDetailView.class);
        intent.putExtra("MODEL", model);
        activity.startActivityForResult(intent, activity.requestCode);
    }
}

/*
 * Binds a note row whose text collapses to three lines behind a read-more toggle. The expanded or
 * collapsed state lives in the model's maxLines rather than in the view, so it survives row
 * recycling: 0 means not known to be long, 3 means collapsed, and Integer.MAX_VALUE means
 * expanded. When the state is 0, binding measures the text after layout. The toggle updates the
 * model, the button tag and the label, then asks the enclosing ListView's adapter to rebind, so
 * setTypeTwoView applies the new state.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;

public class WraperTwo {
    private View btnReadMore;
    private TextViewBase lblReadMore;
    /**
     * The row's root view. Its parent must be the ListView holding the row, whose adapter is a
     * BaseAdapter, because the toggle casts both to reach notifyDataSetChanged.
     */
    private View root;
    public MediumTextViewSecondary textViewData;
    public MediumTextViewSecondary textViewTime;

    public WraperTwo(View view) {
        this.root = view;
        setTextViewData(view.findViewById(R.id.textViewData));
        setTextViewTime(view.findViewById(R.id.textViewTime));
        this.btnReadMore = view.findViewById(R.id.btnReadMore);
        this.lblReadMore = view.findViewById(R.id.lblReadMore);
        this.btnReadMore.setTag(R.id.isViewActive, false);
    }

    public View getBtnReadMore() {
        return this.btnReadMore;
    }

    public TextViewBase getLblReadMore() {
        return this.lblReadMore;
    }

    public View getRoot() {
        return this.root;
    }

    public MediumTextViewSecondary getTextViewData() {
        return this.textViewData;
    }

    public MediumTextViewSecondary getTextViewTime() {
        return this.textViewTime;
    }

    public void setTextViewData(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewData = mediumTextViewSecondary;
    }

    public void setTextViewTime(MediumTextViewSecondary mediumTextViewSecondary) {
        this.textViewTime = mediumTextViewSecondary;
    }

    public void setTypeTwoView(final WraperTwo wraperTwo, final IndividualTrackerLogModel individualTrackerLogModel, final BaseActivity baseActivity, final int position) {
        wraperTwo.getTextViewData().setText(individualTrackerLogModel.getData().trim());
        // Starts with no line limit so the posted check can count every line of the full text.
        wraperTwo.getTextViewData().setMaxLines(Integer.MAX_VALUE);
        if (individualTrackerLogModel.getMaxLines() == 0) {
            // Posting waits until after layout, when getLineCount reflects the text. A note that
            // turns out short is reset to 0, so it is measured again on every later bind.
            wraperTwo.getTextViewData().post(new Runnable() {
                @Override
                public void run() {
                    // For example, a five-line note gets maxLines 3, a visible button tagged as
                    // not tapped, and the read-more label; a two-line note hides the button.
                    if (wraperTwo.getTextViewData().getLineCount() > 3) {
                        individualTrackerLogModel.setMaxLines(3);
                        wraperTwo.getBtnReadMore().setVisibility(View.VISIBLE);
                        wraperTwo.getBtnReadMore().setTag(R.id.isViewTapped, false);
                        wraperTwo.getTextViewData().setMaxLines(individualTrackerLogModel.getMaxLines());
                        wraperTwo.getLblReadMore().setText(R.string.health_line_user_note_read_more);
                        return;
                    }
                    individualTrackerLogModel.setMaxLines(0);
                    wraperTwo.getBtnReadMore().setVisibility(View.GONE);
                }
            });
        } else {
            // Reached only for 3 or Integer.MAX_VALUE, so the button is shown and its tag and
            // label are restored from the model without measuring again.
            wraperTwo.getTextViewData().setMaxLines(individualTrackerLogModel.getMaxLines());
            boolean expanded = individualTrackerLogModel.getMaxLines() == Integer.MAX_VALUE;
            wraperTwo.getBtnReadMore().setVisibility(View.VISIBLE);
            wraperTwo.getBtnReadMore().setTag(R.id.isViewTapped, expanded);
            wraperTwo.getLblReadMore().setText(expanded ? R.string.health_line_user_note_read_less : R.string.health_line_user_note_read_more);
        }
        wraperTwo.getBtnReadMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tag is set in the posted check or, for a measured note, on bind. A tap before
                // either runs would unbox null.
                if (((Boolean) wraperTwo.getBtnReadMore().getTag(R.id.isViewTapped)).booleanValue()) {
                    // Collapsing changes only the model, the tag and the label; the text view gets
                    // its three-line limit when the adapter rebinds this row in the delayed step
                    // below.
                    individualTrackerLogModel.setMaxLines(3);
                    wraperTwo.getBtnReadMore().setTag(R.id.isViewTapped, false);
                    wraperTwo.getLblReadMore().setText(R.string.health_line_user_note_read_more);
                    ((ListView) wraperTwo.getRoot().getParent()).postDelayed(new Runnable() {
                        // After 500 ms the list smoothly scrolls to position - 1, the row above
                        // this one. 100 ms after that, the adapter is notified so the collapsed
                        // state is drawn.
                        @Override
                        public void run() {
                            ((ListView) wraperTwo.getRoot().getParent()).smoothScrollToPosition(position - 1);
                            ((ListView) wraperTwo.getRoot().getParent()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((BaseAdapter) ((ListView) wraperTwo.getRoot().getParent()).getAdapter()).notifyDataSetChanged();
                                }
                            }, 100);
                        }
                    }, 500);
                    return;
                }
                // Expanding sets the model to no line limit and rebinds at once; the else branch
                // of setTypeTwoView then applies it to the text view.
                individualTrackerLogModel.setMaxLines(Integer.MAX_VALUE);
                wraperTwo.getBtnReadMore().setTag(R.id.isViewTapped, true);
                wraperTwo.getLblReadMore().setText(R.string.health_line_user_note_read_less);
                ((BaseAdapter) ((ListView) wraperTwo.getRoot().getParent()).getAdapter()).notifyDataSetChanged();
            }
        });
        // The time view shows the model's posted info, built using the activity.
        wraperTwo.getTextViewTime().setText(individualTrackerLogModel.getPostedInfo(baseActivity));
    }
}

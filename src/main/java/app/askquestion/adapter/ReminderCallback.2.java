package app.askquestion.adapter;

import app.askquestion.dialog.QuestionDialogs;

/**
 * After a reminder is sent, this clears the overdue flag at the row's stored position and redraws.
 * That hides Send Reminder. The position refers to when the row was bound, so the list must not be
 * reordered in between.
 */
public class ReminderCallback implements QuestionDialogs.ReminderListener {

    public final RowButtonClickListener rowListener;

    public ReminderCallback(RowButtonClickListener rowButtonClickListener) {
        this.rowListener = rowButtonClickListener;
    }

    @Override
    public void onReminderSent() {
        rowListener.adapter.questions.get(rowListener.position).setIsOverDue(false);
        rowListener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReminderFailed() {

    }
}

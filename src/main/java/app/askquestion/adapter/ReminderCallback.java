package app.askquestion.adapter;

import app.askquestion.dialog.QuestionDialogs;

/**
 * After a reminder succeeds, this clears the overdue flag and rebinds the list.
 * After a reminder is sent, this clears the overdue flag at the row's stored position and redraws.
 * That hides Send Reminder. The position refers to when the row was bound, so the list must not be
 * reordered in between.
 */
public class ReminderCallback implements QuestionDialogs.ReminderListener {
    public final  ActionClickListener listener;

    public final RowButtonClickListener rowListener;

    public ReminderCallback(ActionClickListener listener) {
        this.listener = listener;
        this.rowListener = null;
    }

    public ReminderCallback(RowButtonClickListener rowButtonClickListener) {
        this.listener = null;
        this.rowListener = rowButtonClickListener;
    }

    @Override
    public void onReminderSent() {
        if (listener != null) {
        // Uses the position captured at bind time, so the list must not have shifted while the
        // dialog was open.
        listener.adapter.questions.get(listener.position).setIsOverDue(false);
        listener.adapter.notifyDataSetChanged();
        } else {
        rowListener.adapter.questions.get(rowListener.position).setIsOverDue(false);
        rowListener.adapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure nothing changes and the reminder button stays visible.
     */
    @Override
    public void onReminderFailed() {
    }
}

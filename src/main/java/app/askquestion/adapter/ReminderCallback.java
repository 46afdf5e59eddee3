package app.askquestion.adapter;

import app.askquestion.dialog.QuestionDialogs;

/**
 * After a reminder succeeds, this clears the overdue flag and rebinds the list.
 */
public class ReminderCallback implements QuestionDialogs.ReminderListener {
    public final  ActionClickListener listener;

    public ReminderCallback(ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReminderSent() {
        // Uses the position captured at bind time, so the list must not have shifted while the
        // dialog was open.
        listener.adapter.questions.get(listener.position).setIsOverDue(false);
        listener.adapter.notifyDataSetChanged();
    }

    /**
     * On failure nothing changes and the reminder button stays visible.
     */
    @Override
    public void onReminderFailed() {
    }
}

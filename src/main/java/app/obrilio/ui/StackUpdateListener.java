/*
 * Mirrors the fragment's message stack on screen whenever it changes. With messages, the top one
 * is shown in the warning label and the subscriber avatar is made visible. When the stack is
 * empty, the label is cleared and removed from layout, while the avatar is hidden but keeps its
 * space.
 */
package app.obrilio.ui;

import android.view.View;

import com.privonex.health.hppatient.modules.obrilio.model.MessageStack;

public class StackUpdateListener
implements MessageStack.StackListener {
    public final ObriLioFragment fragment;

    public StackUpdateListener(ObriLioFragment obriLioFragment) {
        this.fragment = obriLioFragment;
    }

    @Override
    public void onStackUpdated() {
        if (this.fragment.messageStack.isEmpty()) {
            this.fragment.subscriberAvatar.setVisibility(View.INVISIBLE);
            this.fragment.warningLabel.setText("");
            this.fragment.warningLabel.setVisibility(View.GONE);
            return;
        }
        this.fragment.subscriberAvatar.setVisibility(View.VISIBLE);
        this.fragment.warningLabel.setText(this.fragment.messageStack.peek());
        this.fragment.warningLabel.setVisibility(View.VISIBLE);
    }
}

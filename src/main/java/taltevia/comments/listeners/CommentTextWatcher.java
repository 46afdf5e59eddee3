/*
 * Shows the comment placeholder only while the comment input is empty, checking on every text
 * change; the before and after hooks do nothing.
 */
package taltevia.comments.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;

public class CommentTextWatcher implements TextWatcher {
    public final CommentsOnItem item;

    public CommentTextWatcher(CommentsOnItem item) {
        this.item = item;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        item.commentPlaceholder.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Watches the detail screen's chat input to keep the send icon set, toggle the hint overlay, and
 * change the input's padding once the text wraps past one line.
 */
package app.askquestions.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

public class DetailTextWatcher implements TextWatcher {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String inputText = askQuestionDetail.chatInput.getText().toString();
        int len = inputText.length();
        // Every text change sets the send icon, whatever the input's length.
        askQuestionDetail.sendOrMicButton.setImageResource(R.drawable.send_questions_answer_blue);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // extra padding is only applied once the input spans more than one line

        int newEndPadding = 0, newBottomPadding = 0;

        int numLines = askQuestionDetail.chatInput.getLineCount();
        if(numLines>1) {
            newEndPadding = askQuestionDetail.bubbleMarginEnd;
            newBottomPadding = askQuestionDetail.bubblePadding;
        }

        // The hint is visible only while the input is empty. For example, it hides after the first
        // typed character and shows again once that character is deleted.
        askQuestionDetail.chatHintView.setVisibility( s.length() > 0 ? View.GONE : View.VISIBLE );
        // With one line, both varying paddings are zero; with two or more lines, they take
        // bubbleMarginEnd and bubblePadding.
        askQuestionDetail.chatInput.setPadding(askQuestionDetail.paddingTop, newEndPadding, askQuestionDetail.maxBubbleWidth, newBottomPadding);

    }

    public final AskQuestionDetailView askQuestionDetail;

    public DetailTextWatcher(AskQuestionDetailView askQuestionDetail) {
        this.askQuestionDetail = askQuestionDetail;
    }


}

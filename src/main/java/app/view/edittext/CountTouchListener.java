package app.view.edittext;

import android.view.MotionEvent;
import android.view.View;

import com.privonex.health.hppatient.customview.edittext.EditTextBase;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExtCount;

/**
 * Lets a multi-line counted edit text scroll inside a scrolling parent. The constructor argument
 * is not kept.
 */
public class CountTouchListener implements View.OnTouchListener {

    public CountTouchListener(SquareEditTextExtCount editText) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Check whether the text is taller than the view, i.e. the view itself has to scroll
        EditTextBase editText = (EditTextBase) v;
        // Text is taller than the view when line count times line height exceeds its height, e.g.
        // 5 lines × 40px = 200 > 150.
        boolean scrollShow = (editText.getLineCount() * editText.getLineHeight()) > v.getHeight();
        if ((event.getAction() == MotionEvent.ACTION_MOVE) && scrollShow) {
            // Keep the parent from intercepting touch events while the text scrolls.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            // Allow the parent to intercept touch events.
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Returns false so the edit text still handles the touch itself.
        return false;
    }
}

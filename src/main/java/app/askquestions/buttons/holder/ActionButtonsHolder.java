/*
 * Looks up a row view's two RipplesButton action buttons once, in the constructor, and keeps them
 * in public fields.
 */
package app.askquestions.buttons.holder;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;

public class ActionButtonsHolder {
    public RipplesButton buttonOne;
    public RipplesButton buttonTwo;

    /**
     * Either field is null if the given view's layout lacks that id.
     */
    public ActionButtonsHolder(View view) {
        buttonOne = view.findViewById(R.id.actionButtonOne);
        buttonTwo = view.findViewById(R.id.actionButtonTwo);
    }
}

/*
 * Holds a row's root view and its title text view, looked up once when the row is inflated so
 * later binds skip findViewById.
 */
package trackers.title;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class TitleViewHolder {
    public View rootView;
    public TextViewBase titleView;

    public TitleViewHolder(View rootView) {
        this.rootView = rootView;
        titleView = rootView.findViewById(R.id.lblTitle);
    }
}

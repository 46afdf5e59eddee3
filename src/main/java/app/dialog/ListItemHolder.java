package app.dialog;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

/**
 * Wires the selection marker, icon and title found in a list row and forwards clicks on the row to
 * clickListener.
 */
public class ListItemHolder {

    public View selectedView;
    public ImageView iconView;
    public TextViewBase titleView;
    public View.OnClickListener clickListener;

    /**
     * Creates a new item holder for the given view. A click on the view is passed
     * on to the click listener after a short delay.
     *
     * @param view the view
     * @param selectedAnim not used; the selected view is never animated
     */
    public ListItemHolder(View view, Animation selectedAnim) {
        selectedView = view.findViewById(R.id.isSelected);
        iconView = view.findViewById(R.id.imgIcon);
        titleView = view.findViewById(R.id.lblTitle);
        // The marker starts hidden and is hidden again after every forwarded click.
        selectedView.setVisibility(View.INVISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // With no listener set, a click does nothing and schedules nothing.
                if(clickListener != null) {
                    final Animation anim = null;
                    if(anim != null) selectedView.startAnimation(anim);
                    final Handler handler = new Handler();
                    // The listener runs 250 ms after the tap, on the looper of the thread that
                    // handled the click.
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            clickListener.onClick(v);
                            selectedView.setVisibility(View.INVISIBLE);
                        }
                    }, 250L);
                }
            }
        });
    }

}

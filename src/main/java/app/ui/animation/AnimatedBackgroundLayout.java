/*
 * Keeps the layout redrawing while an animation runs, and switches its background between a fixed
 * grey and enabledColor whenever the enabled state changes. The animation start and end callbacks
 * set and clear the animating flag that onDraw reads.
 */
package app.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background color follows its enabled state and that keeps redrawing while an animation runs.
 */
public class AnimatedBackgroundLayout extends RelativeLayout {

    // Colors
    public final int disabledColor = Color.parseColor("#E2E2E2");              // disabled grey color
    /**
     * Defaults to 0, which is a fully transparent color, so set it before calling setEnabled(true)
     * or the enabled background is invisible.
     */
    public int enabledColor;

    public boolean animating = false;

    public AnimatedBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw requests another frame while animating is true, so drawing repeats until
        // onAnimationEnd clears the flag.
        if (animating) invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setBackgroundColor(enabled ? enabledColor : disabledColor);
        invalidate();
    }

}

/*
 * A custom View that draws a rounded, shadowed button with a touch ripple and centred text. The
 * constructor reads styled attributes into colours, sizes, shadow offsets and an optional asset
 * font, then sets up the shadow, ripple and text paints. onTouchEvent records the touch point and
 * press time and moves the state field between the released, pressed and animating constants.
 * onDraw reads that state and the elapsed time to size the ripple circle and fade the shadow, and
 * calls postInvalidate to keep redrawing while a press or release animation runs. The setters
 * update a field and its paint, then invalidate.
 */
package com.privonex.health.hppatient.customview.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import app.health.patient.core.DropDownStyleable;

public class PaperButton extends View {
    public static final int STATE_RELEASED = 1;
    public static final int STATE_PRESSED = 2;
    public static final int STATE_ANIMATING = 3;
    /**
     * Duration in milliseconds of both the grow phase while pressed and the fade phase after
     * release.
     */
    public static final int ANIMATION_LENGTH = 600;

    /**
     * Inset in pixels of the drawn rectangle on the left, top and right; getRectF uses only 40% of
     * it at the bottom.
     */
    public int padding;

    public int cornerRadius;
    public int textColor;
    public int backgroundColor;
    public int shadowColor;
    public int textSize;
    /**
     * onTouchEvent sets this and onDraw reads it; onDraw also moves ANIMATING back to RELEASED
     * once the fade ends.
     */
    public int state = STATE_RELEASED;

    public Paint shadowPaint;
    public Paint ripplePaint;
    public TextPaint textPaint;
    public CharSequence text;
    /**
     * Built on the first getRectF call from the view size at that moment; getRectF does not
     * rebuild it afterwards.
     */
    public RectF roundRect;

    /**
     * Set when a move leaves the press bounds, so the following ACTION_UP delivers no click.
     */
    public boolean cancelled;

    /**
     * Press position in view coordinates; the ripple circle is centred here.
     */
    public Point touchPoint = new Point();
    /**
     * Time in ms of the last press or release; onDraw subtracts it from the current time to drive
     * the animation.
     */
    public long pressTime;

    public Path clipPath;
    /**
     * View bounds in parent coordinates, captured at ACTION_DOWN.
     */
    public Rect pressBounds;

    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;

    public PaperButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        padding = getResources().getDimensionPixelSize(R.dimen.paper_padding);

        // The numeric indices below are positions in DropDownStyleable.paperButtonAttrs.
        TypedArray a = context.obtainStyledAttributes(attrs, DropDownStyleable.paperButtonAttrs);

        backgroundColor = a.getColor(0, getResources().getColor(R.color.paper_button_color));
        shadowColor = a.getColor(3, getResources().getColor(R.color.paper_button_shadow_color));
        cornerRadius = a.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.paper_button_corner_radius));
        text = a.getText(7);
        textSize = a.getDimensionPixelSize(9, getResources().getDimensionPixelSize(R.dimen.paper_text_size));
        textColor = a.getColor(8, getResources().getColor(R.color.paper_text_color));

        final String fontPath = a.getString(2);

        if (fontPath != null) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
            textPaint.setTypeface(tf);
        }

        // Defaults: 8px blur, no horizontal offset, 4px downward offset.
        shadowRadius = a.getFloat(6, 8f);
        shadowDx = a.getFloat(4, 0f);
        shadowDy = a.getFloat(5, 4f);

        a.recycle();

        shadowPaint.setColor(backgroundColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        // The idle shadow keeps 30% of the shadow colour's alpha, e.g. alpha 255 becomes 77.
        final int shadowColorFaded = withAlpha(shadowColor, 0.3f);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorFaded);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Ripple colour is the background colour darkened by 10%
        final float[] hsv = new float[3];
        Color.colorToHSV(backgroundColor, hsv);
        hsv[2] = hsv[2] * 0.90f;
        ripplePaint.setColor(Color.HSVToColor(hsv));

        // Makes the framework call onDraw for this view.
        setWillNotDraw(false);

        // Software rendering so the paint shadow layer on the rounded rectangle is drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw action is not masked, so pointer actions from extra fingers fall to the default
        // branch and consume without a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelled = false;
                final int l = getLeft();
                final int t = getTop();
                pressBounds = new Rect(l, t, getRight(), getBottom());

                touchPoint.set(Math.round(event.getX()), Math.round(event.getY()));
                state = STATE_PRESSED;
                pressTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                // Converts the local touch point to parent coordinates so it can be compared with
                // pressBounds.
                final int x = getLeft() + (int) event.getX();
                final int y = getTop() + (int) event.getY();

                // Still inside the button: consume the move without redrawing.
                if (pressBounds.contains(x, y)) {
                    return true;
                }
                cancelled = true;
                state = STATE_RELEASED;
                break;
            case MotionEvent.ACTION_CANCEL:
                state = STATE_RELEASED;
                break;
            case MotionEvent.ACTION_UP:
                // Restarting pressTime makes the fade phase in onDraw count from the release. The
                // click reaches both performClick and clickListener.
                if (!cancelled) {
                    state = STATE_ANIMATING;
                    pressTime = System.currentTimeMillis();

                    invalidate();

                    performClick();

                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }

                    return true;
                }
                // A cancelled release gives no click and no redraw; the earlier move already set
                // the state to RELEASED.
                return true;
            default:
                return true;
        }

        // Reached for ACTION_DOWN, for a move out of bounds and for ACTION_CANCEL.
        invalidate();

        return true;
    }

    private RectF getRectF() {
        if (roundRect == null) {
            roundRect = new RectF();
            roundRect.left = padding;
            roundRect.top = padding;
            roundRect.right = getWidth() - padding;
            // Example: padding 10 and height 60 give bottom 56.
            roundRect.bottom = (float) (getHeight() - padding * 0.4);
        }

        return roundRect;
    }

    public final int withAlpha(int color, float alphaMod) {
        // Scales only the existing alpha and keeps RGB, e.g. alpha 200 with 0.3 gives 60.
        final int alpha = Math.round((float) Color.alpha(color) * alphaMod);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw button
        int radius = 0;
        int shadowColorFaded = withAlpha(shadowColor, 0.3f);
        // Milliseconds since the last press or release.
        long time = System.currentTimeMillis() - pressTime;

        switch (state) {
            case STATE_RELEASED:
                shadowColorFaded = withAlpha(shadowColor, 0.3f);
                break;
            case STATE_PRESSED:
                ripplePaint.setAlpha(255);

                if (time < ANIMATION_LENGTH) {
                    // Radius grows from 0 to half the width, e.g. width 300 at 300 ms gives 75.
                    // The shadow alpha factor rises from 0.3 to 0.4 and reaches 0.35 at that
                    // point.
                    radius = Math.round(getWidth() * time / 2 / ANIMATION_LENGTH);
                    shadowColorFaded = withAlpha(shadowColor, 0.3f + (0.4f - 0.3f) * time / ANIMATION_LENGTH);
                } else {
                    radius = getWidth() / 2;
                    shadowColorFaded = withAlpha(shadowColor, 0.4f);
                }

                // Keeps redrawing while held so the grow continues.
                postInvalidate();

                break;
            case STATE_ANIMATING:
                if (time < ANIMATION_LENGTH) {
                    // Ripple alpha falls from 255 to 0 while the radius grows from half to the
                    // full width, e.g. width 300 at 150 ms gives alpha 191 and radius 187. The
                    // shadow factor falls back from 0.4 to 0.3.
                    ripplePaint.setAlpha(Math.round(255 * (ANIMATION_LENGTH - time) / ANIMATION_LENGTH));
                    radius = getWidth() / 2;
                    radius += Math.round(getWidth() * time / 2 / ANIMATION_LENGTH);
                    shadowColorFaded = withAlpha(shadowColor, 0.3f + (0.4f - 0.3f) * (ANIMATION_LENGTH - time) / ANIMATION_LENGTH);
                } else {
                    // After the fade the ripple is hidden. The postInvalidate below triggers one
                    // more draw in RELEASED, which posts nothing and stops the loop.
                    state = STATE_RELEASED;
                    ripplePaint.setAlpha(0);
                    shadowColorFaded = withAlpha(shadowColor, 0.3f);
                }

                postInvalidate();

                break;
        }

        // The shadow colour is recomputed from the state on each frame, so it replaces the unfaded
        // colour set by setShadowColor.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorFaded);
        canvas.drawRoundRect(getRectF(), cornerRadius, cornerRadius, shadowPaint);

        canvas.save();

        // Clips only while a ripple shows, keeping the circle inside the rounded shape. The path
        // is cached with the same bounds as getRectF.
        if (state == STATE_PRESSED || state == STATE_ANIMATING) {
            if (clipPath == null) {
                clipPath = new Path();
                clipPath.addRoundRect(getRectF(), cornerRadius, cornerRadius, Path.Direction.CW);
            }

            canvas.clipPath(clipPath);
        }

        // In the released state the radius is 0.
        canvas.drawCircle(touchPoint.x, touchPoint.y, radius, ripplePaint);

        // restore() can throw when the save stack is unbalanced; the error is ignored
        try {
            canvas.restore();
        } catch (IllegalStateException e) {
            getClass().getSimpleName();
            e.getMessage();
        }

        if (text != null && text.length() > 0) {
            int xPos = getWidth() / 2;
            // Places the baseline so the text's vertical middle sits at the view centre, e.g.
            // height 60, ascent -30 and descent 8 give 30 + 11 = 41.
            int yPos = (int) ((getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
            canvas.drawText(text.toString(), xPos, yPos, textPaint);
        }
    }

    /**
     * Changes only the fill; the ripple colour stays the one derived in the constructor.
     */
    public void setColor(int color) {
        this.backgroundColor = color;
        shadowPaint.setColor(backgroundColor);
        invalidate();
    }

    /**
     * Separate from View's own click listener; fired on ACTION_UP right after performClick.
     */
    public PaperClickListener clickListener;

    public void setOnClickListener(PaperClickListener paperClickListener) {
        this.clickListener = paperClickListener;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // Applies the full, unfaded colour until the next onDraw replaces it.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }


    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public abstract interface PaperClickListener {
        void onClick(View view);
    }
}

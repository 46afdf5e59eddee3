/*
 * Forwards the style, text size and both color lists to TextAppearanceSpan with a null family.
 */
package app.ui.completion;

import android.content.res.ColorStateList;
import android.text.style.TextAppearanceSpan;

/** Text span with no family. */
public class DefaultTextAppearanceSpan extends TextAppearanceSpan {
    /**
     * The first argument is never read.
     */
    public DefaultTextAppearanceSpan(String ignored, int style, int textSize, ColorStateList tc, ColorStateList bc) {
        super(null, style, textSize, tc, bc);
    }
}

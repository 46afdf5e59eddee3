package app.health.patient.core;

import com.asterdmhealthcare.astereconsult.R;

/**
 * The styleable attribute arrays the custom views read with obtainStyledAttributes, like
 * R.styleable: each view reads its array by index, in the order given here.
 */
public class DropDownStyleable {
    /**
     * Each array is read by position: a view asks for index 0 for the first attribute listed, 1
     * for the second, and so on. Adding at the end keeps existing indexes; inserting or reordering
     * shifts every later one.
     */
    public static final int[] floatingEditText = {R.attr.fet_normalColor, R.attr.fet_errorColor, R.attr.fet_highlightedColor, R.attr.fet_hintScale, R.attr.fet_underlineHeight, R.attr.fet_underlineHighlightedHeight};
    public static final int[] floatingLineAttributes = {R.attr.flet_normalColor, R.attr.flet_errorColor, R.attr.flet_highlightedColor, R.attr.flet_hintScale, R.attr.flet_underlineHeight, R.attr.flet_underlineBottomPadding};
    public static final int[] customTextViewExt = {R.attr.ste_infoTextSize, R.attr.ste_maxLength, R.attr.ste_textSize, R.attr.ste_infoText};
    public static final int[] attributeStyleable = {R.attr.acet_hintText};
    /**
     * Ten entries, indexes 0 to 9. mlet_textSizeValue and mlet_textSize, like mlet_hint and
     * mlet_hintText, are separate attributes with separate indexes.
     */
    public static final int[] attributeStyleableMultiLineFloatingText = {R.attr.mlet_counterEnabled, R.attr.mlet_maxLength, R.attr.mlet_textSizeValue, R.attr.mlet_focusOnStart, R.attr.mlet_maxLines, R.attr.mlet_inputType, R.attr.mlet_textSize, R.attr.mlet_hint, R.attr.mlet_hintText, R.attr.mlet_extraPadding};
    public static final int[] seekBarSingleColor = {R.attr.sbsc_stepCount};
    public static final int[] seekBarWithLabel = {R.attr.sbwl_maxValue, R.attr.sbwl_minValue};
    public static final int[] FILE_UPLOAD_VIEW = {R.attr.fuv_hint, R.attr.fuv_icon, R.attr.fuv_label, R.attr.fuv_maxFiles, R.attr.fuv_title};
    public static final int[] textViewBaseAttrs = {R.attr.tvb_fontStyle};
    public static final int[] CachedImageView = {R.attr.civ_errorImage, R.attr.civ_loadingImage};
    public static final int[] FloatingCircleButton = {R.attr.fcb_color, R.attr.fcb_drawable, R.attr.fcb_shadowColor, R.attr.fcb_shadowDx, R.attr.fcb_shadowDy, R.attr.fcb_shadowRadius};
    public static final int[] GoogleSignInButton = {R.attr.gsb_text};
    public static final int[] VerticalListAttrs = {R.attr.vlv_dividerColor};
    public static final int[] lineAttributes = {R.attr.ldd_hint, R.attr.ldd_textSize};
    /**
     * The arrays hold attribute ids, not values; each value comes from the view's XML or style.
     */
    public static final int[] attributes = {R.attr.dd_textSize, R.attr.dd_hint, R.attr.dd_arrowColor, R.attr.dd_baseLineColor, R.attr.dd_textColor, R.attr.dd_showUnderline, R.attr.dd_dropDownWidth};
    public static final int[] LinearProgress = {R.attr.lp_color, R.attr.lp_progressColor, R.attr.lp_lineWidth};
    public static final int[] RadioButton = {R.attr.rb_checkedColor, R.attr.rb_uncheckedColor, R.attr.rb_text};
    public static final int[] RadioButtonCustom = {R.attr.rbc_text};
    public static final int[] ripplesButtonAttrs = {R.attr.rbt_color, R.attr.rbt_image, R.attr.rbt_mode, R.attr.rbt_text, R.attr.rbt_textColor, R.attr.rbt_textSize};
    public static final int[] paperButtonAttrs = {R.attr.pb_color, R.attr.pb_cornerRadius, R.attr.pb_fontPath, R.attr.pb_shadowColor, R.attr.pb_shadowDx, R.attr.pb_shadowDy, R.attr.pb_shadowRadius, R.attr.pb_text, R.attr.pb_textColor, R.attr.pb_textSize};
}

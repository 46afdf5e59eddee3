/*
 * Clickable text span for the subscription-expired screen. Tapping it opens a URL in the browser
 * through AppUtils.openUrlInBrowser, and it is drawn without an underline.
 */
package app.account.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.privonex.health.hppatient.home.VPSubscriptionExpiredActivity;

import app.ui.handlers.AppUtils;

public class PlainLinkSpan extends ClickableSpan {
    public final VPSubscriptionExpiredActivity activity;

    public PlainLinkSpan(VPSubscriptionExpiredActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        AppUtils.openUrlInBrowser(activity, "");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link styling is not applied. Only the
        // underline is switched off, and the text keeps its current paint.
        ds.setUnderlineText(false);
    }
}

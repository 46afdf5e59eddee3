package app.health.patient.main.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable organization contact e-mail address: a tap opens a new mail to it. Drawn without the
 * default underline, like PlainLinkSpan.
 */
public class OrganizationAddressSpan extends ClickableSpan {
    public final Activity activity;
    public final String address;

    public OrganizationAddressSpan(Activity activity, String address) {
        super();
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onClick(View widget) {
        // The address is trimmed so surrounding spaces never reach the mailto URI, and
        // ACTION_SENDTO with mailto lets only mail apps answer.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address.trim()));
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so besides dropping the underline the text keeps its own color
        // instead of the link color.
        ds.setUnderlineText(false);
    }
}

/*
 * Applies the sign-up configuration returned by the server to the sign-up screen. With a true
 * status it may store terms text and mark terms available, and show an introductory note. When
 * that note is long, a link opens the full note in a WelcomeDialog. It may also reveal the
 * identifier and file upload inputs. A parse failure or live error marks terms unavailable; cached
 * replies are ignored.
 */
package app.account.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.consultation.dialog.WelcomeDialog;

import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

public class SignUpTermsResponseListener implements CachedApiService.CacheCallback {

    private final ContinuousCareSignUpMoreField field;

    public SignUpTermsResponseListener(ContinuousCareSignUpMoreField field) {
        this.field = field;
    }

    @Override
    public void responseFromCache(String result) {

    }

    @Override
    public void responseFromLive(String result) {
        try {
            JSONObject jObject = new JSONObject(result);

            if (jObject.has("status") && jObject.optBoolean("status")) {
                // termsAvailable is set true only here, so a successful reply without terms leaves
                // whatever value the screen already had.
                if (jObject.has("terms")) {
                    field.termsAvailable = true;
                    field.pendingText = jObject.optString("terms");
                }
                // The enable flag is compared with the string "1". A numeric 1 also matches
                // because optString converts it, but a boolean true does not.
                if (jObject.has("patientIntroductoryNoteEnabled") && jObject.optString("patientIntroductoryNoteEnabled").equals("1")
                        && jObject.has("patientIntroductoryNote")) {
                    // notes is assigned before the non-null check, so field.notes is set even when
                    // nothing is displayed.
                    field.notes = jObject.optString("patientIntroductoryNote");

                    if (AppUtils.hasNonNullKey(jObject, "patientIntroductoryNote")) {
                        field.termsNoteText.setText(field.notes);
                        field.termsNoteLayout.setVisibility(LinearLayout.VISIBLE);
                        // A note longer than 20 characters gets a fixed 120-pixel height and a
                        // visible link to read the rest. For example, a 25-character note shows
                        // the link and a 20-character note hides it.
                        if (field.notes.length() > 20) {
                            field.termsLinkText.setVisibility(TextView.VISIBLE);
                            field.termsNoteText.setHeight(120);
                        } else
                            field.termsLinkText.setVisibility(TextView.GONE);

                        // The click listener is set in both cases, but it only matters while the
                        // link is visible.
                        field.termsLinkText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Dialog dialog = new WelcomeDialog(field, field.notes);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                                // The layout is applied after show, so the dialog spans the full
                                // width and wraps its content height.
                                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            }
                        });
                    }
                }

                // Both inputs are only ever made visible here; the flag is compared with "1" in
                // the same way as the note flag.
                if (jObject.has("includeIdentifierInRegistration") &&
                        jObject.optString("includeIdentifierInRegistration").equals("1")) {
                    field.fileUploadView.setVisibility(View.VISIBLE);
                    field.identifierEditText.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply marks terms unavailable, but settings already applied before the
            // error stay in place.
            field.termsAvailable = false;
        }
    }

    @Override
    public void responseFromLiveError(String result) {
        field.termsAvailable = false;
    }
}

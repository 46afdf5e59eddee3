/*
 * Shows the blocked screen for an expired subscription and keeps it current from the app-settings
 * response. onCreate binds the views, fills the texts from the CONTINUOUSCARE preferences and
 * calls AppUtils.fetchAppSettings. oninitNativeResponse stores values from a settings response and
 * rebuilds the texts. It then opens ContinuousCareHome when vpRestricted is reported false, or
 * offers a mandatory update. Besides those paths, the screen is left only by logging out through
 * signout(1899) or by a double back press.
 */
package com.privonex.health.hppatient.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import app.health.patient.main.home.OrganizationAddressSpan;
import app.account.ui.PlainLinkSpan;
import app.ui.handlers.AppUtils;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

import org.json.JSONException;
import org.json.JSONObject;

public class VPSubscriptionExpiredActivity extends BaseActivity implements View.OnClickListener
{
    public TextViewBase lblTitle;
    public TextViewBase lblSubtitle;
    public TextViewBase btnLogOut;
    public TextViewBase btnHelp;
    /**
     * Time in milliseconds of the previous back press. It starts at 0, so the first press always
     * lands in the toast branch.
     */
    public long         lastBackPressTime;

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activity_vp_subscription_expired;
    }

    @Override
    public String getActivityId()
    {
        return "VPSubscriptionExpiredActivity";
    }

    @Override
    public void onBackPressed()
    {
        // Example: with lastBackPressTime at 10000, a press at 11500 gives 1500, under the 2000 ms
        // window, so the activity closes. A press at 13000 gives 3000 and only shows the toast.
        long currentTime = Long.parseLong(AppUtils.getCurrentMillisString());
        if (currentTime - lastBackPressTime < 2000)
        {
            super.onBackPressed();
        }
        else
        {
            AppUtils.showCustomToast(this, getResources().getString(R.string.Please_again_to_exit), Toast.LENGTH_SHORT);
        }
        // Updated on every press, so the window is always measured from the latest press,
        // including one that only showed the toast.
        lastBackPressTime = Long.parseLong(AppUtils.getCurrentMillisString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        lblTitle = (TextViewBase) findViewById(R.id.lblTitle);
        lblSubtitle = (TextViewBase) findViewById(R.id.lblSub);
        btnLogOut = (TextViewBase) findViewById(R.id.btnLogOut);
        btnHelp = (TextViewBase) findViewById(R.id.btnHelp);

        // The texts are filled from stored preferences before settings are fetched, so the screen
        // has content straight away.
        updateTexts();
        // Only the log-out button uses this activity as click listener; btnHelp reacts through the
        // span set in updateTexts.
        btnLogOut.setOnClickListener(this);
        AppUtils.fetchAppSettings(this);
    }

    /**
     * Nothing is stored or changed unless the response has a true "status". Unparsable JSON is
     * only printed.
     */
    @Override
    public void oninitNativeResponse(String response)
    {
        try
        {
            JSONObject responseJson = new JSONObject(response);

            if (AppUtils.hasNonNullKey(responseJson, "status") && responseJson.optBoolean("status"))
            {
                JSONObject       updateInfoJson    = responseJson.optJSONObject("updateInfo");
                SharedPreferences settingsPrefs    = this.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                // One editor serves both writes below. Each commit writes synchronously as soon as
                // its key is found.
                SharedPreferences.Editor settingsEditor = settingsPrefs.edit();

                if (AppUtils.hasNonNullKey(responseJson, "alreNoCount"))
                {
                    String counHealthNetworCount = responseJson.optString("alreNoCount");

                    settingsEditor.putString("HEALTHNETWORKCOUNT", counHealthNetworCount);
                    settingsEditor.commit();
                }

                if (AppUtils.hasNonNullKey(responseJson, "countryId"))
                {
                    String countryId = responseJson.optString("countryId");

                    settingsEditor.putString("COUNTRYID", countryId);
                    settingsEditor.commit();
                }

                // This block and the next both fire on the same "organization" key. This one
                // stores its string form as contacts. The next reads contactEmail only when the
                // value is a JSON object, defaulting to an empty string.
                if (AppUtils.hasNonNullKey(responseJson, "organization"))
                {
                    String organizationName = responseJson.optString("organization");

                    ContinuousCarePrefs.setOrganizationContacts(this, organizationName);
                }

                if (AppUtils.hasNonNullKey(responseJson, "organization"))
                {
                    JSONObject orgJson = responseJson.optJSONObject("organization");

                    if (orgJson != null)
                    {
                        String adminAddress = orgJson.optString("contactEmail", "");

                        ContinuousCarePrefs.setOrganizationAdminAddress(this, adminAddress);
                    }
                }

                // Rebuilt after the writes so that organization details stored by this response
                // show at once.
                updateTexts();

                // The key must be present and false to leave; a missing vpRestricted keeps the
                // user here. CLEAR_TASK with NEW_TASK empties the task, so going back from the
                // home screen cannot return here.
                if (AppUtils.hasNonNullKey(responseJson, "vpRestricted") && responseJson.optBoolean("vpRestricted", false) == false)
                {
                    Intent mIntent = new Intent(VPSubscriptionExpiredActivity.this, ContinuousCareHome.class);

                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                }

                // This check still runs after a redirect, since starting the home activity does
                // not end this method.
                String version = AppUtils.getAppVersionName(this);

                // Prompts only when compareVersions returns a positive value for the mandatory
                // version against the installed version name, and an update URL is present.
                if (AppUtils.hasNonNullKey(updateInfoJson, "mandatoryVersion") && AppUtils.compareVersions(updateInfoJson.optString("mandatoryVersion"), version) > 0 && AppUtils.hasNonNullKey(updateInfoJson, "updateUrl"))
                {
                    String playstoreUrl = updateInfoJson.optString("updateUrl");

                    showMandatoryUpdate(playstoreUrl);
                }
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the title, subtitle and help texts from the CONTINUOUSCARE preferences. The title and
     * subtitle each fall back to an error string when the stored value is empty or only
     * whitespace.
     */
    public final void updateTexts()
    {
        // ORGANIZATION_NAME becomes the format argument of vp_subscription_expired_text_1;
        // otherwise the error variant is shown.
        lblTitle.setText(getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE).getString("ORGANIZATION_NAME", "") != null && !getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE).getString("ORGANIZATION_NAME", "").trim().isEmpty() ? getString(R.string.vp_subscription_expired_text_1, getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE).getString("ORGANIZATION_NAME", "")) : getString(R.string.vp_subscription_expired_text_1_error));

        if (getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE).getString("ORGANIZATION_ADMIN_ADDRESS", "") != null && !getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE).getString("ORGANIZATION_ADMIN_ADDRESS", "").trim().isEmpty())
        {
            String       text         = getString(R.string.vp_subscription_expired_text_2);
            SpannableString spannable    = new SpannableString(text);

            String helptext = getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE).getString("ORGANIZATION_ADMIN_ADDRESS", "");
            SpannableString spannable2   = new SpannableString(helptext);

            spannable2.setSpan(new ForegroundColorSpan(AppUtils.getColor(this, R.color.link_type_textview)), 0, spannable2.length(), 0);
            spannable2.setSpan(new OrganizationAddressSpan(this, helptext), 0, spannable2.length(), 0);

            // TextUtils.replace swaps the literal "%1$s" placeholder for the styled address and
            // keeps its spans, which plain string formatting would drop.
            lblSubtitle.setText(TextUtils.replace(spannable, new String[] { "%1$s" }, new CharSequence[] { spannable2 }));
        }
        else
        {
            lblSubtitle.setText(getString(R.string.vp_subscription_expired_text_2_error));
        }

        String       helpText      = getString(R.string.vp_subscription_expired_help);
        SpannableString helpSpannable = new SpannableString(helpText);

        // The help line follows the same placeholder pattern, with a PlainLinkSpan on the inserted
        // section.
        String helpSection = getString(R.string.vp_subscription_expired_help_section);
        SpannableString helpSectionSpannable = new SpannableString(helpSection);

        helpSectionSpannable.setSpan(new ForegroundColorSpan(AppUtils.getColor(this, R.color.link_type_textview)), 0, helpSectionSpannable.length(), 0);
        helpSectionSpannable.setSpan(new PlainLinkSpan(this), 0, helpSectionSpannable.length(), 0);

        btnHelp.setText(TextUtils.replace(helpSpannable, new String[] { "%1$s" }, new CharSequence[] { helpSectionSpannable }));

        // LinkMovementMethod lets touches reach the spans set above. The transparent highlight
        // stops a tapped span from showing a coloured background.
        lblSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
        btnHelp.setMovementMethod(LinkMovementMethod.getInstance());
        lblSubtitle.setHighlightColor(Color.TRANSPARENT);
        btnHelp.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnLogOut:
                signout(1899);
                break;
        }
    }
}

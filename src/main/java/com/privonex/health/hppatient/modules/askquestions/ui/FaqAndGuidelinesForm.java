/*
 * Renders the question FAQ as native text sections from a JSON string passed in the RESPONSE
 * extra. From questionConfig it fills the when-to-ask, disclaimer and response-time sections,
 * revealing each only when its conditions hold. The how-to-pay section comes from the first
 * service offering's cost, otherwise from questionConfig.flatPrice, otherwise a free message. All
 * parsing sits in one try block whose exceptions are dropped. A missing key or malformed JSON
 * therefore stops filling at that point and leaves the remaining views as the layout defines them.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.askquestions.listeners.FaqGuidelinesListener;
import app.askquestions.listeners.FormNavigator;

import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqAndGuidelinesForm extends BaseActivity {
    public ToolbarController toolbar;
    public ImageView payImage;
    public TextViewBase howPayHead, whenAskHead, responseTimeHead, disclaimerHead;
    public MediumTextViewSecondary howPayText, whenAskText, responseTimeText, disclaimerText;
    /**
     * Raw RESPONSE extra; an empty string skips all parsing.
     */
    public String responseJson;
    public LinearLayout responseTimeLayout, whenAskLayout, disclaimerLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_faq_and_guidelines_ui_form;
    }

    @Override
    public String getActivityId() {
        return "FaqAndGuidelinesForm";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        howPayText = findViewById(R.id.faq_how_pay);
        responseTimeText = findViewById(R.id.faq_response_time);
        whenAskText = findViewById(R.id.faq_when_ask);
        MediumTextViewSecondary secureText = findViewById(R.id.faq_is_secure);
        disclaimerText = findViewById(R.id.faq_disclaimer_statement);
        howPayHead = findViewById(R.id.faq_how_pay_head);
        responseTimeHead = findViewById(R.id.faq_response_time_id);
        whenAskHead = findViewById(R.id.faq_when_ask_id);
        disclaimerHead = findViewById(R.id.faq_disclaimer_statement_id);
        responseTimeLayout = findViewById(R.id.lay_faq_response_time_id);
        whenAskLayout = findViewById(R.id.lay_faq_when_ask);
        disclaimerLayout = findViewById(R.id.lay_faq_disclaimer_statement_id);
        LinearLayout howPayLayout = findViewById(R.id.lay_faq_how_pay_head);
        payImage = findViewById(R.id.imgPay);

        //setup toolbar
        toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.faq_and_guide_lines);
        RelativeLayout toolbarView = toolbar.progressLayout;

        toolbar.setToolbarListener(new FormNavigator(this));
        toolbar.searchStateListener = new FaqGuidelinesListener(this);

        // getExtras() is dereferenced directly, so this screen needs an intent with extras.
        // Without RESPONSE every section stays as the layout defines it.
        if (getIntent().getExtras().getString("RESPONSE") != null) {
            responseJson = getIntent().getExtras().getString("RESPONSE");
            try {
                if (!responseJson.equals("")) {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    // currency defaults to empty and prefixes both the cost and the flat-price
                    // amounts below.
                    String currency = "";
                    if (jsonObject.has("currencyCode")) {
                        currency = jsonObject.getString("currencyCode");
                    }
                    if (jsonObject.has("config")) {
                        JSONObject jsonConfig = jsonObject.getJSONObject("config");
                        if (jsonConfig.has("questionConfig")) {
                            JSONObject jsonQuestionConfig = jsonConfig.getJSONObject("questionConfig");
                            //faq_when
                            if (jsonQuestionConfig.has("description") && !jsonQuestionConfig.getString("description").equals("")) {
                                whenAskText.setText(Html.fromHtml(jsonQuestionConfig.getString("description")));
                                whenAskText.setVisibility(View.VISIBLE);
                                whenAskHead.setVisibility(View.VISIBLE);
                                whenAskLayout.setVisibility(View.VISIBLE);
                            }
                            if (jsonQuestionConfig.has("disclaimer") && !jsonQuestionConfig.getString("disclaimer").equals("")) {
                                // The disclaimer appears only when its text is non-empty and
                                // showDisclaimer, read as a string, equals true. A missing
                                // showDisclaimer key throws into the catch and ends all further
                                // parsing.
                                if(jsonQuestionConfig.getString("showDisclaimer").equals("true")) {
                                disclaimerText.setText(Html.fromHtml(jsonQuestionConfig.getString("disclaimer")));
                                disclaimerText.setVisibility(View.VISIBLE);
                                disclaimerHead.setVisibility(View.VISIBLE);
                                disclaimerLayout.setVisibility(View.VISIBLE);
                             }
                            }
                            //faq_time
                            if (jsonQuestionConfig.has("responseTime") && (!jsonQuestionConfig.getString("responseTime").equals("") || jsonQuestionConfig.getString("responseTime").equals("0"))) {
                                // The value sits in bold between the response-time label and the
                                // working-days text; for example, 3 gives label, then <b>3 </b>,
                                // then the working-days text.
                                String responseTiemStr = jsonQuestionConfig.getString("responseTime");
                                String htmlText = getResources().getString(R.string.faq_response_time_value) + " <b>" + responseTiemStr + " </b> " + getResources().getString(R.string.text_working_days);
                                responseTimeText.setText(Html.fromHtml(htmlText));
                                responseTimeText.setVisibility(View.VISIBLE);
                                responseTimeHead.setVisibility(View.VISIBLE);
                                responseTimeLayout.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                    //Organization services offering
                    if (jsonObject.has("serviceOfferingInstances")) {
                        JSONArray serviceOfferingInstances = jsonObject.getJSONArray("serviceOfferingInstances");
                        if (serviceOfferingInstances.length() != 0) {
                            // Only the first offering is read. Cost is compared as text, so only
                            // the exact string 0.0 takes the free branch. For example, cost 150.0
                            // with currency USD gives the service-charge label, <b>USD 150.0 </b>
                            // and the how-to-pay text, with the pay image.
                            JSONObject keyCurrency = serviceOfferingInstances.getJSONObject(0);
                            //faq_how_pay
                            if (!keyCurrency.getString("cost").equals("0.0")) {
                                String costAmount = keyCurrency.getString("cost");
                                String conCat = currency + " " + costAmount;
                                String htmlText = getResources().getString(R.string.service_charge) + " <b>" + conCat + " </b> " + getResources().getString(R.string.faq_how_pay_value);
                                howPayText.setText(Html.fromHtml(htmlText));
                                payImage.setBackground(getDrawable(R.drawable.faq_itpay));

                            } else {
                                // The free case swaps both the text and the heading to the free
                                // variants and sets the free image.
                                howPayText.setText(getResources().getString(R.string.faq_how_pay_free_value));
                                howPayHead.setText(getResources().getString(R.string.faq_how_pay_free));
                                payImage.setBackground(getDrawable(R.drawable.faq_free));
                            }
                        } else {
                            // With an empty offerings array the free text is the default, and only
                            // a questionConfig flatPrice other than 0.0 replaces it.
                            // Html.fromHtml(...).toString() drops the bold markup, so the amount
                            // shows as plain text. The heading and image are not changed on this
                            // path.
                            String costConCat = getResources().getString(R.string.faq_how_pay_free_value);
                            if (jsonObject.has("config")) {
                                JSONObject config = jsonObject.getJSONObject("config");
                                if (config.has("questionConfig")) {
                                    JSONObject keyCurrency = config.getJSONObject("questionConfig");

                                    if (!keyCurrency.getString("flatPrice").equals("0.0")) {
                                        String flatAmount = keyCurrency.getString("flatPrice");
                                        String concat = currency + " " + flatAmount;
                                        String htmlText = getResources().getString(R.string.service_charge) + " <b>" + concat + " </b> " + getResources().getString(R.string.faq_how_pay_value);
                                        costConCat = Html.fromHtml(htmlText).toString();
                                    }
                                }
                            }

                            howPayText.setText(costConCat);
                        }
                    } else {
                        // Without serviceOfferingInstances the free text and heading are set, but
                        // the pay image keeps its layout state.
                        howPayText.setText(getResources().getString(R.string.faq_how_pay_free_value));
                        howPayHead.setText(getResources().getString(R.string.faq_how_pay_free));

                    }


                }
            } catch (Exception ignored) {
            }


        }
    }
}

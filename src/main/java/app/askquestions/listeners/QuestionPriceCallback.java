/*
 * Parses the live price-configuration response for the new-question screen and fills in its note
 * and price views. The raw response is first kept in submitText, which FaqLinkClickListener later
 * forwards. The JSON then supplies an optional currency code, an optional note to the patient, and
 * a price taken either from the first service offering or from the flat question price. Cached
 * replies and errors are ignored.
 */
package app.askquestions.listeners;

import android.text.Html;
import android.view.View;

import app.net.upload.CachedApiService;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionPriceCallback implements CachedApiService.CacheCallback {
    @Override
    public void responseFromCache(String response) {

    }

    @Override
    public void responseFromLive(String response) {
        // Any parse failure or missing required key is swallowed, leaving the views as far as they
        // had been set before the failure.
        try {
            // The response is stored before any parsing, so even a response that fails to parse is
            // kept for the FAQ screen.
            askNewQuestion.submitText = response;
            String currentPrice = "";
            // An empty response leaves both the note and the price views as they were.
            if (!response.equals("")) {
                JSONObject jsonObject = new JSONObject(response);
                String currencyCode = "";
                if (jsonObject.has("currencyCode")) {
                    currencyCode = jsonObject.getString("currencyCode");
                }
                if (jsonObject.has("config")) {
                    JSONObject configObject = jsonObject.getJSONObject("config");
                    if (configObject.has("questionConfig")) {
                        JSONObject questionConfig = configObject.getJSONObject("questionConfig");
                        if (questionConfig.has("noteToPatient")) {
                            if (!questionConfig.getString("noteToPatient").equals("")) {
                                String note = questionConfig.getString("noteToPatient");
                                // Paragraph tags are stripped and a bold note label is prepended;
                                // Html.fromHtml then turns the result into plain text, so the bold
                                // markup is not kept.
                                note = note.replace("<p>", "").replace("</p>", "");
                                String dialogTextNote = "<b>" + askNewQuestion.getResources().getString(R.string.note_) + " </b> " + note;
                                String plainNote = Html.fromHtml(dialogTextNote).toString();
                                askNewQuestion.noteView.setText(plainNote);
                                askNewQuestion.noteLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                if (jsonObject.has("serviceOfferingInstances")) {
                    JSONArray serviceArray = jsonObject.getJSONArray("serviceOfferingInstances");

                    // With no service offerings, the label starts as Free and is replaced only
                    // when questionConfig has a flatPrice string other than "0.0". A missing
                    // flatPrice key throws and skips setting the price.
                    if (serviceArray.length() == 0) {
                        currentPrice = askNewQuestion.getResources().getString(R.string.Free_smallcaps);
                        if (jsonObject.has("config")) {
                            JSONObject configObject = jsonObject.getJSONObject("config");
                            if (configObject.has("questionConfig")) {
                                JSONObject questionConfig = configObject.getJSONObject("questionConfig");

                                if (!questionConfig.getString("flatPrice").equals("0.0")) {

                                    String price = questionConfig.getString("flatPrice");
                                    String inclusiveTax = "(" + askNewQuestion.getResources().getString(R.string.incl_of_tax) + ")";
                                    // For example, currency USD and flatPrice 25.0 give "USD
                                    // 25.0(" plus the tax label plus ")", with no space before the
                                    // parenthesis.
                                    currentPrice = currencyCode + " " + price + inclusiveTax;
                                }
                            }
                        }

                        askNewQuestion.priceView.setText(currentPrice);
                    } else {
                        // Only the first offering's cost is used, and a cost of exactly "0.0"
                        // shows the Free label instead.
                        JSONObject serviceObject = serviceArray.getJSONObject(0);
                        if (!serviceObject.getString("cost").equals("0.0")) {
                            currentPrice = serviceObject.getString("cost");
                            String inclusiveTax = "(" + askNewQuestion.getResources().getString(R.string.incl_of_tax) + ")";
                            currentPrice = currencyCode + " " + currentPrice + inclusiveTax;
                            askNewQuestion.priceView.setText(currentPrice);
                        } else {
                            askNewQuestion.priceView.setText(askNewQuestion.getResources().getString(R.string.Free_smallcaps));
                        }

                    }
                } else {
                    // Without a serviceOfferingInstances key, the price is shown as Free.
                    askNewQuestion.priceView.setText(askNewQuestion.getResources().getString(R.string.Free_smallcaps));
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void responseFromLiveError(String error) {

    }

    public final AskNewQuestion askNewQuestion;

    public QuestionPriceCallback(AskNewQuestion askNewQuestion) {
        this.askNewQuestion = askNewQuestion;
    }
}

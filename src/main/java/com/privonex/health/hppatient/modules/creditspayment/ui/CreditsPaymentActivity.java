/*
 * Shows the user's credit packages in a pull-to-refresh list, one row per entry of the credits API
 * response. onCreate wires the toolbar, the empty-state list and an adapter that shares the
 * creditModels list, then calls loadCredits; a swipe resets the paging and marker fields and calls
 * loadCredits again. loadCredits requests the page named by limit and offset, turns each credit
 * into a CreditPaymentModel and copies the response's summary totals onto every model. The fields
 * expiredPosition, serviceText and pastCreditsUsed are shared between the parsing loop and
 * appendService, and they carry state from one credit, and one load, to the next.
 */
package com.privonex.health.hppatient.modules.creditspayment.ui;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiEndpoints;
import app.credits.adapter.CreditsPaymentAdapter;
import app.credits.listener.CreditsEmptyListener;
import app.credits.listener.FinishingCreditsListener;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.creditspayment.models.CreditPaymentModel;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditsPaymentActivity extends BaseActivity {

    /**
     * expiredPosition is the index, as text, of the first EXPIRED or ARCHIVED credit in
     * creditModels, and it stays empty until one is seen. serviceText is the capability line for
     * the credit being parsed, built up by appendService.
     */
    public String expiredPosition = "",serviceText = "";
    public VerticalListView creditsList;
    public CreditsPaymentAdapter creditsAdapter;
    public ArrayList<CreditPaymentModel> creditModels;
    /**
     * initialOffset is a static compile-time constant, so using it here before its declaration is
     * legal and gives 0.
     */
    public int offset = initialOffset,limit=10;
    public static final int initialOffset = 0;
    /**
     * Set from the ARCHIVED summary entry's creditsUsed and added to the creditsUsed of a summary
     * entry with any other non-ACTIVE status. onRefresh does not reset it, so it keeps its value
     * across loads.
     */
    public Double pastCreditsUsed = 0.0;
    public int itemCount = 0;


    @Override
    public int getLayoutResourceId(){
        return R.layout.activity_credit_payment_list;
    }

    @Override
    public String getActivityId() {
        return "CreditsPaymentActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarController mToolbarController = new ToolbarController(this);
        mToolbarController.setButtonIcons(R.drawable.logo_back,0,0,0);
        mToolbarController.setTitle(R.string.my_payment);
        // loadCredits passes getProgressViewLayout() to CachedApiService, so the toolbar's
        // progress layout is registered here before the first load.
        progressViewLayout = mToolbarController.progressLayout;
        setProgressViewLayout(progressViewLayout);
        mToolbarController.setToolbarListener(new FinishingCreditsListener(this));
        mToolbarController.searchStateListener = new CreditsEmptyListener(this);
        creditsList = findViewById(R.id.listView);

        creditModels = new ArrayList<>();
        creditsList.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        creditsList.setMinCount(0);
        // Three string resources for the empty state shown when the list has no rows; the last two
        // are the same resource.
        creditsList.setInfoText(new int[]{R.string.no_credits,R.string.no_credits1,R.string.no_credits1});
        creditsList.getDoActionButtonVList().setVisibility(View.GONE);
        // The adapter holds the same creditModels instance that the response handler appends to
        // and onRefresh clears, so the list is only ever mutated in place, never replaced.
        creditsAdapter = new CreditsPaymentAdapter(this, creditModels);
        creditsList.setAdapter(creditsAdapter);
        SwipeRefreshLayout swipeRefresh = creditsList.swipeRefreshLayout;
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clearing the rows and resetting offset, limit, serviceText and
                        // expiredPosition before reloading keeps the new page from landing after
                        // the old rows. It also lets the first expired credit be marked again,
                        // counting from index 0.
                        creditModels.clear();
                        itemCount = 0;
                        offset = initialOffset;
                        limit=10;
                        serviceText = "";
                        expiredPosition = "";
                        loadCredits();
                    }
                }
        );
        // First load; in this class, later loads come only from the swipe listener.
        loadCredits();

    }

    public void loadCredits() {

        ContinuousCarePrefs.getUserId(this);
        ContinuousCarePrefs.getUserUuid(this);
        // Example: with limit 10 and offset 0, the URL is availableCreditsUrl plus the user UUID
        // plus ?limit=10&offset=0.
        String url = ApiEndpoints.availableCreditsUrl + ContinuousCarePrefs.getUserUuid(this)+ "?limit=" + limit + "&offset=" + offset;
        CachedApiService apiService = new CachedApiService(this,
                url,
                false,
                getProgressViewLayout());

        apiService.load(true, 1, new CachedApiService.CacheCallback() {
            // Cached responses are ignored; the list is filled only from the live response.
            @Override
            public void responseFromCache(String res) {
            }

            @Override
            public void responseFromLive(String jsonResponse) {
                try {
                    // A JSONException from any getJSONArray or getJSONObject call, such as a
                    // credit without a capabilities array, ends the whole parse. Rows added so far
                    // stay in creditModels, and updateEmptyState and setRefreshing(false) are
                    // skipped.
                    JSONObject jobj = new JSONObject(jsonResponse);
                    JSONArray creditPaymentArray = jobj.getJSONArray("credits");
                    // An empty credits array adds no rows but still reaches the empty-state update
                    // below.
                    if(creditPaymentArray.length()!=0){
                    for (int i = 0; i < creditPaymentArray.length(); i++) {
                        JSONObject refCodes = creditPaymentArray.getJSONObject(i);
                        CreditPaymentModel mModel = new CreditPaymentModel();

                        if (AppUtils.hasNonNullKey(refCodes, "name")) {
                            mModel.setName(refCodes.optString("name"));
                        }
                        if (AppUtils.hasNonNullKey(refCodes, "credits")) {

                            // %.0f rounds to a whole number, so 12.6 becomes 13. A value that is
                            // not numeric makes Double.valueOf throw NumberFormatException, which
                            // the JSONException handler does not catch.
                            mModel.setCredits(String.format("%.0f",Double.valueOf(refCodes.optString("credits"))));
                        }
                        if (AppUtils.hasNonNullKey(refCodes, "description")) {
                            mModel.setDescription(refCodes.optString("description"));
                        }
                        if (AppUtils.hasNonNullKey(refCodes, "usedCredits")) {
                            mModel.setUsedCredits(String.format("%.0f",Double.valueOf(refCodes.optString("usedCredits"))));
                        }
                        if (AppUtils.hasNonNullKey(refCodes, "validFromTs")) {
                            mModel.setValidFromTs(refCodes.optString("validFromTs"));
                        }
                        if (AppUtils.hasNonNullKey(refCodes, "validTillTs")) {
                            mModel.setValidTillTs(refCodes.optString("validTillTs"));
                        }
                        // A credit with a status starts with an empty position; only the first
                        // EXPIRED or ARCHIVED credit gets a non-empty one below.
                        if(AppUtils.hasNonNullKey(refCodes, "status")){
                            mModel.setPosition("");
                        }
                        // optString gives an empty string when status is missing, so such a credit
                        // matches neither EXPIRED nor ARCHIVED.
                        mModel.setStatus(refCodes.optString("status"));
                        // Remember the list position of the first expired or archived credit
                        if((refCodes.optString("status").equals("EXPIRED")||refCodes.optString("status").equals("ARCHIVED"))&&
                                expiredPosition.equals("")){
                            // Example: with two rows already in creditModels, expiredPosition
                            // becomes 2, the index this model takes when it is added. Later
                            // expired credits see a non-empty expiredPosition and are not marked.
                            expiredPosition = creditModels.size()+"";
                            mModel.setPosition(expiredPosition+"");
                        }
                        // Reset for each credit so the capabilities of the previous credit are not
                        // carried into this one.
                        serviceText="";
                        JSONArray service = refCodes.getJSONArray("capabilities");
                        for (int j = 0; j < service.length(); j++) {
                        JSONObject serviceObj = service.getJSONObject(j);
                            if(AppUtils.hasNonNullKey(serviceObj, "offeringsType")){
                                String OfferType;
                                // VIDEO_CONSULTATION and PHYSICAL_CONSULTATION, compared ignoring
                                // case, map to their own labels; any other offeringsType falls
                                // back to the text-consultation label.
                                if(serviceObj.optString("offeringsType").equalsIgnoreCase("VIDEO_CONSULTATION")) {
                                    OfferType = getResources().getString(R.string.Video_Consultation);
                                }else if(serviceObj.optString("offeringsType").equalsIgnoreCase("PHYSICAL_CONSULTATION")){
                                    OfferType = getResources().getString(R.string.Clinic_Consultation);
                                }else{
                                    OfferType = getResources().getString(R.string.Text_Consultation);
                                }
                                appendService(j,OfferType);
                            }
                            // Called on each pass, so the model ends up with serviceText as it
                            // stands after the last capability. With an empty capabilities array,
                            // setService is never called for this credit.
                            mModel.setService(serviceText);
                        }

                        // The summary array sits at the top level of the response, so it is read
                        // again for every credit and every model gets the same totals.
                        JSONArray summaryArray = jobj.getJSONArray("summary");
                        for (int k = 0; k < summaryArray.length(); k++) {
                            JSONObject summaryObj = summaryArray.getJSONObject(k);

                            if (AppUtils.hasNonNullKey(summaryObj, "status")) {
                                // ACTIVE entries fill the current totals, while ARCHIVED and all
                                // other statuses fill the past totals. Whichever such entry comes
                                // later in the array overwrites the past values set by an earlier
                                // one.
                                if(summaryObj.optString("status").equals("ACTIVE")) {
                                    if (AppUtils.hasNonNullKey(summaryObj, "totalCredits")) {

                                        mModel.setTotalCredits(String.format("%.0f",Double.valueOf(summaryObj.optString("totalCredits"))));
                                    }
                                    if (AppUtils.hasNonNullKey(summaryObj, "creditsUsed")) {
                                        mModel.setCreditsUsed((String.format("%.0f",Double.valueOf(summaryObj.optString("creditsUsed")))));
                                    }
                                    if (AppUtils.hasNonNullKey(summaryObj, "creditsRemaining")) {
                                        mModel.setCreditsRemaining(String.format("%.0f",Double.valueOf(summaryObj.optString("creditsRemaining"))));
                                    }
                                }else if(summaryObj.optString("status").equals("ARCHIVED")){
                                    if (AppUtils.hasNonNullKey(summaryObj, "totalCredits")) {
                                        mModel.setPasttotalCredits(String.format("%.0f",Double.valueOf(summaryObj.optString("totalCredits"))));
                                    }
                                    if (AppUtils.hasNonNullKey(summaryObj, "creditsUsed")) {
                                        // Kept in the field so the branch for other statuses can
                                        // add to it. It reflects this response's archived entry
                                        // only when that entry comes earlier in the summary array.
                                        pastCreditsUsed = Double.valueOf(summaryObj.optString("creditsUsed"));
                                        mModel.setPastcreditsUsed(String.format("%.0f",Double.valueOf(summaryObj.optString("creditsUsed"))));
                                    }
                                    if (AppUtils.hasNonNullKey(summaryObj, "creditsRemaining")) {
                                        mModel.setPastcreditsRemaining(String.format("%.0f",Double.valueOf(summaryObj.optString("creditsRemaining"))));
                                    }
                                }else{
                                    if (AppUtils.hasNonNullKey(summaryObj, "totalCredits")) {
                                        mModel.setPasttotalCredits(String.format("%.0f",Double.valueOf(summaryObj.optString("totalCredits"))));
                                    }
                                    if (AppUtils.hasNonNullKey(summaryObj, "creditsUsed")) {
                                        Double usedCredits = Double.valueOf(summaryObj.optString("creditsUsed"));
                                        // Example: ARCHIVED creditsUsed 5 followed by an entry
                                        // with another status and creditsUsed 3 gives 8.0, shown
                                        // as 8. NumberFormat uses the default locale, so large
                                        // values get grouping separators, and fractions keep up to
                                        // three digits instead of being rounded like the other
                                        // fields.
                                        Double addedUsed = pastCreditsUsed+usedCredits;
                                        mModel.setPastcreditsUsed(NumberFormat.getNumberInstance().format(addedUsed));
                                    }
                                    if (AppUtils.hasNonNullKey(summaryObj, "creditsRemaining")) {
                                        mModel.setPastcreditsRemaining(String.format("%.0f",Double.valueOf(summaryObj.optString("creditsRemaining"))));
                                    }
                                }
                            }
                        }
                        // Added only after all its fields are set; its index equals the size that
                        // was read for expiredPosition above.
                        creditModels.add(mModel);
                    }
                   }
                    // Runs once after all rows are added, so the empty-case view reflects the
                    // final row count; the pull-to-refresh spinner is stopped afterwards.
                    creditsList.updateEmptyState();
                    creditsList.swipeRefreshLayout.setRefreshing(false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void responseFromLiveError(String errResponse) {
                // On an error only the spinner stops. The rows already in creditModels stay, which
                // after a swipe means the list that was just cleared.
                creditsList.swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * j is the capability's index in the array: index 0 replaces serviceText, and any other index
     * first appends a comma, a space and a line break. Example: a video capability then a clinic
     * one gives the video label, that separator, then the clinic label.
     */
    public void appendService(int j, String offerType){
        if (j != 0) {
            serviceText += ", \n"+offerType;
        } else {
            serviceText = offerType;
        }
    }
}

/*
 * Lists organizations a new user can register with and hands the choice to
 * ContinuousCareSignUpMoreField. onCreate parses the "resp" extra. With zero or one organization
 * it forwards immediately; otherwise it shows them in a paged, pull-to-refresh list.
 * loadOrganizations fetches pages from organizationListUrl using offset and pageSize. It shares
 * the loading, pendingReload and reachedEnd flags with its callback, so only one request runs at a
 * time and a request made meanwhile is replayed afterwards. The refresh and scroll listeners are
 * built with this activity.
 */
package com.privonex.health.hppatient.home.login_flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiEndpoints;
import chooseaccount.adapter.OrganizationAdapter;
import app.login.callbacks.ChooseNewAccountDialogListener;
import app.login.callbacks.ChooseNewAccountRefreshListener;
import app.login.callbacks.ChooseNewAccountScrollListener;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.home.ContinuousCareSignUpMoreField;
import com.privonex.health.hppatient.home.login_flow.models.Organization;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseNewAccountActivity extends BaseActivity
{
    public OrganizationAdapter organizationAdapter;
    public CustomRecyclerView organizationList;
    public ArrayList<Organization> organizations;
    /**
     * Raw JSON from the "resp" extra, used only to build the first list.
     */
    public String responseText = "";

    /**
     * Index of the first organization of the latest requested page. It moves by pageSize per page
     * and returns to 0 on a full reload.
     */
    public int            offset     = 0;
    public int            pageSize   = 10;
    /**
     * Set once a page returns fewer than pageSize organizations.
     */
    public boolean reachedEnd   = false;
    /**
     * True while a request is running. Calls made in that time are only recorded in pendingReload.
     */
    public boolean loading      = false;
    /**
     * Holds the isPaging value of the latest call made during a running request.
     */
    public boolean pendingReload = false;
    public SmallTextView headerText;
    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activty_choose_new_vp_account;
    }

    @Override
    public String getActivityId()
    {
        return "ChooseNewAccountActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbarController.setTitle(R.string.choose_vp_title_bar_text);
        progressViewLayout = toolbarController.progressLayout;
        toolbarController.setToolbarListener(new ChooseNewAccountDialogListener(this));

        Intent intent = getIntent();
        organizations = new ArrayList<>();
        if (intent != null && intent.getExtras() != null)
        {
            responseText = intent.getExtras().getString("resp");
            try
            {
                JSONObject jsonObj = new JSONObject(responseText);
                organizations.clear();
                JSONArray organizationArray = jsonObj.optJSONArray("organizations");
                // A response without an organizations array counts as an empty list.
                if (organizationArray == null)
                {
                    organizationArray = new JSONArray();
                }
                for (int i = 0; i < organizationArray.length(); i++)
                {
                    JSONObject organizationJson = organizationArray.getJSONObject(i);
                    Organization orgObject = new Organization();
                    if (AppUtils.hasNonNullKey(organizationJson, "logo"))
                    {
                        orgObject.setLogo(organizationJson.optString("logo"));
                    }
                    if (AppUtils.hasNonNullKey(organizationJson, "name"))
                    {
                        orgObject.setName(organizationJson.optString("name"));
                    }
                    if (AppUtils.hasNonNullKey(organizationJson, "id"))
                    {
                        orgObject.setId(organizationJson.optString("id"));
                    }
                    organizations.add(orgObject);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // With no organizations, sign-up opens with id "-1"; with exactly one, it opens with
            // that organization's id. Both cases finish this screen, but finish() does not end
            // onCreate, so the setup and first load below still run.
            if (organizations.isEmpty())
            {
                Intent mIntent = new Intent(this, ContinuousCareSignUpMoreField.class);
                mIntent.putExtra("id", "-1");
                startActivity(mIntent);
                finish();
            }
            else if (organizations.size() == 1)
            {
                Intent mIntent = new Intent(this, ContinuousCareSignUpMoreField.class);
                mIntent.putExtra("id", organizations.get(0).getId());
                startActivity(mIntent);
                finish();
            }
        }
        ImageView infoImage = findViewById(R.id.imageViewInfo);
        RelativeLayout signOutButton = findViewById(R.id.btnSignOut);
        organizationList = findViewById(R.id.recycler_view);
        headerText = findViewById(R.id.view4);
        headerText.setText(getResources().getString(R.string.register_switch_between__accounts));
        organizationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        organizationList.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        organizationList.getDoActionButtonVList().setVisibility(View.GONE);
        try
        {
            organizationAdapter = new OrganizationAdapter(this, organizations);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        organizationList.setAdapter(organizationAdapter);
        // Shows the list parsed from the extra at once; the first live response for offset 0
        // clears and replaces it.
        organizationAdapter.notifyDataSetChanged();
        organizationList.setRvState(CustomRecyclerView.RecyclerViewState.NORMAL);
        SwipeRefreshLayout mSwipeRefreshLayout = this.organizationList.getSwipeRL();
        this.organizationList.swipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(new ChooseNewAccountRefreshListener(this));
        organizationList.setOnEndListner(new ChooseNewAccountScrollListener(this));
        // reachedEnd is reset before the first, non-paging load.
        reachedEnd = false;
        loadOrganizations(false);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    public void onResume()
    {
        super.onResume();
    }

    /**
     * A call made while a request runs stores its isPaging in pendingReload and returns. So a
     * later non-paging call turns an earlier queued paging call into false, and pendingReload is
     * only acted on after a successful response.
     */
    public void loadOrganizations(final boolean isPaging)
    {
        if (loading) {
            this.pendingReload = isPaging;
            return;
        }
        loading = true;
        if (isPaging) {
            // Offset moves forward before the request, e.g. 0 to 10 for the second page; an error
            // response moves it back, so that page is requested again next time.
            offset += pageSize;
        } else {
            offset = 0;
        }
        // Example: the third page with pageSize 10 asks for offset=20&limit=10.
        String url = ApiEndpoints.organizationListUrl
                + "&offset=" + offset
                + "&limit=" + pageSize;
        CachedApiService cachedService = new CachedApiService(this, url, false, progressViewLayout);
        // Cached responses are ignored. Only live responses and errors change the list or the
        // flags.
        cachedService.load(false, 0, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
            }

            @Override
            public void responseFromLive(String response) {
                organizationList.swipeRefreshLayout.setRefreshing(false);

                // A response for offset 0 replaces the list rather than appending to it.
                if (offset == 0) {
                    organizations.clear();
                }

                // If parsing fails partway, organizations added before the failure stay and the
                // adapter is not notified. loading is still cleared below.
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    JSONArray organizationArray = jsonObj.optJSONArray("organizations");
                    if (organizationArray == null) {
                        organizationArray = new JSONArray();
                    }

                    for (int i = 0; i < organizationArray.length(); i++) {
                        JSONObject organizationJson = organizationArray.getJSONObject(i);
                        Organization orgObject = new Organization();
                        if (AppUtils.hasNonNullKey(organizationJson, "logo")) {
                            orgObject.setLogo(organizationJson.optString("logo"));
                        }
                        if (AppUtils.hasNonNullKey(organizationJson, "name")) {
                            orgObject.setName(organizationJson.optString("name"));
                        }
                        if (AppUtils.hasNonNullKey(organizationJson, "id")) {
                            orgObject.setId(organizationJson.optString("id"));
                        }
                        organizations.add(orgObject);
                    }

                    // A short page marks the end: 7 organizations against a pageSize of 10 sets
                    // reachedEnd. Exactly 10 leaves it open, and the next page may then come back
                    // empty.
                    if (organizationArray.length() < pageSize) {
                        reachedEnd = true;
                    }

                    organizationAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The flag is cleared only after the list update. A pending request then becomes
                // at most one paging load, and only while more pages may exist.
                loading = false;
                if (pendingReload) {
                    pendingReload = false;
                    if (!reachedEnd) {
                        loadOrganizations(true);
                    }
                }
            }

            @Override
            public void responseFromLiveError(String errorResponse) {
                organizationList.swipeRefreshLayout.setRefreshing(false);
                // On error the loading flag is cleared and a paging offset is moved back; a
                // deferred paging request stays pending until the next successful response.
                if (isPaging) {
                    offset -= pageSize;
                }
                loading = false;
            }
        });
    }
}

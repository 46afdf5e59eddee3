/*
 * Shows a pull-to-refresh list of in-app notifications for the current user, fetched from
 * ApiEndpoints.inAppNotificationUrl. onCreate sets up the toolbar, notification routing and list
 * view, then calls loadNotifications. That method posts the user id, the "CUSTOMER" type, offset
 * and limit through ApiService. The success handler parses each returned entry into an
 * InAppListModel, appends it to the list the adapter was built with, then updates the empty state
 * and stops the spinner. A swipe refresh clears that list and resets the paging fields before
 * loading again.
 */
package com.privonex.health.hppatient.modules.inappnotifications.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import app.config.ApiEndpoints;
import app.inapp.notification.InAppActionsHandler;
import app.inapp.notification.InAppStateListener;
import app.inapp.notification.NotificationEventListener;
import inapp.notifications.adapter.InAppListAdapter;
import app.ui.handlers.AppUtils;
import app.net.upload.ApiService;
import app.ui.listener.NotificationRouter;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.inappnotifications.ui.model.InAppListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppActivity extends BaseActivity {
    public InAppListAdapter adapter;
    public VerticalListView listView;
    /**
     * The same list instance is handed to InAppListAdapter, and each response appends to it. Only
     * a swipe refresh clears it.
     */
    public ArrayList<InAppListModel> notifications;
    public ToolbarController titleBar;
    public static final int DEFAULT_OFFSET = 0;
    /**
     * offset and limit are sent as the request's paging values. A refresh resets them to 0 and 10.
     */
    public int offset = DEFAULT_OFFSET;
    public int limit = 10;
    public int currentPage = 0;
    /**
     * Reset to 0 on refresh; nothing shown here changes it otherwise.
     */
    public int loadCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new ToolbarController(this);
        titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        titleBar.setTitle(R.string.inApp);
        // This must be assigned before loadNotifications runs, because loadNotifications passes
        // progressViewLayout to ApiService.
        progressViewLayout = titleBar.progressLayout;
        setProgressViewLayout(progressViewLayout);
        titleBar.setToolbarListener(new InAppActionsHandler(this));
        titleBar.searchStateListener = new InAppStateListener(this);
        checkManifestPermition(Manifest.permission.READ_PHONE_STATE);
            NotificationRouter router = new NotificationRouter(this);
            router.handleNotification(new NotificationEventListener(this));
        listView = findViewById(R.id.listView);
        notifications = new ArrayList<>();
        listView.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        listView.setMinCount(0);
        listView.setInfoText(new int[]{R.string.inapp_nofy1, R.string.inapp_nofy2, R.string.inapp_nofy2});
        listView.getDoActionButtonVList().setVisibility(View.GONE);
        adapter = new InAppListAdapter(this, notifications, currentPage);
        listView.setAdapter(adapter);
        listView.swipeRefreshLayout.setEnabled(true);
        listView.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first keeps the refreshed results from being appended after the old
                // ones.
                notifications.clear();
                listView.updateEmptyState();
                loadCount = 0;
                offset = DEFAULT_OFFSET;
                limit = 10;
                loadNotifications();
            }
        });
        loadNotifications();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_credit_payment_list;
    }

    @Override
    public String getActivityId() {
        return "InAppActivity";
    }

    public void loadNotifications() {
        // currentPage is reset on every load, whatever the offset.
        currentPage = 0;
        String params[] = {"userId", "userType", "offset", "limit"};
        Object values[] = {ContinuousCarePrefs.getUserUuid(this), "CUSTOMER", offset, limit};
        String urlRequest = ApiEndpoints.inAppNotificationUrl;
        // Builds log strings for the request parameters; the results are not used
        for (int i = 0; i < params.length; i++) {
            StringUtils.createBuilder("name").append(params).toString();
            String value = "value" + values;
        }
        ApiService service = new ApiService(urlRequest, false, progressViewLayout);
        // The callback passes the raw response body or the VolleyError to the two handlers below.
        service.postJson(getApplicationContext(), params, values, 1, new ApiService.ResponseCallback() {
            @Override
            public void responseSuccess(String jsonString) {
                goToEmployeListsuccessResponse(jsonString);
            }

            @Override
            public void responseFailure(VolleyError error) {
                goToEmployeListfailureResponse(error);
            }
        });
    }

    private void goToEmployeListsuccessResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws if notifications is missing or not an array. Control then jumps
            // to the catch, skipping the empty-state update.
            JSONArray jsonArray = jsonObject.getJSONArray("notifications");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jss = jsonArray.getJSONObject(i);
                    InAppListModel inAppListModel = new InAppListModel();
                    // Each field is set only when its key passes AppUtils.hasNonNullKey, so absent
                    // keys leave the model's own defaults.
                    if (AppUtils.hasNonNullKey(jss, "status"))
                        inAppListModel.setStatus(jss.optString("status"));
                    if (AppUtils.hasNonNullKey(jss, "id"))
                        inAppListModel.setId(jss.optString("id"));
                    if (AppUtils.hasNonNullKey(jss, "content"))
                        inAppListModel.setContent(jss.optString("content"));
                    if (AppUtils.hasNonNullKey(jss, "createdTs"))
                        inAppListModel.setCreatedTs(jss.optString("createdTs"));
                    if (AppUtils.hasNonNullKey(jss, "modifiedTs"))
                        inAppListModel.setModifiedTs(jss.optString("modifiedTs"));
                    if (AppUtils.hasNonNullKey(jss, "readStatus"))
                        inAppListModel.setReadStatus(jss.optString("readStatus"));
                    if (AppUtils.hasNonNullKey(jss, "linkToContext")) {
                        try {
                            // linkToContext holds a JSON string that is parsed again. Its inner
                            // linkToContext object supplies module, and that object's text form is
                            // stored as the parse message; {"linkToContext":{"module":"x"}} gives
                            // module x.
                            String parse = jss.optString("linkToContext");
                            JSONObject parsedMessage = new JSONObject(parse);
                            JSONObject linkToContext = parsedMessage.getJSONObject("linkToContext");
                            inAppListModel.setParseMessage(parsedMessage.optString("linkToContext"));
                            inAppListModel.setModule(linkToContext.optString("module"));
                        } catch (JSONException e) {
                            inAppListModel.setModule("");
                        }
                    }
                    notifications.add(inAppListModel);
                }
            }
            // Any item in the list, including ones kept from earlier loads, puts the read-all icon
            // in the fourth toolbar slot. An empty list leaves the icons as onCreate set them.
            if (notifications.size() != 0) {
                titleBar.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.read_all);
            }
            listView.updateEmptyState();
            // The refresh spinner is stopped on success or a failed request; a parse error
            // leaves it unchanged.
            listView.swipeRefreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void goToEmployeListfailureResponse(VolleyError error) {
        String newVar = "goToEmployeListfailureResponse" + error;
        // A failed request leaves the list unchanged, but still updates the empty state and stops
        // the refresh spinner.
        listView.updateEmptyState();
        listView.swipeRefreshLayout.setRefreshing(false);
    }
}

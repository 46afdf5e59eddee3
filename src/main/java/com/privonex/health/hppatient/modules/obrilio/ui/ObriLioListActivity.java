/*
 * Shows the patient's video consultation appointments as a paged, swipe-refreshable list and
 * routes into the booking and payment screens. loadAppointments builds the list URL from the
 * shared offset and pageSize fields. Its cache callback passes each JSON response to
 * parseResponse, which stages rows in listModels through buildListModel and then appends them,
 * with section headers and a closing footer row, to the adapter. The isLoading and reloadPending
 * flags let only one list load start at a time, and an end-of-list request that arrives during a
 * refresh may be replayed afterwards. onResume reloads from the first page each time the screen
 * returns, while onActivityResult re-fetches every loaded row after booking or payment and can
 * pass a booking result on to the payment screen.
 */
package com.privonex.health.hppatient.modules.obrilio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.ApiEndpoints;
import app.obrilio.adapter.ObriLioAdapter;
import app.priralin.listeners.ObriLioEmptyListListener;
import app.priralin.listeners.ObriLioErrorClickListener;
import app.priralin.listeners.ObriLioFilterClickListener;
import app.priralin.listeners.ObriLioListAlertCallback;
import app.priralin.listeners.ObriLioListRecyclerListener;
import app.priralin.listeners.ObriLioListRefreshListener;
import app.priralin.listeners.ObriLioListSwipeListener;
import app.priralin.listeners.ObriLioTypeClickListener;
import app.toolbar.ToolbarController;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.analytics.AnalyticsHelper.EventPayload;
import app.download.DownloadHelper;
import app.ui.handlers.AppUtils;
import app.ui.handlers.CacheResponseHandler;
import app.net.upload.CachedApiService;
import app.net.upload.CachedApiService.CacheCallback;
import app.storage.prefs.ContinuousCarePrefs;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView.RecyclerViewState;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.consultation.model.Encounter;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;
import com.privonex.health.hppatient.modules.obrilio.model.ListModel;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener objects created in onCreate are each given this activity instance, and
 * parseResponse reads and writes its public fields directly.
 */
public class ObriLioListActivity extends BaseActivity {

    public RelativeLayout filterLayout;
    public FloatingCircleButton bookButton;
    public Context context;
    public CustomRecyclerView recyclerView;

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * decide whether to reload the list, open payment or start booking, so only their distinctness
     * matters here.
     */
    public int requestCodeAppointment = 1983;
    public int requestCodeBookAppointment = 1984;
    public int requestCodePayment = 1996;
    public int requestCodeRefresh = 1986;
    public ObriLioAdapter adapter;
    /**
     * Staging list for the rows of the response being parsed: parseResponse fills it and then
     * copies it into the adapter's allItems and items. The same list is also handed to the
     * adapter's constructor.
     */
    public ArrayList<ListModel> listModels;
    /**
     * Sent as the TYPE extra when booking directly from an ASK_CLICK_FROM launch.
     */
    public String consultationType = "VIDEO_CONSULTATION";

    /**
     * Count of list rows already requested from the server. A live page load advances it by
     * pageSize once its response arrives, a refresh resets it to 0, and a full reload uses it as
     * max so every row loaded so far comes back in one request.
     */
    public int offset = 0;
    public int pageSize = 10;
    /**
     * Server-reported total, changed only when a response carries totalCount. It decides whether a
     * pending page load is replayed and which footer row closes the list.
     */
    public int totalCount = 0;
    public View toolbarView;

    /**
     * True from the start of loadAppointments until a live response or live error arrives; a
     * cache-only answer leaves it set.
     */
    public boolean isLoading = false;
    /**
     * Set when a next-page request is dropped because another load was running, and cleared after
     * the next live response.
     */
    public boolean reloadPending = false;

    /**
     * Registered in onResume and unregistered in onPause, so it is active only while the screen is
     * in the foreground.
     */
    public DownloadHelper connectivityMonitor;

    @Override
    public String getActivityId() {
        return "ObriLioListActivity";
    }
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_video_consultation_list_activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        ToolbarController tc = new ToolbarController(this);
        tc.setButtonIcons(R.drawable.logo_back,0,0,0);
        tc.setTitle(R.string.video_consultation_title_bar_text);
        // This progress layout is given to CachedApiService for the appointment loads; the
        // metadata load in onResume passes null instead.
        toolbarView = tc.progressLayout;
        tc.setToolbarListener(new ObriLioListAlertCallback(this));
        connectivityMonitor = new DownloadHelper(this);

        recyclerView = findViewById(R.id.listView);

        // Default empty-state texts; parseResponse swaps them for another set when the server
        // reports a totalOrgCount of 0.
        recyclerView.setInfoText(new int[]{R.string.video_empty_text_1, R.string.video_empty_text_2, R.string.video_empty_buton_text});
        filterLayout = findViewById(R.id.filterBase);
        bookButton = findViewById(R.id.circleBookVIdeoApp);
        listModels = new ArrayList<>();
        adapter = new ObriLioAdapter(this, listModels);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        filterLayout.setOnClickListener(new ObriLioFilterClickListener(this));

        // The list stays in this initial loading state until parseResponse reaches a live result
        // or a non-empty cached one and switches it to NORMAL.
        recyclerView.setRvState(RecyclerViewState.INI_LOAGING);

        // The floating book button appears only when the stored video status is true.
        if(!ContinuousCarePrefs.getVideoStatus(context)){
            bookButton.setVisibility(View.GONE);
        }else{
            bookButton.setVisibility(View.VISIBLE);
        }
        bookButton.setOnClickListener(new ObriLioTypeClickListener(this));

        recyclerView.setIsEmptyListener(new ObriLioListRecyclerListener(this));

        SwipeRefreshLayout mSwipeRL = recyclerView.getSwipeRL();
        // The refresh gesture is enabled here; parseResponse and the live error callback are what
        // stop its spinner again.
        recyclerView.swipeRefreshLayout.setEnabled(true);
        mSwipeRL.setOnRefreshListener(new ObriLioListSwipeListener(this));

        recyclerView.setOnEndListner(new ObriLioListRefreshListener(this));

        // Launch extras can jump straight into booking: a GO value equal to
        // BOOKNEWVIDEOAPPOINTMENT, in any letter case, opens the booking type list, and an
        // ASK_CLICK_FROM of doctor profile or my doctors opens the booking form itself.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("GO") != null) {
                if ("BOOKNEWVIDEOAPPOINTMENT".equalsIgnoreCase(getIntent().getExtras().getString("GO"))) {
                    openBookingTypeList("consultation");
                }
            }

            String askFrom = getIntent().getExtras().getString("ASK_CLICK_FROM");
            if(askFrom != null && !askFrom.trim().isEmpty()) {
                if (askFrom.equalsIgnoreCase("doctor profile") || askFrom.equalsIgnoreCase("my doctors")) {
                    // Records the source screen and the video type on the booking click event,
                    // then forwards LOGOURL, DOCTOR_UUID and practiceLocation from the launch
                    // extras to the booking screen.
                    EventPayload bookAptClickedEvent = trackWithProperties(AnalyticsEvent.EVENT_BOOK_APPOINTMENT_CLICKED);
                    bookAptClickedEvent.properties.put("from", askFrom);
                    bookAptClickedEvent.properties.put("type", "video");
                    int trackingMode = AnalyticsHelper.defaultValue;

                    Intent i = new Intent(this, BookNewAppointmentUpdated.class);
                    i.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(getApplicationContext()));
                    i.putExtra("LOGOURL", getIntent().getExtras().getString("LOGOURL"));
                    i.putExtra("TYPE", consultationType);
                    i.putExtra("DOCTOR_UUID", getIntent().getExtras().getString("DOCTOR_UUID"));
                    i.putExtra("practiceLocation", getIntent().getExtras().getString("practiceLocation"));
                    i.putExtra("FROM", "ObriLioListActivity");

                    // Its result returns to onActivityResult under requestCodeAppointment, where a
                    // paid booking continues to payment.
                    startActivityForResult(i, requestCodeAppointment);
                }
            }
        }

        // Starts from page one. onResume calls this again right afterwards, and that second call
        // is dropped while this load is still running, because isLoading is set and a refresh
        // computes reloadPending as false.
        loadAppointments(true, false, false);

    }



    /**
     * Logs the booking click with the given source, then opens the practitioner type list for
     * video consultations through AppUtils.startActivityDebounced instead of
     * startActivityForResult, so nothing comes back to onActivityResult from it.
     */
    public final void openBookingTypeList(String from){
        EventPayload bookAptClickedEvent = trackWithProperties(AnalyticsEvent.EVENT_BOOK_APPOINTMENT_CLICKED);
        bookAptClickedEvent.properties.put("from", from);
        bookAptClickedEvent.properties.put("type", "video");
        int trackingMode = AnalyticsHelper.defaultValue;

        Intent i = new Intent(this, HPListTypeList.class);
        i.putExtra("TYPE", "VIDEO_CONSULTATION");
        AppUtils.startActivityDebounced(this, i);
    }


    /**
     * Runs on every return to the screen, including right after onCreate and after
     * onActivityResult, so the list is requested again from offset 0 each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        connectivityMonitor.register();
        Locale connectionUtils;
        connectionUtils = AppUtils.currentLocale;
        // Organization metadata with service offerings, service configs and question config is
        // fetched only when a non-empty organization UUID is stored; CacheResponseHandler receives
        // the result and no progress view is attached.
        if(ContinuousCarePrefs.getOrganizationUuid(this) != null && !ContinuousCarePrefs.getOrganizationUuid(this).isEmpty()) {
            String metaDataDetailsUri = ApiEndpoints.metaDataUrl + ContinuousCarePrefs.getOrganizationUuid(this) + "?fields=service-offerings,service-configs,question-config";
            CachedApiService service = new CachedApiService(this, metaDataDetailsUri, false, null);
            CacheResponseHandler responseHandler = new CacheResponseHandler(this);
            service.load(false, 1, responseHandler);
        }
        loadAppointments(true, false, false);
    }


    /**
     * With neither flag set this fetches the next pageSize rows after offset. refresh restarts at
     * offset 0 and clears the adapter once a live answer arrives; showRoundner re-fetches every
     * row up to the current offset in one request and leaves offset unchanged; offlineMode is
     * passed straight to CachedApiService.
     */
    public void loadAppointments(boolean refresh, boolean offlineMode, boolean showRoundner) {
        // A call made during a running load is dropped, and only the last dropped call decides the
        // flag: for example a pull-to-refresh arriving mid-load computes false and is lost, while
        // a plain end-of-list call computes true.
        if(isLoading) {
            // remember a plain next-page request so it runs once the current load finishes
            reloadPending = (!refresh && !showRoundner);

            return;
        }

        isLoading = true;
        if (refresh) {
            // The reset happens before the URL is built so the request starts from the top of the
            // list.
            offset = 0;
        }
        String apiUrl;

        // Example: after two live pages offset is 20, so this request carries offset 0 and max 20.
        if(showRoundner == true) {

            // reload everything fetched so far in a single page
            apiUrl = ApiEndpoints.allVideoAppointmentsUrl + AppUtils.getTimezoneOffsetHours() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this) + "&offset=" + 0  + "&max=" + offset;
        }

        else {

            // Example: after the first live page offset is 10, so with pageSize 10 the request
            // carries offset 10 and max 10.
            apiUrl = ApiEndpoints.allVideoAppointmentsUrl + AppUtils.getTimezoneOffsetHours() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this) + "&offset=" + offset + "&max=" + pageSize;
        }

        CachedApiService cachedApiService = new CachedApiService(this, apiUrl, offlineMode, toolbarView);
        cachedApiService.load(refresh, 1, new CacheCallback() {
            @Override
            public void responseFromCache(String response) {
                // A cached answer replaces the whole adapter content before being parsed with
                // offline true. It neither advances offset nor clears isLoading, so the load stays
                // marked as running until responseFromLive or responseFromLiveError is called.
                adapter.items.clear();
                adapter.allItems.clear();
                adapter.notifyDataSetChanged();
                parseResponse(ObriLioListActivity.this, response, true);

            }

            @Override
            public void responseFromLive(String response) {
                // Only a refresh or a full reload empties the adapter; a plain page load keeps the
                // existing rows and appends to them.
                if (refresh || showRoundner) {
                    adapter.items.clear();
                    adapter.allItems.clear();
                    adapter.notifyDataSetChanged();
                }
                // offset advances before parsing, even if the parse then fails, so the next page
                // request moves on by pageSize. A full reload keeps offset because it only
                // re-fetched rows already counted.
                if (showRoundner == false) {
                    offset += pageSize;
                }


                parseResponse(ObriLioListActivity.this, response, false);
                // isLoading is cleared before the replay below so that the nested loadAppointments
                // call is not itself dropped.
                isLoading = false;
                if (reloadPending) {
                    // A pending page request is replayed only after a refresh or full reload and
                    // only while the server reports more rows than offset; for example totalCount
                    // 25 with offset 10 after a refresh loads the page at offset 10. After a plain
                    // page load the flag is simply cleared.
                    if ((refresh || showRoundner) && totalCount > offset) {
                        loadAppointments(false, false, false);
                    }
                    reloadPending = false;
                }
            }

            @Override
            public void responseFromLiveError(String error) {
                // The spinner stops and the lock is released, but offset is untouched, so the next
                // end-of-list call asks for the same page again; reloadPending keeps its value.
                recyclerView.swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });

    }


    /**
     * Static, it works on the given activity's fields and is called with offline true for cached
     * data and false for live data. Every JSONException, including one from a missing appointments
     * array, lands in the catch, which only prints it and stops the spinner.
     */
    public static void parseResponse(ObriLioListActivity activity, String response, boolean offline) {
        try {
            JSONObject jsonObjectResponse = new JSONObject(response);

            // A response without a status key is ignored entirely, leaving the list and the
            // spinner as they were.
            if(!jsonObjectResponse.has("status")){
                return ;
            }
            Boolean status = jsonObjectResponse.optBoolean("status");

            // The staging list is emptied only when status is true.
            if(status) {
                activity.listModels.clear();
            }

            // When the key is absent totalCount keeps the value from an earlier response.
            if(jsonObjectResponse.has("totalCount")){
                activity.totalCount = jsonObjectResponse.getInt("totalCount");
            }

            String FROM_LIVE = "15Dec2018 parseResponse"+ jsonObjectResponse;
            // The appointments key is required: getJSONArray throws when it is missing and the
            // method continues in the catch below.
            JSONArray jsonArrayAppointments = jsonObjectResponse.getJSONArray("appointments");

            JSONArray jsonArrayPastAppointments = new JSONArray();
            // pastAppointments is optional; any failure reading it leaves the empty array, so
            // neither past rows nor a past header are added.
            try{
                jsonArrayPastAppointments = jsonObjectResponse.getJSONArray("pastAppointments");
            }catch (Exception e){
                e.printStackTrace();
            }
            FROM_LIVE = "15Dec2018 jsonArrayAppointments"+ jsonArrayAppointments;


                // Past appointments are staged first, under a header row of view type 1, with each
                // appointment as a view type 2 row.
                if(jsonArrayPastAppointments.length() >0){
                    ListModel sectionHeader = new ListModel();
                    sectionHeader.setViewType("1");
                    sectionHeader.setStateId("222");
                    sectionHeader.setViewTypeTitle(activity.getString(R.string.video_appointment_list_label_past_consultation));
                    activity.listModels.add(sectionHeader);
                }

                for(int i=0; i<jsonArrayPastAppointments.length();i++){
                    JSONObject appointmentJsonObject = jsonArrayPastAppointments.getJSONObject(i);
                    ListModel listModel = activity.buildListModel(appointmentJsonObject);
                    listModel.setViewType("2");
                    activity.listModels.add(listModel);
                }

                if(jsonArrayAppointments.length() >0){
                    // An upcoming header is added only when getItemCount returns 0, which is the
                    // case on the first page or after a refresh or full reload emptied the
                    // adapter; later pages instead lose the footer row that closed the previous
                    // page.
                    if(activity.adapter.getItemCount() == 0) {
                        ListModel sectionHeader = new ListModel();
                        sectionHeader.setViewType("1");
                        sectionHeader.setStateId("111");
                        sectionHeader.setViewTypeTitle(activity.getString(R.string.video_appointment_list_label_upcoming_consultation));
                        activity.listModels.add(sectionHeader);
                    }
                    else{
                        // drop the trailing "load more" footer before appending the next page
                        ObriLioAdapter client = activity.adapter;
                        int getary = client.getItemCount();
                        if (getary!=0) {
                            ListModel track = client.items.get(getary - 1);
                            // Only a view type 4 row is removed here; a type 3 row stays in place.
                            if(Integer.parseInt(track.getViewType())==4){
                                client.items.remove(activity.adapter.getItemCount()-1);
                            }
                        }
                    }


                }


                ArrayList<ListModel> historyList = new ArrayList<>();
                // Each upcoming appointment is converted by buildListModel and staged as view type
                // 2 after any past rows.
                for (int i = 0; i < jsonArrayAppointments.length(); i++) {
                    JSONObject appointmentJsonObject = jsonArrayAppointments.getJSONObject(i);
                    ListModel listModel = activity.buildListModel(appointmentJsonObject);
                    listModel.setViewType("2");
                    activity.listModels.add(listModel);

                    String Loop = "15Dec2018 parseResponseForLoop" + historyList;
                }


            // An empty cached result changes nothing, so the initial loading state and any running
            // spinner stay until the live answer arrives.
            if(offline && activity.listModels.isEmpty()) {
                return;
            }

            activity.recyclerView.setRvState(RecyclerViewState.NORMAL);

            // With nothing to show, the empty state depends on totalOrgCount: exactly 0 selects
            // the appointment empty texts, shows the action button and routes it to
            // ObriLioErrorClickListener, while any other value, including a missing key read as
            // -1, keeps the default video texts with the button hidden.
            if (activity.listModels.isEmpty()) {
                CustomRecyclerView empty;
                if(jsonObjectResponse.optInt("totalOrgCount", -1) == 0){
                    activity.recyclerView.setInfoText(new int[]{R.string.video_appointment_empty_text_1, R.string.video_appointment_empty_text_2, R.string.select_doctor_empty_buton_text});
                    activity.recyclerView.getDoActionButtonVList().setVisibility(View.VISIBLE);
                    empty = activity.recyclerView;
                    empty.setActionButtonClickListener(new ObriLioErrorClickListener(activity));
                }else {
                    activity.recyclerView.setInfoText(new int[]{R.string.video_empty_text_1, R.string.video_empty_text_2, R.string.video_empty_buton_text});
                    activity.recyclerView.getDoActionButtonVList().setVisibility(View.GONE);
                    empty = activity.recyclerView;
                    empty.setActionButtonClickListener(new ObriLioEmptyListListener(activity));
                }
            }

            // allItems receives the staged rows before a footer is appended, so it holds
            // appointments and headers but never a type 3 or type 4 row.
            activity.adapter.allItems.addAll(activity.listModels);
            // A totalCount of 0, including the initial value when no response has carried one,
            // adds no footer at all.
            if(activity.totalCount != 0) {
                // Worked example with totalCount 25 and no past rows: the first page stages a
                // header plus 10 rows and 0 + 11 - 1 = 10, so a type 4 row follows; the third page
                // finds 21 rows shown and 5 staged, 21 + 5 - 1 = 25, and closes with type 3. The
                // minus one discounts a single header; past rows and a past header also enter the
                // sum.
                ListModel model;

                // view type 3 marks the end of the list, 4 a "load more" footer
                if (activity.totalCount == ((activity.adapter.getItemCount()+ activity.listModels.size())-1) ) {
                    model = new ListModel();
                    model.setViewType("3");
                } else {
                    model = new ListModel();
                    model.setViewType("4");
                }

                activity.listModels.add(model);

            }

                // items gets the staged rows plus any footer, after which the list view is
                // refreshed and the swipe spinner stopped.
                activity.adapter.items.addAll(activity.listModels);

            activity.recyclerView.refreshAdapter();

            activity.recyclerView.swipeRefreshLayout.setRefreshing(false);
        } catch (JSONException e) {
            // On a parse failure rows staged before the exception are not added to the adapter,
            // but the spinner still stops.
            e.printStackTrace();
            activity.recyclerView.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pairs with the register call in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        connectivityMonitor.unregister();
    }

    /**
     * resultCode is not checked, so each branch runs whenever its request code comes back, even
     * when the called screen was cancelled. Android delivers this before onResume, whose refresh
     * is then dropped if the full reload started here is still running.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the refresh or the payment screen re-fetches all loaded rows at once
        // through the full-reload path.
        if(requestCode == requestCodeRefresh) {
            loadAppointments(false, false, true);
        }

        if(requestCode == requestCodePayment){
            loadAppointments(false, false, true);
        }

        // A booking result needs extras; without them nothing happens for this request code.
        if(requestCode == requestCodeAppointment){
            if((data !=null) && (data.getExtras() != null)){
                boolean refresh = data.getBooleanExtra("REFRESH_OR_NOT", false);
                String uuidAppointment = data.getStringExtra("APPOINTMENT_ID");
                boolean isAppointmentPaid = data.getBooleanExtra("IS_APPOINTMENT_PAID", false);
                String response = data.getStringExtra("IS_RESPONSE");

                // REFRESH_OR_NOT starts the same full reload before the payment step is prepared.
                if (refresh) {
                    loadAppointments(false, false, true);
                }
                new AppointmentsModel();
                AppointmentsModel model= new AppointmentsModel();
                try {
                    // IS_RESPONSE must be JSON holding an appointment object; a missing or
                    // malformed value throws JSONException, which is swallowed, leaving the model
                    // with only the fields read so far plus the UUID set below.
                    JSONObject apJsonObject= new JSONObject(response != null ? response : "");

                    JSONObject busketJsonObject= apJsonObject.getJSONObject("appointment");


                    // Only id goes through the non-null check; the other appointment keys are
                    // copied whenever present.
                    if(AppUtils.hasNonNullKey(busketJsonObject, "id")) {
                        String apId = busketJsonObject.optString("id");
                        model.setId(apId);
                    }
                    if(busketJsonObject.has("requestedDateStringcc")){
                        model.setRequestedDate(busketJsonObject.optString("requestedDateStringcc"));
                    }
                    if(busketJsonObject.has("requestedTime")){
                        model.setRequestedTime(busketJsonObject.optString("requestedTime"));
                    }
                    if(busketJsonObject.has("timezone")){
                        model.setTimezone(busketJsonObject.optString("timezone"));
                    }
                    // The service offering is copied into a ServicesModel key by key, the same way
                    // buildListModel does it.
                    if(AppUtils.hasNonNullKey(busketJsonObject, "serviceOffering")) {
                        JSONObject serviceOfferingJsonObject= busketJsonObject.optJSONObject("serviceOffering");

                        ServicesModel serviceModel= new ServicesModel();
                        if(serviceOfferingJsonObject.has("id")){
                            serviceModel.setId(serviceOfferingJsonObject.optString("id"));

                        }
                        if(serviceOfferingJsonObject.has("name")){
                            serviceModel.setName(serviceOfferingJsonObject.optString("name"));
                        }

                        if(serviceOfferingJsonObject.has("offeringsType")){
                            serviceModel.setOfferingsType(serviceOfferingJsonObject.optString("offeringsType"));
                        }

                        if(serviceOfferingJsonObject.has("scheduledDurationInMins")){
                            serviceModel.setScheduledDurationInMins(serviceOfferingJsonObject.optLong("scheduledDurationInMins"));
                        }

                        model.setServicesModel(serviceModel);

                    }

                }

                catch (JSONException e){

                }
                // The APPOINTMENT_ID extra becomes the model's UUID however the parsing above
                // went.
                model.setUuid(uuidAppointment);

                // A paid booking goes straight to the payment gateway with the model; its return
                // comes back under requestCodePayment and reloads the list.
                if(isAppointmentPaid) {

                    Intent paymentIntent = new Intent(this, AppPaymentGatewayActivity.class);

                    paymentIntent.putExtra("MODEL", model);
                    paymentIntent.putExtra("APPOINTMENT_UUID", model.getUuid());
                    startActivityForResult(paymentIntent, requestCodePayment);
                }

            }
        }

        // A result under this code has its ORGANIZATIONID, LOGOURL, DOCTOR_UUID and TYPE extras
        // forwarded to BookNewAppointmentUpdated, whose own result then arrives under
        // requestCodeAppointment.
        if(requestCode == requestCodeBookAppointment){
            if(data != null){
                if (data.getExtras() != null) {
                    String organizationId = data.getExtras().getString("ORGANIZATIONID");
                    String logoUrl = data.getExtras().getString("LOGOURL");
                    String doctorUuid = data.getExtras().getString("DOCTOR_UUID");
                    String type = data.getExtras().getString("TYPE");
                    String FROM = data.getExtras().getString("FROM");

                    Intent bookingIntent = new Intent(this, BookNewAppointmentUpdated.class);
                    bookingIntent.putExtra("ORGANIZATIONID", organizationId);
                    bookingIntent.putExtra("LOGOURL", logoUrl);
                    bookingIntent.putExtra("TYPE", type);
                    bookingIntent.putExtra(".", FROM);
                    bookingIntent.putExtra("DOCTOR_UUID", doctorUuid);
                    startActivityForResult(bookingIntent, requestCodeAppointment);
                }
            }

        }

    }

    /**
     * Maps one appointment object to a row model; the caller sets its view type afterwards.
     * optString and optBoolean supply empty or false values for absent keys, and nested objects
     * are read only when hasNonNullKey reports them. Any exception is printed and the model
     * returned with whatever was filled in up to that point.
     */
    public final ListModel buildListModel(JSONObject jsonObjectForResObj) {
        ListModel model = new ListModel();

        try {
            String getJsonObject = "01JUN2015v" + jsonObjectForResObj;

                String itemId = jsonObjectForResObj.optString("uuid");
                model.setUUID(itemId);
                String id = jsonObjectForResObj.optString("id");
                model.setId(id);

                JSONObject serviceOffering = null;
                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "serviceOffering")) {
                    serviceOffering = jsonObjectForResObj.optJSONObject("serviceOffering");

                    String FROM_LIVE_serviceOffering = "FROM_LIVE_serviceOffering" + serviceOffering;


                    ServicesModel serviceModel = new ServicesModel();
                    if (serviceOffering.has("id")) {
                        serviceModel.setId(serviceOffering.optString("id"));
                    }

                    if (serviceOffering.has("name")) {
                        serviceModel.setName(serviceOffering.optString("name"));
                    }

                    if (serviceOffering.has("offeringsType")) {
                        serviceModel.setOfferingsType(serviceOffering.optString("offeringsType"));
                    }

                    if (serviceOffering.has("scheduledDurationInMins")) {
                        serviceModel.setScheduledDurationInMins(serviceOffering.optLong("scheduledDurationInMins"));
                    }
                    model.setServicesModel(serviceModel);
                }
                JSONObject branchObject = null;
                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "branch")) {


                    try {
                        branchObject = jsonObjectForResObj.getJSONObject("branch");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    model.setBranchName(branchObject.optString("name"));
                    model.setBranchId(branchObject.optString("id"));
                }

                // Scheduled date and time, payment status, pay-online link, invoice, fee and
                // session fields are copied as plain strings without any check.
                String consuDateString = jsonObjectForResObj.optString("scheduledDateStringcc");
                model.setScheduledDateStringcc(consuDateString);

                String consuTimeString = jsonObjectForResObj.optString("scheduledTime");
                model.setScheduledTime(consuTimeString);

                String consuStatus = jsonObjectForResObj.optString("paymentStatus");
                model.setConsuStatus(consuStatus);

                String paymentLink = jsonObjectForResObj.optString("payOnline");
                model.setPayOnline(paymentLink);

                String invoice = jsonObjectForResObj.optString("invoice");
                model.setInvoice(invoice);

                String consultationFee = jsonObjectForResObj.optString("consultationFee");
                model.setConsultationFee(consultationFee);

                // optBoolean yields false for a missing isPaid or isPastAppointment.
                boolean ispaid = jsonObjectForResObj.optBoolean("isPaid");
                model.setPaid(ispaid);

                boolean isPastAppointment = jsonObjectForResObj.optBoolean("isPastAppointment");
                model.setPastAppointments(isPastAppointment);

                String sessionDuration = jsonObjectForResObj.optString("sessionDuration");
                model.setSessionDuration(sessionDuration);

                String sessionSeconds = jsonObjectForResObj.optString("sessionSeconds");
                model.setSessionSeconds(sessionSeconds);

                String stateId = jsonObjectForResObj.optString("stateId");
                model.setStateId(stateId);


                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "organizationNote")) {
                    String orNote = jsonObjectForResObj.optString("organizationNote");
                    model.setOrganizationNote(orNote);
                }

                model.getStateId();

                String consuState = jsonObjectForResObj.optString("patientState");
                model.setState(consuState);

                String consuDateCC = jsonObjectForResObj.optString("requestedDateStringcc");
                model.setConsuDateCC(consuDateCC);

                String consuDate = jsonObjectForResObj.optString("requestedDate");
                model.setConsuDate(consuDate);

                String consuTime = jsonObjectForResObj.optString("requestedTime");
                model.setConsuTime(consuTime);

                String dateString = jsonObjectForResObj.optString("requestedDateString");
                model.setDateString(dateString);

                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "id")) {
                    id = jsonObjectForResObj.optString("id");
                    model.setId(id);
                }
                model.getConsuDate();
                model.getId();

                // The reason defaults to an empty string when the key is absent or null.
                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "reason")) {
                    String reason = jsonObjectForResObj.optString("reason");
                    model.setReason(reason);
                }
                else{
                    model.setReason("");
                }

                // The encounter id is stored both on the model and on a new Encounter object;
                // publishStatus is copied only if present.
                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "encounter")) {
                    JSONObject enJson = jsonObjectForResObj.getJSONObject("encounter");
                    if(enJson !=null){
                        model.setEncounterId(enJson.optString("id"));
                        Encounter encounter = new Encounter();

                        if(enJson.has("id")){
                            encounter.setId(enJson.optString("id"));
                        }

                        if(enJson.has("publishStatus")){
                            encounter.setPublishStatus(enJson.optString("publishStatus"));
                        }
                        model.setEncounter(encounter);
                    }

                    if(AppUtils.hasNonNullKey(enJson,"id")){
                        String encId = enJson.optString("id");
                        model.setEncounterId(encId);
                    }



                }

                // The user's profileIcon becomes the patient image, separate from the doctor or
                // organization image set further down.
                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "user")) {
                    JSONObject userJson = jsonObjectForResObj.optJSONObject("user");
                    if(userJson!=null){
                        String profileImg = userJson.optString("profileIcon");

                        model.setPatientProfileImage(profileImg);
                    }
                }


                String timezone = jsonObjectForResObj.optString("timezone");
                model.setTimezone(timezone);

                String timeDifference = jsonObjectForResObj.optString("timeDifference");
                model.setTimeDifference(timeDifference);

                // duetime is read with getLong, so a missing or non-numeric value throws; the
                // catch then returns the model without the rescheduled flag, the timezone names
                // and the doctor or organization details set below.
                long duetime = jsonObjectForResObj.getLong("duetime");
                model.setDuetime(duetime);

                boolean isRescheduledByDoctor = jsonObjectForResObj.optBoolean("isRescheduledByDoctor");
                model.setRescheduledByDoctor(isRescheduledByDoctor);

                // Organization timezone name, code and time difference are read from the nested
                // timezone object only when it is non-null.
                if (AppUtils.hasNonNullKey(jsonObjectForResObj, "organization")) {
                    JSONObject orgWjs = jsonObjectForResObj.getJSONObject("organization");

                    if(AppUtils.hasNonNullKey(orgWjs, "timezone")) {
                        JSONObject timeZ = orgWjs.getJSONObject("timezone");
                        String name = timeZ.optString("name");
                        model.setOrganizationTimezoneName(name);

                        String timzeCodeOrg = timeZ.optString("timezoneCode");
                        model.setOrganizationTimezoneCode(timzeCodeOrg);

                        String timeDiff = timeZ.optString("timeDifference");
                        model.setOrganizationTimeDifference(timeDiff);
                    }
                }

                // The appointment timezone name comes from organizationTimezone and is set only
                // when that object has a non-null name.
                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "organizationTimezone")){
                    JSONObject timzeZ = jsonObjectForResObj.getJSONObject("organizationTimezone");
                    if(AppUtils.hasNonNullKey(timzeZ,"name")) {
                        String name = timzeZ.optString("name");
                        model.setAppointmentTimezoneName(name);
                    }
                }


                // Doctor details come from requestedForEmployee when present; employeeId falls
                // back to an empty string when it carries no uuid.
                if(AppUtils.hasNonNullKey(jsonObjectForResObj, "requestedForEmployee")) {
                    JSONObject reqforEmp = jsonObjectForResObj.getJSONObject("requestedForEmployee");

                    if (AppUtils.hasNonNullKey(reqforEmp, "profileIcon")) {
                        String drProfileImage = reqforEmp.optString("profileIcon");
                        model.setProfileImage(drProfileImage);
                    }

                    if (AppUtils.hasNonNullKey(reqforEmp, "name")) {
                        String drName = reqforEmp.optString("name");
                        model.setDrName(drName);
                    }

                    if (AppUtils.hasNonNullKey(reqforEmp, "id")) {
                        String empId = reqforEmp.optString("id");
                        model.setRequestedForEmployeeId(empId);
                    }

                    if (AppUtils.hasNonNullKey(reqforEmp, "uuid")) {
                        String empUUId = reqforEmp.optString("uuid");
                        model.setEmployeeId(empUUId);
                    } else {
                        model.setEmployeeId("");
                    }

                    if (AppUtils.hasNonNullKey(reqforEmp, "gender")) {
                        String genderDr = reqforEmp.optString("gender");
                        model.setDrGender(genderDr);
                    }
                }else if(AppUtils.hasNonNullKey(jsonObjectForResObj, "organization")){
                    JSONObject orgObj = jsonObjectForResObj.getJSONObject("organization");

                    if (AppUtils.hasNonNullKey(orgObj, "id")) {
                        String empId = orgObj.optString("id");
                        model.setRequestedForEmployeeId(empId);
                    }

                    if (AppUtils.hasNonNullKey(orgObj, "uuid")) {
                        String empUUId = orgObj.optString("uuid");
                        model.setOrganizationUUId(empUUId);
                    }

                    if (AppUtils.hasNonNullKey(orgObj, "name")) {
                        String OrdrName = orgObj.optString("name");
                        model.setDrName(OrdrName);
                    }

                    if (AppUtils.hasNonNullKey(orgObj, "logo")) {
                        String logo = orgObj.optString("logo");
                        model.setProfileImage(logo);
                    }
                }

        }catch(Exception e){
            e.printStackTrace();
        }
        return model;

    }
}

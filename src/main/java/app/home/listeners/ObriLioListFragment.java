/*
 * Shows the signed-in patient's video appointments in a paged list that supports pull to refresh.
 * onCreateView wires the list, adapter, click listeners and launch-intent shortcuts, then starts
 * the first load. loadAppointments fetches a page through CachedApiService. Its callback parses
 * past and upcoming appointments into ListModel rows, adding title rows and a trailing marker row,
 * and appends them to the adapter. The isLoading and refreshPending flags keep loads from
 * overlapping. parseAppointment may schedule dateCheckTask on the shared Handler so the list
 * reloads when a same-day appointment time arrives. onActivityResult reloads after booking or
 * payment screens return, and can chain into payment or booking.
 */
package app.home.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.obrilio.adapter.ObriLioAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.config.ApiEndpoints;
import app.download.DownloadHelper;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.consultation.model.Encounter;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;
import com.privonex.health.hppatient.modules.obrilio.model.ListModel;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObriLioListFragment extends Fragment {

    /**
     * Static, so all instances share it; each onCreateView overwrites it with the current host
     * activity.
     */
    public static Activity activity;
    /**
     * Sent as the TYPE extra when a launch extra opens the booking screen directly.
     */
    public String consultationType = "VIDEO_CONSULTATION";
    /**
     * Created in onCreateView, which runs before onResume, so register() in onResume always has an
     * instance. Each register is paired with an unregister in onPause.
     */
    public DownloadHelper helper;
    public CustomRecyclerView recyclerView;
    public RelativeLayout filterLayout;
    public FloatingCircleButton bookButton;
    public Context context;
    public ObriLioAdapter adapter;
    /**
     * The adapter gets this list at construction. parseResponse uses it as a staging buffer: it
     * clears the list only when the response status is true, fills it with rows, then appends its
     * contents to adapter.items.
     */
    public ArrayList<ListModel> listItems;
    public Date nextDate;
    /**
     * Holds the end times of same-day appointments that are still ahead, sorted ascending so index
     * 0 is the earliest. Each parseResponse replaces it with a fresh list, and dateCheckTask reads
     * from it.
     */
    public ArrayList<Date> upcomingDates;
    /**
     * These four distinct request codes route results in onActivityResult. Refresh and payment
     * results reload every loaded item. Book results may chain into payment, and new-appointment
     * results reopen the booking screen.
     */
    public int bookAppointmentRequestCode = 1983;
    public int newAppointmentRequestCode = 1984;
    public int paymentRequestCode = 1996;
    public int refreshRequestCode = 1986;
    /**
     * offset counts how many items have been requested so far and grows by pageSize after each
     * page response, so after two pages it is 20. totalCount comes from the server and keeps its
     * last value when a response omits it.
     */
    public int offset = 0, pageSize = 10, totalCount = 0;
    /**
     * Set while a request is in flight. refreshPending records a next-page request that arrived
     * during that time so parseResponse can replay it.
     */
    public boolean isLoading = false;
    public boolean refreshPending = false;
    public Fragment fragment;
    /**
     * The no-argument constructor binds to the Looper of the thread that builds the fragment.
     * dateCheckTask is posted here and removed in onDestroy.
     */
    public Handler handler = new Handler();

    @Override //LifeCycle
    public void onResume() {
        super.onResume();
        // Pairs with unregister in onPause so the helper is only registered while the fragment is
        // resumed.
        helper.register();
        // Reloads from offset 0 on every resume. If the load started in onCreateView is still
        // running, this call only clears refreshPending and returns, because clear is true.
        loadAppointments(true, false, false);
    }

    @Override //LifeCycle
    public void onPause() {
        super.onPause();
        helper.unregister();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override //LifeCycle
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, so the fragment manager adds it to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.activity_video_consultation_list_activity, container, false);
        context = this.getContext();
        // The context, activity and fragment fields are set before any listener or adapter that
        // receives them is built.
        activity = this.getActivity();
        fragment = this;
        // androidx Fragment.getActivity returns a FragmentActivity, so this cast holds whenever
        // the fragment is attached.
        helper = new DownloadHelper((FragmentActivity) activity);

        recyclerView = rootView.findViewById(R.id.listView);
        // Sets three string resources that the custom list shows while it has no rows, and makes
        // its action button visible.
        recyclerView.setInfoText(new int[]{R.string.Video_Consultation, R.string.appointment_empty_text, R.string.book_an_appointment});
        recyclerView.getDoActionButtonVList().setVisibility(View.VISIBLE);
        filterLayout = rootView.findViewById(R.id.filterBase);
        bookButton = rootView.findViewById(R.id.circleBookVIdeoApp);
        listItems = new ArrayList<>();
        upcomingDates = new ArrayList<>();

        // The adapter receives the fragment and the shared listItems list before it is attached to
        // the RecyclerView.
        adapter = new ObriLioAdapter(fragment, listItems);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Each listener is built with this fragment so it can call back into its public fields and
        // methods.
        filterLayout.setOnClickListener(new HomeFilterClickListener(this));
        recyclerView.setActionButtonClickListener(new HomeObriLioClickListener(this));
        // Starts in the initial-loading state. parseResponse switches it to NORMAL after a
        // successful parse.
        recyclerView.setRvState(CustomRecyclerView.RecyclerViewState.INI_LOAGING);
        bookButton.setOnClickListener(new HomeVideoListClickListener(this));

        SwipeRefreshLayout swipeRefreshLayout = recyclerView.getSwipeRL();
        // Swipe refresh is enabled here. Both live callbacks call setRefreshing(false), so the
        // spinner stops on success, on error and on JSON failure.
        recyclerView.swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new HomeSwipeRefreshListener(this));

        // HomeLoadMoreListener is attached as the list's end listener.
        recyclerView.setOnEndListner(new HomeLoadMoreListener(this));

        // Launch extras act as shortcuts. A GO value equal to BOOKNEWVIDEOAPPOINTMENT, ignoring
        // case, opens the provider list through openVideoBooking.
        if (activity.getIntent().getExtras() != null) {
            if (activity.getIntent().getExtras().getString("GO") != null) {
                if ("BOOKNEWVIDEOAPPOINTMENT".equalsIgnoreCase(activity.getIntent().getExtras().getString("GO"))) {
                    openVideoBooking("consultation");
                }
            }

            // A whitespace-only value fails the trim check first. Only "doctor profile" or "my
            // doctors", ignoring case, fire the analytics event and open the booking screen with
            // the doctor, logo and location forwarded from the launch intent.
            String askClickFrom = activity.getIntent().getExtras().getString("ASK_CLICK_FROM");
            if (askClickFrom != null && !askClickFrom.trim().isEmpty() && (askClickFrom.equalsIgnoreCase("doctor profile") || askClickFrom.equalsIgnoreCase("my doctors"))) {
                AnalyticsHelper.EventPayload event = ContinuousCareHome.instance.trackWithProperties(AnalyticsEvent.EVENT_BOOK_APPOINTMENT_CLICKED);
                event.properties.put("from", askClickFrom);
                event.properties.put("type", "video");
                Intent intent = new Intent(activity, BookNewAppointmentUpdated.class);
                intent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity));
                intent.putExtra("LOGOURL", activity.getIntent().getExtras().getString("LOGOURL"));
                intent.putExtra("TYPE", consultationType);
                intent.putExtra("DOCTOR_UUID", activity.getIntent().getExtras().getString("DOCTOR_UUID"));
                intent.putExtra("practiceLocation", activity.getIntent().getExtras().getString("practiceLocation"));
                intent.putExtra("FROM", "ObriLioListActivity");
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult under bookAppointmentRequestCode.
                startActivityForResult(intent, bookAppointmentRequestCode, null);

            }

        }

        // The first load resets offset to 0 and shows no loader overlay.
        loadAppointments(true, false, false);
        return rootView;
    }

    /**
     * Records a book-appointment analytics event with the given source and type "video", then
     * opens HPListTypeList for video consultations. The cast requires the host activity to be a
     * BaseActivity.
     */
    public final void openVideoBooking(String from) {
        AnalyticsHelper.EventPayload event = ContinuousCareHome.instance.trackWithProperties(AnalyticsEvent.EVENT_BOOK_APPOINTMENT_CLICKED);
        event.properties.put("from", from);
        event.properties.put("type", "video");
        Intent intent = new Intent(context, HPListTypeList.class);
        intent.putExtra("TYPE", "VIDEO_CONSULTATION");
        AppUtils.launchActivity((BaseActivity) getActivity(), intent);
    }

    /**
     * clear resets offset and empties the adapter once a live response arrives. showLoader is
     * passed to the service. getAll fetches everything loaded so far in one request without
     * advancing offset: after two pages offset is 20, so the query sends offset=0 and max=20.
     */
    public void loadAppointments(boolean clear, boolean showLoader, boolean getAll) {
        // Overlapping calls are dropped. Only a plain next-page call, where clear and getAll are
        // both false, leaves refreshPending true so it can be replayed after the current load. A
        // clear or getAll call here resets it to false.
        if (isLoading) {
            refreshPending = !clear && !getAll;
            return;
        }
        isLoading = true;

        // offset is reset before the URL is built so the request asks for the first page.
        if (clear) {
            offset = 0;
        }
        String url = "";
        // Both branches append the timezone offset hours, the stored auth token and paging
        // parameters to the same endpoint. They differ only in the offset and max values.
        if (getAll) {
            url = ApiEndpoints.allVideoAppointmentsUrl + AppUtils.getTimezoneOffsetHours() +
                    "&token=" + ContinuousCarePrefs.getUserAuthToken(activity) +
                    "&offset=" + 0 +
                    "&max=" + offset;
        } else {
            url = ApiEndpoints.allVideoAppointmentsUrl + AppUtils.getTimezoneOffsetHours() +
                    "&token=" + ContinuousCarePrefs.getUserAuthToken(activity) +
                    "&offset=" + offset +
                    "&max=" + pageSize;
        }

        // The progress view comes from the host, which is cast to BaseActivity. clear is also
        // passed to load, together with a fixed 1.
        new CachedApiService(activity, url, showLoader, ((BaseActivity) getActivity()).getProgressViewLayout())
                .load(clear, 1, new CachedApiService.CacheCallback() {

                    @Override
                    public void responseFromLive(String response) {
                        // On a fresh or full reload the old adapter rows are dropped first, so the
                        // response replaces the list instead of adding to it.
                        if (clear || getAll) {
                            adapter.items.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Only page requests advance offset, and they do so before parsing: offset
                        // 10 becomes 20. A getAll response leaves offset where it was so paging
                        // continues from the same point.
                        if (!getAll) {
                            offset += pageSize;
                        }
                        parseResponse(activity, response);
                    }

                    @Override
                    public void responseFromLiveError(String error) {
                        // Stops the spinner and releases the lock so later loads can run. A
                        // pending next-page request is not replayed on this path.
                        recyclerView.swipeRefreshLayout.setRefreshing(false);
                        isLoading = false;
                    }

                    @Override
                    public void responseFromCache(String response) {

                    }

                    // Rows are only built when the response has a status key. The list is rebuilt
                    // into listItems and then appended to adapter.items.
                    public void parseResponse(Activity act, String response) {
                        // Reset so that parseAppointment collects only the times from this
                        // response.
                        upcomingDates = new ArrayList();
                        try {
                            JSONObject jsonResult = new JSONObject(response);
                            if (jsonResult.has("status")) {
                                if (jsonResult.optBoolean("status")) {
                                    listItems.clear();
                                }
                                if (jsonResult.has("totalCount")) {
                                    totalCount = jsonResult.getInt("totalCount");
                                }
                                // A missing appointments key throws JSONException. The catch below
                                // then stops the spinner, and no rows are added.
                                JSONArray jsonArrayAppointments = jsonResult.getJSONArray("appointments");
                                JSONArray pastAppointments = new JSONArray();
                                // pastAppointments is optional. When it is absent the empty array
                                // stays and no past section is built.
                                try {
                                    pastAppointments = jsonResult.getJSONArray("pastAppointments");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A past section is a title row of view type "1" followed by one
                                // view type "2" row per past appointment.
                                if (pastAppointments.length() > 0) {
                                    ListModel listModel = new ListModel();
                                    listModel.setViewType("1");
                                    listModel.setStateId("222");
                                    listModel.setViewTypeTitle(ContinuousCareHome.instance.getString(R.string.video_appointment_list_label_past_consultation));
                                    listItems.add(listModel);
                                }
                                for (int i = 0; i < pastAppointments.length(); i++) {
                                    ListModel listModel = parseAppointment(pastAppointments.getJSONObject(i));
                                    listModel.setViewType("2");
                                    listItems.add(listModel);

                                }
                                if (jsonArrayAppointments.length() > 0) {
                                    // The upcoming title row is only added when the adapter is
                                    // empty, which happens on the first page or after a clear. On
                                    // later pages the adapter's loading row is removed instead, so
                                    // the new items continue the existing section.
                                    if (adapter.getItemCount() == 0) {
                                        ListModel listModel = new ListModel();
                                        listModel.setViewType("1");
                                        listModel.setStateId("111");
                                        listModel.setViewTypeTitle(ContinuousCareHome.instance.getString(R.string.video_appointment_list_label_upcoming_consultation));
                                        listItems.add(listModel);
                                    } else {
                                        adapter.removeLoadingItem();
                                    }
                                }
                                for (int i = 0; i < jsonArrayAppointments.length(); i++) {
                                    ListModel listModel = parseAppointment(jsonArrayAppointments.getJSONObject(i));
                                    listModel.setViewType("2");
                                    listItems.add(listModel);

                                }
                                recyclerView.setRvState(CustomRecyclerView.RecyclerViewState.NORMAL);
                                // When no rows were produced, the empty state is set up again. A
                                // totalOrgCount of exactly 0 shows the action button and routes it
                                // to HomeContinuousCareClickListener; a missing key reads as -1.
                                // Any other value routes the click to HomeEmptyListListener and
                                // leaves the button visibility unchanged.
                                if (listItems.isEmpty()) {
                                    if (jsonResult.optInt("totalOrgCount", -1) == 0) {
                                        recyclerView.setInfoText(new int[]{R.string.Video_Consultation, R.string.appointment_empty_text, R.string.book_an_appointment});
                                        recyclerView.getDoActionButtonVList().setVisibility(View.VISIBLE);
                                        recyclerView.setActionButtonClickListener(new HomeContinuousCareClickListener(ObriLioListFragment.this));
                                    } else {
                                        recyclerView.setInfoText(new int[]{R.string.Video_Consultation, R.string.appointment_empty_text, R.string.book_an_appointment});
                                        recyclerView.setActionButtonClickListener(new HomeEmptyListListener(ObriLioListFragment.this));
                                    }
                                }
                                // One trailing marker row is added when totalCount is nonzero.
                                // Example: after a clear the adapter is empty and 11 rows are
                                // staged (a title plus 10 items), so 0 + 11 - 1 = 10. If
                                // totalCount is 10 the row gets type "3"; if it is 25 the row gets
                                // type "4".
                                if (totalCount != 0) {

                                    if (totalCount == adapter.getItemCount() + listItems.size() - 1) {
                                        ListModel listModel = new ListModel();
                                        listModel.setViewType("3");
                                        listItems.add(listModel);
                                    } else {
                                        ListModel listModel = new ListModel();
                                        listModel.setViewType("4");
                                        listItems.add(listModel);
                                    }
                                }
                                adapter.items.addAll(listItems);
                                recyclerView.refreshAdapter();
                                recyclerView.swipeRefreshLayout.setRefreshing(false);
                                // The book button's visibility depends on the stored video status
                                // and on whether any rows were staged. See updateBookButton.
                                updateBookButton(ContinuousCarePrefs.getVideoStatus(activity));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            recyclerView.swipeRefreshLayout.setRefreshing(false);
                        }
                        // The lock is released after every parse, including after a JSON failure.
                        isLoading = false;
                        if (refreshPending) {
                            // A queued next-page load is replayed only when the finished load was
                            // a clear or getAll, and only if the server reports more items than
                            // offset. After a clear load offset is 10, so a totalCount of 25
                            // triggers it. In every case the pending flag is cleared.
                            if (clear || getAll) {
                                if (totalCount > (offset))
                                    loadAppointments(false, false, false);
                            }
                            refreshPending = false;
                        }
                    }
                });

    }

    /**
     * Maps one appointment JSON object to a ListModel. Most fields use opt* and default to an
     * empty string or false. getString on assistedTeamUser and getLong on duetime throw when those
     * keys are missing. Any exception is printed and the partly filled model is still returned.
     */
    public final ListModel parseAppointment(JSONObject appointment) {
        ListModel modelUpcoming = new ListModel();

        try {
            modelUpcoming.setUUID(appointment.optString("uuid"));
            modelUpcoming.setId(appointment.optString("id"));
            modelUpcoming.setAssistedTeamUser(appointment.getString("assistedTeamUser"));
            // The service offering fields are copied one by one, and only for keys that are
            // present.
            if (AppUtils.hasNonNullKey(appointment, "serviceOffering")) {
                JSONObject servicesModelObject = appointment.optJSONObject("serviceOffering");
                ServicesModel servicesModel = new ServicesModel();
                if (servicesModelObject.has("id"))
                    servicesModel.setId(servicesModelObject.optString("id"));
                if (servicesModelObject.has("name"))
                    servicesModel.setName(servicesModelObject.optString("name"));
                if (servicesModelObject.has("offeringsType"))
                    servicesModel.setOfferingsType(servicesModelObject.optString("offeringsType"));
                if (servicesModelObject.has("scheduledDurationInMins"))
                    servicesModel.setScheduledDurationInMins(servicesModelObject.optLong("scheduledDurationInMins"));
                modelUpcoming.setServicesModel(servicesModel);
            }
            if (AppUtils.hasNonNullKey(appointment, "branch")) {
                JSONObject branchObject = null;
                try {
                    branchObject = appointment.getJSONObject("branch");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                modelUpcoming.setBranchName(branchObject.optString("name"));
                modelUpcoming.setBranchId(branchObject.optString("id"));
            }
            modelUpcoming.setScheduledDateStringcc(appointment.optString("scheduledDateStringcc"));
            modelUpcoming.setScheduledTime(appointment.optString("scheduledTime"));
            modelUpcoming.setConsuStatus(appointment.optString("paymentStatus"));
            modelUpcoming.setPayOnline(appointment.optString("payOnline"));
            modelUpcoming.setInvoice(appointment.optString("invoice"));
            modelUpcoming.setConsultationFee(appointment.optString("consultationFee"));
            modelUpcoming.setPaid(appointment.optBoolean("isPaid"));
            modelUpcoming.setPastAppointments(appointment.optBoolean("isPastAppointment"));
            modelUpcoming.setSessionDuration(appointment.optString("sessionDuration"));
            modelUpcoming.setSessionSeconds(appointment.optString("sessionSeconds"));
            modelUpcoming.setStateId(appointment.optString("stateId"));

            // organizationNote is set only when the key holds a non-null value.
            if (AppUtils.hasNonNullKey(appointment, "organizationNote")) {
                modelUpcoming.setOrganizationNote(appointment.optString("organizationNote"));
            }
            modelUpcoming.getStateId();
            modelUpcoming.setState(appointment.optString("patientState"));
            modelUpcoming.setConsuDateCC(appointment.optString("requestedDateStringcc"));
            modelUpcoming.setConsuDate(appointment.optString("requestedDate"));
            modelUpcoming.setConsuTime(appointment.optString("requestedTime"));
            modelUpcoming.setDateString(appointment.optString("requestedDateString"));
            if (AppUtils.hasNonNullKey(appointment, "id")) {
                modelUpcoming.setId(appointment.optString("id"));
            }
            modelUpcoming.getConsuDate();
            modelUpcoming.getId();
            // reason falls back to an empty string when the key is missing or null.
            if (AppUtils.hasNonNullKey(appointment, "reason")) {
                modelUpcoming.setReason(appointment.optString("reason"));
            } else {
                modelUpcoming.setReason("");
            }
            // The encounter id is stored on the model, and an Encounter object carries the id and
            // publishStatus when those keys exist.
            if (AppUtils.hasNonNullKey(appointment, "encounter")) {
                JSONObject encounterObj = appointment.getJSONObject("encounter");
                if (encounterObj != null) {
                    modelUpcoming.setEncounterId(encounterObj.optString("id"));
                    Encounter encounter = new Encounter();

                    if (encounterObj.has("id"))
                        encounter.setId(encounterObj.optString("id"));
                    if (encounterObj.has("publishStatus"))
                        encounter.setPublishStatus(encounterObj.optString("publishStatus"));
                    modelUpcoming.setEncounter(encounter);
                }
                if (AppUtils.hasNonNullKey(encounterObj, "id")) {
                    modelUpcoming.setEncounterId(encounterObj.optString("id"));
                }
            }

            // The patient uuid and profile icon come from the nested user object when it is
            // present.
            if (AppUtils.hasNonNullKey(appointment, "user")) {
                JSONObject user = appointment.optJSONObject("user");
                if (user != null) {
                    modelUpcoming.setPatientUUID(user.optString("uuid"));
                    modelUpcoming.setPatientProfileImage(user.optString("profileIcon"));
                }
            }

            modelUpcoming.setTimezone(appointment.optString("timezone"));
            modelUpcoming.setTimeDifference(appointment.optString("timeDifference"));
            modelUpcoming.setDuetime(appointment.getLong("duetime"));
            modelUpcoming.setRescheduledByDoctor(appointment.optBoolean("isRescheduledByDoctor"));
            // The organization's timezone name, code and time difference are copied when
            // organization.timezone is non-null.
            if (AppUtils.hasNonNullKey(appointment, "organization")) {
                JSONObject organization = appointment.getJSONObject("organization");

                if (AppUtils.hasNonNullKey(organization, "timezone")) {
                    JSONObject timezone = organization.getJSONObject("timezone");
                    modelUpcoming.setOrganizationTimezoneName(timezone.optString("name"));
                    modelUpcoming.setOrganizationTimezoneCode(timezone.optString("timezoneCode"));
                    modelUpcoming.setOrganizationTimeDifference(timezone.optString("timeDifference"));
                }
            }
            if (AppUtils.hasNonNullKey(appointment, "organizationTimezone")) {
                JSONObject organizationTimezone = appointment.getJSONObject("organizationTimezone");

                if (AppUtils.hasNonNullKey(organizationTimezone, "name")) {
                    modelUpcoming.setAppointmentTimezoneName(organizationTimezone.optString("name"));
                }
            }

            // The display identity comes from requestedForEmployee: doctor name, icon, id, uuid
            // and gender, with employeeId set to empty when there is no uuid. Without that key it
            // falls back to the organization, whose name and logo fill the doctor name and image.
            if (AppUtils.hasNonNullKey(appointment, "requestedForEmployee")) {
                JSONObject doctor = appointment.getJSONObject("requestedForEmployee");

                if (AppUtils.hasNonNullKey(doctor, "profileIcon")) {
                    modelUpcoming.setProfileImage(doctor.optString("profileIcon"));
                }
                if (AppUtils.hasNonNullKey(doctor, "name")) {
                    modelUpcoming.setDrName(doctor.optString("name"));
                }
                if (AppUtils.hasNonNullKey(doctor, "id")) {
                    modelUpcoming.setRequestedForEmployeeId(doctor.optString("id"));
                }
                if (AppUtils.hasNonNullKey(doctor, "uuid")) {
                    modelUpcoming.setEmployeeId(doctor.optString("uuid"));
                } else {
                    modelUpcoming.setEmployeeId("");
                }

                if (AppUtils.hasNonNullKey(doctor, "gender")) {
                    modelUpcoming.setDrGender(doctor.optString("gender"));
                }
            } else if (AppUtils.hasNonNullKey(appointment, "organization")) {
                JSONObject organization = appointment.getJSONObject("organization");
                if (AppUtils.hasNonNullKey(organization, "id")) {
                    modelUpcoming.setRequestedForEmployeeId(organization.optString("id"));
                }
                if (AppUtils.hasNonNullKey(organization, "uuid")) {
                    modelUpcoming.setOrganizationUUId(organization.optString("uuid"));
                }
                if (AppUtils.hasNonNullKey(organization, "name")) {
                    modelUpcoming.setDrName(organization.optString("name"));
                }
                if (AppUtils.hasNonNullKey(organization, "logo")) {
                    modelUpcoming.setProfileImage(organization.optString("logo"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only stateId "2" goes through the timer scheduling. The appointment time is built from
        // requestedDate formatted as dd-MM-yyyy plus requestedTime, parsed as a number and passed
        // to AppUtils.formatMinutesAsTime. A non-numeric time throws, the outer catch swallows it,
        // and no timer is set.
        if (modelUpcoming.getStateId().equals("2")) {
            try {
                String endDateText = AppUtils.formatTimestamp(modelUpcoming.getConsuDate(), "dd-MM-yyyy") + " " + AppUtils.formatMinutesAsTime(Long.parseLong(modelUpcoming.getConsuTime()));
                modelUpcoming.getOrganizationTimeDifference();
                Date startDate = null;
                try {
                    // current time plus five minutes
                    String strCurrentDate = AppUtils.formatDate(AppUtils.toDate(System.currentTimeMillis()), "dd-MM-yyyy hh:mm a");
                    // Formatting and then parsing drops the seconds, so startDate is the current
                    // minute plus five. For example, 10:03:47 becomes 10:08.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                    Date newDate = format.parse(strCurrentDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(newDate);
                    c.add(Calendar.MINUTE, 5);
                    strCurrentDate = format.format(c.getTime());
                    startDate = c.getTime();

                } catch (Exception e) {

                }
                // The appointment end is parsed with the same dd-MM-yyyy hh:mm a pattern, so the
                // two dates compare at minute precision.
                Date endDate = AppUtils.parseDate(endDateText, "dd-MM-yyyy hh:mm a");

                String today = AppUtils.getTodayDate();
                String consuDateString = AppUtils.formatTimestamp(modelUpcoming.getConsuDate(), "d MMM yyyy");
                // Only appointments whose requested date, formatted as d MMM yyyy, matches the
                // string from AppUtils.getTodayDate can start the timer.
                if (today.equals(consuDateString)) {
                    // An appointment is added only if it is more than five minutes ahead. Sorting
                    // keeps the earliest one first for dateCheckTask.
                    if (startDate.before(endDate)) {
                        upcomingDates.add(endDate);
                        Collections.sort(upcomingDates);
                    }
                    if (!upcomingDates.isEmpty()) {
                        // The first check runs 500 ms later. After that, dateCheckTask reposts
                        // itself until the earliest time is reached.
                        handler.postDelayed(dateCheckTask, 500);
                    }

                }
            } catch (Exception e) {

            }
        }
        return modelUpcoming;
    }

    /**
     * If action is true and rows were staged, the book button is shown. If action is true with no
     * rows, the button is hidden. If action is false, the empty text switches to the video-off
     * message and both the list's action button and the book button are hidden. Exceptions are
     * swallowed.
     */
    public void updateBookButton(boolean action) {
        try {
            if (action) {
                if (!listItems.isEmpty()) {
                    bookButton.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                recyclerView.setInfoText(new int[]{R.string.Video_Consultation, R.string.off_video_appointment_empty_text, R.string.book_an_appointment});
                recyclerView.getDoActionButtonVList().setVisibility(View.GONE);
            }
            bookButton.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refresh and payment results ignore resultCode and re-fetch every item loaded so far with
        // getAll, which keeps the current paging offset.
        if (requestCode == refreshRequestCode) {
            loadAppointments(false, false, true);
        }

        if (requestCode == paymentRequestCode) {//payment complete
            loadAppointments(false, false, true);
        }

        // A booking result may ask for a reload, and it carries the new appointment's id, paid
        // flag and response JSON. When IS_APPOINTMENT_PAID is true, the payment screen opens with
        // a model built from that JSON.
        if (requestCode == bookAppointmentRequestCode) {
            if (data != null && data.getExtras() != null) {
                boolean refresh = data.getBooleanExtra("REFRESH_OR_NOT", false);
                String appointmentId = data.getStringExtra("APPOINTMENT_ID");
                boolean result = data.getBooleanExtra("IS_APPOINTMENT_PAID", false);
                String response = data.getStringExtra("IS_RESPONSE");
                if (refresh) {
                    loadAppointments(false, false, true);
                }
                AppointmentsModel appointmentsModel = new AppointmentsModel();
                AppointmentsModel model = new AppointmentsModel();
                try {
                    // A null response becomes an empty string, which the JSONObject constructor
                    // rejects with JSONException. The empty catch then leaves the model with only
                    // the uuid set below.
                    JSONObject jsonResult = new JSONObject(response == null ? "" : response);
                    JSONObject appointment = jsonResult.getJSONObject("appointment");

                    if (AppUtils.hasNonNullKey(appointment, "id")) {
                        model.setId(appointment.optString("id"));
                    }
                    if (appointment.has("requestedDateStringcc")) {
                        model.setRequestedDate(appointment.optString("requestedDateStringcc"));
                    }
                    if (appointment.has("requestedTime")) {
                        model.setRequestedTime(appointment.optString("requestedTime"));
                    }
                    if (appointment.has("timezone")) {
                        model.setTimezone(appointment.optString("timezone"));
                    }
                    if (AppUtils.hasNonNullKey(appointment, "serviceOffering")) {
                        JSONObject servicesModelObject = appointment.optJSONObject("serviceOffering");
                        ServicesModel servicesModel = new ServicesModel();
                        if (servicesModelObject.has("id"))
                            servicesModel.setId(servicesModelObject.optString("id"));
                        if (servicesModelObject.has("name"))
                            servicesModel.setName(servicesModelObject.optString("name"));
                        if (servicesModelObject.has("offeringsType"))
                            servicesModel.setOfferingsType(servicesModelObject.optString("offeringsType"));
                        if (servicesModelObject.has("scheduledDurationInMins"))
                            servicesModel.setScheduledDurationInMins(servicesModelObject.optLong("scheduledDurationInMins"));
                        model.setServicesModel(servicesModel);
                    }
                } catch (JSONException e) {

                }

                // The uuid comes from the APPOINTMENT_ID extra, whether or not the JSON parsed.
                model.setUuid(appointmentId);
                if (result) {
                    Intent intent = new Intent(activity, AppPaymentGatewayActivity.class);
                    intent.putExtra("MODEL", model);
                    intent.putExtra("APPOINTMENT_UUID", model.getUuid());
                    // The payment result comes back under paymentRequestCode, which triggers a
                    // full reload.
                    startActivityForResult(intent, paymentRequestCode, null);
                }
            }
        } else if (requestCode == newAppointmentRequestCode) {
            // A new-appointment result forwards its organization, logo, doctor, type and source
            // extras to the booking screen. That screen's result then returns under
            // bookAppointmentRequestCode.
            if (data != null && data.getExtras() != null) {
                String organizationUUID = data.getExtras().getString("ORGANIZATIONID");
                String logoUrl = data.getExtras().getString("LOGOURL");
                String doctorId = data.getExtras().getString("DOCTOR_UUID");
                String type = data.getExtras().getString("TYPE");
                String from = data.getExtras().getString("FROM");

                Intent intent = new Intent(activity, BookNewAppointmentUpdated.class);
                intent.putExtra("ORGANIZATIONID", organizationUUID);
                intent.putExtra("LOGOURL", logoUrl);
                intent.putExtra("TYPE", type);
                intent.putExtra(".", from);
                intent.putExtra("DOCTOR_UUID", doctorId);
                startActivityForResult(intent, bookAppointmentRequestCode, null);
            }
        }
    }

    @Override //LifeCycle
    public void onDestroy() {
        super.onDestroy();
        // Removing the task stops it from reposting itself or reloading after the fragment is
        // destroyed.
        handler.removeCallbacks(dateCheckTask);
    }

    // Polls until the earliest upcoming appointment time is reached, then reloads the list
    public Runnable dateCheckTask = new Runnable() {
        @Override
        public void run() {
            // With an empty list the task ends without reposting. Otherwise it compares the
            // current time with the earliest stored date using AppUtils.isWithinTimeWindow and a
            // window argument of 1.
            if (!upcomingDates.isEmpty()) {
                if (upcomingDates.isEmpty()) {
                    return;
                }
                nextDate = upcomingDates.get(0);

                Date currentDate = AppUtils.toDate(System.currentTimeMillis());

                if (AppUtils.isWithinTimeWindow(currentDate, nextDate, 1)) {
                    // Inside the window, pending posts are removed and the list reloads from
                    // offset 0. That reload rebuilds upcomingDates and may schedule the task
                    // again.
                    handler.removeCallbacks(dateCheckTask);

                    loadAppointments(true, false, false);
                } else {
                    // Outside the window the task checks again every 500 ms.
                    handler.postDelayed(this, 500L);
                }
            }
        }
    };

}

/*
 * Shows the user's appointments in a pull-to-refresh list, fetched page by page from the
 * appointments endpoint and parsed from JSON into AppointmentsModel rows. loadAppointments builds
 * the request URL and starts a CachedApiService load with a callback built from this fragment and
 * its flags. handleAppointmentsResponse takes a raw JSON reply, edits the shared appointments list
 * in place, appends a footer row and refreshes the adapter that was built over that same list.
 * Loads start from onCreateView, onResume and onActivityResult, and the isLoading flag turns away
 * any request that arrives while it is set. The booking screen and the payment screen are started
 * for result, and their results come back to onActivityResult.
 */
package app.appointments.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.appointments.adapter.AppointmentsAdapter;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.recyclerview.CustomRecyclerView;
import com.privonex.health.hppatient.models.ServicesModel;
import com.privonex.health.hppatient.modules.appointments.model.AppointmentsModel;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.consultation.model.Encounter;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentsListFragment extends Fragment {

    public CustomRecyclerView recyclerView;
    /**
     * Holds appointment rows (view type 1) and footer rows (view type 2 or 3). It is created in
     * onCreateView and handed to the adapter, so the response handler and updateViewState need
     * onCreateView to have run first.
     */
    public List<AppointmentsModel> appointments;
    public FloatingCircleButton bookButton;
    public AppointmentsAdapter appointmentsAdapter;
    /**
     * Set in onCreateView; the static response handler uses it as the context for reading the
     * clinic status preference.
     */
    public Activity hostActivity;
    public static final int DEFAULT_ITEM_TYPE = 0;
    /**
     * Matched in onActivityResult to tell apart results from the organization, booking and payment
     * flows.
     */
    public int organizationRequestCode = 1984, bookAppointmentRequestCode = 1985,
            paymentRequestCode = 1996;
    /**
     * Sent as the TYPE extra when a booking is started from the isvalue path in onActivityCreated.
     */
    public String appointmentType = "PHYSICAL_CONSULTATION";
    /**
     * Offset for plain page loads, and the max count for load-more requests; a refresh resets it
     * to 0 before the URL is built.
     */
    public int pageOffset;
    public int pageSize = 10;
    /**
     * Last totalCount seen in a reply; it keeps its old value when a reply lacks the key, and 0
     * means no footer row is added.
     */
    public int totalCount;
    /**
     * isLoading is set when a request starts, and while it is true loadAppointments returns
     * without sending anything. loadQueued records whether that turned-away request was a plain
     * page load, meaning neither a refresh nor a load-more.
     */
    public boolean isLoading, loadQueued;

    public AppointmentsListFragment() {
        new DoctorModelUpdated();
    }

    /**
     * Parses one appointments reply into the receiver's list, then updates the empty state, footer
     * row, button visibility and adapter. The receiver's views must already exist, and
     * hostActivity must already be set.
     */
    public static void handleAppointmentsResponse(AppointmentsListFragment receiver, String response,
                                                  boolean refreshing) {
        // Stays -1 if parsing throws, so an empty list then falls to the NODATA branch instead of
        // the info-text branch.
        int orgCount = -1;
        try {
            JSONObject responseJson = new JSONObject(response);
            if (responseJson.has("totalCount")) {
                receiver.totalCount = responseJson.getInt("totalCount");
            }
            // removing the load more item
            if (receiver.appointments.size() > 0) {
                AppointmentsModel lastElement = receiver.appointments.get(receiver.appointments
                        .size() - 1);
                if (lastElement.getViewType() == 3) {
                    receiver.appointments.remove(receiver.appointments.size() - 1);
                }
            }
            if (responseJson.has("appointments")) {
                JSONArray appointmentsListArray = responseJson.getJSONArray("appointments");
                for (int i = 0; i < appointmentsListArray.length(); i++) {
                    AppointmentsModel appointmentsModel = new AppointmentsModel();
                    // View type 1 marks a real appointment row, as opposed to footer types 2 and 3
                    // added after the loop.
                    appointmentsModel.setViewType(1);
                    JSONObject data = appointmentsListArray.getJSONObject(i);
                    // Each field is guarded by either AppUtils.hasNonNullKey or JSONObject.has. A
                    // key that is missing leaves the model's field at whatever AppointmentsModel
                    // defaults it to.
                    if (AppUtils.hasNonNullKey(data, "uuid")) {
                        appointmentsModel.setUuid(data.optString("uuid"));
                    }
                    if (AppUtils.hasNonNullKey(data, "id")) {
                        appointmentsModel.setId(data.optString("id"));
                    }
                    if (AppUtils.hasNonNullKey(data, "invoice")) {
                        appointmentsModel.setInvoice(data.optString("invoice"));
                    }
                    if (AppUtils.hasNonNullKey(data, "payOnline")) {
                        appointmentsModel.setPayOnline(data.optString("payOnline"));
                    }


                    if (AppUtils.hasNonNullKey(data, "serviceOffering")) {
                        ServicesModel servicesModel = new ServicesModel();
                        JSONObject serviceOffering = data.optJSONObject("serviceOffering");
                        if (serviceOffering.has("id")) {
                            servicesModel.setId(serviceOffering.optString("id"));
                        }
                        if (serviceOffering.has("name")) {
                            servicesModel.setName(serviceOffering.optString("name"));
                        }
                        if (serviceOffering.has("offeringsType")) {
                            servicesModel.setOfferingsType(serviceOffering.optString("offeringsType"));
                        }
                        if (serviceOffering.has("scheduledDurationInMins")) {
                            servicesModel.setScheduledDurationInMins(serviceOffering.optLong("scheduledDurationInMins"));
                        }
                        appointmentsModel.setServicesModel(servicesModel);
                    }
                    if (AppUtils.hasNonNullKey(data, "consultationFee")) {
                        appointmentsModel.setConsultationFee(data.optString("consultationFee"));

                    }
                    if (data.has("id")) {
                        appointmentsModel.setId(data.optString("id"));
                    }
                    if (data.has("requestedDateStringcc")) {
                        appointmentsModel.setRequestedDate(data.optString("requestedDateStringcc"));
                    }
                    if (data.has("requestedTime")) {
                        appointmentsModel.setRequestedTime(data.optString("requestedTime"));
                    }
                    if (data.has("stateId")) {
                        appointmentsModel.setStatus(data.optString("stateId"));
                    }
                    // optBoolean falls back to false when the key is missing.
                    appointmentsModel.setRescheduledByDoctor(data.optBoolean("isRescheduledByDoctor", false));
                    if (data.has("patientState")) {
                        appointmentsModel.setQuestionStatusName(data.optString("patientState"));
                    }


                    // Falls back to an empty string, so this field is always assigned for every
                    // parsed row.
                    if (AppUtils.hasNonNullKey(data, "organizationNote")) {
                        appointmentsModel.setOrganizationNote(data.optString("organizationNote"));
                    } else {
                        appointmentsModel.setOrganizationNote("");
                    }


                    if (data.has("isPaid")) {
                        appointmentsModel.setIsPaid(data.optBoolean("isPaid"));
                    }

                    if (data.has("paymentStatus"))
                        appointmentsModel.setPaymentStatus(data.optString("paymentStatus") );


                    if (data.has("type")) {
                        appointmentsModel.setType(data.optString("type"));
                    }
                    if (data.has("timezone")) {
                        appointmentsModel.setTimezone(data.optString("timezone"));
                    }
                    if (AppUtils.hasNonNullKey(data, "organizationTimezone")) {
                        // The value is re-parsed from its string form. This accepts a nested
                        // object, because optString returns the object's JSON text, and it also
                        // accepts a JSON-encoded string. Text that is not a JSON object throws
                        // JSONException and ends the parse.
                        String code = new JSONObject(data.optString("organizationTimezone"))
                                .optString("name");
                        appointmentsModel.setAppointmentTimezoneCode(code);
                    }
                    if (data.has("timeDifference")) {
                        appointmentsModel.setTimeDifference(data.optString("timeDifference"));
                    }

                    if (AppUtils.hasNonNullKey(data, "reason")) {
                        appointmentsModel.setReson(data.optString("reason"));
                    }

                    if (AppUtils.hasNonNullKey(data, "encounter")) {
                        // Re-parsed from its string form in the same way as organizationTimezone
                        // above.
                        JSONObject encounter = new JSONObject(data.optString("encounter"));
                        Encounter model = new Encounter();
                        if (encounter.has("id")) {
                            model.setId(encounter.optString("id"));
                        }
                        if (encounter.has("publishStatus")) {
                            model.setPublishStatus(encounter.optString("publishStatus"));
                        }

                        appointmentsModel.setEncounter(model);
                        // The encounter id is also copied onto the row as encounterID, but only
                        // when it is non-null.
                        if (AppUtils.hasNonNullKey(encounter, "id")) {
                            appointmentsModel.setEncounterID(encounter.optString("id"));
                        }

                    }
                    if (data.has("requestedForEmployee")) {
                        // getJSONObject throws if the value is not an object. That aborts the
                        // loop, and the rows added before it stay in the list.
                        JSONObject requestedForEmployee = data.getJSONObject("requestedForEmployee");
                        if (AppUtils.hasNonNullKey(requestedForEmployee, "profileIcon")) {
                            appointmentsModel.setLogoUrl(requestedForEmployee.optString("profileIcon"));
                        } else {
                            appointmentsModel.setLogoUrl("");
                        }
                        if (AppUtils.hasNonNullKey(requestedForEmployee, "name")) {
                            appointmentsModel.setDrName(requestedForEmployee.optString("name"));
                        } else {
                            appointmentsModel.setDrName("");
                        }
                        appointmentsModel.setEmployeeId(AppUtils.hasNonNullKey(requestedForEmployee,
                                "uuid") ? requestedForEmployee.optString("uuid") : "");
                        // A missing employee uuid becomes an empty string, and a missing gender
                        // becomes "-1".
                        appointmentsModel.setDrGender(AppUtils.hasNonNullKey(requestedForEmployee,
                                "gender") ? requestedForEmployee.optString("gender") : "-1");
                        appointmentsModel.setLogoUrl(requestedForEmployee.optString("profileIcon"));
                    }
                    if (AppUtils.hasNonNullKey(data, "branch")) {
                        // Like requestedForEmployee, a value that is not an object throws here and
                        // stops the loop.
                        JSONObject branch = data.getJSONObject("branch");
                        appointmentsModel.setBranchName(branch.optString("name"));
                        appointmentsModel.setBranchId(branch.optString("id"));
                    }
                    if (AppUtils.hasNonNullKey(data, "organization")) {
                        JSONObject organization = data.getJSONObject("organization");
                        if (AppUtils.hasNonNullKey(organization, "timezone")) {
                            JSONObject timeZone = organization.getJSONObject("timezone");
                            appointmentsModel.setOrganizationTimezoneCode(timeZone.optString("timezoneCode"));
                            appointmentsModel.setOrganizationTimeDifference(timeZone
                                    .optString("timeDifference"));
                            appointmentsModel.setOrganizationTimezoneName(timeZone.optString("name"));
                        }
                        appointmentsModel.setOrganizationName(organization.optString("name"));
                        appointmentsModel.setOrganizationId(organization.optString("id"));
                    }
                    // Always assigned; optString yields an empty string when the key is absent.
                    appointmentsModel.setScheduledDateStringcc(data.optString("scheduledDateStringcc"));
                    appointmentsModel.setScheduledTime(data.optString("scheduledTime"));
                    receiver.appointments.add(appointmentsModel);
                }

            }
            // Read only after the whole array has parsed without throwing.
            orgCount = responseJson.optInt("totalOrgCount", -1);
        } catch (JSONException e) {
            // Parsing stops at the first bad entry, and the UI update below still runs with
            // whatever rows were added.
            e.printStackTrace();
        }
        // an empty result of a refresh leaves the list as it is
        if (!refreshing || !receiver.appointments.isEmpty()) {
            // Starts from NORMAL; the empty-list branch below may switch it to NODATA.
            receiver.recyclerView.setRvState(CustomRecyclerView.RecyclerViewState.NORMAL);
            if (receiver.appointments.isEmpty()) {
                // A zero organization count keeps the NORMAL state and only swaps the info texts.
                // Any other value, including -1, shows NODATA and hides the book button.
                if (orgCount == 0) {
                    receiver.recyclerView.setInfoText(new int[]{R.string.Clinic_Consultation,
                            R.string.appointment_empty_text, R.string.book_an_appointment});
                } else {
                    receiver.recyclerView.setRvState(CustomRecyclerView.RecyclerViewState.NODATA);
                    receiver.bookButton.setVisibility(View.GONE);
                }
            }
            if (receiver.totalCount != 0) {
                AppointmentsModel appointmentsModel;
                //LoadMoreModel
                if (receiver.totalCount == receiver.appointments.size()) {
                    appointmentsModel = new AppointmentsModel();
                    appointmentsModel.setViewType(2);
                } else {
                    appointmentsModel = new AppointmentsModel();
                    appointmentsModel.setViewType(3);
                }
                receiver.appointments.add(appointmentsModel);
            }

            try {
                // Runs after the footer is appended, so a non-zero totalCount makes the list
                // non-empty and lets updateViewState show the book button. Any exception from the
                // preference read or the view updates is swallowed, and the adapter is still
                // refreshed below.
                boolean clinicStatus = ContinuousCarePrefs.getClinicStatus(receiver.hostActivity);
                receiver.updateViewState(clinicStatus);
            } catch (Exception ex) {
            }

            receiver.recyclerView.refreshAdapter();

            // The spinner is stopped only inside this branch, so a refresh that leaves the list
            // empty does not reset it here.
            receiver.recyclerView.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts one request for appointments. refresh restarts from offset 0, and loadingMore
     * refetches everything up to the current pageOffset. The reply goes to an
     * AppointmentsResponseCallback built from this fragment and both flags.
     */
    public void loadAppointments(final boolean refresh, boolean loadingMore) {
        if (isLoading) {
            // Only a plain page request is remembered; a refresh or load-more that arrives while
            // busy clears the flag and is dropped.
            loadQueued = !refresh && !loadingMore;
            return;
        }
        isLoading = true;
        if (refresh) {
            pageOffset = 0;
        }
        // Example: with pageOffset 20, a load-more request sends offset=0&max=20, while a plain
        // load sends offset=20&max=10. A refresh first resets pageOffset to 0 and sends
        // offset=0&max=10.
        StringBuilder urlBuilder = new StringBuilder()
                .append(ApiEndpoints.getAllAppointmentsUrl)
                .append("appointmentType=1&timezoneOffset=" + AppUtils.getTimezoneOffsetHours())
                .append("&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity()))
                .append("&offset=")
                .append(loadingMore ? 0 : pageOffset).append("&max=").append(loadingMore ? pageOffset : pageSize);
        String url = urlBuilder.toString();


        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        new CachedApiService(getActivity(), url, false,
                ((BaseActivity) getActivity()).getProgressViewLayout())
                .load(refresh, 1, new AppointmentsResponseCallback(this, refresh,
                        loadingMore));



    }

    /**
     * Handles two independent launch arguments, and both may act in one call. GO opens the list
     * screen, and isvalue may jump straight to booking.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            if ("BOOKNEWAPPOINTMENT".equalsIgnoreCase(getArguments().getString("GO"))) {
                openDoctorList();
            }

            boolean isvalue = getArguments().getBoolean("isvalue");
            if (isvalue) {
                String askState="ASK_CLICK_FROM";
                // When isvalue is true, the host activity's intent must carry extras, or
                // getExtras() returns null and this line throws.
                String askClickFrom=getActivity().getIntent().getExtras().getString(askState);
                if (askClickFrom!=null && !askClickFrom.trim().isEmpty() && ( askClickFrom.equalsIgnoreCase("doctor profile") || askClickFrom.equalsIgnoreCase("my doctors"))) {

                    Intent intent = new Intent(getActivity(),
                            BookNewAppointmentUpdated.class);
                    intent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(getActivity().getApplicationContext()));

                    intent.putExtra("LOGOURL", getActivity().getIntent().getExtras().getString("LOGOURL"));
                    intent.putExtra("TYPE", appointmentType);
                    intent.putExtra("DOCTOR_UUID", getActivity().getIntent().getExtras().getString("DOCTOR_UUID"));

                    intent.putExtra("FROM", "AppointmentsListMain");
                    intent.putExtra("practiceLocation", getActivity().getIntent().getExtras().getString("practiceLocation"));
                    // The result returns to the bookAppointmentRequestCode branch of
                    // onActivityResult.
                    startActivityForResult(intent, bookAppointmentRequestCode );
                }

            }
            boolean isOn = getArguments().getBoolean("1");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the chosen organization, logo, doctor, origin and practice location from the
        // result into the booking screen, always with the physical consultation type.
        if (requestCode == organizationRequestCode) {
            if (data != null && data.getExtras() != null) {
                String organizationUid = data.getExtras().getString("ORGANIZATIONID");
                String json_url = data.getExtras().getString("LOGOURL");
                String doctorUuid = data.getExtras().getString("DOCTOR_UUID");
                String fromwhere = data.getExtras().getString("FROM");
                Intent intent = new Intent(getActivity(), BookNewAppointmentUpdated.class);
                intent.putExtra("ORGANIZATIONID", organizationUid);
                intent.putExtra("LOGOURL", json_url);
                intent.putExtra("TYPE", "PHYSICAL_CONSULTATION");
                intent.putExtra("DOCTOR_UUID", doctorUuid);
                intent.putExtra("FROM", fromwhere);
                intent.putExtra("practiceLocation",
                        data.getExtras().getString("practiceLocation"));
                startActivityForResult(intent, bookAppointmentRequestCode);
                // Returning here skips the reload at the end, because the booking screen's own
                // result will arrive later.
                return;
            }
        } else if (requestCode == bookAppointmentRequestCode) {
            if (data != null && data.getExtras() != null) {
                boolean isNeedRefresh = data.getBooleanExtra("REFRESH_OR_NOT", false);
                String appointmentID = data.getStringExtra("APPOINTMENT_ID");
                boolean isAppointmentPaid = data.getBooleanExtra("IS_APPOINTMENT_PAID", false);
                String responseStr = data.getStringExtra("IS_RESPONSE");
                // Uses load-more mode, so rows up to the current pageOffset are fetched again from
                // offset 0.
                if (isNeedRefresh) {
                    loadAppointments(false, true);
                }

                AppointmentsModel appointmentsModel = new AppointmentsModel();
                try {
                    // A null response becomes an empty string, which throws JSONException here; it
                    // is swallowed, so the model ends up holding only the uuid set below.
                    JSONObject jsonObject = new JSONObject(responseStr == null ? "" : responseStr);
                    jsonObject = jsonObject.getJSONObject("appointment");

                    if (AppUtils.hasNonNullKey(jsonObject, "id")) {
                        appointmentsModel.setId(jsonObject.optString("id"));
                    }
                    if (jsonObject.has("requestedDateStringcc")) {
                        appointmentsModel.setRequestedDate(jsonObject.optString("requestedDateStringcc"));
                    }
                    if (jsonObject.has("requestedTime")) {
                        appointmentsModel.setRequestedTime(jsonObject.optString("requestedTime"));
                    }
                    if (jsonObject.has("timezone")) {
                        appointmentsModel.setTimezone(jsonObject.optString("timezone"));
                    }
                    if (AppUtils.hasNonNullKey(jsonObject, "serviceOffering")) {
                        ServicesModel servicesModel = new ServicesModel();
                        JSONObject serviceOffering = jsonObject.optJSONObject("serviceOffering");
                        if (serviceOffering.has("id")) {
                            servicesModel.setId(serviceOffering.optString("id"));
                        }
                        if (serviceOffering.has("name")) {
                            servicesModel.setName(serviceOffering.optString("name"));
                        }
                        if (serviceOffering.has("offeringsType")) {
                            servicesModel.setOfferingsType(serviceOffering.optString("offeringsType"));
                        }
                        if (serviceOffering.has("scheduledDurationInMins")) {
                            servicesModel.setScheduledDurationInMins(serviceOffering.optLong("scheduledDurationInMins"));
                        }
                        appointmentsModel.setServicesModel(servicesModel);
                    }
                } catch (JSONException e) {
                }

                // Set after the parse, so the payment screen always receives the appointment id
                // even when the JSON could not be read.
                appointmentsModel.setUuid(appointmentID);
                if (isAppointmentPaid) {
                    Intent i = new Intent(getContext(), AppPaymentGatewayActivity.class);
                    i.putExtra("MODEL", appointmentsModel);
                    i.putExtra("APPOINTMENT_UUID", appointmentsModel.getUuid());
                    startActivityForResult(i, paymentRequestCode);
                }
                // A booking result with extras reloads the list only when REFRESH_OR_NOT is true,
                // because this return skips the reload below.
                return;

            } else if (data != null) {
                boolean isNeedRefresh = data.getBooleanExtra("REFRESH_OR_NOT", false);
            }

        } else if (requestCode == paymentRequestCode) {

        }

        // Reached for payment results, for unmatched request codes, and for organization or
        // booking results that carry no extras. For example, with pageOffset 20 it requests
        // offset=0&max=20.
        loadAppointments(false, true);

    }

    /**
     * Builds the list UI and wires its listeners, then starts the first load. The adapter and the
     * response handler share the appointments list created here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_appointment_list, container, false);
        hostActivity = getActivity();
        recyclerView = view.findViewById(R.id.verticalListView);

        recyclerView.setInfoText(new int[]{
                R.string.Clinic_Consultation, R.string.appointment_empty_text,
                R.string.book_an_appointment});
        recyclerView.actionButton.setVisibility(View.VISIBLE);
        recyclerView.setEmptyCaseImage(R.drawable.appointments_empty_case_icon);
        appointments = new ArrayList<>();
        // The adapter receives this list instance; the response handler edits this same instance
        // and then calls refreshAdapter.
        appointmentsAdapter = new AppointmentsAdapter(this, appointments);
        recyclerView.setAdapter(appointmentsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        bookButton = view.findViewById(R.id.circleBookAppointment);
        // Shows the initial loading state until the first reply is handled.
        recyclerView.setRvState(CustomRecyclerView.RecyclerViewState.INI_LOAGING);
        recyclerView.setActionButtonClickListener(this::openDoctorList);
        bookButton.setOnClickListener(new RetryClickListener(this));
        recyclerView.setIsEmptyListener(new CustomRecyclerView.IsEmptyListener() {

            public void onIsEmtyListener(boolean isEmpty) {
            }
        });
        SwipeRefreshLayout srl = recyclerView.getSwipeRL();
        recyclerView.swipeRefreshLayout.setEnabled(true);
        srl.setOnRefreshListener(new SwipeRefreshListener(this));
        // The end-of-list listener and the swipe listener are built around this fragment.
        recyclerView.setOnEndListner(new LoadMoreListener(this));
        // On first display onResume also calls this. If isLoading is still set by then, that
        // second call returns early and clears loadQueued, since refresh is true.
        loadAppointments(true, false);
        return view;
    }

    /**
     * Refreshes on every resume, which also follows each return from a launched screen.
     */
    public void onResume() {
        super.onResume();
        loadAppointments(true, false);
    }

    /**
     * Starts HPListTypeList through the debounced helper rather than for result. The host activity
     * must be a BaseActivity.
     */
    public final void openDoctorList() {
        Intent intent = new Intent(getActivity(), HPListTypeList.class);
        intent.putExtra("TYPE", "PHYSICAL_CONSULTATION");
        AppUtils.startActivityDebounced((BaseActivity) getActivity(), intent);
    }

    /**
     * With the clinic on, the book button is shown only when the list is non-empty, and a lone
     * footer row counts as non-empty. With the clinic off, the empty-state text changes to the
     * off-clinic message, both booking buttons are hidden and the adapter is redrawn.
     */
    public void updateViewState(boolean clinicStatus) {

        if (clinicStatus) {
            if (appointments.isEmpty()) {
                bookButton.setVisibility(View.GONE);
            } else {
                bookButton.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setInfoText(new int[]{
                    R.string.Clinic_Consultation, R.string.off_clinic_appointment_empty_text,
                    R.string.book_an_appointment});
            recyclerView.actionButton.setVisibility(View.GONE);
            bookButton.setVisibility(View.GONE);
            recyclerView.refreshAdapter();
        }

    }
}

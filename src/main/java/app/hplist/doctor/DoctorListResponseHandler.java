/*
 * Turns a doctor list response into DoctorModelUpdated entries appended to the fragment's doctors
 * list, and sets up the fragment's toolbar and filter button on each success. Each employee object
 * is copied field by field. Its offerings string becomes flags, and its department ids become
 * names through the fragment's departments list. After parsing, the fragment's loading flag, which
 * the refresh listener checks, is cleared, the empty state is redrawn and the refresh spinner
 * stops.
 */
package app.hplist.doctor;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.net.upload.ApiService;
import app.ui.handlers.AppUtils;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.hplist.ui.HpFilterActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorListResponseHandler implements ApiService.ResponseCallback {

    private final DoctorListFragment screen;

    public DoctorListResponseHandler(DoctorListFragment screen) {
        this.screen = screen;
    }

    @Override
    public void responseSuccess(String successResponse) {
        try {
            // Toolbar setup is skipped when resumeState is 1. When AppUtils.cachedValue equals
            // "HPListTypeList", the toolbar shows the back logo and firstLoad becomes false.
            // Otherwise it shows the drawer icon, reveals the notification area and sets firstLoad
            // to true. Any exception here is swallowed, so parsing still runs.
            if (DoctorListFragment.resumeState != 1) {
                if (AppUtils.cachedValue.equals("HPListTypeList")) {
                    DoctorListFragment.firstLoad = false;
                    screen.timingsView.setButtonIcons(R.drawable.logo_back, 0, 0, R.drawable.rn_hp_listing_filter_icon);
                    screen.timingsView.showTitle(screen.getString(R.string.home_title_bar_text_my_doctors));

                } else {
                    DoctorListFragment.firstLoad = true;
                    screen.timingsView.setButtonIcons(R.drawable.ic_drawer, 0, 0, R.drawable.rn_hp_listing_filter_icon);
                    screen.timingsView.notifyLayout.setVisibility(View.VISIBLE);
                    screen.timingsView.showTitle(screen.getString(R.string.home_title_bar_text_my_doctors));

                }
            }

        } catch (Exception e) {
        }

        // Rebound on every successful response, replacing the previous listener; it opens the
        // filter screen for a result under the fragment's refreshRequestCode.
        screen.timingsView.menuButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {
            @Override
            public void onClick(View v) {
                Intent signUpOneIntent = new Intent(screen.activity, HpFilterActivity.class);
                screen.activity.startActivityForResult(signUpOneIntent, screen.refreshRequestCode);
            }
        });

        screen.appBar.setVisibility(View.VISIBLE);
        Log.v("VALUE", "02Jan2019  response" + successResponse);

        // A null or empty response skips parsing and the state updates that follow it.
        if (successResponse != null && successResponse.length() != 0) {
            try {
                JSONObject mainObject = new JSONObject(successResponse);
                JSONArray jsonArrayorgList;
                // A response with no employees array adds no doctors but still reaches the state
                // updates below.
                if (mainObject.has("employees")) {
                    jsonArrayorgList = mainObject.getJSONArray("employees");
                    for (int i = 0; i < jsonArrayorgList.length(); i++) {

                        Log.v("VALUE", "06Aug2015   jsonArrayorgList[i]" + jsonArrayorgList);
                        // A new model per employee; any key that is absent or null leaves that
                        // field at the model's default.
                        DoctorModelUpdated location_Per_Bean = new DoctorModelUpdated();

                        JSONObject jsonObjectorgList = jsonArrayorgList.getJSONObject(i);

                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "uuid")) {
                            location_Per_Bean.setUuid(jsonObjectorgList.optString("uuid"));
                        }
                        Log.v("VALUE", "03jan2019 UUID" + location_Per_Bean.getUuid());

                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "firstName")) {
                            location_Per_Bean.setFirstName(jsonObjectorgList.optString("firstName"));
                        }
                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "lastName")) {
                            location_Per_Bean.setLastName(jsonObjectorgList.optString("lastName"));
                        }
                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "honorific")) {
                            // The raw honorific is mapped to a display label by
                            // AppUtils.getTitleLabel before it is stored.
                            location_Per_Bean.setHonorofic(AppUtils.getTitleLabel(screen.activity, jsonObjectorgList.optString("honorific")));
                        }
                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "profileIcon")) {
                            location_Per_Bean.setLogoUrl(jsonObjectorgList.optString("profileIcon"));
                        }
                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "id")) {
                            location_Per_Bean.setId(jsonObjectorgList.optString("id"));
                        }
                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "designation")) {
                            location_Per_Bean.setDesignation(jsonObjectorgList.optString("designation"));
                        }
                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "acadamics")) {
                            // Entries are joined with ", ", and a specialization is wrapped in
                            // brackets. For example,
                            // [{qualification:"MBBS"},{qualification:"MD",specializationName:"Cardiology"}]
                            // gives "MBBS, MD(Cardiology)".
                            JSONArray academicsJsonArray = jsonObjectorgList.getJSONArray("acadamics");
                            String acadamics = "";
                            for (int k = 0; k < academicsJsonArray.length(); k++) {
                                JSONObject secondObject = academicsJsonArray.getJSONObject(k);
                                if (k != 0) {
                                    acadamics = acadamics + ", ";
                                }
                                if (AppUtils.hasNonNullKey(secondObject, "qualification"))
                                    acadamics = acadamics + secondObject.optString("qualification");

                                if (AppUtils.hasNonNullKey(secondObject, "specializationName"))
                                    acadamics = acadamics + "(" + secondObject.optString("specializationName") + ")";

                            }

                            location_Per_Bean.setAcadamics(acadamics);
                        }
                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "employeeOfferings")) {
                            // The offerings value is read as one string and split on commas, and
                            // each token is compared by exact equality. A match only ever turns a
                            // flag on: QUESTIONS sets Q and A, VIDEO_CONSULTATION sets video, and
                            // PHYSICAL_CONSULTATION sets appointments. Other tokens are ignored.
                            String firstNAmearray = jsonObjectorgList.optString("employeeOfferings");
                            Log.v("VALUE", "employeeOfferings" + firstNAmearray);

                            String[] firstNAmearrayListOfferings = firstNAmearray.split(",");

                            for (int k = 0; k < firstNAmearrayListOfferings.length; k++) {
                                Log.v("VALUE", "FirstNAmearrayListOfferingsTypesForLoop" + i);
                                if (firstNAmearrayListOfferings[k].equals("QUESTIONS")) {
                                    location_Per_Bean.setHasQAndA(true);
                                    Log.v("VALUE", "QUESTIONS");
                                }
                                if (firstNAmearrayListOfferings[k].equals("VIDEO_CONSULTATION")) {
                                    location_Per_Bean.setHasVideoOnMobile(true);
                                    Log.v("VALUE", "VIDEO_CONSULTATION");
                                }
                                if (firstNAmearrayListOfferings[k].equals("PHYSICAL_CONSULTATION")) {
                                    location_Per_Bean.setIsAppointments(true);
                                    Log.v("VALUE", "PHYSICAL_CONSULTATION");
                                }
                            }
                        }

                        //for departments
                        if (AppUtils.hasNonNullKey(jsonObjectorgList, "departmentIds")) {

                            // Each id is looked up by uuid in the fragment's departments, and the
                            // matched names build a comma-joined string. For example, ids
                            // ["a","b"] that match "Cardio" and "Ortho" store "Cardio" after the
                            // first step and "Cardio,Ortho" after the second. The department id
                            // ends as the last matched uuid.
                            JSONArray jsonArrayfor_departs_Check = jsonObjectorgList.getJSONArray("departmentIds");

                            String send = "";

                            for (int k = 0; k < jsonArrayfor_departs_Check.length(); k++) {
                                if (k != 0) {
                                    send = send + ",";
                                }
                                String depatId = jsonArrayfor_departs_Check.getString(k);
                                if (!depatId.equals("")) {
                                    for (int j = 0; j < screen.departments.size(); j++) {
                                        if (depatId.equals(screen.departments.get(j).getUuid())) {
                                            send = send + screen.departments.get(j).getName();
                                            screen.departments.get(j).getUuid();
                                            location_Per_Bean.setDeptId(screen.departments.get(j).getUuid());
                                            location_Per_Bean.setDeptName(send);
                                            // Stops at the first department whose uuid matches, so
                                            // a duplicate uuid in departments resolves to the
                                            // earliest entry.
                                            break;
                                        }

                                    }
                                }
                            }

                        } else {
                            // Without departmentIds the name is set to an empty string, and the
                            // department id keeps its default.
                            location_Per_Bean.setDeptName("");
                        }

                        // Added whatever fields were found, including when uuid was absent.
                        screen.doctors.add(location_Per_Bean);
                    }
                }

                // Clearing loading lets the next pull-to-refresh through; the list view then
                // redraws its empty state and the spinner stops.
                screen.loading = false;
                screen.listView.updateEmptyState();
                screen.listView.swipeRefreshLayout.setRefreshing(false);

            } catch (JSONException e) {
                // On malformed JSON the trace is printed; any doctors parsed before the error stay
                // in the list.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void responseFailure(com.android.volley.VolleyError failureResponse) {
        String myAppOrgListOnFailur = "goToEmployeListfailureResponse" + failureResponse;
    }
}

/*
 * A fragment that shows a paged, searchable list of provider profiles. When the view is created it
 * picks the host activity, toolbar and progress view from a cached screen name, then wires the
 * adapter, the search box and swipe-to-refresh to `loadDoctors`. Each `loadDoctors` call may fetch
 * the organization metadata to refill `departments`, and it always posts a search built from the
 * saved filter, `searchKey`, `offset` and `pageSize`, with the reply going to
 * `DoctorListResponseHandler`. A reset clears `doctors` and sets `offset` back to 0, and
 * `loadNextPage` moves `offset` forward by one page. The static fields are shared by every
 * instance of this fragment.
 */
package app.hplist.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.searchView.CustomSearchView;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.hplist.model.DepartmentModel;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiEndpoints;
import app.doctorlist.adapter.DoctorListAdapter;
import app.net.upload.ApiService;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

public class DoctorListFragment extends Fragment {

    public ArrayList<DoctorModelUpdated> doctors;
    public ArrayList<DepartmentModel> departments;
    public VerticalListView listView;
    /**
     * Index of the first row to request, moved forward in steps of `pageSize` by `loadNextPage`.
     */
    public int offset = 0;
    public int pageSize = 10;
    /**
     * Any activity result that carries this request code reloads the list from the first page.
     */
    public int refreshRequestCode = 1991;
    public DoctorListAdapter adapter;
    public CustomSearchView searchView;
    public String searchKey = "";
    public Activity activity;
    public Fragment hostFragment;
    public static boolean firstLoad = true;
    public boolean loading = false;
    public Boolean isProvider = false;
    public AppBarLayout appBar;
    /**
     * The highest last-visible row index that has triggered a page load so far, so the same scroll
     * position does not load the same page twice.
     */
    public int lastPage = 0;
    /**
     * Static, so it reflects the most recent instance: 0 while resumed and 1 after it is
     * destroyed.
     */
    public static int resumeState;
    public ToolbarController timingsView;
    public static BaseActivity currentActivity;
    public View progressLayout = null;

    public ArrayList<String> branchIds;
    public ArrayList<String> departmentIds;
    public ArrayList<String> serviceOfferingIds;
    public ArrayList<String> offeringTypes;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored. `lastPage` is set back to 0 so that scrolling can
        // trigger `loadNextPage` again after the reset.
        if (requestCode == refreshRequestCode) {
            doctors.clear();
            lastPage = 0;
            offset = 0;
            pageSize = 10;
            loadDoctors(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(com.asterdmhealthcare.astereconsult.R.layout.activity_hp_list, container, false);
    }

    @Override
    public void onDestroy() {
        resumeState = 1;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        resumeState = 0;
        super.onResume();
        // `searchView` is assigned in `onViewCreated`, which runs before the first `onResume`.
        searchView.clearFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        activity = getActivity();
        hostFragment = this;
        try {
            // Opened from the type list, the search sends `displayEnabledProfilesOnly` as false.
            // From anywhere else it sends true.
            if (AppUtils.cachedValue.equals("HPListTypeList")) {
                currentActivity = HPListTypeList.instance;
                timingsView = HPListTypeList.toolbar;
                isProvider = false;
            } else {
                isProvider = true;
                currentActivity = ContinuousCareHome.instance;
                timingsView = ContinuousCareHome.instance.toolbar;
            }
            progressLayout = currentActivity.getProgressViewLayout();
        } catch (Exception e) {
            currentActivity = ContinuousCareHome.instance;
            timingsView = ContinuousCareHome.instance.toolbar;
            progressLayout = currentActivity.getProgressViewLayout();
        }

        // `doctors` is the list handed to the adapter. Every reset clears it in place rather than
        // replacing it.
        doctors = new ArrayList<DoctorModelUpdated>();
        departments = new ArrayList<DepartmentModel>();
        listView = view.findViewById(com.asterdmhealthcare.astereconsult.R.id.listView);
        appBar = view.findViewById(com.asterdmhealthcare.astereconsult.R.id.relSearch);
        listView.setInfoText(new int[]{
                com.asterdmhealthcare.astereconsult.R.string.my_doctor_text_1,
                com.asterdmhealthcare.astereconsult.R.string.my_doctor_text_2,
                com.asterdmhealthcare.astereconsult.R.string.my_doctor_buton_text
        });
        listView.setMinCount(0);
        listView.getDoActionButtonVList().setVisibility(View.GONE);

        searchView = view.findViewById(com.asterdmhealthcare.astereconsult.R.id.search_bar);
        searchView.clearFocus();
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getResources().getString(com.asterdmhealthcare.astereconsult.R.string.healthcare_hint));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // If the adapter cannot be built, the error is swallowed and the list view is left without
        // an adapter.
        try {
            adapter = new DoctorListAdapter(activity, this.doctors, hostFragment);
            listView.setAdapter(adapter);
        } catch (Exception e) {
        }

        SwipeRefreshLayout swipeView = listView.swipeRefreshLayout;
        swipeView.setEnabled(true);
        searchView.clearFocus();
        AppUtils.hideKeyboard(getActivity());

        swipeView.setOnRefreshListener(new DoctorListRefreshListener(this));


        // Loads the first page using the initial `offset` of 0 and `pageSize` of 10.
        loadDoctors(getActivity());
    }

    /**
     * Starts up to two independent requests. The metadata request runs only when an organization
     * UUID is stored, and the search request is sent either way.
     */
    public void loadDoctors(final Activity activity) {
        // departments is refilled when the metadata response arrives, so the previous list stays
        // available to the doctor search until then.
        if (ContinuousCarePrefs.getOrganizationUuid(activity) != null && !ContinuousCarePrefs.getOrganizationUuid(activity).isEmpty()) {
            // The organization UUID is appended to the metadata URL, and a query string names the
            // sections to return.
            String url = ApiEndpoints.metaDataUrl + ContinuousCarePrefs.getOrganizationUuid(activity) + "?fields=branches,departments,service-offerings,service-configs,question-config";
            CachedApiService cachedApiService = new CachedApiService(activity, url, false, null);
            // Only the live response is acted on. Cached responses and errors are ignored, so
            // `departments` keeps its previous contents in those cases.
            cachedApiService.load(false, 1, new CachedApiService.CacheCallback() {
                @Override
                public void responseFromCache(String response) {

                }

                @Override
                public void responseFromLive(String response) {
                    try {
                        try {
                            // The raw metadata response is saved under "FILTER" before it is
                            // parsed, so it is stored even if parsing fails.
                            SharedPreferences sharedPref = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putString("FILTER", response);
                            editor.apply();
                            JSONObject metaData = new JSONObject(response);
                            AppUtils.saveServiceSettings(activity, response);

                            // If "departments" is missing or an entry is not an object, the
                            // `JSONException` skips the rest of the refill. Departments already
                            // added stay in the list, and the "METADATA_DETAIL" save below still
                            // runs.
                            JSONArray departmentsArray = metaData.getJSONArray("departments");
                            departments.clear();
                            for (int i = 0; i < departmentsArray.length(); i++) {
                                DepartmentModel department = new DepartmentModel();
                                JSONObject departmentJSON = departmentsArray.getJSONObject(i);
                                // A key that is absent or null leaves that field of the department
                                // unset, but the department is still added.
                                if (AppUtils.hasNonNullKey(departmentJSON, "uuid"))
                                    department.setUuid(departmentJSON.optString("uuid"));
                                if (AppUtils.hasNonNullKey(departmentJSON, "name"))
                                    department.setName(departmentJSON.optString("name"));
                                departments.add(department);
                            }
                        } catch (JSONException e) {

                        }
                        // Runs after the parse step whether or not parsing succeeded, and stores
                        // the same response again under "METADATA_DETAIL".
                        AppUtils.saveServiceSettings(activity, response);
                        SharedPreferences.Editor detailEditor = activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).edit();
                        detailEditor.putString("METADATA_DETAIL", response);
                        detailEditor.apply();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void responseFromLiveError(String response) {

                }
            });
        }
        try {
            // Rebuilt on every call, so filter IDs from an earlier search do not carry over.
            branchIds = new ArrayList<>();
            departmentIds = new ArrayList<>();
            serviceOfferingIds = new ArrayList<>();
            offeringTypes = new ArrayList<>();
            String[] fields = {"academics", "departments"};
            String[] roles = {"EMPLOYEE_PROVIDER"};
            // Saved filter: branch, department, service offering and offering type; "-1" when unset
            if (!ContinuousCarePrefs.getSearchFilter(this.activity).equals("")) {
                // For example, "12,-1,-1,-1" yields `branchIds` ["12"] with the other three lists
                // empty. A filter with fewer than four parts throws, the outer catch swallows the
                // error, and no search is sent.
                String[] filterdata = ContinuousCarePrefs.getSearchFilter(this.activity).split(",");
                if (!filterdata[0].equals("-1")) {
                    branchIds.add(filterdata[0]);
                }
                if (!filterdata[1].equals("-1")) {
                    departmentIds.add(filterdata[1]);
                }
                if (!filterdata[2].equals("-1")) {
                    serviceOfferingIds.add(filterdata[2]);
                }
                if (!filterdata[3].equals("-1")) {
                    offeringTypes.add(filterdata[3]);
                }
            }
            // `keys` and `values` are matched by index. For example, index 1 pairs "offset" with
            // the current `offset`, and index 9 pairs "numberOfRows" with `pageSize`.
            String[] keys = {"searchKey", "offset", "branchIds", "departmentIds", "serviceOfferingIds", "offeringTypes", "displayEnabledProfilesOnly", "appRoles", "includeCount", "numberOfRows", "adminApproved", "organizationId", "fields", "improvePerformance"};
            // The organization ID here is read through the application context, while the metadata
            // request above reads it through the activity passed in.
            Object[] values = {searchKey, offset, new JSONArray(branchIds), new JSONArray(departmentIds), new JSONArray(serviceOfferingIds), new JSONArray(offeringTypes), isProvider, new JSONArray(Arrays.asList(roles)), true, pageSize, 1, ContinuousCarePrefs.getOrganizationUuid(AppController.getAppContext()), new JSONArray(Arrays.asList(fields)), true};
            for (int i = 0; i < keys.length; i++) {
                String key = "name" + keys;
                String jsonParams = "value" + values;
            }
            ApiService apiService = new ApiService(ApiEndpoints.employeeAdminSearchUrl, false, progressLayout);
            // The reply is passed to `DoctorListResponseHandler` with this fragment. Any exception
            // while building or sending the request is swallowed, so nothing loads.
            apiService.postJson(getContext(), keys, values, 1, new DoctorListResponseHandler(this));
        } catch (Exception e) {
        }
    }

    /**
     * Worked example with `pageSize` 10: when `lastPage` is 0, a call with 9 sets `offset` to 10
     * and `lastPage` to 9, a second call with 9 does nothing, and a call with 19 sets `offset` to
     * 20.
     */
    public void loadNextPage(int lastVisibleItem) {
        if (lastPage < lastVisibleItem) {
            offset += pageSize;
            loadDoctors(getActivity());
            lastPage = lastVisibleItem;
        }
    }
}

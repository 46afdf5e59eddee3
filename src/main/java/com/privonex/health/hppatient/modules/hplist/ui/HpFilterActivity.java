/*
 * Lets the user pick location, department, offering and service filters built from a JSON document
 * cached in shared preferences under FILTER. onCreate splits the stored search filter into four
 * selected ids, each defaulting to -1, then fills the offering rows with loadLocations before
 * building the department and service drop-downs. setupServiceDropDown calls loadBranches, which
 * fills the location drop-down and calls setupLocationDropDown, so a new service rebuilds the
 * locations and offerings below it. The selected ids live in fields shared by the drop-down
 * callbacks and the apply, reset and back listeners.
 */
package com.privonex.health.hppatient.modules.hplist.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.hplist.doctor.DoctorListFragment;
import app.hplist.doctor.FilterApplyClickListener;
import app.hplist.doctor.FilterDropDownListener;
import app.hplist.doctor.FilterEmptyCallback;
import app.hplist.doctor.FilterFinishListener;
import app.hplist.doctor.FilterResetClickListener;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.models.BranchModel;
import com.privonex.health.hppatient.models.DropDownModel;
import com.privonex.health.hppatient.modules.hplist.model.LocationModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HpFilterActivity extends BaseActivity {
    public BaseActivity activity;
    public SmallTextView offeredText;
    public DropDownView serviceDropDown;
    public String filterJson;
    public DropDownView departmentDropDown;
    public DropDownView locationDropDown;
    public DropDownView offeredDropDown;
    public RelativeLayout applyButton;
    /**
     * Each selected id means "all" while it is -1, until the stored filter or a drop-down choice
     * sets it.
     */
    public String selectedOfferedId = "-1";
    public  String selectedDepartmentId = "-1";
    public String selectedLocationId = "-1";
    public String selectedServiceId = "-1";
    public View rightButton;
    public int requestCode = 5001;
    /**
     * Filled by loadLocations; the first entry is the synthetic all-services row whose id and
     * branch id are -1.
     */
    public ArrayList<LocationModel> locationModels;
    /**
     * Rebuilt by each loadBranches call; the first entry is the all-locations row with id -1.
     */
    public ArrayList<BranchModel> branchModels;

    @Override
    public String getActivityId() {
        return "HpFilterActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_hp_filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.filter);
        toolbar.restTitleView.setVisibility(View.VISIBLE);
        this.rightButton = toolbar.restTitleView;
        this.progressViewLayout = toolbar.progressLayout;
        setProgressViewLayout(this.progressViewLayout);
        toolbar.setToolbarListener(new FilterFinishListener(this));
        toolbar.searchStateListener = new FilterEmptyCallback(this);
        this.rightButton.setOnClickListener(new FilterResetClickListener(this));
        this.serviceDropDown = findViewById(R.id.dropService);
        // The service drop-down's enabled state follows the static DoctorListFragment.firstLoad
        // flag.
        this.serviceDropDown.setEnabledUpdated(DoctorListFragment.firstLoad);
        this.locationDropDown = findViewById(R.id.dropLocation);
        this.offeredDropDown = findViewById(R.id.dropOfferd);
        this.departmentDropDown = findViewById(R.id.dropDepartment);
        this.offeredText = findViewById(R.id.textOfferd);
        this.applyButton = findViewById(R.id.btnApply);
        ContinuousCarePrefs.getSearchFilter(this.activity);
        try {
            this.selectedOfferedId = "-1";
            this.selectedDepartmentId = "-1";
            this.selectedLocationId = "-1";
            this.selectedServiceId = "-1";
            // The stored filter is location,department,offering,service; for example
            // 12,-1,-1,VIDEO_CONSULTATION selects location 12 and video consultation and leaves
            // department and offering at -1. A value with fewer than four parts throws inside the
            // try, and the catch then skips all the loading below.
            if (!ContinuousCarePrefs.getSearchFilter(this.activity).equals("")) {
                String[] split = ContinuousCarePrefs.getSearchFilter(this.activity).split(",");
                if (!split[0].equals("-1")) {
                    this.selectedLocationId = split[0];
                }
                if (!split[1].equals("-1")) {
                    this.selectedDepartmentId = split[1];
                }
                if (!split[2].equals("-1")) {
                    this.selectedOfferedId = split[2];
                }
                if (!split[3].equals("-1")) {
                    this.selectedServiceId = split[3];
                }
            }
            // The lists must exist before loadLocations and loadBranches clear and fill them.
            this.locationModels = new ArrayList<>();
            this.branchModels = new ArrayList<>();
            // Empty when no filter JSON is stored; parsing "" as a JSONObject throws
            // JSONException, so each loader ends with an empty list.
            this.filterJson = this.activity.getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("FILTER", "");
            // Order matters: locationModels must be filled before setupServiceDropDown, whose
            // loadBranches call ends in setupLocationDropDown reading that list.
            loadLocations();
            setupDepartmentDropDown();
            setupServiceDropDown();
        } catch (Exception exception) {
        }
        // Set outside the try, so the apply button gets its listener even when parsing fails.
        this.applyButton.setOnClickListener(new FilterApplyClickListener(this));
    }

    /**
     * Builds service options from the dropDownServiceType array, whose entries are label,value
     * pairs. The -1 entry is always kept, the three known types only when their
     * ContinuousCarePrefs flag is true, and any other value is left out. The stored service id
     * sets the shown text, and loadBranches runs at the end and again on every selection.
     */
    public void setupServiceDropDown() {
        ArrayList<DropDownModel> options = new ArrayList<>();
        String[] typeArray = getResources().getStringArray(R.array.dropDownServiceType);
        for (int count = 0; count < typeArray.length; count++) {

            DropDownModel model = new DropDownModel();
            // An entry such as Video,VIDEO_CONSULTATION gives text Video and value
            // VIDEO_CONSULTATION; an entry without a comma throws ArrayIndexOutOfBoundsException
            // out of this method.
            model.setObject(typeArray[count].split(",")[1]);
            model.setText(typeArray[count].split(",")[0]);
            if (model.getObject().toString().equalsIgnoreCase("-1")) {
                options.add(model);
            }
            if (model.getObject().toString().equalsIgnoreCase("VIDEO_CONSULTATION")) {
                if (ContinuousCarePrefs.getVideoStatus(this.activity)) {
                    options.add(model);
                }
            }
            if (model.getObject().toString().equalsIgnoreCase("PHYSICAL_CONSULTATION")) {
                if (ContinuousCarePrefs.getClinicStatus(this.activity)) {
                    options.add(model);
                }
            }
            if (model.getObject().toString().equalsIgnoreCase("QUESTIONS")) {
                if (ContinuousCarePrefs.getQuestionStatus(this.activity)) {
                    options.add(model);
                }
            }
            // The stored id sets the shown text even for a type that was left out of the options.
            if (this.selectedServiceId.equals(model.getObject() + "")) {
                this.selectedServiceId = model.getObject() + "";
                this.serviceDropDown.setText(model.getText());
            }
        }
        this.serviceDropDown.setOptions(this.activity, options, new DropDownView.OnDropDownSelectListener() {
            @Override
            public void onSelected(DropDownModel model) {
                HpFilterActivity.this.selectedServiceId = (String) model.getObject();
                HpFilterActivity.this.serviceDropDown.setText(model.getText());
                // A new service rebuilds the location options and, through them, the offering
                // options.
                HpFilterActivity.this.loadBranches(HpFilterActivity.this.selectedServiceId);
            }
        });
        loadBranches(this.selectedServiceId);
    }

    /**
     * Rebuilds branchModels from the branches array for the given service type, turns them into
     * location options, then refreshes the offerings for the selected location. A branch is added
     * for each entry of its availableOfferingTypes that equals the type; for -1 or QUESTIONS a
     * non-matching entry also adds it, with name stopping repeats of that case within one branch.
     * A branch without that array, or with it empty, is never added.
     */
    public void loadBranches(String serviceType) {
        this.branchModels.clear();
        try {
            JSONArray array = new JSONObject(this.filterJson).getJSONArray("branches");
            for (int i = 0; i < array.length(); i++) {
                JSONObject branch = array.getJSONObject(i);
                // The all-locations row is added only when the array has at least one branch, so
                // an empty or missing branches array yields no location options at all.
                if (i == 0) {
                    BranchModel model = new BranchModel();
                    model.setId("-1");
                    model.setName(getResources().getString(R.string.all_location));
                    this.branchModels.add(model);
                }
                if (branch.has("availableOfferingTypes")) {
                    JSONArray serviceOffering = branch.getJSONArray("availableOfferingTypes");
                    String name = "";
                    for (int j = 0; j < serviceOffering.length(); j++) {
                        BranchModel branchModel;
                        // Example: with serviceType -1 and offerings VIDEO_CONSULTATION then
                        // PHYSICAL_CONSULTATION, the first entry takes the else branch, adds the
                        // branch and sets name, so the second entry adds nothing more.
                        if (serviceOffering.get(j).toString().equals(serviceType)) {
                            branchModel = new BranchModel();
                            branchModel.setId(branch.optString("id"));
                            branchModel.setName(branch.optString("name"));
                            this.branchModels.add(branchModel);
                        } else if ((serviceType.equals("-1") || serviceType.equals("QUESTIONS")) && !name.equals(branch.optString("name"))) {
                            branchModel = new BranchModel();
                            branchModel.setId(branch.optString("id"));
                            branchModel.setName(branch.optString("name"));
                            this.branchModels.add(branchModel);
                            name = branch.optString("name");
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        ArrayList<BranchModel> data = this.branchModels;
        ArrayList<DropDownModel> options = new ArrayList<>();
        try {
            for (int index = 0; index < data.size(); index++) {
                DropDownModel option = new DropDownModel();
                option.setObject(data.get(index).getId());
                option.setText(data.get(index).getName());
                options.add(option);
                // Options mirror branchModels one to one, so index addresses the same row in both
                // lists; a matching id sets the shown location text.
                if (this.selectedLocationId.equals(data.get(index).getId())) {
                    this.selectedLocationId = options.get(index).getObject() + "";
                    this.locationDropDown.setText(options.get(index).getText());
                }
            }
        } catch (Exception e) {
        }
        this.locationDropDown.setOptions(this.activity, options, new FilterDropDownListener(this));
        // Offerings are rebuilt for the stored location after every branch reload.
        setupLocationDropDown(this.selectedLocationId);
    }

    /**
     * Builds offering options from locationModels for branch id bid. With a specific branch, the
     * all-services row and rows of that branch whose type matches the selected service, or any
     * type when the service is -1, go through addLocationItem. With bid -1, each row whose name
     * differs from the previous row passed on does, which drops runs of the same offering repeated
     * across branches.
     */
    public void setupLocationDropDown(String bid) {
        // Reset to visible first because addLocationItem hides both views when the service is
        // QUESTIONS.
        this.offeredDropDown.setVisibility(View.VISIBLE);
        this.offeredText.setVisibility(View.VISIBLE);
        ArrayList<DropDownModel> options = new ArrayList<>();
        String name = "";
        try {
            for (int i = 0; i < this.locationModels.size(); i++) {
                this.locationModels.get(i).getOfferingsType();
                if (!bid.equals("-1")) {
                    if (this.locationModels.get(i).getBranchId().equals("-1")) {
                        addLocationItem(i, options, this.locationModels.get(i).getOfferingsType());
                    } else if (bid.equalsIgnoreCase(this.locationModels.get(i).getBranchId()) && (this.locationModels.get(i).getOfferingsType().equals(this.selectedServiceId) || this.selectedServiceId.equals("-1"))) {
                        addLocationItem(i, options, this.locationModels.get(i).getOfferingsType());
                    }
                } else if (!name.equals(this.locationModels.get(i).getVpname())) {
                    addLocationItem(i, options, this.locationModels.get(i).getOfferingsType());
                    name = this.locationModels.get(i).getVpname();
                }
                // The stored offering id sets the shown text from every row, added or not, so the
                // label can come from a row that is not among the options.
                if (this.selectedOfferedId.equals(this.locationModels.get(i).getId())) {
                    this.selectedOfferedId = "" + this.locationModels.get(i).getId();
                    this.offeredDropDown.setText(this.locationModels.get(i).getVpname());
                }
            }
        } catch (Exception e) {
        }
        this.offeredDropDown.setOptions(this.activity, options, new DropDownView.OnDropDownSelectListener() {
            @Override
            public void onSelected(DropDownModel model) {
                HpFilterActivity.this.selectedOfferedId = (String) model.getObject();
                HpFilterActivity.this.offeredDropDown.setText(model.getText());
            }
        });
    }

    /**
     * Decides whether row i of locationModels becomes an option. With a chosen service, QUESTIONS
     * hides the offering views and adds nothing, and any other service adds the row only when its
     * type equals that service. With service -1 the type argument decides: video and physical
     * consultation rows are added when their ContinuousCarePrefs flag is on, other types are
     * skipped. Example: service -1, video on, clinic off adds a VIDEO_CONSULTATION row but not a
     * PHYSICAL_CONSULTATION row.
     */
    public void addLocationItem(int i, ArrayList<DropDownModel> options, String type) {
        if (!this.selectedServiceId.equals("-1")) {
            if (this.selectedServiceId.equals("QUESTIONS")) {
                this.offeredDropDown.setVisibility(View.GONE);
                this.offeredText.setVisibility(View.GONE);
                return;
            } else if (this.selectedServiceId.equals(this.locationModels.get(i).getOfferingsType())) {
                DropDownModel option = new DropDownModel();
                option.setObject(this.locationModels.get(i).getId());
                option.setText(this.locationModels.get(i).getVpname());
                options.add(option);
                return;
            } else {
                return;
            }
        } else if (type.equalsIgnoreCase("VIDEO_CONSULTATION")) {
            if (ContinuousCarePrefs.getVideoStatus(this.activity)) {
                DropDownModel option = new DropDownModel();
                option.setObject(this.locationModels.get(i).getId());
                option.setText(this.locationModels.get(i).getVpname());
                options.add(option);
            }
        } else if (type.equalsIgnoreCase("PHYSICAL_CONSULTATION")) {
            if (ContinuousCarePrefs.getClinicStatus(this.activity)) {
                DropDownModel option = new DropDownModel();
                option.setObject(this.locationModels.get(i).getId());
                option.setText(this.locationModels.get(i).getVpname());
                options.add(option);
            }
        }
    }

    /**
     * Flattens serviceOfferings into locationModels, one row per offering and branch pair, each
     * holding the offering's id and type, a label of name plus duration in parentheses, and the
     * branch id. An offering named Consult lasting 30 minutes at two branches gives two rows
     * labelled Consult(30). An offering without a branches array throws, ending the loop while
     * keeping rows already added.
     */
    public void loadLocations() {
        this.locationModels.clear();
        try {
            JSONArray array = new JSONObject(this.filterJson).getJSONArray("serviceOfferings");
            for (int i = 0; i < array.length(); i++) {
                JSONObject serviceOffering = array.getJSONObject(i);
                if (i == 0) {
                    LocationModel model = new LocationModel();
                    model.setId("-1");
                    model.setBranchId("-1");
                    // Takes the type of the first offering so that addLocationItem can add this row.
                    model.setOfferingsType(serviceOffering.optString("offeringsType"));
                    model.setVpname(getResources().getString(R.string.all_service));
                    this.locationModels.add(model);
                }
                JSONArray branches = serviceOffering.getJSONArray("branches");
                for (int j = 0; j < branches.length(); j++) {
                    JSONObject branch = branches.getJSONObject(j);
                    LocationModel branchRow = new LocationModel();
                    branchRow.setId(serviceOffering.optString("id"));
                    branchRow.setOfferingsType(serviceOffering.optString("offeringsType"));
                    branchRow.setVpname(serviceOffering.optString("name") + "(" + serviceOffering.optString("scheduledDurationInMins") + ")");
                    branchRow.setBranchId(branch.optString("branchId"));
                    this.locationModels.add(branchRow);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Builds department options keyed by uuid, with an all-departments row first and shown by
     * default; a uuid equal to the stored department id overrides the shown text. If the
     * departments array is empty or missing, no options are set, not even the all row, and the
     * shown text is left as it was.
     */
    public void setupDepartmentDropDown() {
        ArrayList<DropDownModel> options = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(this.filterJson).getJSONArray("departments");
            for (int i = 0; i < array.length(); i++) {
                if (i == 0) {
                    DropDownModel model = new DropDownModel();
                    model.setObject("-1");
                    model.setText(getResources().getString(R.string.all_departmets));
                    this.departmentDropDown.setText(getResources().getString(R.string.all_departmets));
                    options.add(model);
                }
                JSONObject department = array.getJSONObject(i);
                DropDownModel departmentOption = new DropDownModel();
                departmentOption.setObject(department.optString("uuid"));
                departmentOption.setText(department.optString("name"));
                if (this.selectedDepartmentId.equals(department.optString("uuid"))) {
                    this.selectedDepartmentId = department.optString("uuid") + "";
                    this.departmentDropDown.setText(department.optString("name"));
                }
                options.add(departmentOption);
            }
        } catch (JSONException e) {
        }
        this.departmentDropDown.setOptions(this.activity, options, new DropDownView.OnDropDownSelectListener() {
            @Override
            public void onSelected(DropDownModel model) {
                HpFilterActivity.this.selectedDepartmentId = (String) model.getObject();
                HpFilterActivity.this.departmentDropDown.setText(model.getText());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only calls the superclass; unlike HPListTypeList, it leaves the stored search filter
        // unchanged.
        super.onBackPressed();
    }
}

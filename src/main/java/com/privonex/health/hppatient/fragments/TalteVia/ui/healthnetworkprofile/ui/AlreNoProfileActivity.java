/*
 * Shows the user's health-network profile header above a timeline fragment, and opens an edit
 * screen from it. onCreate sets up the toolbar, views and click listeners, adds the fragment on
 * first creation, and then calls loadProfile. loadProfile fetches the profile JSON and copies its
 * fields into the activity's string fields, and bindProfile then writes those fields to the views.
 * openEditProfile sends the same fields to AlreNoUserProfileEdit under requestCode.
 * onActivityResult calls loadProfile again when that screen returns RESULT_OK. Until the first
 * successful load, the edit screen receives only the default values, and dob is null.
 */
package com.privonex.health.hppatient.fragments.TalteVia.ui.healthnetworkprofile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.ApiEndpoints;
import app.alreno.profile.callbacks.ProfileActivityClickListener;
import app.alreno.profile.callbacks.ProfileDialogCallback;
import app.alreno.profile.callbacks.ProfileRippleClickListener;
import app.alreno.profile.callbacks.ViewFollowingClickListener;
import app.alreno.profile.callbacks.ViewRecommendClickListener;
import app.networks.profile.AlreNoProfileFragment;
import app.ui.handlers.AppUtils;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreNoProfileActivity extends BaseActivity {

    /**
     * Assigned only in the savedInstanceState == null branch. After re-creation the fragment
     * manager restores its own fragment, and this field stays null.
     */
    public AlreNoProfileFragment timelineFragment;
    public CachedImageView profileImage;
    public RipplesButton editIconButton;
    public RelativeLayout editIconLayout;
    public TextView titleView, detailsView, usernameView, followingView, recommendedView;
    /**
     * Default to empty strings so that bindProfile can call trim and setText before any response
     * arrives. loadProfile overwrites them from profileInfo.
     */
    public String avatarName = "", avatarIcon = "";
    /**
     * dateOfBirth is used only to build the details line. gender is both shown and sent to the
     * edit screen.
     */
    public String dateOfBirth = "", gender = "";
    /**
     * dob has no initial value, so it stays null until a response carries
     * personalHealthRecord.DOB. It is the value sent as the DOB extra, while dateOfBirth is only
     * displayed.
     */
    public String username = "", dob;

    public View progressView;
    /**
     * Shared by openEditProfile and onActivityResult. Both must use the same value, or a
     * successful edit will not trigger a reload.
     */
    public int requestCode = 1991;

    /**
     * Static so that listener classes holding the activity can start editing. It first passes
     * setMixPanelEntry a one-row key/value table with type set to the edit-click string, then
     * launches the editor for a result with the current values as extras.
     */
    public static void openEditProfile(final AlreNoProfileActivity activity) {
        activity.setMixPanelEntry(new String[][] {
                {"type", activity.getResources().getString(R.string.Clicked_HN_Profile_Edit_from_HN_Profile)},
        });
        Intent i = new Intent(activity, AlreNoUserProfileEdit.class);
        i.putExtra("AVATARNAME", activity.avatarName);
        i.putExtra("AVATARICON", activity.avatarIcon);
        i.putExtra("DOB", activity.dob);
        i.putExtra("GENDER", activity.gender);
        activity.startActivityForResult(i, activity.requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the back icon is set. The toolbar's progress layout becomes this screen's progress
        // view and is later handed to CachedApiService for loads.
        ToolbarController toolbarController = new ToolbarController(this);
        toolbarController.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        this.progressView = toolbarController.progressLayout;
        toolbarController.setTitle(R.string.health_networks_profile);
        setProgressViewLayout(progressView);
        toolbarController.setToolbarListener(new ProfileDialogCallback(this));

        // The edit icon layout and the ripple button inside it each get their own listener, so
        // either can be tapped.
        this.editIconLayout = findViewById(R.id.profileEditIconBase);
        this.profileImage = findViewById(R.id.imageViewProfieImage);
        this.profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.profileImage.errorResId = R.drawable.app_user_neutral;
        this.profileImage.loadingResId = R.drawable.loading;
        this.titleView = findViewById(R.id.textViewTitle2);
        this.detailsView = findViewById(R.id.textViewDet1);
        this.usernameView = findViewById(R.id.textViewDet2);
        this.followingView = findViewById(R.id.textViewFollowing);
        TextView followersView = findViewById(R.id.textViewFollowers);
        this.recommendedView = findViewById(R.id.textViewRecommended);
        this.editIconButton = findViewById(R.id.profileEditIcon);
        this.followingView.setOnClickListener(new ViewFollowingClickListener(this));
        this.recommendedView.setOnClickListener(new ViewRecommendClickListener(this));
        this.editIconLayout.setOnClickListener(new ProfileActivityClickListener(this));
        this.editIconButton.setOnClickListener(new ProfileRippleClickListener(this));

        // Adds the fragment only on first creation. On re-creation the fragment manager already
        // holds it, and replacing it would discard the restored instance.
        if(savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            this.timelineFragment = new AlreNoProfileFragment();
            // The listener is attached before commit, so the fragment has it as soon as it is
            // attached.
            this.timelineFragment.pageListener = new ProfileTabHandler() {
                @Override
                public void onLoaded(String followerCount, String recommendedCount) {
                }
            };
            ft.replace(R.id.containerHealth_n, this.timelineFragment);
            ft.commit();
        }

        // Runs on every creation, including re-creation, so the header is fetched again rather
        // than restored from saved state.
        loadProfile();

        setMixPanelEntry(new String[][] {
                {"type", getResources().getString(R.string.Viewed_timeline_tab)},
        });

    }

    public final void loadProfile() {
        // The token is joined with "&", which relies on the endpoint constant already carrying a
        // query part.
        final String URL = ApiEndpoints.userTimelineItemProfileUrl
                + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);
        new CachedApiService(this, URL, false, this.progressView)
                .load(false, 1, new CachedApiService.CacheCallback() {
                    @Override
                    public void responseFromCache(String s) {

                    }

                    @Override
                    public void responseFromLive(String poolDetailsResponse) {
                        try {
                            JSONObject jsonObj = new JSONObject(poolDetailsResponse);
                            // The fields and views change only when status is present and true.
                            if(jsonObj.has("status") && jsonObj.optBoolean("status")) {
                                // load all data
                                if(AppUtils.hasNonNullKey(jsonObj, "profileInfo")) {
                                    JSONObject profileInfoObj = jsonObj.optJSONObject("profileInfo");

                                    // Each field is overwritten only when its key is present and
                                    // non-null. A partial response therefore keeps earlier values;
                                    // for example, a reply without gender leaves the previous
                                    // gender.
                                    if(AppUtils.hasNonNullKey(profileInfoObj, "avatarName"))
                                        avatarName = profileInfoObj.optString("avatarName");
                                    if(AppUtils.hasNonNullKey(profileInfoObj, "avatarIcon"))
                                        avatarIcon = profileInfoObj.optString("avatarIcon");
                                    if(AppUtils.hasNonNullKey(profileInfoObj, "username"))
                                        username = profileInfoObj.optString("username");
                                    if(AppUtils.hasNonNullKey(profileInfoObj, "personalHealthRecord")) {
                                        // dateOfBirth and DOB are read as separate keys from the
                                        // same personalHealthRecord object.
                                        JSONObject profileObj = profileInfoObj.optJSONObject("personalHealthRecord");
                                        if (AppUtils.hasNonNullKey(profileObj, "dateOfBirth"))
                                            dateOfBirth = profileObj.optString("dateOfBirth");
                                        if (AppUtils.hasNonNullKey(profileObj, "DOB"))
                                            dob = profileObj.optString("DOB");
                                        if (AppUtils.hasNonNullKey(profileObj, "gender"))
                                            gender = profileObj.optString("gender");
                                    }
                                }

                                // Runs for every true-status reply, even without profileInfo, and
                                // redraws whatever the fields currently hold.
                                bindProfile();

                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the views keep their previous
                            // contents.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void responseFromLiveError(String s) {

                    }
                });
    }
    /**
     * Builds the details line from the trimmed date and the gender. With date "X" and gender
     * "Female" it shows "X, Female". With an empty date it shows "Female". A blank gender, or the
     * literal text "null", leaves only the date.
     */
    public void bindProfile() {
        this.titleView.setText(this.avatarName);
        String details = this.dateOfBirth.trim();
        if(this.gender.trim().isEmpty() || this.gender.equalsIgnoreCase("null")) {}
        else
            details = new StringBuilder(details)
                        .append(this.dateOfBirth.trim().isEmpty() ? "" : ", ")
                        .append(this.gender)
                        .toString();

        this.detailsView.setText(details);
        this.usernameView.setText(this.username);
        this.profileImage.loadImage(this.avatarIcon, 2);
    }

    @Override
    public String getActivityId() {
        // Fixed identifier that the base activity reads for this screen.
        return "AlreNoProfileActivity";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_health_network_profile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this activity's own edit request, returning RESULT_OK, triggers a refetch. A
        // cancelled edit leaves the header as it was.
        if(requestCode == this.requestCode && resultCode == RESULT_OK) {
            // reload all
            loadProfile();
        }
    }

    /**
     * The profile page listener; the fragment checks that its listener is one of these.
     */
    public interface ProfileTabHandler extends AlreNoProfileFragment.ProfileTabListener {
    }
}

/*
 * Fills the patient profile header of a tracker log list and turns taps on its buttons into screen
 * launches. bindWrapper passes the model's JSON response to setValue, which writes the name, photo
 * and a details line and keeps the "user" object as text in userResp. setAction then registers
 * this one instance as click listener on every view found. onClick dispatches by view id, and the
 * profile screens receive userResp as the "USER" extra, so what they show depends on the last
 * successful parse.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.selrelor.ui.MySelreLor;
import com.privonex.health.hppatient.modules.jalsalio.activitys.MyHealthProfileMain;
import com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile.MyHealthProfileDetailEditPage;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_main.MyTrackersActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientProfileWrapper implements View.OnClickListener{

  private BaseActivity activity;
  /**
   * The "user" object serialized by setValue; stays null until a response with a non-null "user"
   * is parsed.
   */
  private String userResp;
  private View btnEditProfile;
  private View btnVerifyEmail;
  private View btnSelreLor;
  private View btnHealthProfile;
  private View btnCarePlan;
  private View btnTrackers;
  private View baseLayout;

  private TextViewBase lblName;
  private TextViewBase lblInfo;
  private CachedCircularImageView imgProfieImage;

  private void setValue(String resp){
    try{
      JSONObject jsonResp = new JSONObject(resp);
      if(AppUtils.hasNonNullKey(jsonResp,"user"))
      {
        JSONObject userObj = jsonResp.optJSONObject("user");
        userResp = userObj.toString();
        getLblName().setText(userObj.optString("name"));

        // A value rejected by AppUtils.isMeaningfulString becomes empty, and an empty icon shows
        // the neutral placeholder without loading anything.
        String profileIcon = AppUtils.isMeaningfulString(userObj.optString("profileIcon")) ? userObj.optString("profileIcon") : "";
        getImgProfieImage().errorResId = R.drawable.app_user_neutral;
        getImgProfieImage().loadingResId = R.drawable.app_user_neutral;

        if(profileIcon.trim().isEmpty()) {
          getImgProfieImage().imageView.setImageResource(R.drawable.app_user_neutral);
        }else{
          getImgProfieImage().loadImage(profileIcon,2);
        }


        // Without "personalHealthRecord" the info label is not touched and keeps its earlier text.
        JSONObject healthRecord = userObj.optJSONObject("personalHealthRecord");
        if(healthRecord != null) {
          String dob = AppUtils.isMeaningfulString(healthRecord.optString("dateOfBirth")) ? healthRecord.optString("dateOfBirth") : "";
          String gender = AppUtils.isMeaningfulString(healthRecord.optString("gender")) ? AppUtils.getGenderCode(activity,healthRecord.optString("gender")) : "";
          String details = !dob.trim().isEmpty() ? dob.trim() : "";

          // The comma goes in only when something precedes it: no date of birth and gender text G
          // give just "G".
          details += !gender.trim().isEmpty() ? (details.trim().isEmpty() ? "" : ", ") + gender.trim() : "";



          // BMI is added only when it parses to a number above zero. "abc" throws and the empty
          // catch skips it, while "0" fails the check. Example: date text D, gender G and BMI
          // "22.5" give "D, G, " followed by the BMI label and the localized number.
          if (AppUtils.hasNonNullKey(healthRecord, "BMI")) {
            String bmi = healthRecord.optString("BMI", "");
            try {
              Double bmiDouble = Double.parseDouble(bmi);
              if (bmiDouble > 0 && bmi != null && !bmi.trim().isEmpty()) {
                details += (!details.trim().isEmpty() ? ", " : "") + getActivity().getString(R.string.BMI) + " " + AppUtils.formatNumberLocalized(activity, bmi);
              }
            } catch (NumberFormatException e) {
            }
          }

          // When nothing was gathered, the label shows the incomplete-profile string instead of
          // being left blank.
          if(!details.trim().isEmpty()){
            getLblInfo().setText(details);
          }else{
            getLblInfo().setText(R.string.health_profile_incomplete);
          }

          // Lets longer details wrap onto a second line.
          getLblInfo().setMaxLines(2);
          getLblInfo().setSingleLine(false);
        }

      }
    }catch (JSONException e){
      // On a parse failure nothing else changes: the views keep their text and userResp keeps its
      // earlier value.
      e.printStackTrace();
    }
  }

  public PatientProfileWrapper(BaseActivity activity, View view){
    this.activity = activity;
    init(view);
  }

  /**
   * Any id missing from the inflated layout leaves its field null; setAction skips null views, so
   * such a button gets no listener.
   */
  private void init(View view){
    btnEditProfile = view.findViewById(R.id.btnEditProfile);
    btnVerifyEmail = view.findViewById(R.id.btnVerifyEmail);
    btnSelreLor = view.findViewById(R.id.btnSelreLor);
    btnHealthProfile  = view.findViewById(R.id.btnHealthProfile);
    btnCarePlan = view.findViewById(R.id.btnCarePlan);
    btnTrackers = view.findViewById(R.id.btnTrackers);
    baseLayout = view.findViewById(R.id.baseLayout);

    lblName = view.findViewById(R.id.lblName);
    lblInfo = view.findViewById(R.id.lblInfo);
    imgProfieImage = view.findViewById(R.id.imgProfieImage);
  }

  /**
   * setValue runs before setAction, so userResp is already filled when the listeners go on.
   */
  public void bindWrapper(IndividualTrackerLogModel mainModel) {
    setValue(mainModel.getResponse());
    setAction();
  }

  public BaseActivity getActivity() {
    return activity;
  }

  public View getBaseLayout() {
    return baseLayout;
  }

  public View getBtnCarePlan() {
    return btnCarePlan;
  }

  public View getBtnEditProfile() {
    return btnEditProfile;
  }

  public View getBtnSelreLor() {
    return btnSelreLor;
  }

  public View getBtnHealthProfile() {
    return btnHealthProfile;
  }

  public View getBtnTrackers() {
    return btnTrackers;
  }

  public View getBtnVerifyEmail() {
    return btnVerifyEmail;
  }

  public CachedCircularImageView getImgProfieImage() {
    return imgProfieImage;
  }

  public TextViewBase getLblInfo() {
    return lblInfo;
  }

  public TextViewBase getLblName() {
    return lblName;
  }

  public String getUserResp() {
    return userResp;
  }

  /**
   * One listener serves all views, so the branch is picked by view id; an unregistered id falls to
   * default and does nothing.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.baseLayout:{
        onClickingBaseLayout();
      }break;

      case R.id.btnEditProfile:{
        onClickingEditProfile();
      }break;

      case R.id.btnVerifyEmail:{
        onClickingVerifyEmail();
      }
      break;

      case R.id.btnSelreLor:{
        onClickingSelreLorButton();
      }
      break;

      case R.id.btnHealthProfile:{
        onClickingHealthProfile();
      }
      break;

      case R.id.btnCarePlan:{
        onClickingCarePlan();
      }
      break;

      case R.id.btnTrackers:{
        onClickingTrackers();
      }
      break;


      default:
        break;
    }
  }

  /**
   * Opens the health profile only when a user object was parsed; otherwise the tap does nothing.
   * onClickingHealthProfile repeats the same check and target.
   */
  private void onClickingBaseLayout() {
    if(getUserResp() != null && !getUserResp().trim().isEmpty()) {
      getActivity().startActivity(new Intent(getActivity(), MyHealthProfileMain.class).putExtra("USER", getUserResp()));
    }
  }

  private void onClickingHealthProfile() {
    if(getUserResp() != null && !getUserResp().trim().isEmpty()) {
      getActivity().startActivity(new Intent(getActivity(), MyHealthProfileMain.class).putExtra("USER", getUserResp()));
    }
  }

  private void onClickingCarePlan() {
    getActivity().startActivity(new Intent(getActivity(), MonitoringListActivity.class));
  }

  private void onClickingTrackers() {
    getActivity().startActivity(new Intent(getActivity(), MyTrackersActivity.class));
  }

  private void onClickingVerifyEmail() {
  }

  private void onClickingSelreLorButton() {
    activity.track(AnalyticsEvent.EVENT_HEALTH_JOURNAL_CLICKED);
    getActivity().startActivity(new Intent(getActivity(), MySelreLor.class));
  }

  /**
   * Passes userResp without checking it, so the "USER" extra is null when no user object has been
   * parsed yet.
   */
  private void onClickingEditProfile() {
    getActivity().startActivity( new Intent(getActivity(), MyHealthProfileDetailEditPage.class).putExtra("USER",getUserResp()));
  }

  /**
   * Public, so it can be called again on rebind; setOnClickListener replaces the previous listener
   * rather than adding a second one.
   */
  public void setAction(){
    if(getBaseLayout() != null){
      getBaseLayout().setOnClickListener(this);
    }
    if(getBtnEditProfile() != null){
      getBtnEditProfile().setOnClickListener(this);
    }
    if(getBtnVerifyEmail() != null){
      getBtnVerifyEmail().setOnClickListener(this);
    }
    if(getBtnSelreLor() != null){
      getBtnSelreLor().setOnClickListener(this);
    }

    if(getBtnHealthProfile() != null){
      getBtnHealthProfile().setOnClickListener(this);
    }

    if(getBtnCarePlan() != null){
      getBtnCarePlan().setOnClickListener(this);
    }

    if(getBtnTrackers() != null){
      getBtnTrackers().setOnClickListener(this);
    }
  }


}

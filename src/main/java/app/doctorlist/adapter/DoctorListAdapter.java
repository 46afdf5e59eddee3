/*
 * Binds a list of DoctorModelUpdated records to rows showing a photo, name, designation and
 * academics, plus buttons to ask a question, book a clinic visit or book a video consultation.
 * getView fills each row and decides which buttons show from the doctor's flags, stored preference
 * switches and the saved clinic id. It routes every click to one of three launcher methods, which
 * start the booking or question screens for a result. When the last row is bound it asks the host
 * for the next page, so the host must append to the same list it passed in and then refresh the
 * adapter.
 */
package app.doctorlist.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.hplist.doctor.DoctorListFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.CachedBoxImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.fragments.TalteVia.ui.health_network_activity.TalteViaActivity;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.appointments.model.DoctorModelUpdated;
import com.privonex.health.hppatient.modules.appointments.ui.BookNewAppointmentUpdated;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;
import com.privonex.health.hppatient.modules.hplist.ui.HPListTypeList;
import com.privonex.health.hppatient.modules.hplist.ui.HpDetailsActivity;

import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import java.util.ArrayList;

public class DoctorListAdapter extends BaseAdapter{

    

    /**
     * These strings are compared with AppUtils.getSavedClinicId to pick the combined action on
     * HPListTypeList, and physicalType and videoType are also sent as the TYPE extra to the
     * booking screen.
     */
    public String physicalType = "PHYSICAL_CONSULTATION";
    public String videoType = "VIDEO_CONSULTATION";
    public String questionsType = "QUESTIONS";



    public Activity activity;
    public LayoutInflater inflater;
    /**
     * This is the caller's own list object, not a copy, so the paging hosts append to it and a
     * detail click clears it for both sides.
     */
    public ArrayList<DoctorModelUpdated> doctors;



    /**
     * This is read only when the activity is ContinuousCareHome, where it is cast to
     * DoctorListFragment to request the next page.
     */
    public Fragment callback;



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {



        View rowView;
        // A recycled row is reused as is, so each bind sets the three per-doctor buttons and all
        // click listeners again for the new position.
        if (convertView != null)
            rowView = convertView;
        else
            rowView = inflater.inflate(R.layout.adapter_my_doctor_list_row,null);

        final CachedBoxImageView userImage = rowView.findViewById(R.id.imageViewUser);
        TextView userName = (MediumTextView) rowView.findViewById(R.id.textViewTitle);
        TextView specialisation = (TextViewBase) rowView.findViewById(R.id.textViewDesignationOrSpecialityGroupName);
        TextView qualification=(TextViewBase)rowView.findViewById(R.id.textViewDrQualifications);
        RipplesButton askQuestionImage = rowView.findViewById(R.id.imageViewAppointment);
        final RipplesButton BookVideo = rowView.findViewById(R.id.imageViewVideoBook);
        RipplesButton askQuestion = rowView.findViewById(R.id.imageViewAskQuestion);
        RipplesButton bookAll = rowView.findViewById(R.id.imageViewAppointmentall);
        LinearLayout lay=rowView.findViewById(R.id.lay);
        RelativeLayout hpRel= rowView.findViewById(R.id.hpRel);
  
      
        // The fallback and loading drawables are set before any load, so a failed or pending
        // download shows the neutral provider image.
        userImage.errorResId = R.drawable.app_provider_neutral;
        userImage.loadingResId = R.drawable.loading;
        if(doctors.size()>0){
            // A logo that is null, or the text "null" in any case, skips the download and shows
            // the neutral image instead.
            if (doctors.get(position).getLogoUrl() != null && !doctors.get(position).getLogoUrl().equalsIgnoreCase("null"))
                userImage.loadImage(doctors.get(position).getLogoUrl(), 2);
            else {
                userImage.errorResId = R.drawable.app_provider_neutral;
                userImage.loadingResId = R.drawable.loading;
                userImage.setLoadingAndError(R.drawable.app_provider_neutral);
            }


            userName.setText(doctors.get(position).getDrName());
            specialisation.setText(doctors.get(position).getDesignation());
            qualification.setText(doctors.get(position).getAcadamics());

            // On HPListTypeList one combined button is shown, and its icon follows the saved
            // clinic id. For example, a saved id of "VIDEO_CONSULTATION" shows the video icon and
            // clicks go to bookObriLio. Any other id keeps the current icon and makes the click do
            // nothing.
            if (activity instanceof HPListTypeList) {
                bookAll.setVisibility(View.VISIBLE);
                if (AppUtils.getSavedClinicId(activity).equals(questionsType)) {
                    bookAll.setRippleImage(R.drawable.rn_text_consultation_icon);
                } else if (AppUtils.getSavedClinicId(activity).equals(physicalType)) {
                    bookAll.setRippleImage(R.drawable.rn_book_clinic_consultation_icon);
                } else if (AppUtils.getSavedClinicId(activity).equals(videoType)) {
                    bookAll.setRippleImage(R.drawable.rn_book_video_consultation_icon);
                }

                bookAll.setOnClickListener(new RipplesButton.OnRippleClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The saved id is read again when the click happens, so its value at click
                        // time, not at bind time, chooses the action.
                        if (AppUtils.getSavedClinicId(activity).equals(questionsType)) {
                            askQuestion(position);
                        } else if (AppUtils.getSavedClinicId(activity).equals(physicalType)) {
                            bookPhysicalConsultation(position);
                        } else if (AppUtils.getSavedClinicId(activity).equals(videoType)) {
                            bookObriLio(position);
                        }
                    }
                });


            }
            else {
                // Other hosts show the row's strip of separate buttons instead of the combined
                // one.
                lay.setVisibility(View.VISIBLE);
            }








            // Each of the three buttons is hidden unless the doctor offers that service and its
            // preference switch is on. Only then does AppUtils.setVisibilityByClinic decide, given
            // the matching type string.
            if(!doctors.get(position).isHasQAndA() || !ContinuousCarePrefs.getQuestionStatus(activity)){
    
                askQuestion.setVisibility(View.GONE);


            }else {
                AppUtils.setVisibilityByClinic(questionsType,activity,askQuestion);
            }


            if(!doctors.get(position).isAppointments() || !ContinuousCarePrefs.getClinicStatus(activity)){
                askQuestionImage.setVisibility(View.GONE);

            }else {
                AppUtils.setVisibilityByClinic(physicalType,activity,askQuestionImage);

            }



            if(!doctors.get(position).isHasVideoOnMobile() || !ContinuousCarePrefs.getVideoStatus(activity)){
                BookVideo.setVisibility(View.GONE);
            }
            else {
                AppUtils.setVisibilityByClinic(videoType,activity,BookVideo);

            }




            // Last row reached: ask the host to load the next page
            if (doctors.size() == position + 1) {


                // This runs every time the last row is bound, rebinds included, and passes the
                // current count. For example, twenty loaded doctors call loadNextPage(20).
                if (activity instanceof TalteViaActivity) {

                    doctors.size();
                    ((TalteViaActivity) activity).loadMore();
                } else if (activity instanceof ContinuousCareHome) {
                    // A callback that is null or not a DoctorListFragment throws here, and the
                    // exception is printed and ignored so the row is still returned.
                    try {
                        DoctorListFragment doctorListFragment = (DoctorListFragment) callback;
                        doctorListFragment.loadNextPage(doctors.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (activity instanceof HPListTypeList && (((HPListTypeList) activity).fragment != null) && (((HPListTypeList) activity).fragment instanceof DoctorListFragment)) {
                    // On HPListTypeList, paging goes to the activity's current fragment, and only
                    // when that fragment is a DoctorListFragment.
                    DoctorListFragment doctorListFragment = (DoctorListFragment) ((HPListTypeList) activity).fragment;
                    doctorListFragment.loadNextPage(doctors.size() );

                }
            }


            hpRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // A row tap on HPListTypeList repeats the combined-button dispatch; on any
                        // other host it opens the doctor's detail screen.
                        if (activity instanceof HPListTypeList) {
                            if (AppUtils.getSavedClinicId(activity).equals(questionsType)) {
                                askQuestion(position);
                            } else if (AppUtils.getSavedClinicId(activity).equals(physicalType)) {
                                bookPhysicalConsultation(position);
                            } else if (AppUtils.getSavedClinicId(activity).equals(videoType)) {

                                bookObriLio(position);

                            }
                        }
                        else {
                            Intent drdetailsInt = new Intent(activity,HpDetailsActivity.class);
                            drdetailsInt.putExtra("UUID", doctors.get(position).getUuid());
                            drdetailsInt.putExtra("DeptName", doctors.get(position).getDeptName());
                            // The whole model goes in as an extra, which putExtra accepts only for
                            // Serializable or Parcelable types.
                            drdetailsInt.putExtra("myDoctorModels", doctors.get(position));
                            activity.startActivity(drdetailsInt);
                            // Once the detail screen is started, the shared list is emptied and
                            // the view refreshed, so no rows show until the host fills the list
                            // again.
                            doctors.clear();
                            notifyDataSetChanged();
                        }
                    }
                    catch(Exception ex)
                    {

                    }
                }
            });


            // Each listener captures this bind's final position, so setting new listeners on a
            // recycled row points them at the newly bound doctor.
            BookVideo.setOnClickListener(new RipplesButton.OnRippleClickListener() {

                @Override
                public void onClick(View v) {
                    bookObriLio(position);
                }
            });


            askQuestionImage.setOnClickListener(new RipplesButton.OnRippleClickListener() {

                @Override
                public void onClick(View v) {
                    bookPhysicalConsultation(position);


                }
            });


            askQuestion.setOnClickListener(new RipplesButton.OnRippleClickListener() {

                @Override
                public void onClick(View v) {
                    askQuestion(position);
                }
            });
        }
        return rowView;
    }

    public DoctorListAdapter(Activity activity, ArrayList<DoctorModelUpdated> doctors, Fragment callback) {
        this.activity = activity;
        this.doctors = doctors;
        this.inflater = LayoutInflater.from(activity);
        this.callback=callback;
    }


    @Override
    public int getCount() {
        // The count is the list size, so clearing the list after a detail click drops every row on
        // the next refresh.
        return doctors.size();
    }

    @Override
    public Object getItem(int i) {
        return doctors.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
    
 

    /**
     * Starts the booking screen for a clinic visit. It passes the organization id, logo and doctor
     * uuid, and leaves the service, location and practice-location extras empty. The result
     * returns to the activity under request code 1985, and any exception, such as an index no
     * longer in the list, is swallowed so nothing opens.
     */
    public void bookPhysicalConsultation(int position){
        try {
            Intent intent = new Intent(activity, BookNewAppointmentUpdated.class);
            intent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity));
            intent.putExtra("LOGOURL", doctors.get(position).getLogoUrl());
            intent.putExtra("TYPE", physicalType);
            intent.putExtra("DOCTOR_UUID", doctors.get(position).getUuid());
            intent.putExtra("FROM", "DoctorListRNClass");
            intent.putExtra("serviceId", "");
            intent.putExtra("locationID", "");
            intent.putExtra("practiceLocation", "");
            activity.startActivityForResult(intent,1985);
        }catch (Exception e){

        }
    }



    /**
     * Opens the question screen for this doctor with the organization id, and the result returns
     * under request code 1983.
     */
    public void askQuestion(int position){
        try {
            Intent intent = new Intent(activity, AskNewQuestion.class);
            intent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity));
            intent.putExtra("DOCTOR_ID", doctors.get(position).getUuid());
            intent.putExtra("FROM", "DoctorListRNClass");
            activity.startActivityForResult(intent,1983);
        }catch (Exception e){

        }
    }


    /**
     * This sends the same extras as bookPhysicalConsultation, except that TYPE is videoType and
     * the request code is 1983, the same code askQuestion uses.
     */
    public void bookObriLio(int position){
        try {
            Intent intent = new Intent(activity, BookNewAppointmentUpdated.class);
            intent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationUuid(activity));
            intent.putExtra("LOGOURL", doctors.get(position).getLogoUrl());
            intent.putExtra("TYPE", videoType);
            intent.putExtra("DOCTOR_UUID", doctors.get(position).getUuid());
            intent.putExtra("practiceLocation", "");
            intent.putExtra("serviceId", "");
            intent.putExtra("locationID", "");
            intent.putExtra("FROM", "DoctorListRNClass");
            activity.startActivityForResult(intent,1983);
        }catch (Exception e){

        }
    }
}

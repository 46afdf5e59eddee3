/*
 * Fills the doctor profile screen from a JSON response. A live response is parsed, then
 * loadProfile writes the name, photo and text fields. It also builds one item list and adapter per
 * section, hiding any section with no data. Last, updateFeatureVisibility shows or hides the
 * video, booking and question buttons. All results live in the profile activity's public fields,
 * which the click listeners later read when they build their intents. Cached responses and errors
 * leave the screen as it is.
 */
package app.doctorprofile.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.viewpager.titlepageindicator.CirclePageIndicator;
import com.privonex.health.hppatient.modules.doctorsprofile.models.ProfileListItemModel;
import com.privonex.health.hppatient.modules.doctorsprofile.ui.DoctorsProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.networks.adapter.ProfileListSimpleAdapter;
import app.networks.adapter.TestimonialPagerAdapter;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

/**
 * Callback for the cached API service that holds the profile activity whose views and fields it
 * writes.
 */
public class ProfileResponseHandler implements CachedApiService.CacheCallback {
    public final DoctorsProfile profile;

    public ProfileResponseHandler(DoctorsProfile profile) {
        this.profile = profile;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            JSONObject json;
            json = new JSONObject(response);
            // Button visibility is updated only after loadProfile returns normally. If a
            // JSONException is thrown part way, the earlier sections stay filled, the later
            // sections stay untouched, and the buttons keep their previous state.
            loadProfile(json);
            updateFeatureVisibility();
        } catch (JSONException e) {
            // Malformed JSON is only logged, and no error state is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromCache(String response) { }

    @Override
    public void responseFromLiveError(String error) { }

    /**
     * Reads one profile object. Keys are checked with hasNonNullKey before they are read, so an
     * absent or null field skips its setter instead of throwing.
     */
    public final void loadProfile(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray;
        JSONObject object;

        String logMessage = "10Aug2015  loadProfile " + jsonObject;

        // A missing name part is passed on as null and left to formatTimingLine to handle.
        String firstName = AppUtils.hasNonNullKey(jsonObject, "firstName") ? jsonObject.getString("firstName") : null;
        String lastName = AppUtils.hasNonNullKey(jsonObject, "lastName") ? jsonObject.getString("lastName") : null;
        String honorific = AppUtils.hasNonNullKey(jsonObject, "honorific") ? jsonObject.getString("honorific") : null;
        // The parts go in the order honorific, ".", firstName, " ", lastName. The result becomes
        // both the model's name and the header text.
        profile.doctorModel.setDrName(StringUtils.formatTimingLine(honorific, ".", firstName, " ", lastName));

        // organizationType receives the formatted doctor name, and that value is what nameView
        // shows.
        profile.organizationType = profile.doctorModel.getDrName();
        profile.nameView.setText(profile.organizationType);
        // Without a profileIcon, the model keeps its existing logo URL, and the booking intent
        // later sends that same value.
        if (AppUtils.hasNonNullKey(jsonObject, "profileIcon")) {
            profile.doctorModel.setLogoUrl(jsonObject.getString("profileIcon"));
        }
        // The fallback and loading drawables are assigned before loadImage so that they apply to
        // this load.
        profile.profileImage.errorResId = R.drawable.app_provider_neutral;
        profile.profileImage.loadingResId = R.drawable.loading;
        profile.profileImage.loadImage(profile.doctorModel.getLogoUrl(), 2);
        if (AppUtils.hasNonNullKey(jsonObject, "username")) {
            profile.emailText.setText(jsonObject.optString("username", ""));
        }
        // The email view is hidden on every load, whether or not a username was copied into it.
        profile.emailText.setVisibility(View.GONE);
        if (AppUtils.hasNonNullKey(jsonObject, "designation")) {
            profile.designationText.setText(jsonObject.optString("designation", ""));
        }
        if (AppUtils.hasNonNullKey(jsonObject, "qualifications")) {
            profile.qualificationsText.setText(jsonObject.optString("qualifications", ""));
        }
        // Stays true only when no section of the profile has content
        boolean emptyProfile = false;
        if (AppUtils.hasNonNullKey(jsonObject, "employeeDescription")) {
            profile.sectionContentText.setText(jsonObject.optString("employeeDescription"));
        } else {
            // A missing description hides the About block, and this is the only place that sets
            // emptyProfile to true. Each list section below that has items clears it again.
            profile.aboutLayout.setVisibility(View.GONE);
            emptyProfile = true;
        }
        // A section is built only when its key holds a non-empty array; otherwise the else branch
        // hides its layout. The same pattern repeats for every section that follows.
        if (AppUtils.hasNonNullKey(jsonObject, "branches") && jsonObject.optJSONArray("branches").length() != 0) {
            jsonArray = jsonObject.optJSONArray("branches");
            // The list is replaced rather than appended to, so a second response does not
            // duplicate rows.
            profile.practiceLocationItems = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                ProfileListItemModel model = new ProfileListItemModel();
                object = jsonArray.optJSONObject(i);
                if (AppUtils.hasNonNullKey(object, "name")) {
                    model.setItemTitle(object.optString("name"));
                }
                // The address line is built in a fixed order: address, street, city, state,
                // country, zip. Each part after address is handed to appendJsonField with a ", "
                // separator builder. A part whose value is blank after trimming adds nothing.
                String addressStr = "";
                if (AppUtils.hasNonNullKey(object, "address")) {
                    addressStr = StringUtils.createBuilder(addressStr).append(object.optString("address").trim().length() != 0
                            ? object.optString("address") : "").toString();
                }

                if (AppUtils.hasNonNullKey(object, "street")) {
                    addressStr = StringUtils.createBuilder(addressStr).append(object.optString("street").trim().length() != 0
                            ? StringUtils.appendJsonField(object, "street", StringUtils.createBuilder(", ")) : "").toString();
                }
                if (AppUtils.hasNonNullKey(object, "city")) {
                    addressStr = StringUtils.createBuilder(addressStr).append(object.optString("city").trim().length() != 0
                            ? StringUtils.appendJsonField(object, "city", StringUtils.createBuilder(", ")) : "").toString();
                }

                if (AppUtils.hasNonNullKey(object, "state")) {
                    addressStr = StringUtils.createBuilder(addressStr).append(object.optString("state").trim().length() != 0
                            ? StringUtils.appendJsonField(object, "state", StringUtils.createBuilder(", ")) : "").toString();
                }

                if (AppUtils.hasNonNullKey(object, "country")) {
                    addressStr = StringUtils.createBuilder(addressStr).append(object.optString("country").trim().length() != 0
                            ? StringUtils.appendJsonField(object, "country", StringUtils.createBuilder(", ")) : "").toString();
                }

                if (AppUtils.hasNonNullKey(object, "zip")) {
                    addressStr = StringUtils.createBuilder(addressStr).append(object.optString("zip").trim().length() != 0
                            ? StringUtils.appendJsonField(object, "zip", StringUtils.createBuilder(", ")) : "").toString();
                }

                // Every branch row gets the same type tags and icon; only its title and address
                // text differ.
                model.setType("consultations_location");
                model.setTypeFrom("PRACTICE LOCATIONS");
                model.setItemText(addressStr);
                model.setImageResorseId(R.drawable.practice_location_grey);
                profile.practiceLocationItems.add(model);
            }

            // count is the list size capped at two, so five branches give 2 and one branch gives
            // 1. The adapter receives this count together with the full list.
            int count = 0;
            if (profile.practiceLocationItems.size() > 2) {
                count = 2;
            } else {
                count = profile.practiceLocationItems.size();
            }
            // Each load creates a fresh adapter over the new list, replacing any adapter from an
            // earlier load.
            ProfileListSimpleAdapter adapterh = new ProfileListSimpleAdapter(profile, profile.practiceLocationItems, count);
            profile.consultationsPracticeLocationList.setAdapter(adapterh);
            if (profile.practiceLocationItems.size() == 0) {
                profile.consultationsPracticeLocationLayout.setVisibility(View.GONE);
            } else if (profile.practiceLocationItems.size() > 2 && profile.practiceLocationItems.size() != 2) {
                // With more than two branches, the block's height is scaled by aspectRatio; for
                // example, 300 px with 1.5 becomes 450. The height is read from the layout's
                // current params, so each load scales from the value the previous load left. The
                // new params carry only width and height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (profile.consultationsPracticeLocationLayout.getLayoutParams().height * profile.aspectRatio));
                profile.consultationsPracticeLocationLayout.setLayoutParams(params);
                profile.consultationsPracticeLocationLayout.invalidate();
            }
            // This line is reached only when the section has rows, so any filled section keeps the
            // empty placeholder hidden.
            emptyProfile = false;
        } else {
            profile.consultationsPracticeLocationLayout.setVisibility(View.GONE);
        }

        if (AppUtils.hasNonNullKey(jsonObject, "acadamics") && jsonObject.optJSONArray("acadamics").length() != 0) {
            jsonArray = jsonObject.optJSONArray("acadamics");
            profile.academicItems = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                ProfileListItemModel modelb = new ProfileListItemModel();
                object = jsonArray.optJSONObject(i);
                // Row text joins qualification, year of graduation and college.
                // builderWithSeparator receives " - " before the year and " from " before the
                // college.
                String descb = "";
                if (AppUtils.hasNonNullKey(object, "qualification")) {
                    descb = object.optString("qualification");
                }
                if (AppUtils.hasNonNullKey(object, "yearOfGraduation")) {
                    descb = StringUtils.appendJsonField(object, "yearOfGraduation", StringUtils.builderWithSeparator(descb, " - "));
                }
                if (AppUtils.hasNonNullKey(object, "college")) {
                    descb = StringUtils.appendJsonField(object, "college", StringUtils.builderWithSeparator(descb, " from "));
                }
                modelb.setItemText(descb);
                // The id, when present, becomes the row's content id.
                if (AppUtils.hasNonNullKey(object, "id")) {
                    modelb.setContentId(object.optString("id"));
                }
                modelb.setImageResorseId(R.drawable.qualification_doctor_profile_page);
                profile.academicItems.add(modelb);
            }
            int count = 0;
            if (profile.academicItems.size() > 2)
                count = 2;
            else
                count = profile.academicItems.size();
            ProfileListSimpleAdapter adapterb = new ProfileListSimpleAdapter(profile, profile.academicItems, count);
            profile.academicsList.setAdapter(adapterb);
            if (profile.academicItems.size() == 0) {
                profile.academicsLayout.setVisibility(View.GONE);
            } else if (profile.academicItems.size() > 2) {

            } else {
                // With one or two academics, both the view-all text and its container are hidden.
                // Only a single item also scales the block height by aspectRatio.
                profile.viewAllAcademics.setVisibility(View.INVISIBLE);
                profile.academicsViewAllLayout.setVisibility(View.GONE);
                if (profile.academicItems.size() != 2) {
                    LinearLayout.LayoutParams paramsb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (profile.academicsLayout.getLayoutParams().height * profile.aspectRatio));
                    profile.academicsLayout.setLayoutParams(paramsb);
                    profile.academicsLayout.invalidate();
                }
            }
            emptyProfile = false;
        } else {
            // Hiding this block does not touch emptyProfile, so a missing section never sets the
            // empty state by itself.
            profile.academicsLayout.setVisibility(View.GONE);
        }

        if (AppUtils.hasNonNullKey(jsonObject, "workExperience") && jsonObject.optJSONArray("workExperience").length() != 0) {
            jsonArray = jsonObject.optJSONArray("workExperience");
            profile.workExperienceItems = new ArrayList<>();
            // The layout is shown explicitly because the else branch of an earlier load may have
            // set it to GONE.
            profile.workExperienceLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < jsonArray.length(); i++) {
                ProfileListItemModel modelb = new ProfileListItemModel();
                object = jsonArray.optJSONObject(i);
                // Hospital name, address and designation are joined with "\n" as the separator
                // between parts.
                String descb = "";
                if (AppUtils.hasNonNullKey(object, "hospitalName")) {
                    descb = object.optString("hospitalName");
                }
                if (AppUtils.hasNonNullKey(object, "address")) {
                    descb = StringUtils.appendJsonField(object, "address", StringUtils.builderWithSeparator(descb, "\n"));
                }

                if (AppUtils.hasNonNullKey(object, "designation")) {
                    descb = StringUtils.appendJsonField(object, "designation", StringUtils.builderWithSeparator(descb, "\n"));
                }

                modelb.setItemText(descb);
                if (AppUtils.hasNonNullKey(object, "id")) {
                    modelb.setContentId(object.optString("id"));
                }
                modelb.setImageResorseId(R.drawable.work_experience_doctor_profile_page);
                profile.workExperienceItems.add(modelb);
            }
            int count = 0;
            if (profile.workExperienceItems.size() > 2)
                count = 2;
            else
                count = profile.workExperienceItems.size();
            ProfileListSimpleAdapter adapterb = new ProfileListSimpleAdapter(profile, profile.workExperienceItems, count);
            profile.workExperienceList.setAdapter(adapterb);
            if (profile.workExperienceItems.size() == 0) {
                profile.workExperienceLayout.setVisibility(View.GONE);
            } else if (profile.workExperienceItems.size() > 2 && profile.workExperienceItems.size() != 2) {
                LinearLayout.LayoutParams paramse = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (profile.workExperienceLayout.getLayoutParams().height * profile.aspectRatio));
                profile.workExperienceLayout.setLayoutParams(paramse);
                profile.workExperienceLayout.invalidate();
            }
            emptyProfile = false;

        } else {
            profile.workExperienceLayout.setVisibility(View.GONE);
        }


        if (AppUtils.hasNonNullKey(jsonObject, "medicalSpecializations") && jsonObject.optJSONArray("medicalSpecializations").length() != 0) {
            jsonArray = jsonObject.optJSONArray("medicalSpecializations");
            profile.specializationItems = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                ProfileListItemModel modelc = new ProfileListItemModel();
                object = jsonArray.optJSONObject(i);
                // Specialization rows carry only the specialist name and id, and they reuse the
                // qualification icon.
                if (AppUtils.hasNonNullKey(object, "specialistName")) {
                    modelc.setItemText(object.optString("specialistName"));
                }
                if (AppUtils.hasNonNullKey(object, "id")) {
                    modelc.setContentId(object.optString("id"));
                }
                modelc.setImageResorseId(R.drawable.qualification_doctor_profile_page);
                profile.specializationItems.add(modelc);
            }
            int count = 0;
            if (profile.specializationItems.size() > 2
                    )
                count = 2;
            else
                count = profile.specializationItems.size();
            ProfileListSimpleAdapter adapterc = new ProfileListSimpleAdapter(profile, profile.specializationItems, count);
            profile.specializationsList.setAdapter(adapterc);
            if (profile.specializationItems.size() == 0) {
                profile.specializationsLayout.setVisibility(View.GONE);
            } else if (profile.specializationItems.size() > 2) {

            } else {
                // As with academics, one or two specializations hide the view-all controls, and
                // only one triggers the resize.
                profile.viewAllSpecializations.setVisibility(View.INVISIBLE);
                profile.specializationsViewAllLayout.setVisibility(View.GONE);
                if (profile.specializationItems.size() != 2) {
                    LinearLayout.LayoutParams paramsc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (profile.specializationsLayout.getLayoutParams().height * profile.aspectRatio));
                    profile.specializationsLayout.setLayoutParams(paramsc);
                    profile.specializationsLayout.invalidate();
                }
            }
            emptyProfile = false;
        } else {
            profile.specializationsLayout.setVisibility(View.GONE);
        }

        if (AppUtils.hasNonNullKey(jsonObject, "achievements") && jsonObject.optJSONArray("achievements").length() != 0) {
            jsonArray = jsonObject.optJSONArray("achievements");
            if (jsonArray.length() == 0) {
                profile.achievementsLayout.setVisibility(View.GONE);
            } else {
                // Shown explicitly for the same reason as the work experience block.
                profile.achievementsLayout.setVisibility(View.VISIBLE);
            }
            profile.achievementItems = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ProfileListItemModel modelb = new ProfileListItemModel();
                object = jsonArray.optJSONObject(i);
                // Achievement text is the recognition, then " - " and its year, then two spaces
                // and the comment.
                String descb = "";
                if (AppUtils.hasNonNullKey(object, "recognition")) {
                    descb = object.optString("recognition");
                }
                if (AppUtils.hasNonNullKey(object, "yearOfRecognition")) {
                    descb = StringUtils.appendJsonField(object, "yearOfRecognition", StringUtils.builderWithSeparator(descb, " - "));
                }

                if (AppUtils.hasNonNullKey(object, "recognitionComment")) {
                    descb = StringUtils.appendJsonField(object, "recognitionComment", StringUtils.builderWithSeparator(descb, "  "));
                }

                modelb.setItemText(descb);
                if (AppUtils.hasNonNullKey(object, "id")) {
                    modelb.setContentId(object.optString("id"));
                }
                modelb.setImageResorseId(R.drawable.achievements_doctor_profile_page);
                profile.achievementItems.add(modelb);
            }
            int count = 0;
            if (profile.achievementItems.size() > 2)
                count = 2;
            else
                count = profile.achievementItems.size();
            ProfileListSimpleAdapter adapterf = new ProfileListSimpleAdapter(profile, profile.achievementItems, count);
            profile.achievementsList.setAdapter(adapterf);
            if (profile.achievementItems.size() == 0) {
                profile.achievementsLayout.setVisibility(View.GONE);
            } else if (profile.achievementItems.size() > 2 && profile.achievementItems.size() != 2) {
                LinearLayout.LayoutParams paramse = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (profile.achievementsLayout.getLayoutParams().height * profile.aspectRatio));
                profile.achievementsLayout.setLayoutParams(paramse);
                profile.achievementsLayout.invalidate();
            }
            emptyProfile = false;

        } else {
            profile.achievementsLayout.setVisibility(View.GONE);
        }


        if (AppUtils.hasNonNullKey(jsonObject, "posts") && jsonObject.optJSONArray("posts").length() != 0) {
            jsonArray = jsonObject.optJSONArray("posts");
            profile.postItems = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                ProfileListItemModel modeld = new ProfileListItemModel();
                object = jsonArray.optJSONObject(i);
                // A post row can carry a snippet as its text, plus a separate description, a title
                // and an id.
                if (AppUtils.hasNonNullKey(object, "postSnippet")) {
                    modeld.setItemText(object.optString("postSnippet"));
                }

                if (AppUtils.hasNonNullKey(object, "description")) {
                    modeld.setDescription(object.optString("description"));
                }

                if (AppUtils.hasNonNullKey(object, "title")) {
                    modeld.setItemTitle(object.optString("title"));
                }

                if (AppUtils.hasNonNullKey(object, "id")) {
                    modeld.setContentId(object.optString("id"));
                }

                if (AppUtils.hasNonNullKey(object, "resources")) {
                    // The first resource's sourceUrl becomes the row image URL. getJSONArray and
                    // getJSONObject throw when resources is not an array or its first entry is not
                    // an object. The catch keeps the post with whatever fields were already set.
                    try {
                        JSONArray resources = object.getJSONArray("resources");
                        if (resources.length() > 0) {
                            JSONObject resource = resources.getJSONObject(0);
                            if (AppUtils.hasNonNullKey(resource, "sourceUrl")) {

                                modeld.setImageUrl(resource.optString("sourceUrl"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Every resource is then scanned. One with a videoframe sets the video frame, and
                // any other with a sourceUrl sets the featured image. Later resources overwrite
                // earlier ones: [{sourceUrl:a},{sourceUrl:b},{videoframe:v}] gives image URL a,
                // featured image b and video frame v. A non-object entry stops the scan at that
                // point.
                if (AppUtils.hasNonNullKey(object, "resources")) {
                    try {
                        JSONArray resourcesArray = object.optJSONArray("resources");
                        if (resourcesArray != null) {
                            for (int j = 0; j < resourcesArray.length(); j++) {
                                JSONObject resource = resourcesArray.getJSONObject(j);
                                //Check for the videoframe
                                if (AppUtils.hasNonNullKey(resource, "videoframe")) {
                                    modeld.setVideoFrame(resource.optString("videoframe"));
                                } else {
                                    //Check for the general featured image
                                    if (AppUtils.hasNonNullKey(resource, "sourceUrl")) {
                                        modeld.setFeaturedImage(resource.optString("sourceUrl"));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // All post rows share the two_text type and the POSTS origin tag.
                modeld.setType("two_text");
                modeld.setTypeFrom("POSTS");

                profile.postItems.add(modeld);

            }

            int count = 0;
            if (profile.postItems.size() > 2
                    )
                count = 2;
            else
                count = profile.postItems.size();
            ProfileListSimpleAdapter adapterd = new ProfileListSimpleAdapter(profile, profile.postItems, count);
            profile.postsList.setAdapter(adapterd);
            if (profile.postItems.size() == 0) {
                profile.postsLayout.setVisibility(View.GONE);
            } else if (profile.postItems.size() > 2) {

            } else {
                // Posts never hide their view-all controls here. Only a single post scales the
                // block by aspectRatio, and two posts keep their height.
                if (profile.postItems.size() != 2) {
                    LinearLayout.LayoutParams paramsd = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (profile.postsLayout.getLayoutParams().height * profile.aspectRatio));
                    profile.postsLayout.setLayoutParams(paramsd);
                    profile.postsLayout.invalidate();
                }
            }
            emptyProfile = false;

        } else {
            profile.postsLayout.setVisibility(View.GONE);
        }

        // Testimonials go to a pager instead of a capped list, so every item is handed to the
        // adapter.
        if (AppUtils.hasNonNullKey(jsonObject, "testimonials") && jsonObject.optJSONArray("testimonials").length() != 0) {
            jsonArray = jsonObject.optJSONArray("testimonials");
            profile.testimonialItems = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                ProfileListItemModel modelg = new ProfileListItemModel();
                object = jsonArray.optJSONObject(i);
                if (AppUtils.hasNonNullKey(object, "content")) {
                    modelg.setItemText(object.optString("content"));
                }
                if (AppUtils.hasNonNullKey(object, "username")) {
                    modelg.setItemTitle(object.optString("username"));
                }
                if (AppUtils.hasNonNullKey(object, "id")) {
                    modelg.setContentId(object.optString("id"));
                }
                modelg.setType("two_text");
                modelg.setTypeFrom("TIMONIALS");
                profile.testimonialItems.add(modelg);
            }

            TestimonialPagerAdapter adapterg = new TestimonialPagerAdapter(profile, profile.testimonialItems);
            profile.testimonialsPager.setAdapter(adapterg);
            // The indicator is looked up from the activity layout and bound only after the pager
            // has its adapter, so it attaches to the pager with its new pages.
            CirclePageIndicator indicator = profile.findViewById(R.id.titles);
            indicator.setViewPager(profile.testimonialsPager);
            if (profile.testimonialItems.size() == 0) {
                profile.testimonialsLayout.setVisibility(View.GONE);
            }
            emptyProfile = false;

        } else {
            profile.testimonialsLayout.setVisibility(View.GONE);
        }
        // Exactly one of the scrolling profile and the empty placeholder is shown. The placeholder
        // appears only when the description is missing and every section was skipped.
        if (emptyProfile) {
            profile.scrollView.setVisibility(View.GONE);
            profile.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            profile.emptyLayout.setVisibility(View.GONE);
            profile.scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows each action button only when the doctor offers the feature and the matching stored app
     * setting is on. Video needs isHasVideoOnMobile and getVideoStatus, booking needs
     * isAppointments and getClinicStatus, and questions need isHasQAndA and getQuestionStatus. For
     * example, a doctor who takes appointments while the clinic setting is off gets the booking
     * button hidden. loadProfile sets none of these model flags, so they hold whatever filled
     * doctorModel earlier.
     */
    public final void updateFeatureVisibility() {
        if (!profile.doctorModel.isHasVideoOnMobile()) {
            profile.obriLioButton.setVisibility(View.GONE);
        }
        if (profile.doctorModel.isHasVideoOnMobile() && ContinuousCarePrefs.getVideoStatus(profile.getApplicationContext())) {
            profile.obriLioButton.setVisibility(View.VISIBLE);
        } else {
            profile.obriLioButton.setVisibility(View.GONE);
        }
        if (profile.doctorModel.isAppointments() && ContinuousCarePrefs.getClinicStatus(profile.getApplicationContext())) {
            profile.bookAppointmentButton.setVisibility(View.VISIBLE);
        } else {
            profile.bookAppointmentButton.setVisibility(View.GONE);
        }

        if (profile.doctorModel.isAppointments() && ContinuousCarePrefs.getClinicStatus(profile.getApplicationContext())) {
            profile.bookAppointmentButton.setVisibility(View.VISIBLE);
        } else {
            profile.bookAppointmentButton.setVisibility(View.GONE);
        }

        if (profile.doctorModel.isHasQAndA() && ContinuousCarePrefs.getQuestionStatus(profile.getApplicationContext())) {
            profile.askQuestionButton.setVisibility(View.VISIBLE);
        } else {
            profile.askQuestionButton.setVisibility(View.GONE);
        }
    }
}

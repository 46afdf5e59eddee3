/*
 * Holds the state that a save needs: the form view, the host activity and the shared response
 * callback.
 */
package app.hospitalization.edit;

import androidx.fragment.app.Fragment;

import com.privonex.health.hppatient.controller.BaseActivity;

import app.net.upload.CachedApiService;

public class HospitalizationPresenterImpl implements HospitalizationPresenter {

    public ActivityHolder activityHolder;
    public AddHospitalizationView view;
    public CachedApiService.CacheCallback responseCallback;
    /**
     * Set to true by SaveButtonListener just before posting, and cleared by
     * HospitalizationResponseCallback on every live outcome, which blocks a second submission.
     */
    public boolean saveInProgress;

    /**
     * Throws ClassCastException unless the fragment implements AddHospitalizationView and is
     * hosted by a BaseActivity.
     */
    public HospitalizationPresenterImpl(Fragment fragment) {
        view = (AddHospitalizationView) fragment;
        activityHolder = new BaseActivityHolder((BaseActivity) fragment.getActivity());
        responseCallback = new HospitalizationResponseCallback(this);
    }
}

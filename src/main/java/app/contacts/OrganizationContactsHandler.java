/*
 * Receives organisation-contact responses from CachedApiService and treats cached and live results
 * alike. It parses them, updates the fragment and stores the contacts through ContinuousCarePrefs
 * for the next start. Live errors are ignored, so the fragment keeps showing what it already has.
 */
package app.contacts;

import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.modules.contacts.models.GetOrganizationContactsResponseModel;

import java.io.IOException;

public class OrganizationContactsHandler implements CachedApiService.CacheCallback {

    public final ContactsFragment fragment;

    public OrganizationContactsHandler(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void responseFromCache(String response) {
        applyResponse(response);
    }

    @Override
    public void responseFromLive(String response) {
        applyResponse(response);
    }

    @Override
    public void responseFromLiveError(String errorResponse) {
        // No action
    }

    /**
     * Acts only when status is Boolean true and the fragment's activity still exists. A null
     * contact object leaves the fragment unchanged, since showOrganizationContacts returns early,
     * and nothing is stored. Parse or serialisation failures are logged and dropped.
     */
    public final void applyResponse(String response) {
        try {
            GetOrganizationContactsResponseModel responseModel = AppController.getObjectMapper().readValue(
                response, GetOrganizationContactsResponseModel.class);
            if (responseModel.getStatus() != null && responseModel.getStatus()
                && fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                fragment.showOrganizationContacts(responseModel.getOrganizationContacts());
                if (responseModel.getOrganizationContacts() != null) {
                    ContinuousCarePrefs.setOrganizationContacts(
                        fragment.getActivity(), AppController.getObjectMapper().writeValueAsString(responseModel.getOrganizationContacts()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

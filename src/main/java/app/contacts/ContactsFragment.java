/*
 * Shows the organisation's emergency, hospital and support phone numbers and opens the dialer when
 * one is tapped. On start it first renders the contacts cached as JSON in shared preferences, then
 * requests fresh data through CachedApiService. That service's callbacks go to
 * OrganizationContactsHandler, which calls back into showOrganizationContacts. Each of the three
 * rows carries its number as a view tag that showOrganizationContacts sets and onClick reads, so a
 * row can only dial after data has been shown.
 */
package app.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import androidx.fragment.app.Fragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.models.Contact;
import com.privonex.health.hppatient.models.OrganizationContact;

import java.io.IOException;
import java.util.Locale;

public class ContactsFragment extends Fragment implements View.OnClickListener {

    /**
     * Three tappable rows bound in onViewCreated. Each gets a contact_number tag and is hidden
     * when its category has no entries.
     */
    public View emergencyView;
    public View hospitalView;
    public View ttsSupportView;
    /**
     * Placeholder for when no category has a contact; it is always toggled opposite to
     * contactContainer.
     */
    public RelativeLayout emptyContainer;
    public LinearLayout contactContainer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Fragment lifecycle calls onViewCreated before onActivityCreated, so the row views
        // are already bound here. A missing key falls back to "{}". A parse failure is only
        // logged, and the network request below still runs.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            try {
                OrganizationContact cachedContacts = AppController.getObjectMapper().readValue(
                    getActivity().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE).getString("ORGANIZATION_CONTACTS", "{}"),
                    OrganizationContact.class);
                showOrganizationContacts(cachedContacts);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Token and organization id are read from ContinuousCarePrefs for the current activity and
        // appended as query parameters.
        String url = ApiEndpoints.organizationContactsUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity()) + "&organizationId=" + ContinuousCarePrefs.getOrganizationId(getActivity());

        // The host activity is cast to BaseActivity so its progress layout can be passed to the
        // service. The handler receives both the cached and the live responses.
        new CachedApiService(getActivity(), url, false,
            ((BaseActivity) getActivity()).getProgressViewLayout())
            .load(true, 1,
                new OrganizationContactsHandler(this));
    }

    @Override
    public void onClick(View view) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Rows with no tag or a blank number do nothing. The tag is set only when
            // showOrganizationContacts found a contact for that row.
            if (view.getTag(R.id.contact_number) != null && !((String) view.getTag(R.id.contact_number)).trim().isEmpty()) {
                // requireContext throws IllegalStateException if the fragment is detached; its
                // result is not used.
                requireContext();
                String selectedPattern = (String) view.getTag(R.id.contact_number);
                Locale locale = AppUtils.currentLocale;
                // ACTION_DIAL only opens the dialer with the number filled in, for example a tag
                // "+15550100" gives "tel:+15550100". The user still places the call.
                startActivity(new Intent("android.intent.action.DIAL", Uri.parse(String.format(locale, "tel:%s", selectedPattern))));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emergencyView = view.findViewById(R.id.lytEmergencyContact);
        hospitalView = view.findViewById(R.id.lytContactHospital);
        ttsSupportView = view.findViewById(R.id.lytTTSSupport);
        emptyContainer = view.findViewById(R.id.baseContactEmpty);
        contactContainer = view.findViewById(R.id.contactBase);

        emergencyView.setOnClickListener(this);
        hospitalView.setOnClickListener(this);
        ttsSupportView.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_contacts, container, false);
    }

    /**
     * Joins the trimmed calling code and number with no separator, so " +1" and "5550100 " give
     * "+15550100". A null code becomes a space that the final trim removes, leaving only the
     * number. A null contact gives "", which onClick ignores as blank.
     */
    public final String formatPhoneNumber(Contact contact) {
        if (contact == null) {
            return "";
        }

        String callingCode = contact.getPhoneCallingCode() != null ? contact.getPhoneCallingCode().trim() : " ";
        String phoneNumber = contact.getPhoneNumber() != null ? contact.getPhoneNumber().trim() : "";
        return (callingCode + phoneNumber).trim();
    }

    /**
     * Only the first contact of each list is used. A null argument returns without touching any
     * view, so whatever was shown before stays.
     */
    public final void showOrganizationContacts(OrganizationContact contact) {
        if (contact == null) {
            return;
        }

        boolean hasContact = false;

        if (contact.getEmergencyContacts() != null && !contact.getEmergencyContacts().isEmpty()) {
            emergencyView.setTag(R.id.contact_number, formatPhoneNumber(contact.getEmergencyContacts().get(0)));
            emergencyView.setVisibility(View.VISIBLE);
            hasContact = true;
        } else {
            emergencyView.setVisibility(View.GONE);
        }

        if (contact.getOfficeContacts() != null && !contact.getOfficeContacts().isEmpty()) {
            hospitalView.setTag(R.id.contact_number, formatPhoneNumber(contact.getOfficeContacts().get(0)));
            hospitalView.setVisibility(View.VISIBLE);
            hasContact = true;
        } else {
            hospitalView.setVisibility(View.GONE);
        }

        if (contact.getSupportContacts() != null && !contact.getSupportContacts().isEmpty()) {
            ttsSupportView.setTag(R.id.contact_number, formatPhoneNumber(contact.getSupportContacts().get(0)));
            ttsSupportView.setVisibility(View.VISIBLE);
            hasContact = true;
        } else {
            ttsSupportView.setVisibility(View.GONE);
        }

        // hasContact is true if at least one of the three rows was made visible above.
        if (hasContact) {
            emptyContainer.setVisibility(View.GONE);
            contactContainer.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            contactContainer.setVisibility(View.GONE);
        }
    }
}

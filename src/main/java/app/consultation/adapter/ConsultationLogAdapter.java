/*
 * Feeds a RecyclerView of consultation log entries from a list of EncounterAdapterModel items,
 * where view type 0 is a date header and view type 1 is an encounter row. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Binding the final row asks a
 * ConsultationLogListFragment host to load the next page. Row taps go through
 * ConsultationRowClickListener, which reads the public encounters and fragment fields directly, so
 * those fields must match what is displayed.
 */
package app.consultation.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import app.consultation.adapter.allergy.AllergyTitleViewHolder;
import app.consultation.adapter.row.ConsultationRowViewHolder;
import app.consultation.detail.render.ConsultationLogListFragment;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.consultation.model.Encounter;
import com.privonex.health.hppatient.modules.consultation.model.EncounterAdapterModel;
import com.privonex.health.hppatient.modules.consultation.model.Invoice;
import com.privonex.health.hppatient.modules.consultation.model.RecyclerViewHolder;

import java.util.List;

public class ConsultationLogAdapter extends RecyclerView.Adapter {

	/**
	 * Read by position in every bind and by the click listener; a null list is reported as zero
	 * items.
	 */
	public List<EncounterAdapterModel> encounters = null;
	public Fragment fragment = null;
	/**
	 * Item count at which a page load was last triggered, with -1 meaning none yet. With 25 items
	 * the load fires once at position 24, and rebinding that row does nothing more until the list
	 * grows.
	 */
	private int lastRequestedCount = -1;

	public ConsultationLogAdapter(Fragment fragment,
								  List<EncounterAdapterModel> encounters){
		this.encounters = encounters;
		this.fragment = fragment;
	}

	@Override
	public int getItemViewType(int position) {
		// The model decides the row kind; only 0 and 1 are handled below.
		return encounters.get(position).getViewType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View model;
		RecyclerView.ViewHolder holder = null;
		// Any other view type leaves holder null, so every model must report 0 or 1.
		switch (viewType) {
			case 0:
				// With a null parent, the layout root's layout_ attributes are not applied.
				model = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_consultation_fragment_row_zero, null);
				holder = new AllergyTitleViewHolder(model);
				break;
			case 1:
				model = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_consultation_fragment_row_one, null);
				holder = new ConsultationRowViewHolder(model);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

		// Both holder classes created above extend RecyclerViewHolder, so this cast holds for
		// either row kind.
		RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
		// Fetched before the switch; header rows ignore it.
		Encounter encounter = encounters.get(position).getEncounter();

		switch (holder.getItemViewType()) {
			case 0:
				AllergyTitleViewHolder zeroHolder = (AllergyTitleViewHolder) holder;
				zeroHolder.titleView.setText(encounters.get(position).getDateString());
				break;

			case 1:
				// A null encounter throws here; the catch logs it and leaves the row partly
				// bound instead of crashing the list.
				try {

					ConsultationRowViewHolder oneHolder = (ConsultationRowViewHolder) holder;

					if(encounter!=null && encounter.getPatient()!=null) {
						oneHolder.titleView.setText(encounter.getPatient().getFullName().trim());
					}	else {
						oneHolder.titleView.setText("");
					}

					// A missing type becomes an empty string, so the comparisons and the subtitle
					// below never see null.
					String typeTxt = encounter.getTypeTxt() != null ? encounter.getTypeTxt() : "";
					// Types are matched ignoring case. Anything unmatched, including an empty
					// type, falls back to the same icon as "Medical Report Review".
					if (typeTxt.equalsIgnoreCase("Clinic Consultation"))
						oneHolder.iconView.setImageResource(R.drawable.log_con_clinic_consultation);
					else if (typeTxt.equalsIgnoreCase("Medical Report Review"))
						oneHolder.iconView.setImageResource(R.drawable.log_con_medical_reports_icon);
					else if (typeTxt.equalsIgnoreCase("Remote Monitoring Followup"))
						oneHolder.iconView.setImageResource(R.drawable.log_con_remote_monitoring);
					else if (typeTxt.equalsIgnoreCase("Video Consultation"))
						oneHolder.iconView.setImageResource(R.drawable.log_con_video_consultation);
					else if (typeTxt.equalsIgnoreCase("Patient Question Followup"))
						oneHolder.iconView.setImageResource(R.drawable.log_con_patient_question);
					else {
						oneHolder.iconView.setImageResource(R.drawable.log_con_medical_reports_icon);
					}


					String organization = "";
					String org = "";
					if(encounter.getConsultation()!=null && encounter.getConsultation().getOrganizationName()!=null) {
						organization = encounter.getConsultation().getOrganizationName().trim();
						// The suffix is added only for a non-blank name, so "Video Consultation"
						// with organization X reads "Video Consultation @ X", and a blank name
						// leaves just the type.
						org = organization.trim().isEmpty()?"":" @ "+organization;
					}

					//Encounter Description
					oneHolder.subtitleView.setText(typeTxt.trim()+org);


					String doctor = "";
					if(encounter.getDoctor()!=null){
						doctor = encounter.getDoctor().getName().trim();
					}

					// Keeps only the text before the first comma, so "A, B" gives "A". Without a
					// created date, the whole posted-by line is blanked even when a doctor is
					// known.
					String signIn = encounter.getDateCreatedTimezone() != null ? encounter.getDateCreatedTimezone().split(",")[0] : null;
					if (signIn != null) {
						oneHolder.createdByView.setText(fragment.getString(R.string.log_postesd_by_care_team) + " " + doctor + " @ " + signIn);
					} else {
						oneHolder.createdByView.setText("");
					}

					encounter.getType();

					if (encounter.getBillInvoice() != null) {
						Invoice billInvoiceObj = encounter.getBillInvoice();
						// A missing status becomes -1, which matches no case, so the text stays
						// empty and the icon id stays 0.
						int paymentStatus = (billInvoiceObj.getPaymentStatus() != null) ? billInvoiceObj.getPaymentStatus() : -1;
						int statusResId = 0;
						String statusText = "";
						int statusIcon = 0;
						// Unpaid, failed and cancelled share the unpaid icon, paid and
						// pay-at-clinic share the paid icon, and refunded has its own icon.
						switch (paymentStatus) {
							case 1:
								statusResId = R.string.payment_payment_status_unpaid;
								statusIcon = R.drawable.payment_unpaid_icon;
								break;
							case 2:
								statusResId = R.string.payment_payment_status_paid;
								statusIcon = R.drawable.payment_paid_icon;
								break;
							case 3:
								statusResId = R.string.payment_payment_status_failed;
								statusIcon = R.drawable.payment_unpaid_icon;
								break;
							case 4:
								statusResId = R.string.payment_payment_status_refunded;
								statusIcon = R.drawable.payment_refund_icon;
								break;
							case 5:
								statusResId = R.string.payment_payment_status_cancelled;
								statusIcon = R.drawable.payment_unpaid_icon;
								break;
							case 6:
								statusResId = R.string.payment_payment_status_pay_at_clinic;
								statusIcon = R.drawable.payment_paid_icon;
								break;
						}
						// A zero id means no case matched, so no string lookup is attempted.
						if (statusResId!=0)
							statusText = fragment.getString(statusResId);

						oneHolder.paymentStatusView.setText(statusText);
						oneHolder.statusIcon.setImageResource(statusIcon);
					} else {
						// Rows are recycled, so each branch writes every view; otherwise a row
						// could keep a previous encounter's status text or icon.
						oneHolder.paymentStatusView.setText("");
						oneHolder.statusIcon.setImageResource(0);
					}

					//If the status is Draft
					String status = encounter.getPublishStatus();
					// The literal comes first, so a null status counts as not draft. Both branches
					// reset the tint and badge because the view may be reused.
					if("draft".equalsIgnoreCase(status)) {
						oneHolder.iconView.setColorFilter(AppUtils.getColor(fragment.getContext(), R.color.consultation_log_draft));
						oneHolder.draftLayout.setVisibility(View.VISIBLE);
					}else{
						oneHolder.iconView.setColorFilter(Color.TRANSPARENT);
						oneHolder.draftLayout.setVisibility(View.GONE);
					}

					// A new listener per bind captures this row's position, so taps resolve
					// against the list as it was at bind time.
					oneHolder.baseLayout.setOnClickListener(new ConsultationRowClickListener(this, position));

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}

		// Last row reached: move the paging window forward and load the next page
		if (getItemCount() != 0 && position == getItemCount() - 1 && getItemCount() != lastRequestedCount) {
			// Recorded before loading, so binds of the same last row during the load do not
			// request the page again.
			lastRequestedCount = getItemCount();
			// For any other host, no page is requested, although the count is still recorded.
			if (fragment != null && fragment instanceof ConsultationLogListFragment) {
				ConsultationLogListFragment frag = (ConsultationLogListFragment) fragment;
				// Each trigger raises both offset and pageSize by 25, so after two triggers both
				// are 50 above their starting values.
				frag.offset += 25;
				frag.pageSize += 25;
				frag.loadEncounters();
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty, which also keeps the paging check above from firing.
		return encounters != null ? encounters.size() : 0;
	}
}

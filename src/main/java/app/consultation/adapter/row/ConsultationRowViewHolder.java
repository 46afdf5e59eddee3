package app.consultation.adapter.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.MediumTextViewTertiary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.consultation.model.RecyclerViewHolder;

/**
 * Looks up the encounter row views by id once, so binding does not search the layout again. Each
 * field's type needs the layout to contain a view of that type under that id.
 */
public class ConsultationRowViewHolder extends RecyclerViewHolder {

	public RelativeLayout baseLayout;
	public MediumTextViewTertiary titleView;
	public ImageView iconView;
	public MediumTextViewSecondary subtitleView;
	public TextViewBase paymentStatusView;
	public ImageView statusIcon;
	public SmallTextView createdByView;
	public RelativeLayout draftLayout;

	public ConsultationRowViewHolder(View view) {
		super(view);

		// The click listener for the whole row is set on this layout during binding.
		baseLayout = view.findViewById(R.id.reportBase);

		titleView = view.findViewById(R.id.textViewReportTitle);

		iconView = view.findViewById(R.id.imageViewReport);

		subtitleView = view.findViewById(R.id.textViewSubTitle);

		createdByView = view.findViewById(R.id.textViewCreatedBy);

		paymentStatusView = view.findViewById(R.id.txtPaymentStatus);

		statusIcon = view.findViewById(R.id.icnStatus);

		draftLayout = view.findViewById(R.id.lytIsDraft);

	}
}

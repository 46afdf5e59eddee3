/*
 * Holds the title text view of a date header row in the consultation log; it is found once by id
 * so each bind only sets the date text.
 */
package app.consultation.adapter.allergy;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.consultation.model.RecyclerViewHolder;

public class AllergyTitleViewHolder extends RecyclerViewHolder {

	public TextViewBase titleView;

	public AllergyTitleViewHolder(View view) {
		super(view);
		titleView = view.findViewById(R.id.textViewAllergyTitle);
	}
}

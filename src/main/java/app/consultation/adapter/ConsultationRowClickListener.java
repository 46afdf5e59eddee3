/*
 * Opens the consultation detail activity when an encounter row in ConsultationLogAdapter is
 * tapped, passing that row's model as the "MODEL" extra. It reads the adapter's fragment and
 * encounters list at click time, not at construction. It does nothing unless the host fragment is
 * a ConsultationLogListFragment, which supplies the activity used to start the intent.
 */
package app.consultation.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.consultation.detail.render.ConsultationLogListFragment;

import com.privonex.health.hppatient.modules.consultation.model.EncounterAdapterModel;
import com.privonex.health.hppatient.modules.consultation.ui.LogConsultationDetal;

public class ConsultationRowClickListener implements View.OnClickListener {

	public final ConsultationLogAdapter adapter;
	public final int position;

	public ConsultationRowClickListener(ConsultationLogAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = adapter.fragment;
		if(fragment instanceof ConsultationLogListFragment){
			ConsultationLogListFragment frag = (ConsultationLogListFragment)fragment;
			EncounterAdapterModel model = adapter.encounters.get(position);
			// Open the consultation detail screen for the tapped row
			Intent intent = new Intent(frag.getActivity(), LogConsultationDetal.class);
			// This overload compiles only because the model is Serializable or Parcelable, so the
			// extra is carried by value.
			intent.putExtra("MODEL", model);
			frag.startActivity(intent);
		}
	}
}

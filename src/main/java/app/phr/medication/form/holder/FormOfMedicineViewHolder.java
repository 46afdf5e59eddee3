/*
 * Caches the icon and label views of one medicine-form cell so the adapter can rebind a recycled
 * cell without searching its view tree again.
 */
package app.phr.medication.form.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;

public class FormOfMedicineViewHolder {

    public ImageView icon;
    public MediumTextViewSecondary label;

    public FormOfMedicineViewHolder(View view) {
        icon = view.findViewById(R.id.imageViewFormIcon);
        label = view.findViewById(R.id.textViewFormLabel);

        RelativeLayout layout=view.findViewById(R.id.formIconBase);
    }

}

/*
 * Builds rows for the dosage list of a medication form. Each row shows a dosage icon, a title made
 * of the localized quantity, the unit and an optional frequency, and a subtitle saying when the
 * dose is taken. When the host is AddMedicationSingleNew, the edit icon loads that dosage into the
 * form and switches the form to save mode. The delete icon removes the dosage unless an edit is
 * pending. These actions share state with the activity: isDosageEditing, selectedIndex,
 * dosageList, quantityUnitId and the add/save label text. The delete check reads that label, so
 * the edit handler setting it is what blocks deletes.
 */
package medication.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dicom.size.ScreenSize;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.jalsalio.activitys.medication.AddMedicationSingleNew;
import com.privonex.health.hppatient.modules.jalsalio.models.medication.MedicationDosageModel;

import java.util.ArrayList;

public class MedicationDosageAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Activity activity;
    /**
     * Kept by reference. The delete handler removes from the activity's dosageList and then
     * notifies the activity's dosageAdapter, so the shown row count only changes if these are the
     * same list and adapter.
     */
    public ArrayList<MedicationDosageModel> dosages;
    public ScreenSize screenInfo;
    /**
     * Filled from ScreenSize.height in the constructor and used only to size each row.
     */
    public int screenWidth = 0;
    public boolean hideActions = false;
    public MedicationDosageAdapter(Activity activity, ArrayList<MedicationDosageModel> dosages, ListView medicationListView, boolean hideActions) {
        this.activity = activity;
        this.dosages = dosages;
        inflater = LayoutInflater.from(this.activity);
        screenInfo = new ScreenSize(activity);
        screenWidth = screenInfo.height;
        this.hideActions = hideActions;

    }

    @Override
    public int getCount() {
        return dosages.size();
    }

    @Override
    public Object getItem(int index) {
        return dosages.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Every item reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view is ignored, so the listeners
        // always capture the current position.
        View v = inflater.inflate(R.layout.adapter_medication_dosage_list_view, null);
        ImageView image = v.findViewById(R.id.imageViewDelete);
        ImageView icon = v.findViewById(R.id.imageViewIcon);
        ImageView edit = v.findViewById(R.id.imageViewEdit);
        // INVISIBLE hides the edit and delete icons but keeps their space, so the row layout does
        // not shift when actions are hidden.
        edit.setVisibility(hideActions ? View.INVISIBLE : View.VISIBLE);
        image.setVisibility(hideActions ? View.INVISIBLE : View.VISIBLE);
        TextView textView = (MediumTextView) v.findViewById(R.id.textViewTitle);
        TextView textViewDescription = (SmallTextView) v.findViewById(R.id.textViewSubTitle);
        icon.setImageResource(dosages.get(position).getImageResId());
        // An empty frequency code gives no suffix. Otherwise " - " and its label are appended:
        // quantity 2, unit Tablet and a frequency labelled Daily give "2 Tablet - Daily".
        String frequency = dosages.get(position).getDosageQuantityFrequency().equals("") ? "" : " - " + AppUtils.getDosageFrequencyLabel(activity, dosages.get(position).getDosageQuantityFrequency());
        textView.setText(AppUtils.formatNumberLocalized(activity,dosages.get(position).getDosageQuantityInput()) + " " + dosages.get(position).getDosageQuantityDrop() + frequency);
        textViewDescription.setText(AppUtils.getMedicineWhenLabel(activity, dosages.get(position).getDosageQuantityTaken()));
        RelativeLayout baseRel = v.findViewById(R.id.baseRel);
        // row height is a fixed fraction of the screen size
        int height = (int) (screenWidth * 0.09);
        // The height is truncated by the int cast. A stored size of 2000 px gives 2000 * 0.09 =
        // 180 px.
        baseRel.getLayoutParams().height = height;
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing only does anything when the host is AddMedicationSingleNew; in any other
                // activity the tap is ignored.
                if (activity instanceof AddMedicationSingleNew) {
                    AddMedicationSingleNew addMedicationSingleNew = (AddMedicationSingleNew) activity;
                    addMedicationSingleNew.isDosageEditing = true;
                    // The position captured when this row was built becomes selectedIndex. Every
                    // field below reads dosageList at that index, so it must still point at the
                    // same dosage.
                    addMedicationSingleNew.selectedIndex = (position);
                    addMedicationSingleNew.frequencyDrop.setText(AppUtils.getDosageFrequencyLabel(addMedicationSingleNew,addMedicationSingleNew.dosageList.get(addMedicationSingleNew.selectedIndex).getDosageQuantityFrequency()));
                    addMedicationSingleNew.whenDrop.setText(AppUtils.getMedicineWhenLabel(addMedicationSingleNew,addMedicationSingleNew.dosageList.get(addMedicationSingleNew.selectedIndex).getDosageQuantityTaken()));
                    addMedicationSingleNew.quantityEditText.setText(AppUtils.formatNumberLocalized(addMedicationSingleNew,addMedicationSingleNew.dosageList.get(addMedicationSingleNew.selectedIndex).getDosageQuantityInput()));
                    DropDownView dosageQuantityDrop = addMedicationSingleNew.dosageQuantityDrop;
                    // When the unit drop-down is hidden, the field is cleared and quantityUnitId
                    // falls back to "0" instead of the stored unit selection.
                    dosageQuantityDrop.setText(dosageQuantityDrop.getVisibility() == View.VISIBLE ? addMedicationSingleNew.dosageList.get(addMedicationSingleNew.selectedIndex).getDosageQuantityDrop() : "");
                    addMedicationSingleNew.quantityUnitId = addMedicationSingleNew.dosageQuantityDrop.getVisibility() == View.VISIBLE ? addMedicationSingleNew.dosageList.get(addMedicationSingleNew.selectedIndex).getDosageQuantitySelect() : "0";
                    // Switches the form to save mode: it shows the cancel control, relabels the
                    // add text with the save string and hides the add button. The delete handler
                    // below detects a pending edit by that label.
                    addMedicationSingleNew.cancelEditText.setVisibility(View.VISIBLE);
                    addMedicationSingleNew.addDosageText.setText(addMedicationSingleNew.getString(R.string.add_medication_SAVE));
                    addMedicationSingleNew.addDosageButton.setVisibility(View.GONE);
                }
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof AddMedicationSingleNew) {
                    AddMedicationSingleNew addMedicationSingleNew = (AddMedicationSingleNew) activity;
                    // Deleting is refused while an edit is pending, detected by the button text
                    // reading the save label, since removing a row would shift the index being
                    // edited; the edit stays pending.
                    if(addMedicationSingleNew.addDosageText.getText().toString().equalsIgnoreCase(activity.getString(R.string.add_medication_SAVE)))
                    {
                        AppUtils.showCustomToast(activity, activity.getString(R.string.please_save_dosage), Toast.LENGTH_SHORT);
                    }
                    else {
                        // With no edit pending, the editing flag is cleared and the dosage at the
                        // captured position is removed. The adapter is then notified and the
                        // activity's updateListHeight runs, in that order, after the data has
                        // changed.
                        addMedicationSingleNew.isDosageEditing = false;
                        addMedicationSingleNew.dosageList.remove(position);
                        addMedicationSingleNew.dosageAdapter.notifyDataSetChanged();
                        addMedicationSingleNew.updateListHeight();
                    }
                }
            }
        });
        return v;
    }


}

/*
 * Feeds a notification settings list with two row kinds picked by each model's type: 1 shows an
 * icon and a note, 2 shows a title with SMS, email and push checkboxes. Views are bound through
 * holder objects kept in each view's tag. Each checkbox gets a listener holding this adapter and
 * the row position, and that listener writes the user's choice back into the public notifications
 * list, which therefore ends up holding the edited settings.
 */
package app.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.checkbox.CompoundCheckBox;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.settings.models.NotificationSettingsListModel;

import java.util.ArrayList;

public class NotificationSettingsAdapter extends BaseAdapter {
    /**
     * Read and updated by index from the check listeners; it is the very list passed to the
     * constructor, so edits show up for whoever supplied it.
     */
    public ArrayList<NotificationSettingsListModel> notifications;

    public LayoutInflater inflater;

    public NotificationSettingsAdapter(BaseActivity baseActivity, ArrayList<NotificationSettingsListModel> notificationSettingsListModels) {
        this.notifications = notificationSettingsListModels;
        inflater = LayoutInflater.from(baseActivity);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // The list recycles a view only into a row of the same type, which is what lets getView
        // cast a recycled view's tag to the matching holder class.
        return notifications.get(i).getType();
    }

    /**
     * Caches the icon and note views of a type 1 row so they are looked up once per inflated view.
     */
    public class SimpleRowHolder {

        public CachedImageView iconView;
        public SmallTextView noteView;

        public SimpleRowHolder(View v) {
            iconView = v.findViewById(R.id.imageViewIconSettingsNot);
            noteView = v.findViewById(R.id.textViewSettingsNote);
        }
    }

    /**
     * Caches the title and the three channel checkboxes of a type 2 row, looked up once per
     * inflated view.
     */
    public class ToggleRowHolder {

        public SmallTextView titleView;
        public CompoundCheckBox smsCheck;
        public CompoundCheckBox emailCheck;
        public CompoundCheckBox pushCheck;

        public ToggleRowHolder(View v) {
            this.titleView = v.findViewById(R.id.textViewLabelMedicineTakenFor);
            this.pushCheck = v.findViewById(R.id.checkBoxPush);
            this.emailCheck = v.findViewById(R.id.checkBoxEmail);
            this.smsCheck = v.findViewById(R.id.checkBoxSms);


        }

    }


    @Override
    public int getViewTypeCount() {
        // Types 1 and 2 are used directly as view type indices, so the count must exceed 2.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ToggleRowHolder toggleHolder = null;
        SimpleRowHolder simpleHolder = null;

        // Only types 1 and 2 have layouts, and a new view gets its holder stored as the tag so
        // later binds can skip findViewById.
        if (convertView == null) {
            if (notifications.get(position).getType() == 1) {
                convertView = inflater.inflate(R.layout.adapter_notification_list_row_one, null);
                simpleHolder = new SimpleRowHolder(convertView);
                convertView.setTag(simpleHolder);
            } else if
            (notifications.get(position).getType() == 2) {
                convertView = inflater.inflate(R.layout.adapter_notification_list_row_two, null);

                toggleHolder = new ToggleRowHolder(convertView);
                convertView.setTag(toggleHolder);
            }

        } else {
            if (notifications.get(position).getType() == 1) {
                simpleHolder = (SimpleRowHolder) convertView.getTag();
            } else if
            (notifications.get(position).getType() == 2) {
                toggleHolder = (ToggleRowHolder) convertView.getTag();
            }

        }

        if (notifications.get(position).getType() == 1) {

            NotificationSettingsListModel row = notifications.get(position);

            simpleHolder.iconView.loadImage(row.getImageResorce(),3);
            simpleHolder.iconView.clearBackgrounds();
            simpleHolder.noteView.setText(row.getTitle());
        } else if (notifications.get(position).getType() == 2) {

            NotificationSettingsListModel row = notifications.get(position);
            toggleHolder.titleView.setText(row.getTitle());
            // Each channel value is tri-state: 0 gives an enabled unchecked box, 1 an enabled
            // checked box, and -1 a disabled unchecked box; any other value leaves the recycled
            // box as it was.
            if (row.getSms() == 0) {
                toggleHolder.smsCheck.setChecked(false);
                toggleHolder.smsCheck.setEnabled(true);
            } else if (row.getSms() == 1) {
                toggleHolder.smsCheck.setChecked(true);
                toggleHolder.smsCheck.setEnabled(true);
            }else if(row.getSms() == -1){
                toggleHolder.smsCheck.setChecked(false);
                toggleHolder.smsCheck.setEnabled(false);
            }
            if (row.getEmail() == 0) {
                toggleHolder.emailCheck.setChecked(false);
                toggleHolder.emailCheck.setEnabled(true);
            } else if (row.getEmail() == 1) {
                toggleHolder.emailCheck.setChecked(true);
                toggleHolder.emailCheck.setEnabled(true);
            }else if(row.getEmail() == -1){
                toggleHolder.emailCheck.setEnabled(false);
                toggleHolder.emailCheck.setChecked(false);
            }

            if (row.getPush() == 0) {
                toggleHolder.pushCheck.setChecked(false);
                toggleHolder.pushCheck.setEnabled(true);
            } else if (row.getPush() == 1) {
                toggleHolder.pushCheck.setChecked(true);
                toggleHolder.pushCheck.setEnabled(true);
            }else if(row.getPush() == -1){
                toggleHolder.pushCheck.setChecked(false);
                toggleHolder.pushCheck.setEnabled(false);
            }

            // Listeners are replaced on every bind so a recycled row updates the model at its
            // current position; a view reused from position 0 to show position 5 then writes its
            // clicks to notifications.get(5).
            toggleHolder.pushCheck.setOnClickListener(new PushCheckListener(this,position));
            toggleHolder.smsCheck.setOnClickListener(new SmsCheckListener(this,position));
            toggleHolder.emailCheck.setOnClickListener(new EmailCheckListener(this,position));

        }

        return convertView;
    }


}

/*
 * List adapter for the settings screen that draws each SettingsModel as a plain row (view type 1)
 * or as a row with a push-notification switch (view type 2). Each row's view holder is stored as
 * the view's tag so recycled views skip the lookups, and the model id is stored under the itemId
 * key. Toggling the switch sends the new state through PushStatusUpdater.
 */
package app.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.switchview.Switch;
import com.privonex.health.hppatient.modules.settings.models.SettingsModel;

import app.settings.push.PushStatusUpdater;
import app.storage.prefs.ContinuousCarePrefs;

import java.util.ArrayList;

public class SettingsAdapter extends BaseAdapter {
    public BaseActivity activity;
    public ArrayList<SettingsModel> items;
    public LayoutInflater inflater;

    public SettingsAdapter(BaseActivity activity, ArrayList<SettingsModel> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the model's id is kept in the view tag instead.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs getItemViewType to return a value from 0 to 3 here, so model view
        // types must stay in that range for recycling to work.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder rowHolder = null;
        SwitchRowHolder switchRowHolder = null;
        if (convertView == null) {
            if (items.get(position).getViewType() == 1) {
                convertView = inflater.inflate(R.layout.adapter_settings_row, null);
                rowHolder = new RowHolder(convertView);
                convertView.setTag(rowHolder);
            } else if (items.get(position).getViewType() == 2) {
                convertView = inflater.inflate(R.layout.adapter_settings_row_2, null);
                switchRowHolder = new SwitchRowHolder(convertView);
                convertView.setTag(switchRowHolder);
            } else {
                // Rows of any view type other than 1 or 2 produce no view.
                return null;
            }

        } else {
            // Recycled views are kept apart by view type, so the tag is a holder of the type that
            // matches this row.
            if (items.get(position).getViewType() == 1) {
                rowHolder = (RowHolder) convertView.getTag();
            } else if (items.get(position).getViewType() == 2) {
                switchRowHolder = (SwitchRowHolder) convertView.getTag();
            }
        }

        if (items.get(position).getViewType() == 1) {
            rowHolder.title.setText(items.get(position).getTitle());
            rowHolder.icon.setImageDrawable(items.get(position).getIcon());
            // The base is made visible on every bind because the first-row rule below may have
            // hidden it on this recycled view.
            rowHolder.base.setVisibility(View.VISIBLE);

        } else if (items.get(position).getViewType() == 2) {
            switchRowHolder.title.setText(items.get(position).getTitle());
            switchRowHolder.icon.setImageDrawable(items.get(position).getIcon());
            switchRowHolder.notificationSwitch.setChecked(items.get(position).isPushStatus() ? true : false);
            // A new listener replaces the old one on each bind, and it sends the switch's checked
            // field to the server.
            switchRowHolder.notificationSwitch.setOncheckListener(new Switch.OnCheckListener() {
                @Override
                public void onCheck(Switch s, boolean checked) {
                    new PushStatusUpdater(activity).updatePushStatus(s.checked);
                }
            });
        }
        // The first row is hidden when the signed-in user's uuid differs from the primary pid
        // stored in preferences.
        if (position == 0 && !ContinuousCarePrefs.getUserUuid(activity).equals(ContinuousCarePrefs.getPrimaryPid(activity))) {
            rowHolder.base.setVisibility(View.GONE);
        }
        // This keyed tag is separate from the plain tag, so the holder set above is not
        // overwritten.
        convertView.setTag(R.id.itemId, items.get(position).getId());
        return convertView;
    }

    /*Normal Row with One TextView*/
    public class RowHolder {
        public TextView title;
        public ImageView icon;
        public RelativeLayout base;

        public RowHolder(View v) {
            title = v.findViewById(R.id.textViewTitle);
            icon = v.findViewById(R.id.imageView);
            base = v.findViewById(R.id.relBase);
        }
    }

    /*Row with on title text and switch*/
    public class SwitchRowHolder {
        public TextView title;
        public ImageView icon;
        public Switch notificationSwitch;

        public SwitchRowHolder(View v) {
            title = v.findViewById(R.id.textViewTitle);
            icon = v.findViewById(R.id.imageView);
            notificationSwitch = v.findViewById(R.id.switchNotification);
        }
    }
}

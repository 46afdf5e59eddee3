/*
 * Feeds a ListView of tracker log models whose integer view type selects one of many row layouts.
 * Each layout is inflated once, with a holder stored as the view's tag, and rebound when the view
 * is reused. getView goes from type, to createRow for a new view, to the type's bind call, to
 * click wiring for entry rows, and then to paging when the last row is bound. Clicks, deletes and
 * paging go to the first host that matches, in a fixed order: either TrackerLogFragment, then
 * IndividualTrackerLogWithGraph as the activity. Listeners capture the position at bind time, so
 * the list must be rebound after any change.
 */
package app.trackers.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.consultation.dialog.FourViewDialog;
import app.tracker.list.TrackerLogFragment;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperEight;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperEighteen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperEleven;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperFifteen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperFive;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperFour;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperNine;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperOne;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperSeven;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperSeventeen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperSix;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperSixteen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperTen;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperThirty;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperThirtyone;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperThirtytwo;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperThree;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperTwelve;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperTwo;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WraperZero;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WrapperBLEDeviceStatus;
import com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model.WrapperNinteen;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_tracker_detail_views.TrackerDetailViewWithHistory;
import com.privonex.health.hppatient.modules.mytrackers.ui.activity_trackers_entry.IndividualTrackerLogWithGraph;

import java.util.ArrayList;

/**
 * Tracker log rows of every view type: each model's view type picks the row layout and the Wraper
 * holder that fills it (type n uses the Wraper named after n). Entry rows open their detail screen
 * on a click and offer deletion on a long press; binding the last row asks the host for the next
 * page. The host is the fragment when one is given, else the activity.
 */
public class TrackerLogAdapter extends BaseAdapter {
    /**
     * Also serves for inflation, resources, toasts and the delete dialog, and is the last host
     * checked.
     */
    public BaseActivity activity;
    /**
     * Null when the four-argument constructor is used; only the fragment constructor sets it.
     */
    public Fragment fragment;
    /**
     * The caller's list itself is kept, so any change the caller makes shows on the next bind and
     * must be followed by a rebind.
     */
    public ArrayList<IndividualTrackerLogModel> items;
    public ListView listView;
    /**
     * Read only by the type zero binding. It is empty when the fragment constructor is used.
     */
    public String trackerId;
    public LayoutInflater inflater;

    public TrackerLogAdapter(BaseActivity activity, Fragment fragment, ArrayList<IndividualTrackerLogModel> items, ListView listView) {
        // Chains to the other constructor with an empty tracker id, then records the fragment as
        // host.
        this(activity, items, listView, "");
        this.fragment = fragment;
    }

    public TrackerLogAdapter(BaseActivity activity, ArrayList<IndividualTrackerLogModel> items, ListView listView, String trackerId) {
        this.activity = activity;
        this.items = items;
        this.listView = listView;
        this.trackerId = trackerId;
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Allows types 0 to 34. ListView keeps a recycling pool per type, so every value
        // getItemViewType returns must stay below this count.
        return 35;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = items.get(position).getViewType();
        // Types outside 0 to 34 fall back to 13, which has no layout: createRow gives it a bare
        // View with no holder and getView binds nothing, so the row is blank. For example, type 40
        // and type -1 both become 13.
        return viewType >= 0 && viewType < 35 ? viewType : 13;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IndividualTrackerLogModel model = items.get(position);
        int viewType = getItemViewType(position);
        View view = convertView;
        // A recycled view comes from the same type's pool, so its tag already holds the matching
        // holder. Only a new view goes through createRow.
        if (view == null) {
            view = createRow(viewType, parent);
        }
        Object holder = view.getTag();
        // Each case casts the tag to the holder createRow made for the same type, so both switches
        // must list the same types. A type bound here but not created there finds a null tag.
        switch (viewType) {
            // Only type zero receives the tracker id, with false and 0 passed as fixed extra
            // arguments.
            case 0: ((WraperZero) holder).setTypeZeroView((WraperZero) holder, model, activity, trackerId, false, 0); break;
            case 1: ((WraperOne) holder).setTypeOneView((WraperOne) holder, model, activity); break;
            // Type two is the only binding that also takes the row position.
            case 2: ((WraperTwo) holder).setTypeTwoView((WraperTwo) holder, model, activity, position); break;
            case 3: ((WraperThree) holder).setTypeThreeView((WraperThree) holder, model, activity); break;
            case 4: ((WraperFour) holder).setTypeFourView((WraperFour) holder, model, activity); break;
            case 5: ((WraperFive) holder).setTypeFiveView((WraperFive) holder, model, activity); break;
            case 6: ((WraperSix) holder).setTypeSixView((WraperSix) holder, model, activity); break;
            case 7: ((WraperSeven) holder).setTypeSevenView((WraperSeven) holder, model, activity); break;
            case 8: ((WraperEight) holder).setTypeEightView((WraperEight) holder, model, activity); break;
            case 9: ((WraperNine) holder).setTypeNineView((WraperNine) holder, model, activity); break;
            case 10: ((WraperTen) holder).setTypeTenView((WraperTen) holder, model, activity); break;
            case 11: ((WraperEleven) holder).setTypeElevenView((WraperEleven) holder, model, activity); break;
            case 12: ((WraperTwelve) holder).setTypeTwelveView((WraperTwelve) holder, model, activity); break;
            case 15: ((WraperFifteen) holder).setTypeFifteenView((WraperFifteen) holder, model, activity); break;
            case 16: ((WraperSixteen) holder).setTypeSixteenView((WraperSixteen) holder, model, activity); break;
            case 17: ((WraperSeventeen) holder).setTypeSeventeenView((WraperSeventeen) holder, model, activity); break;
            case 18: ((WraperEighteen) holder).setTypeEighteenView((WraperEighteen) holder, model, activity); break;
            case 19: ((WrapperNinteen) holder).setTypeNinteenView(activity, model); break;
            case 30: ((WraperThirty) holder).setTypeThirty((WraperThirty) holder, model, activity); break;
            case 31: ((WraperThirtyone) holder).setTypeThirtyone((WraperThirtyone) holder, model, activity); break;
            case 32: ((WraperThirtytwo) holder).setTypeThirtytwo((WraperThirtytwo) holder, model, activity); break;
            // The device status row binds from the model's own status and click listener instead
            // of the activity.
            case 34: ((WrapperBLEDeviceStatus) holder).bindViewHolder(model.getBleDeviceStatus(), model.getOnClickListener()); break;
            default: break;
        }
        if (isEntry(viewType)) {
            // On this screen entry rows get no listeners at all, only the hidden baseline and
            // arrow.
            if (activity instanceof TrackerDetailViewWithHistory) {
                // The detail screen shows the entry itself, so there is nowhere further to go.
                ((TrackerDetailViewWithHistory) activity).hideBaseLineAndArrow(view);
            } else {
                // Listeners are replaced on every bind, so a recycled entry row always acts on its
                // current position. Non-entry rows never get them, and recycled views stay in
                // their type's pool, so no entry listener reaches those rows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(position);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        confirmDelete(position);
                        // Returning true consumes the long press, so the ordinary click does not
                        // also fire.
                        return true;
                    }
                });
            }
        }
        // Fires on every bind of the last row, including when it scrolls back into view, so the
        // host's loadNextPage is called repeatedly. With 20 items, binding position 19 triggers
        // it.
        if (items.size() == position + 1) {
            loadNextPage();
        }
        return view;
    }

    /**
     * Rows that stand for one tracker entry; the others are the graph, notes, headers and status
     * rows.
     */
    public boolean isEntry(int viewType) {
        // Entry types are 1, 4 to 10 and 15 to 19. For example 7 is an entry, while 11, 30 and 34
        // are not.
        return viewType == 1 || (viewType >= 4 && viewType <= 10) || (viewType >= 15 && viewType <= 19);
    }

    /**
     * Inflates against parent without attaching it, as an AdapterView requires. It then tags the
     * view with a new holder so later binds of this type reuse it.
     */
    public View createRow(int viewType, ViewGroup parent) {
        View view;
        Object holder;
        switch (viewType) {
            case 0: view = inflater.inflate(R.layout.adapter_tracker_log_type_zero, parent, false); holder = new WraperZero(view); break;
            case 1: view = inflater.inflate(R.layout.adapter_tracker_log_type_one, parent, false); holder = new WraperOne(view); break;
            case 2: view = inflater.inflate(R.layout.adapter_tracker_log_type_two, parent, false); holder = new WraperTwo(view); break;
            case 3: view = inflater.inflate(R.layout.adapter_tracker_log_type_three, parent, false); holder = new WraperThree(view); break;
            case 4: view = inflater.inflate(R.layout.adapter_tracker_log_type_four, parent, false); holder = new WraperFour(view); break;
            case 5: view = inflater.inflate(R.layout.adapter_tracker_log_type_five, parent, false); holder = new WraperFive(view); break;
            case 6: view = inflater.inflate(R.layout.adapter_tracker_log_type_six, parent, false); holder = new WraperSix(view); break;
            case 7: view = inflater.inflate(R.layout.adapter_tracker_log_type_seven, parent, false); holder = new WraperSeven(view); break;
            case 8: view = inflater.inflate(R.layout.adapter_tracker_log_type_eight, parent, false); holder = new WraperEight(view); break;
            case 9: view = inflater.inflate(R.layout.adapter_tracker_log_type_nine, parent, false); holder = new WraperNine(view); break;
            case 10: view = inflater.inflate(R.layout.adapter_tracker_log_type_ten, parent, false); holder = new WraperTen(view); break;
            case 11: view = inflater.inflate(R.layout.adapter_tracker_log_type_eleven, parent, false); holder = new WraperEleven(view); break;
            case 12: view = inflater.inflate(R.layout.adapter_tracker_log_type_twelve, parent, false); holder = new WraperTwelve(view); break;
            case 15: view = inflater.inflate(R.layout.adapter_tracker_log_type_fifteen, parent, false); holder = new WraperFifteen(view); break;
            case 16: view = inflater.inflate(R.layout.adapter_tracker_log_type_sixteen, parent, false); holder = new WraperSixteen(view); break;
            case 17: view = inflater.inflate(R.layout.adapter_tracker_log_type_seventeen, parent, false); holder = new WraperSeventeen(view); break;
            case 18: view = inflater.inflate(R.layout.adapter_tracker_log_type_eighteen, parent, false); holder = new WraperEighteen(view); break;
            case 19: view = inflater.inflate(R.layout.adapter_tracker_log_type_nineteen, parent, false); holder = new WrapperNinteen(view); break;
            case 30: view = inflater.inflate(R.layout.adapter_tracker_log_type_thirty, parent, false); holder = new WraperThirty(view); break;
            case 31: view = inflater.inflate(R.layout.adapter_tracker_log_type_thirtyone, parent, false); holder = new WraperThirtyone(view); break;
            case 32: view = inflater.inflate(R.layout.adapter_tracker_log_type_thirtytwo, parent, false); holder = new WraperThirtytwo(view); break;
            case 34: view = inflater.inflate(R.layout.adapter_tracker_log_ble_device_status, parent, false); holder = new WrapperBLEDeviceStatus(view); break;
            // Types without a layout get an empty View whose tag is null; getView's default case
            // never reads it.
            default: view = new View(activity); holder = null; break;
        }
        // The tag is set for every type, including the null one, so a reused blank view never
        // carries another type's holder.
        view.setTag(holder);
        return view;
    }

    public void openDetail(int position) {
        // The fragment types are tried first and the activity last. With no matching host the
        // click does nothing.
        if (fragment instanceof TrackerLogFragment) {
            ((TrackerLogFragment) fragment).openDetail(position);
        } else if (fragment instanceof app.monitoring.questions.TrackerLogFragment) {
            ((app.monitoring.questions.TrackerLogFragment) fragment).openTrackerDetail(position);
        } else if (activity instanceof IndividualTrackerLogWithGraph) {
            ((IndividualTrackerLogWithGraph) activity).openEntryDetail(position);
        }
    }

    /**
     * Entries the user may not delete only get a toast; the others are deleted by the host once
     * the dialog is confirmed.
     */
    public void confirmDelete(final int position) {
        // Entries marked as not deletable never reach the confirm dialog.
        if (!items.get(position).getCanDelete()) {
            AppUtils.showCustomToast(activity, activity.getResources().getString(R.string.User_cannot_delete), Toast.LENGTH_SHORT);
            return;
        }
        // The labels and colors below follow the same order: title, description, cancel button, OK
        // button.
        String[] labels = {
                activity.getResources().getString(R.string.phr_delete_dialog_title),
                activity.getResources().getString(R.string.phr_delete_dialog_desc),
                activity.getResources().getString(R.string.phr_delete_dialog_cancel_button),
                activity.getResources().getString(R.string.phr_delete_dialog_ok_button),
        };
        int[] colors = {
                activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color_secondary),
                activity.getResources().getColor(R.color.app_label_color),
                activity.getResources().getColor(R.color.app_label_color),
        };
        FourViewDialog dialog = new FourViewDialog(activity, labels, colors, new FourViewDialog.ActionListener() {
            @Override
            public void positiveClicked() {
                // Deletion runs only on confirm. It passes the position captured when the row was
                // bound and uses the same host order as openDetail.
                if (fragment instanceof TrackerLogFragment) {
                    ((TrackerLogFragment) fragment).deleteEntry(position);
                } else if (fragment instanceof app.monitoring.questions.TrackerLogFragment) {
                    ((app.monitoring.questions.TrackerLogFragment) fragment).deleteEntry(position);
                } else if (activity instanceof IndividualTrackerLogWithGraph) {
                    ((IndividualTrackerLogWithGraph) activity).deleteEntry(position);
                }
            }

            // Cancel leaves the entry and the list as they are.
            @Override
            public void negativeClicked() {
            }
        });
        StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);
    }

    public void loadNextPage() {
        // Uses the same host order as openDetail. Without a matching host, reaching the last row
        // loads nothing more.
        if (fragment instanceof TrackerLogFragment) {
            ((TrackerLogFragment) fragment).loadNextPage();
        } else if (fragment instanceof app.monitoring.questions.TrackerLogFragment) {
            ((app.monitoring.questions.TrackerLogFragment) fragment).loadNextPage();
        } else if (activity instanceof IndividualTrackerLogWithGraph) {
            ((IndividualTrackerLogWithGraph) activity).loadNextPage();
        }
    }
}

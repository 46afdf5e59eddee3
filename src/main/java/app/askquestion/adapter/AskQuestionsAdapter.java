/*
 * Backs a ListView of questions held in the public questions list, inflating a layout for each
 * view type. For type-1 rows it fills the assignee, title, date, translated status and colors,
 * then uses the status string and draft status to choose which of three action buttons show and
 * what they say. Each button gets an ActionClickListener that later reads that label back, and the
 * row body gets an AdapterItemClickListener that forwards to itemClickListener. Binding the last
 * row asks the host screen to load a larger list, either AskQuestionsListMain or the monitoring
 * questions page, so scrolling to the end drives paging.
 */
package app.askquestion.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.monitoring.questions.MonitoringQuestionsFragment;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionsListMain;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

import java.util.ArrayList;

public class AskQuestionsAdapter extends BaseAdapter {

    /**
     * Read live on every call and shared with the click listeners and ReminderCallback, which
     * change items in place before calling notifyDataSetChanged.
     */
    public ArrayList<AskQuestionModel> questions;
    /**
     * Host screen; its concrete type decides both paging and the routing of Pay and Respond.
     */
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Row background colors, resolved once in the constructor: community questions get
     * communityColor and all others get normalColor.
     */
    public int communityColor, normalColor;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Optional; it is checked for null at click time, so it can be set after the rows are bound.
     */
    public OnItemClickListener itemClickListener;

    /**
     * The BaseActivity is cast to Activity, so it must be an Activity subclass.
     */
    public AskQuestionsAdapter(BaseActivity activity, ListView list, ArrayList<AskQuestionModel> questions) {
        this.activity = (Activity) activity;
        this.questions = questions;
        this.inflater = LayoutInflater.from(activity);

        communityColor = this.activity.getResources().getColor(R.color.ask_question_community_question);
        normalColor = this.activity.getResources().getColor(R.color.ask_question_normal_question);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ListView requires every getItemViewType result to be below this count; getView inflates
     * layouts for types 1 and 2.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * ListView only hands back a convertView that was created for the same type, which is why
     * getView reuses it without checking its layout.
     */
    @Override
    public int getItemViewType(int position) {
        return questions.get(position).getViewType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;

        // A new view is inflated only when none is recycled: type 1 uses the question row layout
        // and type 2 the video layout.
        if (convertView == null) {

            if (questions.get(position).getViewType() == 1) {
                view = inflater.inflate(R.layout.adapter_ask_question_list_row, null);
            } else if (questions.get(position).getViewType() == 2) {
                view = inflater.inflate(R.layout.adapter_video_list_view_three, null);
            }
        } else {
            view = convertView;
        }
        questions.size();
        // Reaching the last row asks the host screen for the next page
        if (questions.size() == position + 1) {
            if (activity instanceof AskQuestionsListMain) {
                AskQuestionsListMain fragment = (AskQuestionsListMain) activity;
                int lastCount = questions.size();
                // The offset field holds the list size at the last request, so although getView
                // runs many times for the last row, only one request goes out per list size.
                if (fragment.offset < lastCount) {
                    // Fetches from start 0 with a count of pageSize plus the current size,
                    // reloading the whole list larger. Example: with 20 rows, an offset of 10 and
                    // a pageSize of 10, this requests 30 and sets the offset to 20.
                    fragment.fetchQuestions(0, fragment.pageSize + lastCount, false, false);
                    fragment.offset = lastCount;
                }
            } else if (activity instanceof NewRemoteMonitoringOnDashboard) {
                // The dashboard applies the same rule using offsetCount and loadQuestions; a
                // failed lookup or cast is printed and skips paging.
                try {
                    MonitoringQuestionsFragment fragment = (MonitoringQuestionsFragment) ((NewRemoteMonitoringOnDashboard) activity).monitoringFragment.questions;
                    int lastCount = questions.size();
                    if (fragment.offsetCount < lastCount) {
                        fragment.loadQuestions(0, fragment.pageSize + lastCount, false);
                        fragment.offsetCount = lastCount;
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
        // Only type-1 rows are bound here. Every findViewById runs again on each bind, because no
        // holder is kept on the view.
        if (questions.get(position).getViewType() == 1) {
            MediumTextViewSecondary assignedToTitle = view.findViewById(R.id.textViewTitle2);
            CachedImageView image = view.findViewById(R.id.imageView);
            MediumTextViewSecondary title = view.findViewById(R.id.textViewTitle);

            DialogOkCancelTextView buttonThree = view.findViewById(R.id.textViewThree);
            DialogOkCancelTextView buttonTwo = view.findViewById(R.id.textViewTwo);
            DialogOkCancelTextView buttonOne = view.findViewById(R.id.textViewOne);

            SmallTextView sttus = view.findViewById(R.id.textViewDrStatusString);
            RelativeLayout bLayout = view.findViewById(R.id.paperButtonAskQuestionRowBAse);
            RelativeLayout mainL = view.findViewById(R.id.baseLayout);
            SmallTextView smallTime = view.findViewById(R.id.textViewDate);

            // A product_flavor_code of "1" loads the question's logo with error and loading
            // drawables; any other value shows a fixed monitoring icon.
            if (activity.getString(R.string.product_flavor_code).equalsIgnoreCase("1")) {
                image.errorResId = R.drawable.app_provider_neutral;
                image.loadingResId = R.drawable.loading;
                image.loadImage(this.questions.get(position).getLogoUrl(), 2);
            } else {
                image.imageView.setImageResource(R.drawable.monitoring_questions_adapter_icon);
                image.clearBackgrounds();
            }

            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // For flavor "1" the header shows the assigned name, or the doctor name when the
            // assigned name is blank after trimming, so getAssignedToName must not be null.
            // Otherwise it shows the "Asked to" label followed by the monitoring team name.
            String ste = activity.getString(R.string.product_flavor_code).equalsIgnoreCase("1") ? (questions.get(position).getAssignedToName().trim().length() != 0 ? questions.get(position).getAssignedToName() : questions.get(position).getDrName()) : activity.getString(R.string.ask_question_Asked_to)+" "+questions.get(position).getPatientMonitorTeamName();
            assignedToTitle.setText(ste);

            title.setText(questions.get(position).getTitle());

            smallTime.setText("@ "+questions.get(position).getDateCreatedTimezone());

            String qStatus = questions.get(position).getQuestionStatusPatientDisplay();
            // The text is the translated display status, upper-cased; the color comes instead from
            // the raw status name and the overdue flag.
            qStatus = AppUtils.translateLabel(activity, qStatus);
            sttus.setText(qStatus.toUpperCase());

            int color = AppUtils.getQuestionStatusColor((BaseActivity) activity, questions.get(position).getQuestionStatusName(), questions.get(position).isOverDue());
            sttus.setTextColor(color);

            int bgItemColor;
            // A community question that is still unassigned replaces the header set above with a
            // community label.
            if (questions.get(position).isCommunityQuestion()) {
                if (questions.get(position).isUnassigned())
                    assignedToTitle.setText(activity.getResources().getString(R.string.question_community_question_doc_name));
                bgItemColor = communityColor;
            } else {
                bgItemColor = normalColor;
            }


            mainL.setBackgroundColor(bgItemColor);

            // Each listed status branch sets the text and visibility of all three buttons, so a
            // recycled view keeps nothing from the row it showed before.
            if (questions.get(position).getStatus().equalsIgnoreCase("1")) {

                buttonThree.setText(activity.getResources().getString(R.string.ask_empty_buton_text_CANCEL));
                buttonTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_PAY));
                buttonOne.setText("");

                buttonThree.setVisibility(View.GONE);
                buttonTwo.setVisibility(View.VISIBLE);
                buttonOne.setVisibility(View.GONE);

            } else if (questions.get(position).getStatus().equalsIgnoreCase("2") || questions.get(position).getStatus().equalsIgnoreCase("3")) {

                buttonThree.setText("");
                buttonTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_SEND_REMINDER));
                buttonOne.setText("");

                buttonThree.setVisibility(View.GONE);
                buttonOne.setVisibility(View.GONE);
                if (questions.get(position).isOverDue()) {
                    buttonTwo.setVisibility(View.VISIBLE);
                } else {
                    buttonTwo.setVisibility(View.GONE);
                }


            } else if (questions.get(position).getStatus().equalsIgnoreCase("6")) {

                buttonThree.setText("");
                buttonTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_RESPOND));
                buttonOne.setText("");

                buttonThree.setVisibility(View.GONE);
                buttonTwo.setVisibility(View.VISIBLE);
                buttonOne.setVisibility(View.GONE);
                // Status "6" also overrides the translated status text set earlier.
                sttus.setText(activity.getResources().getString(R.string.ask_Answered_Your_response_pending));
            } else if (questions.get(position).getStatus().equalsIgnoreCase("4")) {
                buttonThree.setText("");
                buttonTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_THANK));
                buttonOne.setText(activity.getResources().getString(R.string.ask_empty_buton_text_RECOMMEND));

                buttonThree.setVisibility(View.GONE);
                buttonTwo.setVisibility(View.VISIBLE);
                buttonOne.setVisibility(View.VISIBLE);

            } else if (questions.get(position).getStatus().equalsIgnoreCase("5")) {
                buttonThree.setText("");
                buttonTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_THANK));
                buttonOne.setText(activity.getResources().getString(R.string.ask_empty_buton_text_RECOMMEND));

                buttonThree.setVisibility(View.GONE);
                buttonOne.setVisibility(View.VISIBLE);

                // For status "5", Thank is hidden once the doctor has been thanked, while
                // Recommend stays visible.
                if (questions.get(position).isThankDoctor()) {
                    buttonTwo.setVisibility(View.GONE);
                } else {
                    buttonTwo.setVisibility(View.VISIBLE);
                }
            } else if (questions.get(position).getStatus().equalsIgnoreCase("7")) {
                buttonThree.setText("");
                buttonTwo.setText("");
                buttonOne.setText("");

                buttonThree.setVisibility(View.GONE);
                buttonTwo.setVisibility(View.GONE);
                buttonOne.setVisibility(View.GONE);
            }

            // A DRAFT display status overrides whatever the status string chose and shows Cancel
            // and Pay.
            if(questions.get(position).getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT")){
                buttonThree.setText(activity.getResources().getString(R.string.ask_empty_buton_text_CANCEL));
                buttonTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_PAY));
                buttonOne.setText("");
                buttonThree.setVisibility(View.VISIBLE);
                buttonTwo.setVisibility(View.VISIBLE);
                buttonOne.setVisibility(View.GONE);
            }

            // Listeners are created again on every bind, so a recycled view's buttons carry this
            // row's model and position; the action itself is chosen later from the text set above.
            setActionListener(buttonOne, questions.get(position), position);
            setActionListener(buttonTwo, questions.get(position), position);
            setActionListener(buttonThree, questions.get(position), position);
            // Taps on the row body go through AdapterItemClickListener to itemClickListener, not
            // to the action buttons.
            bLayout.setOnClickListener(new AdapterItemClickListener(this, position));
        } else {
            questions.get(position).getViewType();
        }

        return view;
    }

    /**
     * Binds the button to an ActionClickListener that holds this adapter, so the click can reach
     * activity and questions.
     */
    public final void setActionListener(TextView button, AskQuestionModel questionModel, int position) {
        button.setOnClickListener(new ActionClickListener(this, questionModel, position));
    }

}

/*
 * Binds a list of question models into rows of a ListView and asks the owning screen for more
 * questions when the last row is drawn. The constructor takes the activity from the fragment and
 * reads two row background colors once. getView inflates a layout chosen by the model's view type,
 * runs the paging check, and for type-1 rows fills the image, names, date, status label and color,
 * and up to three action buttons. Each button gets a RowButtonClickListener that picks its action
 * from the button's text, so the labels set here decide what a tap does.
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

import androidx.fragment.app.Fragment;

import app.askquestions.listeners.AskQuestionListFragment;
import app.monitoring.questions.MonitoringQuestionsFragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

import app.ui.handlers.AppUtils;

import java.util.ArrayList;

public class AskQuestionListAdapter extends BaseAdapter {

    public AdapterHost host;
    public Fragment fragment;
    public Activity activity;

    public LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the owning screen makes to this list reach
     * getCount and getView once the adapter is notified.
     */
    public ArrayList<AskQuestionModel> questions;
    /**
     * Row background colors read once in the constructor; community questions get communityColor
     * and all others normalColor.
     */
    public int communityColor;
    public int normalColor;


    public AskQuestionListAdapter(Fragment fragment,
                                  ListView listView,
                                  ArrayList<AskQuestionModel> questions) {

        this.fragment = fragment;
        // The fragment must be attached here, because activity.getResources() is called below and
        // a null activity would throw.
        this.activity = fragment.getActivity();

        this.questions = questions;

        Activity a = activity;
        inflater = LayoutInflater.from(a);

        this.communityColor = activity.getResources().getColor(R.color.ask_question_community_question);
        this.normalColor = activity.getResources().getColor(R.color.ask_question_normal_question);

    }

    public interface AdapterHost {
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;


        // A recycled convertView is reused as it is, which works because getItemViewType returns
        // the model's type and the ListView only hands back views of the same type.
        if (view == null) {

            if (questions.get(position).getViewType() == 1) {
                view = inflater.inflate(R.layout.adapter_ask_question_list_row, null);
            } else if (questions.get(position).getViewType() == 2) {
                view = inflater.inflate(R.layout.adapter_video_list_view_three, null);

            }
        }



        int i = questions.size();


        // Last row shown: request the next page
        if(questions.size() == position+1) {
            // Paging runs only when the last row (position + 1 == size) is bound. The screen's
            // offset stores the size at which it last asked for more. Example: 20 questions,
            // pageSize 10, offset 10 gives fetchQuestions(0, 30, false, false) and offset becomes
            // 20, so redrawing row 19 asks again only after the list grows past 20.
            if (fragment instanceof AskQuestionListFragment) {
                AskQuestionListFragment listFragment = (AskQuestionListFragment) fragment;
                int size = questions.size();
                if (listFragment.offset < size) {
                    listFragment.fetchQuestions(0, listFragment.pageSize + size, false, false);
                    // Set right after the request; without it every redraw of the last row would
                    // request the same page again.
                    listFragment.offset = size;
                }
            } else {
                // On the monitoring dashboard the questions fragment is reached through the
                // activity; a failed cast or a null reference is caught and printed, so the row
                // still binds without paging.
                if (activity instanceof NewRemoteMonitoringOnDashboard){
                    try{
                        MonitoringQuestionsFragment monitoringQuestions = (MonitoringQuestionsFragment) ((NewRemoteMonitoringOnDashboard) activity).monitoringFragment.questions;
                        int size = questions.size();
                        if (monitoringQuestions.offsetCount < size) {
                            monitoringQuestions.loadQuestions(0, monitoringQuestions.pageSize + size, false);
                            monitoringQuestions.offsetCount = size;
                        }

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        // Every field is set on each bind, because a recycled view still carries the previous
        // question's text, visibility and listeners.
        if (questions.get(position).getViewType() == 1) {

            TextView textViewDrName = (MediumTextViewSecondary) view.findViewById(R.id.textViewTitle2);
            CachedImageView imageViewLogo = view.findViewById(R.id.imageView);
            TextView textViewTitle= (MediumTextViewSecondary) view.findViewById(R.id.textViewTitle);
            TextView textViewThr = (DialogOkCancelTextView) view.findViewById(R.id.textViewThree);
            TextView textViewTwo = (DialogOkCancelTextView) view.findViewById(R.id.textViewTwo);
            TextView textViewOne = (DialogOkCancelTextView) view.findViewById(R.id.textViewOne);
            TextView textViewQuestionStatus = (SmallTextView) view.findViewById(R.id.textViewDrStatusString);
            RelativeLayout paperButtonAskQuestionRowBAse = view.findViewById(R.id.paperButtonAskQuestionRowBAse);
            RelativeLayout baseLayout = view.findViewById(R.id.baseLayout);
            TextView textViewDate = (SmallTextView) view.findViewById(R.id.textViewDate);

            // Flavor code "1" loads the model's logo URL with error and loading drawables; any
            // other flavor shows a fixed icon and clears the view's backgrounds.
            if (activity.getString(R.string.product_flavor_code).equalsIgnoreCase("1")) {

                imageViewLogo.errorResId = R.drawable.app_provider_neutral;
                imageViewLogo.loadingResId = R.drawable.loading;
                imageViewLogo.loadImage(questions.get(position).getLogoUrl(),
                        2);

            } else {
                imageViewLogo.imageView.setImageResource(R.drawable.monitoring_questions_adapter_icon);
                imageViewLogo.clearBackgrounds();
            }
            imageViewLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);


            if (activity.getString(R.string.product_flavor_code).equalsIgnoreCase("1")) {
                // Uses the assigned name unless it is blank after trimming, then falls back to
                // getDrName; getAssignedToName must not return null here.
                String drName = questions.get(position).getAssignedToName().trim().length() != 0 ? questions.get(position).getAssignedToName() : questions.get(position).getDrName() ;
                textViewDrName.setText(drName);
            } else {
                textViewDrName.setText(activity.getString(R.string.ask_question_Asked_to)+" "+ questions.get(position).getPatientMonitorTeamName());
            }
            textViewTitle.setText(questions.get(position).getTitle());
            textViewDate.setText("@ "+questions.get(position).getDateCreatedTimezone());

            // status label
            String statusText = AppUtils.translateLabel(activity, questions.get(position).getQuestionStatusPatientDisplay()).toUpperCase();
            // The label is the translated patient-facing status in upper case; status 6 below
            // replaces it with a fixed text.
            textViewQuestionStatus.setText(statusText);

            // status color

            int status_driver_color = AppUtils.getQuestionStatusColor((BaseActivity) activity, questions.get(position).getQuestionStatusName(), questions.get(position).isOverDue());
            textViewQuestionStatus.setTextColor(status_driver_color);


            int paperButtonColor;

            // Runs after the name is set above, so an unassigned community question ends with the
            // community label in place of the doctor name.
            if (questions.get(position).isCommunityQuestion() ) {

                if (questions.get(position).isUnassigned()) {
                    textViewDrName.setText(activity.getResources().getString(R.string.question_community_question_doc_name));
                }

                paperButtonColor = communityColor;
            } else {
                paperButtonColor = normalColor;
            }

            baseLayout.setBackgroundColor(paperButtonColor);

            // Each status value sets the text and visibility of all three buttons; a status
            // outside 1 to 7 changes none of them in this chain.
            if (questions.get(position).getStatus().equalsIgnoreCase("1")) {
                textViewThr.setText(activity.getResources().getString(R.string.ask_empty_buton_text_CANCEL));
                textViewTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_PAY));
                textViewOne.setText("");

                textViewThr.setVisibility(View.GONE);
                textViewTwo.setVisibility(View.VISIBLE);
                textViewOne.setVisibility(View.GONE);
            } else if (questions.get(position).getStatus().equalsIgnoreCase("2") ||
                    questions.get(position).getStatus().equalsIgnoreCase("3")) {
                textViewThr.setText("");
                textViewTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_SEND_REMINDER));
                textViewOne.setText("");

                textViewThr.setVisibility(View.GONE);
                textViewOne.setVisibility(View.GONE);

                // For statuses 2 and 3 the reminder button shows only when the question is
                // overdue.
                if (questions.get(position).isOverDue()) {
                    textViewTwo.setVisibility(View.VISIBLE);
                } else {
                    textViewTwo.setVisibility(View.GONE);
                }

            } else if (questions.get(position).getStatus().equalsIgnoreCase("4")) {
                textViewThr.setText("");
                textViewTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_THANK));
                textViewOne.setText(activity.getResources().getString(R.string.ask_empty_buton_text_RECOMMEND));

                textViewThr.setVisibility(View.GONE);
                textViewTwo.setVisibility(View.VISIBLE);
                textViewOne.setVisibility(View.VISIBLE);

            } else if (questions.get(position).getStatus().equalsIgnoreCase("5")) {
                textViewThr.setText("");
                textViewTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_THANK));
                textViewOne.setText(activity.getResources().getString(R.string.ask_empty_buton_text_RECOMMEND));

                textViewThr.setVisibility(View.GONE);
                textViewOne.setVisibility(View.VISIBLE);
                // Status 5 keeps recommend visible and hides the thank button once isThankDoctor
                // is true.
                if (questions.get(position).isThankDoctor()) {
                    textViewTwo.setVisibility(View.GONE);
                } else {
                    textViewTwo.setVisibility(View.VISIBLE);
                }

            } else if (questions.get(position).getStatus().equalsIgnoreCase("6")) {
                textViewThr.setText("");
                textViewTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_RESPOND));
                textViewOne.setText("");

                textViewThr.setVisibility(View.GONE);
                textViewOne.setVisibility(View.GONE);
                textViewTwo.setVisibility(View.VISIBLE);
                // Overwrites the status label set earlier for this status.
                textViewQuestionStatus.setText(activity.getResources().getString(R.string.ask_Answered_Your_response_pending));
            } else if (questions.get(position).getStatus().equalsIgnoreCase("7")) {
                textViewThr.setText("");
                textViewTwo.setText("");
                textViewOne.setText("");

                textViewThr.setVisibility(View.GONE);
                textViewTwo.setVisibility(View.GONE);
                textViewOne.setVisibility(View.GONE);
            }

            // Checked after the status chain, so a draft always ends with cancel and pay visible
            // and the third button hidden, whatever its status value set.
            if (questions.get(position).getQuestionStatusPatientDisplay().equalsIgnoreCase("DRAFT")) {
                textViewThr.setText(activity.getResources().getString(R.string.ask_empty_buton_text_CANCEL));
                textViewTwo.setText(activity.getResources().getString(R.string.ask_empty_buton_text_PAY));
                textViewOne.setText("");

                textViewThr.setVisibility(View.VISIBLE);
                textViewTwo.setVisibility(View.VISIBLE);
                textViewOne.setVisibility(View.GONE);
            }

            // Listeners are rebuilt on every bind with the current model and position, so a
            // recycled row never acts on an earlier question.
            setButtonClickAction(textViewOne, questions.get(position), position);
            setButtonClickAction(textViewTwo, questions.get(position), position);
            setButtonClickAction(textViewThr, questions.get(position), position);

            // A tap on the row body goes to QuestionClickListener with this adapter and the
            // position.
            paperButtonAskQuestionRowBAse.setOnClickListener(new QuestionClickListener(this, position));


        }

        else if (questions.get(position).getViewType() == 2) {


        }

        return view;


    }



    public final void setButtonClickAction(TextView tv, AskQuestionModel model, int position) {

        tv.setOnClickListener(new RowButtonClickListener(this, model, position));

    }


    @Override
    public int getViewTypeCount() {


        // ListView needs getItemViewType to return values from 0 to getViewTypeCount() - 1; the
        // model's types 1 and 2 fall inside that range.
        return 4;

    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int i) {
        return questions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so no caller can tell rows apart by id.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the model's own type ties view recycling to the same value that chooses the
        // layout in getView.
        return questions.get(position).getViewType();
    }


}

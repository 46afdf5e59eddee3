package app.askquestions.buttons;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionChatModel;

import java.util.ArrayList;

/**
 * The messages of one question, oldest first: each row shows the message text and, under it, who
 * wrote it and when.
 */
public class AskQuestionChatAdapter extends BaseAdapter {
    public final Activity activity;
    public final ListView listView;
    public final ArrayList<AskQuestionChatModel> questions;

    public AskQuestionChatAdapter(Activity activity, ListView listView, ArrayList<AskQuestionChatModel> questions) {
        this.activity = activity;
        this.listView = listView;
        this.questions = questions;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise the platform two-line item is inflated, with the
        // message in text1 and the byline in text2.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        AskQuestionChatModel message = questions.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(message.getChatText() == null ? "" : message.getChatText());
        String by = message.getDrName() == null ? "" : message.getDrName();
        String date = message.getDateCreated() == null ? "" : message.getDateCreated();
        ((TextView) row.findViewById(android.R.id.text2)).setText((by + " " + date).trim());
        return row;
    }
}

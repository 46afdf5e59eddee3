/*
 * Forwards a tap on a row's body to the adapter's optional itemClickListener with the bound
 * position; with no listener set, the tap is ignored.
 */
package app.askquestion.adapter;

import android.view.View;

public class AdapterItemClickListener implements View.OnClickListener {
    public final AskQuestionsAdapter adapter;
    public final  int position;

    public AdapterItemClickListener(AskQuestionsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(v, position);
    }
}

/*
 * Opens the detail screen for a tapped stream item whose status is ENABLED, in any case, after
 * recording an analytics entry through the owner's activity. The screen is
 * TalteViaDetailViewArticle when method is ARTICLE and TalteViaDetailViewPost otherwise. The item
 * is then reported through AlreNoAdapter.reportStreamItem, and other statuses show the sorry
 * dialog.
 */
package app.taltevia.clicks;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;
import taltevia.model.NetworkPostModel;

public class StreamItemClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    public final int position;

    public StreamItemClickListener( AlreNoAdapter owner, NetworkPostModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(item.status.equalsIgnoreCase("ENABLED"))
        {
            // One key/value pair per inner array; here it is the event type recorded before the
            // screen opens.
            String[][] MIXPANEL_KEY_VALUES = new String[][]{{"type", "Clicked on a Stream item"}};
            owner.activity.setMixPanelEntry(MIXPANEL_KEY_VALUES);
            final Intent intent;
            if(item.method.equalsIgnoreCase("ARTICLE"))
                intent = new Intent(owner.activity, TalteViaDetailViewArticle.class);
            else
                intent = new Intent(owner.activity, TalteViaDetailViewPost.class);
            // putExtra only takes the model if NetworkPostModel is Serializable or Parcelable; the
            // detail screen reads it under MODEL, along with FROM and POSITION.
            intent.putExtra("MODEL", item);
            intent.putExtra("FROM", "stream");
            intent.putExtra("POSITION", position);
            owner.activity.startActivity(intent);
            // Called after the intent is sent, with the same id and position handed to the detail
            // screen.
            AlreNoAdapter.reportStreamItem(owner, item.id, position);
        } else {
            owner.showSorryDialog();
        }
    }
}//onItemCLick

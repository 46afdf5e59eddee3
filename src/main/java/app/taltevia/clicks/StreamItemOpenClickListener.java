/*
 * Handles a tap like StreamItemClickListener but records no analytics entry. An ENABLED item opens
 * the article or post detail screen with MODEL, FROM "stream" and POSITION, then is reported
 * through AlreNoAdapter.reportStreamItem. Other statuses show the owner's sorry dialog.
 */
package app.taltevia.clicks;

import android.content.Intent;
import android.view.View;

import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewPost;
import taltevia.model.NetworkPostModel;

public class StreamItemOpenClickListener implements View.OnClickListener
{
    public final AlreNoAdapter owner;
    public final NetworkPostModel item;
    public final int position;

    public StreamItemOpenClickListener( AlreNoAdapter owner, NetworkPostModel item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(item.status.equalsIgnoreCase("ENABLED"))
        {
            final Intent intent;
            // Only an ARTICLE method, in any case, picks the article screen; every other value,
            // POST included, opens the post screen.
            if(item.method.equalsIgnoreCase("ARTICLE"))
                intent = new Intent(owner.activity, TalteViaDetailViewArticle.class);
            else
                intent = new Intent(owner.activity, TalteViaDetailViewPost.class);
            intent.putExtra("MODEL", item);
            intent.putExtra("FROM", "stream");
            intent.putExtra("POSITION", position);
            owner.activity.startActivity(intent);
            AlreNoAdapter.reportStreamItem(owner, item.id, position);
        } else {
            owner.showSorryDialog();
        }
    }
}//onItemCLick

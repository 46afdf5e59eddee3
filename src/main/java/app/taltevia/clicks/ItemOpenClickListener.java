/*
 * Opens the detail screen for a tapped stream post. It first clears the stored blog id. For an
 * ENABLED post it then logs the click, starts TalteViaDetailViewArticle when the method is ARTICLE
 * or BlogPostDetailView otherwise, and reports the item through AlreNoAdapter.reportStreamItem;
 * any other status shows the sorry dialog instead.
 */
package app.taltevia.clicks;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.BlogPostDetailView;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaDetailViewArticle;

import app.storage.prefs.ContinuousCarePrefs;
import taltevia.model.NetworkPostModel;

public class ItemOpenClickListener implements View.OnClickListener {
    public final AlreNoAdapter adapter;
    public final NetworkPostModel item;

    public final int position;

    public ItemOpenClickListener(AlreNoAdapter adapter, NetworkPostModel item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Cleared before the status check, so even a tap on a disabled post resets the stored blog
        // id.
        ContinuousCarePrefs.setBlogId(adapter.activity, "");
        if (item.status.equalsIgnoreCase("ENABLED")) {

            final String[][] userEntry = {
                    {"type", adapter.activity.getResources().getString(R.string.Clicked_on_a_Stream_item)},
                    {"Item Id", item.id}
            };
            adapter.activity.setMixPanelEntry(userEntry);

            if (item.method.equalsIgnoreCase("ARTICLE")) {

                Intent intent = new Intent(adapter.activity, TalteViaDetailViewArticle.class);
                // The whole model goes into the intent, so its type must be Parcelable or
                // Serializable for this putExtra call to compile.
                intent.putExtra("MODEL", item);
                intent.putExtra("FROM", "stream");
                intent.putExtra("POSITION", position);

                adapter.activity.startActivity(intent);
            } else {
                String methodName = AppController.getAppContext().getString(R.string.product_flavor_code);
                Intent intent;
                // Both branches start BlogPostDetailView, so the flavor code does not change the
                // target screen.
                if (methodName.equalsIgnoreCase("1")) {
                    intent = new Intent(adapter.activity, BlogPostDetailView.class);
                } else {
                    intent = new Intent(adapter.activity, BlogPostDetailView.class);
                }

                intent.putExtra("header", "blog");
                intent.putExtra("MODEL", item);
                intent.putExtra("FROM", "stream");

                intent.putExtra("POSITION", position);
                adapter.activity.startActivity(intent);

                // Only the blog path empties the adapter's list and refreshes it, leaving the
                // stream with no rows; the article path keeps the list as it is.
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
            // Runs after either detail screen has been started.
            AlreNoAdapter.reportStreamItem(adapter, item.id, position);
        } else {
            adapter.showSorryDialog();
        }

    }
}

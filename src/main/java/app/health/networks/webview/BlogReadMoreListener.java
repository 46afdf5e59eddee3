/*
 * Opens the blog post's link in the in-app web view screen when its read-more link is tapped, then
 * logs an analytics entry for the click.
 */
package app.health.networks.webview;

import android.content.Intent;
import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.BlogPostDetailView;
import com.privonex.health.hppatient.fragments.TalteVia.ui.detailview.TalteViaWebViewDetail;

public class BlogReadMoreListener implements LinkTypeText.LinkClickListener {
    public final BlogPostDetailView view;

    public BlogReadMoreListener(BlogPostDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View textView) {
        // A null postUrl and the text "null" in any letter case both mean no link, so the tap then
        // does nothing.
        if(view.postUrl != null){
            if(!view.postUrl.equalsIgnoreCase("null")) {
                Intent intent = new Intent(view, TalteViaWebViewDetail.class);
                intent.putExtra("MODEL", view.post);
                // The push flag and list position are fixed at false and 0 here; the article
                // screen passes its own values instead.
                intent.putExtra("ISPUSH", false);
                intent.putExtra("POSITION", 0);
                intent.putExtra("URL", view.postUrl);
                String url = view.postUrl;
                view.startActivity(intent);
                // The entry is logged after starting the web screen and carries view.post's id, so
                // the post must be set by then.
                view.setMixPanelEntry(new String[][]{
                        new  String[] {"type",view.getResources().getString(R.string.Clicked_read_more_button_on_a_stream_item)},
                        new  String[] {"Item Id",view.post.id},
                });


            }
        }
    }
}

/*
 * Handles CachedApiService results for a BlogListFragment. A live response is applied only while
 * the fragment is attached; the spinner then stops and the empty-state texts are set. An error
 * cancels a pending refresh.
 */
package app.health.networks.blog;

import com.asterdmhealthcare.astereconsult.R;

import app.net.upload.CachedApiService;

public class BlogResponseCallback implements CachedApiService.CacheCallback {
    public final BlogListFragment fragment;

    public BlogResponseCallback(BlogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void responseFromCache(String s) {

    }

    @Override
    public void responseFromLive(String s) {
        try {
            if (fragment.getActivity() == null || !fragment.isAdded()) {
                return;
            }
            BlogListFragment.applyResponse(fragment, s);
            fragment.refreshLayout.setRefreshing(false);
            fragment.emptyTitle.setText(R.string.No_blog_empty_text);
            fragment.emptySubtitle.setText(R.string.Stay_updated_with_latest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromLiveError(String s) {
        // Clearing the flag means a later normal page load will not wipe the list on behalf of
        // this failed refresh.
        fragment.refreshPending = false;
        fragment.refreshLayout.setRefreshing(false);
    }
}

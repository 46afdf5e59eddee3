/*
 * Shows a paged list of posts and tips with pull-to-refresh. onCreateView builds the views and
 * calls fetchBlogs, which builds the request URL from offset and maxCount and passes the result to
 * BlogResponseCallback. That callback calls applyResponse, which updates the counters and hands
 * the body to TimelineParser, whose BlogListCallback appends the items. refreshPending connects a
 * swipe refresh to the next successful response, and loadNextPage moves the paging window forward.
 */
package app.health.networks.blog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.feed.timeline.TimelineParser;
import app.taltevia.clicks.AlreNoAdapter;
import taltevia.model.NetworkPostModel;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class BlogListFragment extends Fragment implements Serializable {

    public ListView listView;
    public RelativeLayout emptyLayout;
    public MediumTextViewSecondary emptyTitle;
    public MediumTextViewSecondary emptySubtitle;

    /**
     * The adapter and BlogListCallback share this list instance. It must therefore be assigned
     * before the adapter is built.
     */
    public ArrayList<NetworkPostModel> blogItems;
    public AlreNoAdapter adapter;

    private static final int DEFAULT_OFFSET = 0;
    private static final int DEFAULT_MAX_COUNT = 24;
    public int offset;
    public int maxCount;
    /**
     * These come from the response's timeLineCount and end fields, and loadNextPage compares them.
     */
    public int totalCount, endCount;
    public int pageSize;
    public boolean refreshPending;

    public SwipeRefreshLayout refreshLayout;

    public BlogListFragment() {
        offset = DEFAULT_OFFSET;

        pageSize = 25;
        maxCount = DEFAULT_MAX_COUNT;

        refreshPending = false;
    }

    public static void applyResponse(BlogListFragment fragment, String response) {
        BlogListFragment blogFragment = fragment;

        // throws if the response is null
        response.length();
        // A body that is not JSON, or one missing its "response" object, is swallowed here. A
        // status other than "0" skips this bookkeeping. In every case the raw body still reaches
        // the parser below.
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("status")) {
                String status = object.optString("status");

                if (status.equalsIgnoreCase("0")) {
                    JSONObject jobj = object.getJSONObject("response");
                    // Old items are cleared only here, after a valid response, so a refresh that
                    // fails leaves them on screen.
                    if (blogFragment.refreshPending) {
                        blogFragment.blogItems.clear();
                        blogFragment.refreshPending = false;
                    }

                    if (AppUtils.hasNonNullKey(jobj, "timeLineCount")) {
                        blogFragment.totalCount = jobj.optInt("timeLineCount");
                        blogFragment.endCount = jobj.optInt("end");
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // The parsed items reach BlogListCallback, which appends them to blogItems.
        new TimelineParser(response, new BlogListCallback(blogFragment));
    }

    public void loadNextPage() {
        BlogListFragment fragment = this;
        // Both ends of the window move by pageSize even when no fetch follows. For example, offset
        // 0 and maxCount 24 with pageSize 25 become 25 and 49.
        fragment.offset += fragment.pageSize;
        fragment.maxCount += fragment.pageSize;

        // Fetches only while the end position is below the total count, using no cache and showing
        // progress.
        if (fragment.endCount < fragment.totalCount) {
            fragment.fetchBlogs(false, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString("somedata");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BlogListFragment fragment = this;
        fragment.offset = DEFAULT_OFFSET;
        fragment.maxCount = DEFAULT_MAX_COUNT;

        View v = inflater.inflate(R.layout.blog_fragment_health_networks, container, false);
        fragment.blogItems = new ArrayList<>();
        fragment.listView = v.findViewById(R.id.listView);

        fragment.emptyTitle = v.findViewById(R.id.vListVIewTextTitle);
        fragment.emptySubtitle = v.findViewById(R.id.vListVIewTextSub);

        fragment.emptyLayout = v.findViewById(R.id.baseListViewEmpty);

        refreshLayout = v.findViewById(R.id.activity_main_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        fragment.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resets the window to the first page and sets refreshPending, so the previous
                // items stay visible until the next good response clears them. The fetch uses no
                // cache and shows no progress.
                BlogListFragment fragment = BlogListFragment.this;
                fragment.offset = DEFAULT_OFFSET;
                fragment.maxCount = DEFAULT_MAX_COUNT;
                fragment.refreshPending = true;
                fragment.fetchBlogs(false, false);
            }
        });

        // The cast requires the host activity to be a ContinuousCareHome.
        fragment.adapter = new AlreNoAdapter((ContinuousCareHome) fragment.getActivity(), fragment.blogItems);
        fragment.listView.setAdapter(fragment.adapter);

        fetchBlogs(true, true);

        return v;
    }

    public final void fetchBlogs(boolean useCache, boolean showProgress) {
        BlogListFragment fragment = this;

        String apiEndpoint = ApiEndpoints.streamsBaseUrl;

        String userNodeId = ContinuousCarePrefs.getUserNodeId(fragment.getActivity());
        AppUtils.getTimezoneOffsetHours();

        // With offset 0 and maxCount 24, the query appended to combinedPostsAndTipsUrl reads
        // organizationId=<id>&offset=0&max=24&timezoneOffset=<hours>.
        String url = ApiEndpoints.combinedPostsAndTipsUrl
                + "organizationId=" + ContinuousCarePrefs.getOrganizationId(AppController.getAppContext())
                + "&offset=" + fragment.offset
                + "&max=" + fragment.maxCount
                + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours();

        View progressLayout = null;
        // The progress view is taken from the host only when showProgress is true; otherwise null
        // is passed.
        if (showProgress) {
            progressLayout = ((ContinuousCareHome) fragment.getActivity()).getProgressViewLayout();
        }

        CachedApiService apiService = new CachedApiService(fragment.getActivity(), url, false, progressLayout);
        apiService.load(useCache, 1, new BlogResponseCallback(fragment));
    }
}

/*
 * Receives CachedApiService results for a timeline load, routes them to
 * TimelineFragment.handleTimelineResponse and then stops the swipe spinner. Cached text shorter
 * than 100 characters starts a live load without cache or progress bar instead, and a live error
 * only stops the spinner and clears the refresh flag.
 */
package app.networks.timeline;

import app.net.upload.CachedApiService;

/**
 * Bridges {@link CachedApiService}'s cache/live callbacks to the fragment's
 * timeline loading logic.
 */
public class TimelineResponseHandler implements CachedApiService.CacheCallback {

    public final TimelineFragment fragment;

    public TimelineResponseHandler(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void responseFromCache(String response) {
        try {
            if (response.length() < 100) {
                // Cached response too short to hold a timeline; load live instead
                fragment.loadTimeline(true, false, false);
            } else {
                TimelineFragment.handleTimelineResponse(fragment, response);
                // Not reached if handleTimelineResponse throws, since the catch only prints the
                // stack trace and the spinner keeps running.
                fragment.swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void responseFromLiveError(String error) {
        fragment.swipeRefresh.setRefreshing(false);
        // Clearing the flag means a later response appends to the list instead of wiping it.
        fragment.refreshing = false;
    }

    @Override
    public void responseFromLive(String response) {
        try {
            TimelineFragment.handleTimelineResponse(fragment, response);
            fragment.swipeRefresh.setRefreshing(false);
        } catch (Exception e) { e.printStackTrace(); }
    }
}

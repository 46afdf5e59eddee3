/*
 * Wraps a RecyclerView in a swipe-to-refresh container, together with a loading label and an
 * empty-state panel (image, title, subtitle and action button), all inflated from one layout in
 * the constructor. Callers set a LinearLayoutManager and an adapter, then call refreshAdapter
 * after the data changes. refreshAdapter picks either a full reload or an append-style
 * notification by comparing against the count it last notified, and switches to NODATA when the
 * adapter is empty. setRvState toggles which of the list, loading label and empty panel is
 * visible, and setOnEndListner reports when the last item has scrolled into view.
 */
package com.privonex.health.hppatient.customview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.health.patient.core.view.recyclerview.ActionButtonClickAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;

public class CustomRecyclerView extends RelativeLayout {


    public View rootView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public LinearLayoutManager layoutManager;

    public RelativeLayout emptyView;
    public RipplesButton actionButton;
    public MediumTextViewSecondary titleText;
    public MediumTextViewSecondary subText;
    public ImageViewBase emptyImage;
    public TextView loadingText;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Adapter item count recorded at the last setAdapter or refreshAdapter; refreshAdapter
     * compares against it to tell an append from other changes.
     */
    private int notifiedItemCount;

    public CustomRecyclerView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initViews(context);
    }

    /**
     * Each view is looked up once here. The layout must contain every id used below, or the lookups
     * and the later calls on these fields fail.
     */
    public final void initViews(Context context) {

        // Passing this as root attaches the layout's children directly to this RelativeLayout, and
        // inflate then returns this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.recyclerview_base_layout, this);
        loadingText = rootView.findViewById(R.id.tvLoading);

        emptyView = rootView.findViewById(R.id.baseListViewEmpty);


        recyclerView = rootView.findViewById(R.id.rvBase);
        // Nested scrolling is off for the list, so its scrolls are not shared with a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        emptyImage = rootView.findViewById(R.id.imageViewListViewEmpty);
        titleText = rootView.findViewById(R.id.vListVIewTextTitle);
        subText = rootView.findViewById(R.id.vListVIewTextSub);
        actionButton = rootView.findViewById(R.id.doActionButtonVList);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRL);
        // The refresh spinner cycles through these three color resources.
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
    }

    /**
     * The path depends on whether the layout manager reports any visible children. It ends by
     * switching to NODATA when adapter.getItemCount() returns 0.
     */
    public void refreshAdapter() {
        // Requires setAdapter to have been called with a non-null adapter.
        int itemCount = adapter.getItemCount();
        // A full reload is used when nothing is laid out (including when no layout manager was
        // set, since getVisibleCount then returns 0), when nothing was notified before, or when
        // the list shrank; otherwise the change is treated as rows appended at the end. With equal
        // counts the else branch runs with secondDiff 0, so only the last row is rebound.
        if (getVisibleCount() == 0 || notifiedItemCount == 0 || itemCount < notifiedItemCount)
            adapter.notifyDataSetChanged();
        else {
            // Example: 11 items reported before and 20 now give firstDiff 11, so the single call
            // below receives 10 and the range call starts at 11.
            int firstDiff = notifiedItemCount;
            int secondDiff = itemCount - firstDiff;
            Log.e("ITEM_COUNT", firstDiff + "  " + secondDiff);
            // Rebinds the row that was last before the append, at position firstDiff - 1, before
            // the new rows are announced.
            adapter.notifyItemRangeChanged(firstDiff - 1, 1);
            adapter.notifyItemRangeInserted(firstDiff, secondDiff);
        }
        // Stored so that the next call compares against this count.
        notifiedItemCount = itemCount;

        // This only switches into NODATA; a non-empty adapter does not switch back, so callers
        // must set NORMAL themselves.
        if (adapter.getItemCount() == 0)
            setRvState(RecyclerViewState.NODATA);
    }

    public RipplesButton getDoActionButtonVList() {
        return actionButton;
    }

    public int getFirstVisiblePosition() {
        // The count getters read the layoutManager field, which is only filled by
        // setLayoutManager; a manager set directly on recyclerView makes them return
        // DEFAULT_VALUE.
        return layoutManager == null ? DEFAULT_VALUE : layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Unlike the getters around it, this reads the manager from the RecyclerView, not from the
     * field.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public SwipeRefreshLayout getSwipeRL() {
        return swipeRefreshLayout;
    }

    public int getTotalItemCount() {
        return layoutManager == null ? DEFAULT_VALUE : layoutManager.getItemCount();
    }

    public int getVisibleCount() {
        return layoutManager == null ? DEFAULT_VALUE : layoutManager.getChildCount();
    }

    public void setActionButtonClickListener(final OnActionButtonClickListener onActionButtonClickListener) {
        // setOnClickListener replaces any earlier click listener on the button.
        actionButton.setOnClickListener(new ActionButtonClickAdapter(onActionButtonClickListener));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // The baseline is taken here, so the first refreshAdapter after items are added can use
        // the append path.
        notifiedItemCount = adapter == null ? 0 : adapter.getItemCount();
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyCaseImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setInfoText(int... tablesId) {
        // Exactly three string resource ids are expected: title, subtitle, then button label. Any
        // other count is ignored and all three texts stay as they were.
        if (tablesId.length == 3) {
            titleText.setText(this.getResources().getString(tablesId[0]));
            subText.setText(this.getResources().getString(tablesId[1]));
            actionButton.getTextView().setText(this.getResources().getString(tablesId[2]));
        }

    }

    /**
     * Any count other than three hides only the title; the subtitle and button keep their current
     * text.
     */
    public void setInfoText(String... infoText) {
        if (infoText.length == 3) {
            titleText.setText(infoText[0]);
            subText.setText(infoText[1]);
            actionButton.getTextView().setText(infoText[2]);
        } else {
            titleText.setVisibility(GONE);
        }

    }

    public void setIsEmptyListener(IsEmptyListener isEmptyListener) {
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * The field feeds the count getters, and the RecyclerView gets the same manager.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Each call adds another scroll listener and earlier ones stay registered; null registers
     * nothing.
     */
    public void setOnEndListner(final OnEndReachedListener onEndReachedListener) {

        if (onEndReachedListener == null)
            return;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = getVisibleCount();
                int totalItemCount = getTotalItemCount();
                int firstVisibleItem = getFirstVisiblePosition();
                // End is detected when first visible position plus visible children equals the
                // total. Example: first 15, 5 visible, 20 total gives 20, so it fires. It fires on
                // every scroll event while this holds, in either direction. With no layout manager
                // all three values are 0 and the condition holds.
                if (visibleItemCount + firstVisibleItem == totalItemCount) {
                    onEndReachedListener.onEndReached();
                    Log.e("SCROLL", "getChildCount  " + visibleItemCount + "\ngetTotalItemCount  " + totalItemCount + "\nfindFirstVisibleItemPosition  " + firstVisibleItem);
                }
            }
        });
    }

    public void setRvState(RecyclerViewState rvState) {
        // NORMAL, PAGING and INI_LOAGING fall out of the switch and make the list visible; NODATA
        // returns early and leaves the list hidden behind the empty panel.
        switch (rvState) {
            case NORMAL:
            case PAGING:
                emptyView.setVisibility(GONE);
                loadingText.setVisibility(GONE);
                break;
            case INI_LOAGING:
                emptyView.setVisibility(GONE);
                loadingText.setVisibility(VISIBLE);
                break;
            case NODATA:
                emptyView.setVisibility(VISIBLE);
                loadingText.setVisibility(GONE);
                recyclerView.setVisibility(GONE);
                return;
        }
        recyclerView.setVisibility(VISIBLE);
    }

    public interface IsEmptyListener {
    }

    public interface OnActionButtonClickListener {
        void onActionButtonClick();
    }

    public interface OnEndReachedListener {
        void onEndReached();
    }

    public enum RecyclerViewState {
        NORMAL, INI_LOAGING, NODATA, PAGING
    }
}

/*
 * Wraps a RecyclerView in an inflated layout, together with an empty-state panel holding an image,
 * title, subtext and an action button whose label is forced to upper case. The constructor looks
 * up the child views once into public fields. It reads the styled attributes only to recycle them.
 * Callers set a RecyclerView.Adapter, and optionally an IsEmptyListener and a scroll callback,
 * then call updateEmptyState after changing data. That method notifies the adapter, compares
 * getItemCount with minCount, and switches between the list and the empty panel.
 */
package com.privonex.health.hppatient.customview.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.consultation.detail.render.ActionButtonClickListener;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

import java.util.Objects;

public class VerticalRecyclerView extends RelativeLayout {

    public View rootView;
    public RecyclerView recyclerView;

    public RipplesButton actionButton;

    public MediumTextViewSecondary titleText, subText;
    public SmallTextView textViewInfoText;
    public ImageViewBase imageViewListViewEmpty;

    /**
     * The item count that updateEmptyState treats as empty; 0 means an adapter with no items shows
     * the panel.
     */
    public int minCount = 0;
    public RelativeLayout emptyLayout, customListBase;

    public ActionClickListener actionClickListener;

    public RecyclerView.Adapter adapter;

    public IsEmptyListener isEmptyListener;

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout's children to this view, so every
        // lookup below searches them.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_vertical_recycler_view, this);
        setTextViewInfoText(rootView.findViewById(R.id.textViewInfoText));

        emptyLayout = rootView.findViewById(R.id.baseListViewEmpty);


        setImageViewListViewEmpty(rootView.findViewById(R.id.imageViewListViewEmpty));
        titleText = rootView.findViewById(R.id.vListVIewTextTitle);
        subText = rootView.findViewById(R.id.vListVIewTextSub);
        actionButton = rootView.findViewById(R.id.doActionButtonVList);

        recyclerView = rootView.findViewById(R.id.recyclerViewCustom);
        customListBase = rootView.findViewById(R.id.customListBase);
        customListBase.setBackgroundColor(Color.TRANSPARENT);

        // Initialize Custom Attribute - Start
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DropDownStyleable.VerticalListAttrs);
        try {
            // The divider color is read but not applied to the recycler view
            typedArray.getResourceId(0, R.color.vertical_list_view_transparent);
        } catch (Exception e) {

        } finally {
            // Recycling in finally returns the TypedArray even if reading throws, and it must not
            // be read afterwards.
            typedArray.recycle();
        }

        // This is set once here, so every label later given through setInfoText or
        // setInfoTextString is shown in capitals.
        actionButton.getTextView().setAllCaps(true);

        // Initialize Custom Attribute - End


    }


    public RelativeLayout getCustomListBase() {
        return customListBase;
    }

    public RipplesButton getDoActionButtonVList() {
        return actionButton;
    }

    public ImageViewBase getImageViewListViewEmpty() {
        return imageViewListViewEmpty;
    }

    public RecyclerView getRecyclerViewCustom() {
        return recyclerView;
    }

    public SmallTextView getTextViewInfoText() {
        return textViewInfoText;
    }

    public void setActionButtonClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
        actionButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks that a listener of the expected type is set
                Objects.requireNonNull((ActionButtonClickListener) VerticalRecyclerView.this.actionClickListener);
            }
        });
    }

    /**
     * The stored reference is what updateEmptyState notifies and counts, so this must be called
     * before that method.
     */
    public void setAdapter(RecyclerView.Adapter baseAdapter) {
        this.adapter = baseAdapter;
        recyclerView.setAdapter(baseAdapter);
    }

    public void setEmptyCaseImage(int imageId) {
        getImageViewListViewEmpty().setImageResource(imageId);
    }

    public void setImageViewListViewEmpty(ImageViewBase imageViewListViewEmpty) {
        this.imageViewListViewEmpty = imageViewListViewEmpty;
    }

    /**
     * Expects three string resource ids: title, subtext, button label. Other counts are ignored.
     * An empty title string hides the title, and nothing in this class makes it visible again, so
     * a later call with a non-empty title leaves it hidden.
     */
    public void setInfoText(int... resId) {
        if (resId.length == 3) {
            titleText.setText(getResources().getString(resId[0]));
            subText.setText(getResources().getString(resId[1]));
            actionButton.getTextView().setText(getResources().getString(resId[2]));
            if (getResources().getString(resId[0]).length() == 0) {
                titleText.setVisibility(GONE);
            }
        }
    }

    /**
     * Works like setInfoText but takes literal strings in the same order. The first entry must not
     * be null because its length is read.
     */
    public void setInfoTextString(String... resId) {
        if (resId.length == 3) {
            titleText.setText(resId[0]);
            subText.setText(resId[1]);
            actionButton.getTextView().setText(resId[2]);
            if (resId[0].length() == 0) {
                titleText.setVisibility(GONE);
            }
        }
    }


    public void setIsEmptyListener(IsEmptyListener isEmptyListener) {
        this.isEmptyListener = isEmptyListener;
    }

    public void setMinCount(int count) {
        minCount = count;
    }

    /**
     * A null argument returns early and leaves any earlier callback attached. Otherwise the
     * previous wrapper is removed before the new one is added, so at most one callback from this
     * method is attached at a time.
     */
    public void setOnScrollChangeListener(ScrollChangeListener scrollChangeListener){
        if (scrollChangeListener == null) return;
        if (scrollListener != null) {
            getRecyclerViewCustom().removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The RecyclerView callback already passes the change in scroll position.
                scrollChangeListener.onScrolled(rv, dx, dy);
            }
        };
        getRecyclerViewCustom().addOnScrollListener(scrollListener);
    }

    /**
     * Holds the wrapper added by setOnScrollChangeListener so the next call can remove it; it
     * stays null until the first non-null call.
     */
    private RecyclerView.OnScrollListener scrollListener;



    public void setTextViewInfoText(SmallTextView textViewInfoText) {
        this.textViewInfoText = textViewInfoText;
    }

    /**
     * An exception from notifyDataSetChanged is printed and ignored. The count read below lies
     * outside the try, so setAdapter must have been called first. Emptiness is exact equality with
     * minCount: with minCount 0, no items shows the panel and five items show the list, and a
     * count below minCount takes the non-empty branch. The listener is told the result on every
     * call.
     */
    public void updateEmptyState() {
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter.getItemCount() == minCount) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (isEmptyListener != null) {
                isEmptyListener.onEmptyStateChanged(true);
            }
        } else {
            // Only this branch sets the list visible; the empty branch leaves the list's
            // visibility unchanged.
            recyclerView.setVisibility(VISIBLE);
            emptyLayout.setVisibility(GONE);
            if (isEmptyListener != null) {
                isEmptyListener.onEmptyStateChanged(false);
            }
        }
        // The info text is hidden after either branch.
        getTextViewInfoText().setVisibility(GONE);
    }

    /**
     * Receives true when the item count equals minCount and false otherwise, once per
     * updateEmptyState call.
     */
    public interface IsEmptyListener {
        public void onEmptyStateChanged(boolean isEmpty);
    }

    public interface ActionClickListener {
    }

    /**
     * Receives each onScrolled call forwarded by the wrapper. dx and dy are the horizontal and
     * vertical scroll amounts in pixels since the previous callback.
     */
    public interface ScrollChangeListener{
        public void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

}

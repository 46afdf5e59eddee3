/*
 * Wraps a ListView in an inflated layout, together with header and sub-header texts, an
 * empty-state panel (image, title, subtext and an action button) and a swipe-to-refresh container
 * that starts disabled. The constructor looks up each child view once into public fields and gives
 * the list a one-pixel divider whose colour comes from the first styled attribute. Callers pass a
 * BaseAdapter to setAdapter, then call updateEmptyState after changing data. That method refreshes
 * the list, compares the adapter count with minCount, switches between the list and the empty
 * panel, and reports the result to an optional IsEmptyListener.
 */
package com.privonex.health.hppatient.customview.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.health.patient.core.DropDownStyleable;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.customview.textview.TextViewBase;

public class VerticalListView extends RelativeLayout {

    public View rootView;
    public ListView listView;

    public RipplesButton actionButton;

    public TextViewBase headerText;
    public MediumTextViewSecondary titleText, subText, subHeaderText;
    public SmallTextView textViewInfoText;
    public ImageViewBase imageViewListViewEmpty;

    /**
     * minCount is the count that updateEmptyState treats as empty. dividerColor holds a colour
     * resource id, not a colour value, and stays 0 only if reading the attribute throws.
     */
    public int minCount = 0, dividerColor = 0;
    public RelativeLayout emptyLayout, customListBase;
    public SwipeRefreshLayout swipeRefreshLayout;

    public ActionClickListener actionClickListener;

    public BaseAdapter adapter;

    public IsEmptyListener isEmptyListener;

    public VerticalListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout's children here and returns this
        // view, so rootView is the wrapper itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_vertical_list_view, this);
        setTextViewInfoText(rootView.findViewById(R.id.textViewInfoText));

        emptyLayout = rootView.findViewById(R.id.baseListViewEmpty);


        headerText = rootView.findViewById(R.id.vListVIewTextHeader);
        subHeaderText = rootView.findViewById(R.id.vListVIewText);

        setImageViewListViewEmpty(rootView.findViewById(R.id.imageViewListViewEmpty));
        titleText = rootView.findViewById(R.id.vListVIewTextTitle);
        subText = rootView.findViewById(R.id.vListVIewTextSub);
        actionButton = rootView.findViewById(R.id.doActionButtonVList);

        listView = rootView.findViewById(R.id.listViewCustom);
        customListBase = rootView.findViewById(R.id.customListBase);
        customListBase.setBackgroundColor(Color.TRANSPARENT);

        swipeRefreshLayout = rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // The refresh spinner cycles through these three colours. Swiping is switched off, so
        // callers must enable it themselves.
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        swipeRefreshLayout.setEnabled(false);

        // Initialize Custom Attribute - Start
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DropDownStyleable.VerticalListAttrs);
        try {
            // First attribute holds the divider color resource
            dividerColor = typedArray.getResourceId(0, R.color.vertical_list_view_transparent);
        } catch (Exception e) {

        } finally {
            // Recycling in finally returns the TypedArray even when reading fails, and it must not
            // be read after this.
            typedArray.recycle();
        }

        try {
            // If the resource id cannot be resolved, the exception is swallowed and the list keeps
            // its default divider. setDivider takes its height from the drawable, so the one-pixel
            // height has to be set after it.
            Drawable colorDrawable = new ColorDrawable(getResources().getColor(dividerColor));
            listView.setDivider(colorDrawable);
            listView.setDividerHeight(1);
        } catch (Exception e) {

        }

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

    public ListView getListViewCustom() {
        return listView;
    }

    public SmallTextView getTextViewInfoText() {
        return textViewInfoText;
    }

    /**
     * The handler reads the field when the button is tapped, so the listener passed most recently
     * is the one called.
     */
    public void setActionButtonClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
        actionButton.setOnClickListener(new RipplesButton.OnRippleClickListener() {
            @Override
            public void onClick(View view) {
                VerticalListView.this.actionClickListener.onActionClick();
            }
        });
    }

    /**
     * The stored reference is what updateEmptyState refreshes and counts, so this must be called
     * before that method.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        this.adapter = baseAdapter;
        listView.setAdapter(baseAdapter);
    }

    public void setEmptyCaseImage(int imageId) {
        getImageViewListViewEmpty().setImageResource(imageId);
    }


    public void setHeader(String header) {
        headerText.setVisibility(VISIBLE);
        headerText.setText(header);
    }

    public void setImageViewListViewEmpty(ImageViewBase imageViewListViewEmpty) {
        this.imageViewListViewEmpty = imageViewListViewEmpty;
    }

    /**
     * Expects exactly three string resource ids, in the order title, subtext, button label. Any
     * other count is ignored.
     */
    public void setInfoText(int... resId) {
        if (resId.length == 3) {
            titleText.setText(getResources().getString(resId[0]));
            subText.setText(getResources().getString(resId[1]));
            actionButton.getTextView().setText(getResources().getString(resId[2]));
        }
    }

    /**
     * Same order as the resource-id overload. With any count other than three, the title is hidden
     * and the subtext and button label keep their old text.
     */
    public void setInfoText(String... resId) {
        if (resId.length == 3) {
            titleText.setText(resId[0]);
            subText.setText(resId[1]);
            actionButton.getTextView().setText(resId[2]);
        } else {
            titleText.setVisibility(GONE);
        }
    }


    public void setIsEmptyListener(IsEmptyListener isEmptyListener) {
        this.isEmptyListener = isEmptyListener;
    }

    public void setMinCount(int count) {
        minCount = count;
    }

    public void setSubHeader(String subHeader) {
        subHeaderText.setVisibility(VISIBLE);
        subHeaderText.setText(subHeader);
    }

    public void setTextViewInfoText(SmallTextView textViewInfoText) {
        this.textViewInfoText = textViewInfoText;
    }

    /**
     * Emptiness is exact equality with minCount. With minCount 0, no items shows the panel and 3
     * items show the list. With minCount 1, one item counts as empty and zero items take the
     * non-empty branch. The listener is told the result on every call, not only when it changes.
     */
    public void updateEmptyState() {
        adapter.notifyDataSetChanged();

        if (adapter.getCount() == minCount) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (isEmptyListener != null) {
                isEmptyListener.onEmptyStateChanged(true);
            }
        } else {
            // Only this branch sets the list visible; the empty branch leaves the list's
            // visibility as it was.
            listView.setVisibility(VISIBLE);
            emptyLayout.setVisibility(GONE);
            if (isEmptyListener != null) {
                isEmptyListener.onEmptyStateChanged(false);
            }
        }
        getTextViewInfoText().setVisibility(GONE);
    }

    public interface IsEmptyListener {
        public void onEmptyStateChanged(boolean isEmpty);
    }

    public interface ActionClickListener {
        public void onActionClick();
    }

}

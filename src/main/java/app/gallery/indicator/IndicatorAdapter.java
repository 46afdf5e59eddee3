/*
 * RecyclerView adapter for the gallery's thumbnail strip. It binds each Attachments item to an
 * IndicatorViewHolder, puts a dark overlay on unselected thumbnails and loads the preview image.
 * It also attaches a ThumbnailClickListener that moves the gallery to that position through the
 * GalleryCallback. The selected flag on each attachment decides the overlay, so callers change
 * that flag and then notify the adapter.
 */
package app.gallery.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.util.ArrayList;

public class IndicatorAdapter
extends RecyclerView.Adapter {
    public final GalleryCallback callback;
    /**
     * The list is kept as passed rather than copied, so selection flags set by the gallery show up
     * on the next bind.
     */
    public ArrayList<Attachments> items;

    public IndicatorAdapter(ArrayList<Attachments> arrayList, Context context, GalleryCallback galleryCallback) {
        this.items = arrayList;
        this.callback = galleryCallback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint(value={"RecyclerView"}) int position) {
        IndicatorViewHolder indicatorViewHolder = (IndicatorViewHolder)holder;
        Attachments attachments = this.items.get(position);
        // the selected thumbnail is shown without the dark overlay
        String overlayColor = attachments.getSelected().booleanValue() ? "#00000000" : "#8c000000";
        indicatorViewHolder.activeImage.setBackgroundColor(Color.parseColor(overlayColor));
        indicatorViewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppUtils.loadAttachmentPreview(indicatorViewHolder.thumbnail, attachments, null, null);
        // Each bind creates a new click listener that holds the current item and position.
        indicatorViewHolder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, attachments, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.indicator_holder, viewGroup, false);
        return new IndicatorViewHolder(view);
    }
}

/*
 * Minimal RecyclerView holder that only wraps an item view, leaving all binding to the adapter.
 */
package com.privonex.health.hppatient.modules.consultation.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

            public RecyclerViewHolder(View itemView) {
                super(itemView);
            }
        }

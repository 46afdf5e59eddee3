/*
 * Subclass of the AppCompat SearchView that adds only the two-argument constructor used for
 * inflation from XML.
 */
package com.privonex.health.hppatient.customview.searchView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class CustomSearchView extends SearchView
{
    public CustomSearchView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

    }
}

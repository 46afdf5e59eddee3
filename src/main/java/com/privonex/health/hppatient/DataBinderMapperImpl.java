/*
 * Extends c_2 with a static table that maps activity_main to 1 and layout_toolbar to 2, and its
 * a() returns a one-element list holding the androidx base adapters mapper.
 */
package com.privonex.health.hppatient;

import android.util.SparseIntArray;

import b.k.c_2;

import com.asterdmhealthcare.astereconsult.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c_2 {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(2);

    static {
        DataBinderMapperImpl.layoutIdMap.put(R.layout.activity_main, 1);
        DataBinderMapperImpl.layoutIdMap.put(R.layout.layout_toolbar, 2);
    }

    @Override
    public List<c_2> a() {
        ArrayList<c_2> arrayList = new ArrayList<c_2>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}

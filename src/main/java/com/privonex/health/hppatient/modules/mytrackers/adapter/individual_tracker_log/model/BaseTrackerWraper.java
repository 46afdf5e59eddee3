/*
 * Shows the badge for the source of a tracker log entry in one of three image views of a row. The
 * constructor looks up the views and hides the third. setIndicator maps the type code to a
 * drawable and then picks the view. Types 8 and 3 end on the third view and types 2 and 4 on the
 * first. Any type that reaches the closing block shows its drawable on the first view, or hides
 * that view when the type has no drawable.
 */
package com.privonex.health.hppatient.modules.mytrackers.adapter.individual_tracker_log.model;

import android.view.View;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;

public abstract class BaseTrackerWraper {

    private ImageView indicator;
    private ImageView indicator2;
    private ImageView indicator3;

    public BaseTrackerWraper(View view){
        indicator = view.findViewById(R.id.indicator);
        indicator2 = view.findViewById(R.id.indicator2);
        indicator3 = view.findViewById(R.id.indicator3);
        // Starts hidden; within this class only types 8 and 3 make it visible.
        indicator3.setVisibility(View.GONE);
    }

    public void setIndicator(Integer type) {

        // A null type hides the first and third views and returns before any mapping; the second
        // view keeps whatever state it had.
        if(type == null){
            if(indicator != null)
            {
                indicator.setVisibility(View.GONE);
                indicator3.setVisibility(View.GONE);
            }
            return;
        }

        // Badge of the source the entry came from
        int drawable= 0;
        // Types without a case keep drawable 0; for example type 1 reaches the closing block and
        // hides the first view.
        switch (type){
            case 5:
                drawable = R.drawable.ixdadex_label;
                break;

            case 6:
                drawable  = R.drawable.dnurse_label_android;
                break;

            case 7:
                drawable = R.drawable.tr_health_monitor;
                break;

            case 8:
                drawable = R.drawable.tr_glucometer;
                break;

            case 2:
                drawable = R.drawable.icon_health_app;
                break;

            case 9:
                drawable = R.drawable.google_fit_icon;
                break;

            case 3:
                drawable = R.drawable.tr_hertrate;
                break;

            case 4:
                drawable = R.drawable.icon_ihealth_indicator;
                break;
        }

        if(type.intValue() == 5 || type.intValue() == 6 || type.intValue() == 7){
            if(indicator2 != null)
            {
                indicator2.setVisibility(View.VISIBLE);
                indicator2.setBackgroundResource(drawable);
            }
            if(indicator != null)
            {
                indicator.setVisibility(View.GONE);
            }
            if(indicator3 != null)
            {
                indicator3.setVisibility(View.GONE);
            }

        }

        // The returns here and below stop the closing block from overriding the choice made for
        // these types.
        if(type.intValue() == 8 || type.intValue() == 3){
            if(indicator3 != null)
            {
                indicator3.setVisibility(View.VISIBLE);
                indicator3.setBackgroundResource(drawable);
            }
            indicator.setVisibility(View.GONE);
            indicator2.setVisibility(View.GONE);

            return;
        }

        if(type.intValue() == 2 || type.intValue() == 4){
            if(indicator != null)
            {
                indicator.setVisibility(View.VISIBLE);
                indicator.setBackgroundResource(drawable);
            }

            if(indicator3 != null)
            {
                indicator3.setVisibility(View.GONE);
            }

            return;
        }



        // setBackgroundResource(0) clears the background, so an unmapped type leaves the first
        // view empty as well as hidden.
        if(indicator != null)
        {
            indicator.setVisibility(drawable == 0 ? View.GONE : View.VISIBLE);
            indicator.setBackgroundResource(drawable);
            indicator3.setVisibility(View.GONE);
        }

         if(indicator2 != null)
        {
            indicator2.setVisibility(View.GONE);
        }
        if(indicator3 != null)
        {
            indicator3.setVisibility(View.GONE);
        }



    }
}

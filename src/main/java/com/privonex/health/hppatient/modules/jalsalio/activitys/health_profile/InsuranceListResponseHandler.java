/*
 * Turns an insurance list response into rows on the detail page, running the same parsing for a
 * cached reply and for a live one. Each successful parse clears page.insurances and the row views,
 * refills the list from the JSON, and inflates one row per entry with edit and delete listeners
 * that hold the row's index. It also puts the page back into list mode, hiding the form with its
 * save and cancel buttons and showing the add button, so a later reply replaces whatever an
 * earlier one built.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.health_profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.insurance.model.InsuranceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceListResponseHandler implements CachedApiService.CacheCallback
{

    public final MyHealthProfileDetailPage page;

    public InsuranceListResponseHandler(MyHealthProfileDetailPage paramMyHealthProfileDetailPage)
    {
        this.page = paramMyHealthProfileDetailPage;
    }

    public final void parseInsurances(String paramString)
    {
        try
        {
            JSONObject localJSONObject = new JSONObject(paramString);
            // Nothing changes unless the JSON has a non-null status that reads true; a false or
            // missing status leaves the current list and form as they are.
            if ((AppUtils.hasNonNullKey(localJSONObject, "status")) && (localJSONObject.optBoolean("status")))
            {
                // The model list and the row views are cleared together so that row i always
                // matches page.insurances entry i.
                this.page.insurances.clear();
                this.page.insuranceListLayout.removeAllViews();
                this.page.insuranceListLayout.setVisibility(View.VISIBLE);
                this.page.insuranceFormLayout.setVisibility(View.GONE);
                this.page.cancelButton.setVisibility(View.GONE);
                this.page.saveButton.setVisibility(View.GONE);
                this.page.addButton.setVisibility(View.VISIBLE);
                // A missing insurances key makes getJSONArray throw; the JSONException is caught
                // below after the list and views were already cleared, so the page shows an empty
                // list.
                JSONArray jsonArray = localJSONObject.getJSONArray("insurances");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    InsuranceModel insuranceModel = new InsuranceModel();
                    // optString returns an empty string for a missing field, so an entry without
                    // id, policyNumber or provider is still added.
                    insuranceModel.setId(jsonObject.optString("id"));
                    insuranceModel.setPolicy(jsonObject.optString("policyNumber"));
                    insuranceModel.setProvider(jsonObject.optString("provider"));
                    insuranceModel.setCanDelete(true);
                    page.insurances.add(insuranceModel);
                }
                RelativeLayout.LayoutParams layoutParamsRelLay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows are built in list order so the index given to each listener equals the
                // entry's position; for three insurances the rows get 0, 1 and 2.
                for (int i = 0; i < page.insurances.size(); i++)
                {
                    View adapterView = page.getLayoutInflater().inflate(R.layout.adapter_insurance_main_list_view, null);
                    TextView titleTextView = (SmallTextView) adapterView.findViewById(R.id.textViewTitle);
                    TextView subTextView = (SmallTextView) adapterView.findViewById(R.id.textViewSub);
                    ImageViewBase editImageView = adapterView.findViewById(R.id.imageViewEdit);
                    ImageViewBase deleteImageView = adapterView.findViewById(R.id.imageViewDelete);
                    titleTextView.setText(page.insurances.get(i).getProvider());
                    subTextView.setText(page.insurances.get(i).getPolicy());
                    editImageView.setOnClickListener(new InsuranceEditClickListener(this, i));
                    deleteImageView.setOnClickListener(new InsuranceDeleteClickListener(this, i));
                    page.insuranceListLayout.addView(adapterView, layoutParamsRelLay);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void responseFromCache(String paramString)
    {
        parseInsurances(paramString);
    }

    @Override
    public void responseFromLive(String paramString)
    {
        parseInsurances(paramString);
    }

    @Override
    public void responseFromLiveError(String paramString)
    {
    }
}

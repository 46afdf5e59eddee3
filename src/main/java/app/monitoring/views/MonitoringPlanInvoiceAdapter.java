/*
 * List adapter that renders one invoice per row, reusing the subscription row layout's three
 * labels for price, validity period and payment method. getView builds each text from optional
 * fields, trims it, and hides a label when its text ends up empty, so a row shows only the parts
 * that an invoice has. The fragment supplies the layout inflater, strings and locale-aware number
 * formatting, so rows can be built only while it is attached to an activity.
 */
package app.monitoring.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.remote_monitoring.model.InvoiceModel;

import java.util.List;

import app.ui.handlers.AppUtils;

public class MonitoringPlanInvoiceAdapter extends BaseAdapter {

    public Fragment activity;

    public List<InvoiceModel> invoices;

    public MonitoringPlanInvoiceAdapter(Fragment activity, List<InvoiceModel> invoices) {
        this.activity = activity;
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A non-null convertView is reused; the invoice branch below sets or hides each of its
            // labels.
            view = activity.getActivity().getLayoutInflater().inflate(R.layout.adapter_monitoring_plan_subscription, null);
        }

        Fragment myActivity = activity;

        TextViewBase lblSubscription = view.findViewById(R.id.lblSubscription);
        TextViewBase lblValidatity = view.findViewById(R.id.lblValidatity);
        TextViewBase lblPaymentMethod = view.findViewById(R.id.lblPaymentMethod);

        InvoiceModel invoice = invoices.get(i);

        // A null entry leaves the labels untouched.
        if (invoice != null) {

            String planPriceInfo = "";

            // Free invoices show only the free text; otherwise the price is the currency code,
            // then a space, then the locale-formatted total.
            if (invoice.getIsFree() != null && invoice.getIsFree()) {
                planPriceInfo = myActivity.getString(R.string.monitoring_plan_detail_subscription_detail_plan_info_free);
            } else {
                if (invoice.getCurrencyCode() != null && !invoice.getCurrencyCode().trim().isEmpty()) {
                    planPriceInfo = invoice.getCurrencyCode();
                } else {
                    planPriceInfo = "";
                }

                if (invoice.getTotalAmount() != null) {
                    planPriceInfo += " " + AppUtils.formatNumberLocalized(myActivity.getActivity(), invoice.getTotalAmount() + "");
                }
            }

            String paymentFrequencyInfo = invoice.getPaymentFrequency() != null && !invoice.getPaymentFrequency().trim().isEmpty() ?
                    (String.format("(%s)", invoice.getPaymentFrequency().trim())) : "";

            // Trimming removes a leading space left by a missing currency and the gap left by an
            // empty frequency; for example, price "AED 150" with frequency "Monthly" gives "AED
            // 150 (Monthly)", and no price and no frequency give "", which hides the label.
            String subscriptionInfo = String.format("%s %s", planPriceInfo.trim(), paymentFrequencyInfo).trim();

            if (!subscriptionInfo.trim().isEmpty()) {
                lblSubscription.setText(subscriptionInfo);
                lblSubscription.setVisibility(View.VISIBLE);
            } else {
                lblSubscription.setVisibility(View.GONE);
            }

            String planValidityFrame = invoice.getRespondedAt() != null && !invoice.getRespondedAt().trim().isEmpty() ? invoice.getRespondedAt() : "";
            // The " - " joiner appears only when both values are present: with responded-at A and
            // valid-till B the label reads "A - B", and with only B it reads "B".
            planValidityFrame += invoice.getValidTill() != null && !invoice.getValidTill().trim().isEmpty() ?
                    ((!planValidityFrame.trim().isEmpty() && !invoice.getValidTill().trim().isEmpty() ? " - " : "") + invoice.getValidTill().trim()) : "";

            if (!planValidityFrame.trim().isEmpty()) {
                lblValidatity.setText(planValidityFrame);
                lblValidatity.setVisibility(View.VISIBLE);
            } else {
                lblValidatity.setVisibility(View.GONE);
            }

            if (invoice.getPaymentMethod() != null && !invoice.getPaymentMethod().trim().isEmpty()) {
                lblPaymentMethod.setText(myActivity.getString(R.string.monitoring_plan_detail_subscription_detail_payment_method_label,
                        invoice.getPaymentMethod().trim()));
                lblPaymentMethod.setVisibility(View.VISIBLE);
            } else {
                lblPaymentMethod.setVisibility(View.GONE);
            }
        }

        return view;
    }
}

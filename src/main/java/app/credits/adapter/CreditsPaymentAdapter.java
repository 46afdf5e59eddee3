/*
 * Builds one list row per credit payment, showing the amount, name, service, validity dates and
 * credits used, plus an info icon that opens CreditDialog for that item. Header rows are chosen by
 * status or by the model's own position field. Rendering the last row also drives paging through
 * the offset, limit and itemCount fields of CreditsPaymentActivity. Those fields are shared
 * between this adapter and the activity's loadCredits.
 */
package app.credits.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.consultation.dialog.CreditDialog;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.creditspayment.models.CreditPaymentModel;
import com.privonex.health.hppatient.modules.creditspayment.ui.CreditsPaymentActivity;

import java.util.ArrayList;
import java.util.Date;

public class CreditsPaymentAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<CreditPaymentModel> creditPayments;
    public int unusedCount1, unusedCount2, unusedCount3;
    public LayoutInflater inflater;

    public CreditsPaymentAdapter(Activity activity, ArrayList<CreditPaymentModel> creditPayments) {
        this.activity = activity;
        this.creditPayments = creditPayments;
        this.unusedCount1 = unusedCount1;
        this.unusedCount2 = unusedCount2;
        this.unusedCount3 = unusedCount3;
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return creditPayments.size();
    }

    public Object getItem(int position) {
        return creditPayments.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so no visibility or text state from an earlier
        // row carries over.
        View rowView = inflater.inflate(R.layout.adapter_credit_payment_list_row, null);
        RelativeLayout layStatus = rowView.findViewById(R.id.laystatus);
        TextViewBase txtAmount = rowView.findViewById(R.id.txtAmount);
        TextViewBase txtTitle = rowView.findViewById(R.id.textViewTitle);
        MediumTextViewSecondary txtSub1 = rowView.findViewById(R.id.textViewSub1);
        MediumTextViewSecondary txtSub2 = rowView.findViewById(R.id.textViewSub2);
        TextViewBase txtSub3 = rowView.findViewById(R.id.textViewSub3);
        MediumTextViewSecondary txUnUsed = rowView.findViewById(R.id.txtUsed);
        TextViewBase txtStatus = rowView.findViewById(R.id.txtStatus);
        View view = rowView.findViewById(R.id.view1);
        ImageView iconInfo = rowView.findViewById(R.id.iconInfo);
        // Row 0 with status "ACTIVE" gets the current-credits header, for example "(3 unused, 2
        // used)", built from remaining and used counts with labels from string resources.
        // Otherwise a past-credits header appears only where the model's position string equals
        // this row's index, such as "4" on row 4.
        if (creditPayments.get(position).getStatus().equals("ACTIVE") && position == 0) {
            layStatus.setVisibility(View.VISIBLE);
            txUnUsed.setText("(" + creditPayments.get(position).getCreditsRemaining() + " " +
                    activity.getResources().getString(R.string.unused) + ", "
                    + creditPayments.get(position).getCreditsUsed() + " " + activity.getResources().getString(R.string.used) + ")");
        } else if (creditPayments.get(position).getPosition().equals("" + position)) {
            // The past header lists used credits first, then remaining credits labelled with the
            // expired string.
            layStatus.setVisibility(View.VISIBLE);
            txtStatus.setText(activity.getResources().getString(R.string.pastcredit));
            txUnUsed.setText("(" + creditPayments.get(position).getPastcreditsUsed() + " " +
                    activity.getResources().getString(R.string.used) + ", "
                    + creditPayments.get(position).getPastcreditsRemaining() + " " + activity.getResources().getString(R.string.monitoring_plan_listing_subscription_status_expired) + ")");
        }

        // EXPIRED and ARCHIVED amounts use the no-show colour; other statuses keep the layout's
        // default colour.
        if(creditPayments.get(position).getStatus().equals("EXPIRED") || creditPayments.get(position).getStatus().equals("ARCHIVED")) {
            txtAmount.setTextColor(activity.getResources().getColor(R.color.NOSHOW_APPOINTMENT_COLOUR));
        }
        txtAmount.setText(creditPayments.get(position).getCredits());
        txtTitle.setText(creditPayments.get(position).getName());
        txtSub1.setText(creditPayments.get(position).getService());
        // Minus signs are stripped before comparing, so "-3" shows as "3" with the credits-used
        // label. Both "0" and "-0" hide this line and its divider view.
        if(!creditPayments.get(position).getUsedCredits().trim().replace("-", "").equals("0")) {
            txtSub3.setText(creditPayments.get(position).getUsedCredits().replace("-", "") + " " + activity.getResources().getString(R.string.creditused));
        } else {
            txtSub3.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        // Timestamps arrive as numeric strings; Long.parseLong throws NumberFormatException on any
        // non-numeric value.
        Date date = AppUtils.toDate(Long.parseLong(creditPayments.get(position).getValidFromTs()));

        String dateString;
        // A till value of "-1" shows only the start date in "d MMM yyyy" form. Any other value
        // shows a "start - end" range in the same format.
        if (creditPayments.get(position).getValidTillTs().equals("-1")) {
            dateString = AppUtils.formatDate(date, "d MMM yyyy");
        } else {
            Date validTillDate = AppUtils.toDate(Long.parseLong(creditPayments.get(position).getValidTillTs()));
            dateString = AppUtils.formatDate(date, "d MMM yyyy") + " - " + AppUtils.formatDate(validTillDate, "d MMM yyyy");
        }

        txtSub2.setText(dateString);
        // The lambda captures position, which is why the parameter is final. The layout is set
        // after show so the full-width size applies to the window being displayed.
        iconInfo.setOnClickListener(v -> {
            CreditDialog creditDialog = new CreditDialog(activity, creditPayments.get(position));
            creditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            creditDialog.show();
            creditDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        });
        int count = creditPayments.size();
        // Paging runs only when the last row is drawn inside CreditsPaymentActivity.
        if (count == position + 1 && activity instanceof CreditsPaymentActivity) {
            CreditsPaymentActivity creditsActivity = (CreditsPaymentActivity) activity;
            // Load the next page once the last row is shown
            if (creditsActivity.itemCount < count) {
                // With limit 10, 10 rows and itemCount 0, the offset moves to 10 and itemCount
                // becomes 10. Redrawing row 9 then loads nothing more. Once the list grows to 20
                // rows, drawing row 19 moves the offset to 20.
                creditsActivity.offset = creditsActivity.offset + creditsActivity.limit;
                creditsActivity.loadCredits();
                creditsActivity.itemCount = count;
            }
        }

        return rowView;
    }

}

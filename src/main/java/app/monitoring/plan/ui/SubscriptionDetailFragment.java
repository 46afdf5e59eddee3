/*
 * Shows one monitoring plan with its current subscription and past invoices. onCreateView inflates
 * the layout, looks up the views, attaches an invoice adapter to an empty list and hides the
 * current and previous subscription sections. onActivityCreated reads the package from the
 * arguments and binds it at once through bindPackage. When a package id is known, it also requests
 * the package details through CachedApiService, with a PackageDetailsResponseHandler given this
 * fragment. bindPackage fills the status, price, validity, payment method and expiry views, and
 * reveals each part only when its data is present, so it must run after onCreateView has set the
 * view fields.
 */
package app.monitoring.plan.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.monitoring.views.MonitoringPlanCardHolder;
import app.monitoring.views.MonitoringPlanInvoiceAdapter;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.customview.textview.DialogOkCancelTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.InvoiceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SubscriptionDetailFragment extends Fragment {
    public ImageView statusImage;
    public TextViewBase statusLabel;
    public TextViewBase expiryLabel;
    public TextViewBase subscriptionLabel;
    public TextViewBase validityLabel;
    public TextViewBase paymentMethodLabel;
    public View currentSubscriptionBase;
    public View currentSubscriptionLayout;
    public View previousSubscriptionsLayout;
    public MonitoringPlanCardHolder planInfoHolder;
    public VerticalListView listView;
    public RelativeLayout noteLayout;
    public MediumTextViewSecondary noteText;
    public DialogOkCancelTextView renewButton;

    /**
     * Set by bindPackage from the bound package; stays null until a package with a subscription is
     * bound.
     */
    public CCPackageSubscriptionModel subscription;
    public List<InvoiceModel> invoices;
    /**
     * Holds the package passed in the arguments under key "1", or null when there is none or it is
     * not a CCPackageModel.
     */
    public CCPackageModel ccPackage;

    public SubscriptionDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitoring_plan_subscription_details, container, false);

        planInfoHolder = new MonitoringPlanCardHolder(view.findViewById(R.id.lytMonitoringPlanInfo));
        listView = view.findViewById(R.id.verticalListView);
        statusImage = view.findViewById(R.id.imgSubscriptionStatus);
        statusLabel = view.findViewById(R.id.lblSubscriptionStatus);
        renewButton = view.findViewById(R.id.textRenew);
        expiryLabel = view.findViewById(R.id.lblTimeToExpire);
        subscriptionLabel = view.findViewById(R.id.lblSubscription);
        validityLabel = view.findViewById(R.id.lblValidatity);
        paymentMethodLabel = view.findViewById(R.id.lblPaymentMethod);
        currentSubscriptionBase = view.findViewById(R.id.lytSubscriptionDetailsBase);
        currentSubscriptionLayout = view.findViewById(R.id.lytCurrentSubscription);
        previousSubscriptionsLayout = view.findViewById(R.id.lytPreviousSubscriptions);
        noteLayout = view.findViewById(R.id.relNote);
        noteText = view.findViewById(R.id.note);

        // This list is handed to the adapter below and later cleared and refilled in place by
        // bindPackage, so the field must keep pointing at the same object.
        invoices = new ArrayList<>();
        MonitoringPlanInvoiceAdapter invoiceAdapter = new MonitoringPlanInvoiceAdapter(this, invoices);
        listView.setAdapter(invoiceAdapter);

        // Both sections stay hidden until bindPackage finds a subscription, or invoices, to show.
        currentSubscriptionLayout.setVisibility(View.GONE);
        previousSubscriptionsLayout.setVisibility(View.GONE);
        listView.updateEmptyState(); // ensuring list view's empty state is updated at fragment-load time

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stays empty when no id is found, which skips the server request below.
        String packageId = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.getSerializable("2")!=null){
                packageId = bundle.getString("2");
            }
            // A CCPackageModel under key "1" wins over the key "2" id, because its own package id
            // then replaces packageId.
            if(bundle.getSerializable("1")!=null) {
                if(bundle.getSerializable("1") instanceof CCPackageModel) {
                    ccPackage = (CCPackageModel) bundle.getSerializable("1");

                    if (ccPackage != null) {
                        packageId = ccPackage.getCcPackageId();
                    }
                }
            }
        }

        // The passed package is shown right away, before the request below returns.
        if (ccPackage != null) {
            bindPackage(ccPackage);
        }

        // A blank or missing id skips the request; for example an id of "   " trims to empty and
        // nothing is loaded.
        if (packageId != null && !packageId.trim().isEmpty()) {
            String url = ApiEndpoints.packageDetailsUrl
                    + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity())
                    + "&packageId=" + packageId;
            // The host activity must be a BaseActivity, since its progress view layout is passed
            // to the service; any other host throws ClassCastException here.
            CachedApiService service = new CachedApiService(getActivity(), url, false,
                    ((BaseActivity) getActivity()).getProgressViewLayout());
            service.load(true, 1,
                    new PackageDetailsResponseHandler(this));
        }
    }

    /**
     * Binds the plan card first, then returns early when the package has no subscription, leaving
     * the subscription sections as they were. Otherwise each label below is either filled and
     * shown or hidden, depending on whether its source value is present and non-blank.
     */
    public final void bindPackage(CCPackageModel pkg) {
        planInfoHolder.bind(pkg);

        if (pkg.getSubscription() == null) { return; }

        subscription = pkg.getSubscription();

        currentSubscriptionLayout.setVisibility(View.VISIBLE);

        Integer subscriptionStatus = subscription.getSubscriptionStatus();
        // A null status hides the base with INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (subscriptionStatus == null) {
            currentSubscriptionBase.setVisibility(View.INVISIBLE);
        } else {
            currentSubscriptionBase.setVisibility(View.VISIBLE);
            statusImage.setImageResource(AppUtils.getMonitoringPlanIcon(subscriptionStatus));
            statusLabel.setText(AppUtils.getSubscriptionStatusSpan(getContext(), subscriptionStatus, subscription.getShowExpiry()));
            // Only status codes 8 and 10 show the renewal note and get the renew click listener;
            // other statuses leave the note layout as the layout defines it and attach no
            // listener.
            if (subscriptionStatus.equals(8) || subscriptionStatus.equals(10)) {
                noteLayout.setVisibility(View.VISIBLE);
                noteText.setText(getResources().getString(R.string.renew_msg1)
                        + " . " + subscription.getNextRenewal().trim() + " "
                        + getResources().getString(R.string.renew_msg2));
                renewButton.setOnClickListener(new PaymentClickListener(this));
            }
        }

        StringBuilder sb = new StringBuilder();
        InvoiceModel lastInvoice = subscription.getLastInvoice();
        if (lastInvoice != null) {
            // A null isFree counts as not free; a free invoice shows only the free text, with no
            // amount or currency.
            if (lastInvoice.getIsFree() != null && lastInvoice.getIsFree()) {
                sb.append(getString(R.string.monitoring_plan_detail_subscription_detail_plan_info_free));
            } else if (lastInvoice.getTotalAmount() != null) {
                if (lastInvoice.getCurrencyCode() != null && !lastInvoice.getCurrencyCode().trim().isEmpty()) {
                    sb.append(lastInvoice.getCurrencyCode());
                }

                // At this point the builder holds only the currency code, so a space follows only
                // codes longer than one character: "USD" gives "USD 12.50", while a one-character
                // symbol such as "$" gives "$12.50".
                if (sb.toString().trim().length() > 1) {
                    sb.append(" ");
                }

                // Rounds to two decimals in the app's current locale, so 12.5 becomes "12.50"
                // before the localized number formatting.
                String ftAmt = String.format(AppUtils.currentLocale, "%.02f", lastInvoice.getTotalAmount());
                String amount = AppUtils.formatNumberLocalized(getActivity(), ftAmt);
                sb.append(amount);
            }
        }

        String frequency = "";
        if (subscription.getPaymentFrequency() != null && !subscription.getPaymentFrequency().trim().isEmpty()) {
            // Wraps the frequency in parentheses, so "Monthly" becomes "(Monthly)".
            frequency = String.format("(%s)", subscription.getPaymentFrequency());
        }

        SpannableString unpaidCopySpannable = new SpannableString("");
        // The unpaid prefix is used only for a non-free last invoice whose payment status reads
        // "1"; otherwise it stays empty.
        if (lastInvoice != null && !Boolean.TRUE.equals(lastInvoice.getIsFree())) {
            if (lastInvoice.getPaymentStatus().toString().equalsIgnoreCase("1")) {
                unpaidCopySpannable = new SpannableString(getString(R.string.UnPaid_smallcaps));
            }
        }

        // Joins prefix, price and frequency with single spaces and trims the result, so absent
        // outer parts leave no edge spaces, while an absent middle part still leaves two spaces
        // between its neighbours.
        SpannableString subscriptionInfo = new SpannableString(String.format("%s %s %s",
                                                                             unpaidCopySpannable,
                                                                             sb.toString().trim(),
                                                                             frequency).trim());

        if (lastInvoice != null && !Boolean.TRUE.equals(lastInvoice.getIsFree())) {
            if (lastInvoice.getPaymentStatus().toString().equalsIgnoreCase("1")) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        AppUtils.getColor(getActivity(), R.color.color_unpaid)
                );
                // Colours from the start through the prefix, the space and the price, but not the
                // frequency. With a six-letter prefix such as "UNPAID" and "USD 12.50" (9 chars),
                // pos is 16, covering "UNPAID USD 12.50" of "UNPAID USD 12.50 (Monthly)". Math.min
                // keeps the end inside the text: with no price and no frequency the text is just
                // the 6-letter prefix while pos is 7, so it is clamped to 6.
                int pos = Math.min(unpaidCopySpannable.length() + sb.length() + 1, subscriptionInfo.length());
                subscriptionInfo.setSpan(foregroundColorSpan, 0, pos, 0);
            }
        }

        // Blank text hides the label instead of showing an empty line.
        if (!subscriptionInfo.toString().trim().isEmpty()) {
            subscriptionLabel.setText(subscriptionInfo);
            subscriptionLabel.setVisibility(View.VISIBLE);
        } else {
            subscriptionLabel.setVisibility(View.GONE);
        }

        // -- validity --
        String validity = "";

        // The last renewed value is kept untrimmed; only the blank check trims it.
        if (subscription.getLastRenewed() != null && !subscription.getLastRenewed().trim().isEmpty()) {
            validity = subscription.getLastRenewed();
        }

        if (subscription.getNextRenewal() != null && !subscription.getNextRenewal().trim().isEmpty()) {
            StringBuilder newValidity = StringUtils.createBuilder(validity);
            // Inside this branch the next renewal is non-blank, so the " - " separator depends
            // only on whether a last renewed value exists: with both the text is "A - B", with
            // only the next renewal it is "B".
            newValidity.append(validity.trim().isEmpty()
                                         || subscription.getNextRenewal().trim().isEmpty() ? "" : " - ");
            newValidity.append(subscription.getNextRenewal().trim());
            validity = newValidity.toString();
        }

        if (!validity.trim().isEmpty()) {
            validityLabel.setText(validity);
            validityLabel.setVisibility(View.VISIBLE);
        } else {
            validityLabel.setVisibility(View.GONE);
        }

        if (subscription.getPaymentMethod() != null && !subscription.getPaymentMethod().trim().isEmpty()) {
            paymentMethodLabel.setText(getString(R.string.monitoring_plan_detail_subscription_detail_payment_method_label, subscription.getPaymentMethod().trim()));
            paymentMethodLabel.setVisibility(View.VISIBLE);
        } else {
            paymentMethodLabel.setVisibility(View.GONE);
        }

        // A null, zero or negative day count hides the expiry label; exactly 1 picks the singular
        // string, and anything larger picks the plural.
        if (subscription.getNoOfDaysRemaining() != null && subscription.getNoOfDaysRemaining() > 0) {
            int resId;
            if (subscription.getNoOfDaysRemaining() == 1) {
                resId = R.string.monitoring_plan_detail_subscription_detail_expires_in_label_singular;
            } else {
                resId = R.string.monitoring_plan_detail_subscription_detail_expires_in_label_plural;
            }

            // days from today until the next renewal; falls back to the server's count on any failure
            try {
               String todaysDate = AppUtils.getTodayDate();
               String endDate = subscription.getNextRenewal();

               // Both today's date string and the next renewal must match "dd MMM yyyy"; month
               // names are parsed in the default locale.
               SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy");
                Date todaydate = null;
                Date nextdate = null;
                // A parse failure is only printed here, leaving that date null; setTime(null)
                // below then throws, and the outer catch shows the server's count instead.
                try {
                    todaydate = myFormat.parse(todaysDate);
                    nextdate = myFormat.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar calendarToday = new GregorianCalendar();
                calendarToday.setTime(todaydate);

                Calendar calendarNext = new GregorianCalendar();
                calendarNext.setTime(nextdate);

                // Divides the millisecond difference by one day as a float and casts to int, which
                // truncates toward zero: a 10-day gap is 864,000,000 ms and gives 10, while a gap
                // one hour short of 10 days gives 9.958 and becomes 9.
                int days = (int)((calendarNext.getTimeInMillis() - calendarToday.getTimeInMillis()) / (1000 * 60 * 60 * 24F));

                expiryLabel.setText(getString(resId, "" + days));
             } catch(Exception ex){
                 expiryLabel.setText(getString(resId, subscription.getNoOfDaysRemaining().toString()));
             }
            expiryLabel.setVisibility(View.VISIBLE);
        } else {
            expiryLabel.setVisibility(View.GONE);
        }

        // A null or empty invoice list hides the previous subscriptions section and leaves the
        // shared list unchanged.
        if (subscription.getInvoices() == null || subscription.getInvoices().isEmpty()) {
            previousSubscriptionsLayout.setVisibility(View.GONE);
        } else {
            previousSubscriptionsLayout.setVisibility(View.VISIBLE);
            // The list is refilled in place because the adapter was built on this same object in
            // onCreateView.
            invoices.clear();
            invoices.addAll(subscription.getInvoices());
            listView.updateEmptyState();
        }
    }
}

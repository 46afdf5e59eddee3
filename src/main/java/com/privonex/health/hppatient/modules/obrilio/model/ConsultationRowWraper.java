/*
 * Holds the child views of one appointment row, so an adapter can bind data through fields instead
 * of searching the view tree. Lookups happen only in the constructor. Each result passes through
 * its setter into a field, and the getters return whatever that field holds at the time. Several
 * fields are also public, so an adapter may read them directly; both routes see the same
 * reference.
 */
package com.privonex.health.hppatient.modules.obrilio.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.imageview.ImageViewBase;

/**
 * Row holder for an appointment list; it looks up every child view once so binding a recycled row
 * does no further findViewById calls.
 */
public class ConsultationRowWraper extends RecyclerView.ViewHolder {
    private  LinearLayout baseText;
    private  TextView imageViewReschedule;
    /**
     * Public like statusNote, view and textViewOne/Two/Three; reading the field or its getter
     * returns the same object.
     */
    public  ImageViewBase imageViewResonForAppointment;
    private  CachedImageView imageViewUser;
    public RelativeLayout statusNote;
    /**
     * The row root given to the constructor, the same object the base holder keeps as itemView.
     */
    public  View view;
    private  TextView textViewAt;
    private  TextView textViewName;
    public  TextView textViewOne;
    private  TextView textViewPaid;
    private  TextView textViewPayStatus;
    private  TextView textViewService;
    private  TextView textViewStatus;
    public  TextView textViewThree;
    private  TextView textViewTime;
    public  TextView textViewTwo;
    private  ImageViewBase iconPaid;

    /**
     * Every lookup takes the type its setter expects; if the row layout lacks an id the field is
     * null, and if the view has another type the lookup throws here rather than at bind time.
     */
    public ConsultationRowWraper(View view) {
        super(view);
        this.view = view;
        // Field names do not follow the ids here: textViewName takes textViewTitle2, and
        // textViewTime takes textViewTitle.
        setTextViewName(view.findViewById(R.id.textViewTitle2));
        setTextViewTime(view.findViewById(R.id.textViewTitle));
        setTextViewAt(view.findViewById(R.id.textViewAt));
        setTextViewService(view.findViewById(R.id.textViewService));
        setTextViewPaid(view.findViewById(R.id.textViewPaid));
        // The view at iconPaid must be an ImageViewBase or a subclass, matching seticonPaid's
        // parameter.
        seticonPaid(view.findViewById(R.id.iconPaid));
        // textViewStatus reads the textViewTitle3 id.
        setTextViewStatus(view.findViewById(R.id.textViewTitle3));
        setTextViewPayStatus(view.findViewById(R.id.textViewPayStatus));
        setBaseText(view.findViewById(R.id.baseText));
        // The user image comes from the plain imageView id and must be a CachedImageView.
        setImageViewUser(view.findViewById(R.id.imageView));
        // The view at this id must be a TextView or a subclass, because the setter's parameter is
        // typed TextView.
        setImageViewReschedule(view.findViewById(R.id.imageViewReschedule));
        setTextViewThree(view.findViewById(R.id.textViewThree));
        setTextViewTwo(view.findViewById(R.id.textViewTwo));
        setTextViewOne(view.findViewById(R.id.textViewOne));
        setImageViewResonForAppointment(view.findViewById(R.id.imageViewResonForAppointment));
        // The setter's parameter type drives the generic findViewById result; a non-RelativeLayout
        // view with this id throws ClassCastException.
        setStatusNote(view.findViewById(R.id.statusNote));

    }

    /**
     * Every getter returns null for an id the inflated layout lacks, so code that binds optional
     * parts of the row must check first.
     */
    public LinearLayout getBaseText() {
        return this.baseText;
    }

    public TextView getImageViewReschedule() {
        return this.imageViewReschedule;
    }

    public ImageViewBase getImageViewResonForAppointment() {
        return this.imageViewResonForAppointment;
    }

    public CachedImageView getImageViewUser() {
        return this.imageViewUser;
    }
    public RelativeLayout getStatusNote() {
        return this.statusNote;
    }
    public TextView getTextViewAt() {
        return this.textViewAt;
    }

    public TextView getTextViewName() {
        return this.textViewName;
    }

    public TextView getTextViewOne() {
        return this.textViewOne;
    }

    public TextView getTextViewPaid() {
        return this.textViewPaid;
    }

    public TextView getTextViewPayStatus() {
        return this.textViewPayStatus;
    }

    public TextView getTextViewService() {
        return this.textViewService;
    }

    public TextView getTextViewStatus() {
        return this.textViewStatus;
    }

    public TextView getTextViewThree() {
        return this.textViewThree;
    }

    public TextView getTextViewTime() {
        return this.textViewTime;
    }

    public TextView getTextViewTwo() {
        return this.textViewTwo;
    }

    public ImageViewBase geticonPaid() {
        return this.iconPaid;
    }

    /**
     * The setters only swap the stored reference; a new view is not added to the row, and the old
     * one stays in the layout.
     */
    public void setBaseText(LinearLayout linearLayout) {
        this.baseText = linearLayout;
    }

    public void setImageViewReschedule(TextView textView) {
        this.imageViewReschedule = textView;
    }

    public void setImageViewResonForAppointment(ImageViewBase ImageViewBase) {
        this.imageViewResonForAppointment = ImageViewBase;
    }

    public void setImageViewUser(CachedImageView cachedImageView) {
        this.imageViewUser = cachedImageView;
    }
    public void setStatusNote(RelativeLayout statusNote) {
        this.statusNote = statusNote;
    }
    public void setTextViewAt(TextView textView) {
        this.textViewAt = textView;
    }

    public void setTextViewName(TextView textView) {
        this.textViewName = textView;
    }

    public void setTextViewOne(TextView textView) {
        this.textViewOne = textView;
    }

    public void setTextViewPaid(TextView textView) {
        this.textViewPaid = textView;
    }

    public void setTextViewPayStatus(TextView textView) {
        this.textViewPayStatus = textView;
    }

    public void setTextViewService(TextView textView) {
        this.textViewService = textView;
    }

    public void setTextViewStatus(TextView textView) {
        this.textViewStatus = textView;
    }

    public void setTextViewThree(TextView textView) {
        this.textViewThree = textView;
    }

    public void setTextViewTime(TextView textView) {
        this.textViewTime = textView;
    }

    public void setTextViewTwo(TextView textView) {
        this.textViewTwo = textView;
    }

    public void seticonPaid(ImageViewBase ImageViewBase) {
        this.iconPaid = ImageViewBase;
    }
}

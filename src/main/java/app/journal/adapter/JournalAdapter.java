/*
 * Binds journal entries to list rows of three kinds, picked by each entry's type: 0 is a date
 * header, 1 is a patient comment with edit, delete, share and attachment actions, and 2 is a
 * doctor reply with attachments. getView inflates the type's layout only when no recycled row is
 * passed in, then fills the row and attaches per-row listener objects that hold this adapter and
 * the entry. Those listeners call back into openAttachments or use the activity and journalApi
 * fields. getCount, getItem and getView read the journals list live, so any change to it needs
 * notifyDataSetChanged.
 */
package app.journal.adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.askquestion.upload.UploadImageAdapter;
import app.config.ApiEndpoints;
import app.selrelor.controller.JournalController;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorAttachment;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the My Health Journal thread screen.
 *
 * <p>Supports three view types:
 * <ul>
 *   <li>0 — date header,</li>
 *   <li>1 — patient comment row (with attachments, edit, delete, share),</li>
 *   <li>2 — doctor reply row (with attachments).</li>
 * </ul>
 *
 * <p>Row actions are handled by:
 * <ul>
 *   <li>{@link JournalDeleteListener} — confirmation dialog + delete request.</li>
 *   <li>{@link JournalEditListener} — opens MySelreLorEdit.</li>
 *   <li>{@link JournalShareListener} — shares the entry.</li>
 *   <li>{@link DoctorAttachListener} / {@link PatientAttachListener} — open
 *       the attachment gallery.</li>
 * </ul>
 */
public class JournalAdapter extends BaseAdapter {

    /**
     * Hosting screen, used for layout inflation, window metrics, resource strings and the auth
     * token lookup when building download URLs.
     */
    public BaseActivity activity;
    public List<SelreLorModel> journals;
    /**
     * Cleared whenever a patient or doctor row is bound and refilled from that row's attachments,
     * so it reflects only the most recently bound such row.
     */
    public ArrayList<AttachImageModel> attachImages = new ArrayList<>();
    /**
     * Replaced with a new list on each openAttachments call and stays null until the first call.
     */
    public ArrayList<Attachments> attachments;
    /**
     * Shared by every row's listeners; the delete listener sets its mode and submits its request
     * through this one instance.
     */
    public JournalController journalApi;

    public JournalAdapter(BaseActivity activity, List<SelreLorModel> journals) {
        this.activity = activity;
        this.journals = journals;
        // The hosting activity's layout must already contain a HorizontalListView with this id
        // whose adapter is an UploadImageAdapter; otherwise findViewById yields null or the cast
        // fails and construction throws.
        HorizontalListView hListView = activity.findViewById(R.id.horizontalImageListView);
        UploadImageAdapter uploadImageAdapter = (UploadImageAdapter) hListView.getAdapter();
        this.journalApi = new JournalController(activity, uploadImageAdapter);
    }

    @Override
    public int getCount() {
        // Date header entries count as rows like any other entry in the list.
        return journals.size();
    }

    @Override
    public Object getItem(int i) {
        return journals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return; types 0, 1 and 2
        // keep each recycled view matched to its own layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type is reported here, Android only passes getView a convertView taken from
        // a row of the same type, which is why the inflate step can be skipped when convertView is
        // non-null.
        return journals.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelreLorModel entry = journals.get(position);

        // Inflate the layout matching the entry's type
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the returned row to itself.
            switch (journals.get(position).getType()) {
                case 2:
                    convertView = inflater.inflate(
                            R.layout.adapter_health_journal_doctor_comment, parent, false);
                    break;
                case 1:
                    convertView = inflater.inflate(
                            R.layout.adapter_health_journal_patient_comment, parent, false);
                    break;
                case 0:
                    convertView = inflater.inflate(
                            R.layout.adapter_health_journal_date, parent, false);
                    break;
                default:
            }
        }

        // Populate every view in the row from the entry model
        switch (entry.getType()) {
            case 2:
                CachedImageView imgDocDisplayPic = convertView.findViewById(R.id.imgDocDisplayPicture);
                // The doctor row falls back to a doctor icon on error, while the patient row below
                // falls back to a neutral user icon.
                imgDocDisplayPic.errorResId = R.drawable.default_doctor_icon_on_error_2;
                imgDocDisplayPic.loadingResId = R.drawable.loading;

                CachedImageView imageView = convertView.findViewById(R.id.imgDocDisplayPicture);
                imageView.loadImage(entry.getProfileIcon(), 2);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Bold name with designation; blank designation -> name only
                setTextById(convertView, R.id.lblDocName, Html.fromHtml(
                        "<b>" + entry.getName().trim() + "</b>"
                                + ((entry.getDesignation().trim().isEmpty()) ? ""
                                : ", " + entry.getDesignation())));
                setTextById(convertView, R.id.lblDocComment, entry.getMessageText().trim());
                // Doctor rows show the full timezone-qualified creation time, whereas patient rows
                // cut it at the first comma.
                setTextById(convertView, R.id.lblDocEntryTime, entry.getDateCreatedTimezone().trim());

                // Doctor attachments
                HorizontalListView horizontalListView = convertView.findViewById(R.id.horizontalImageListView);
                // Cleared even when this entry has no attachments, so images from a previously
                // bound row are dropped.
                attachImages.clear();
                if (entry.getAttachment().isEmpty()) {
                    convertView.findViewById(R.id.Attachments).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.Attachments).setVisibility(View.VISIBLE);
                    // Prefix shared by all attachments of this reply; each attachment appends its
                    // own id to complete its download URL.
                    String downloadImageURL = ApiEndpoints.razorResponseCommentsAttachmentUrl
                            + "token=" + ContinuousCarePrefs.getUserAuthToken(activity)
                            + "&commentId=" + entry.getCommentID() + "&attachmentId=";
                    for (SelreLorAttachment a : entry.getAttachment()) {
                        AttachImageModel attachImageModel = new AttachImageModel();
                        attachImageModel.setAttachmentId(a.getObjectId());
                        attachImageModel.setImageFilePath(a.getAttachmentName());
                        attachImageModel.setTYPE("ON_BUBBLE");
                        attachImageModel.setQuestionContentId(entry.getThreadID() + "");
                        attachImageModel.setDownloadURL(downloadImageURL + a.getId());
                        attachImageModel.setDefaultErrorIcon(R.drawable.no_image_error);
                        attachImageModel.setEmployeeUserCommentLink(a.getEmployeeUserCommentLink());
                        attachImages.add(attachImageModel);
                    }
                    // Compute image-strip width budget from screen width
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    // Each thumbnail slot is a square 10% of the screen width: on a
                    // 1080-pixel-wide screen px is 108.0, so three attachments give a strip 324
                    // pixels wide and 108 pixels high.
                    double px = width * 0.1;
                    int totalWidth = (int) (attachImages.size() * px);
                    horizontalListView.getLayoutParams().width = totalWidth;
                    horizontalListView.getLayoutParams().height = (int) px;

                    // The listener captures this entry, so a click on a recycled row opens the
                    // entry that row was last bound to.
                    convertView.findViewById(R.id.Attachments)
                            .setOnClickListener(new DoctorAttachListener(this, entry));
                }
                break;
            case 1:
                CachedImageView imgDisplayPic = convertView.findViewById(R.id.imgDisplayPic);
                imgDisplayPic.errorResId = R.drawable.app_user_neutral;
                imgDisplayPic.loadingResId = R.drawable.loading;

                CachedImageView imageView1 = convertView.findViewById(R.id.imgDisplayPic);
                imageView1.loadImage(entry.getProfileIcon(), 2);
                imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Show only the part before the first comma
                String strTimeWithZone = entry.getDateCreatedTimezone();
                // split(",")[0] keeps the text before the first comma; with no comma the whole
                // string is shown, and an empty string yields an empty label.
                String strTypeCommentTime = strTimeWithZone.split(",")[0];
                setTextById(convertView, R.id.txtJournalEntryTime, strTypeCommentTime);
                setTextById(convertView, R.id.txtPatientComment, entry.getMessageText().trim());

                // Patient attachments
                attachImages.clear();
                if (entry.getAttachment().isEmpty()) {
                    convertView.findViewById(R.id.Attachments).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.Attachments).setVisibility(View.VISIBLE);
                    String downloadImageURL = ApiEndpoints.razorResponseCommentsAttachmentUrl
                            + "token=" + ContinuousCarePrefs.getUserAuthToken(activity)
                            + "&commentId=" + entry.getCommentID() + "&attachmentId=";
                    for (SelreLorAttachment a : entry.getAttachment()) {
                        AttachImageModel attachImageModel = new AttachImageModel();
                        attachImageModel.setAttachmentId(a.getObjectId());
                        attachImageModel.setImageFilePath(a.getAttachmentName());
                        attachImageModel.setTYPE("ON_BUBBLE");
                        attachImageModel.setQuestionContentId(entry.getThreadID() + "");
                        attachImageModel.setDownloadURL(downloadImageURL + a.getId());
                        attachImageModel.setDefaultErrorIcon(R.drawable.no_image_error);
                        // Patient attachments keep the user comment link, where doctor replies
                        // keep the employee comment link.
                        attachImageModel.setUserCommentLink(a.getUserCommentLink());
                        attachImages.add(attachImageModel);
                    }
                }

                // Screen metrics are read but not used further here
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // Toggle edit/delete icons based on whether the entry is editable
                if (entry.isEditable()) {
                    ((ImageView) convertView.findViewById(R.id.imgJournalEdit))
                            .setImageResource(R.drawable.journal_edit_icon_enabled);
                    ((ImageView) convertView.findViewById(R.id.imgJournalDelete))
                            .setImageResource(R.drawable.journal_delete_icon_enabled);
                    convertView.findViewById(R.id.icnJournalDelete)
                            .setOnClickListener(new JournalDeleteListener(this, entry));
                    convertView.findViewById(R.id.icnJournalEdit)
                            .setOnClickListener(new JournalEditListener(this, entry));
                } else {
                    ((ImageView) convertView.findViewById(R.id.imgJournalEdit))
                            .setImageResource(R.drawable.journal_edit_icon_disabled);
                    ((ImageView) convertView.findViewById(R.id.imgJournalDelete))
                            .setImageResource(R.drawable.journal_delete_icon_disabled);
                    // Clearing matters because convertView may be a recycled row that was bound to
                    // an editable entry and still holds that entry's delete and edit listeners.
                    convertView.findViewById(R.id.icnJournalDelete).setOnClickListener(null);
                    convertView.findViewById(R.id.icnJournalEdit).setOnClickListener(null);
                }

                // Share is offered for every patient entry, editable or not.
                convertView.findViewById(R.id.icnJournalShare)
                        .setOnClickListener(new JournalShareListener(this, entry));
                // Set regardless of attachment count; when the area is GONE it receives no clicks.
                convertView.findViewById(R.id.Attachments)
                        .setOnClickListener(new PatientAttachListener(this, entry));
                break;
            case 0:
                // Date headers carry only a date label and get no listeners.
                setTextById(convertView, R.id.txtSelreLorEntryDate, entry.getDate());
                break;
        }
        return convertView;
    }

    /**
     * Builds {@link Attachments} entries for the given journal and opens the
     * attachment gallery UI.
     */
    public void openAttachments(SelreLorModel journal, String source) {
        // A new list is made per call, and the previous one is dropped from the field.
        attachments = new ArrayList<>();
        for (int i = 0; i < journal.getAttachment().size(); i++) {
            SelreLorAttachment journalAttachment = journal.getAttachment().get(i);
            Attachments attachment = new Attachments();
            // A source of "DOCTOR" in any letter case uses the employee comment link, and any
            // other source, including "PATIENT", uses the user comment link. Both pass the entry's
            // comment ID, the attachment ID and the HEALTH_JOURNAL tag.
            String url = source.equalsIgnoreCase("DOCTOR")
                    ? AppUtils.buildAttachmentUrl(activity,
                    journalAttachment.getEmployeeUserCommentLink(),
                    journal.getCommentID() + "",
                    journalAttachment.getId() + "", "HEALTH_JOURNAL")
                    : AppUtils.buildAttachmentUrl(activity,
                    journalAttachment.getUserCommentLink(),
                    journal.getCommentID() + "",
                    journalAttachment.getId() + "", "HEALTH_JOURNAL");
            attachment.setUrl(url);
            attachment.setTitle(journalAttachment.getTitle());
            attachment.setId(journalAttachment.getId() + "");
            attachments.add(attachment);
        }
        // Called even when the entry has no attachments, in which case the gallery receives an
        // empty list.
        AppUtils.openAttachmentGallery(activity, attachments,
                activity.getString(R.string.my_health_journal_title_bar_text));
    }

    /** Convenience: setText on a TextView child by id. */
    public final void setTextById(View root, int idResId, CharSequence text) {
        // The id must exist under root; otherwise findViewById returns null and setText throws.
        TextView view = root.findViewById(idResId);
        view.setText(text);
    }

}

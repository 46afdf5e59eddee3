/*
 * Hosts the screen where a patient writes a new question for a doctor and attaches images to it.
 * onCreate binds the views, restores the saved draft text, sets the default choices and wires each
 * control to a listener that receives this activity. It then starts a cached API load whose
 * response goes to PanelResponseParser. Images go through addAttachment, which shows a placeholder
 * and then either uploads at once or queues the image. Only one upload runs at a time, tracked by
 * startedUploads and finishedUploads. replaceAttachment swaps the placeholder for a thumbnail, and
 * back navigation passes through confirmExit while an upload is in flight.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.consultation.dialog.FourViewDialog;
import app.net.upload.FileUploader;
import app.askquestions.listeners.AttachmentUploadCallback;
import app.askquestions.listeners.AttachmentPickerClickListener;
import app.askquestions.listeners.SelfRadioListener;
import app.askquestions.listeners.OthersRadioListener;
import app.askquestions.listeners.CenterPanelMaleRadioListener;
import app.askquestions.listeners.CenterPanelFemaleRadioListener;
import app.askquestions.listeners.SubmitQuestionClickListener;
import app.askquestions.listeners.OpenDialogOnClickListener;
import app.askquestions.listeners.CenterPanelFaqLinkClickListener;
import app.askquestions.listeners.ExitDialogListener;
import app.askquestions.listeners.PanelActionCallback;
import app.askquestions.listeners.PanelResponseParser;
import app.askquestion.upload.UploadImageAdapter;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.dropdown.DropDownView;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditText;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.radiobutton.RadioButtonCustom;
import com.privonex.health.hppatient.customview.textview.LinkTypeText;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.models.ImageUploadModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AskNewQuestionCenterPanel extends BaseActivity  {
	public DropDownView specializationDropDown;
	public RadioButtonCustom selfRadio;
	public RadioButtonCustom someoneRadio;
	public RadioButtonCustom maleRadio;
	public RadioButtonCustom femaleRadio;
	public RipplesButton submitButton;
	public RelativeLayout detailsLayout,patientLayout;
	public SquareEditText questionEdit;
	public FloatingEditText ageEdit;
	public HorizontalListView imageListView;
	public int maxLength  = 15;
	/**
	 * These start at the self values, matching selfRadio being checked in onCreate; the fields are
	 * public so the radio listeners that hold this activity can read and change them.
	 */
	public String patientRelation = "self";
	public String relationCode = "1";
	public Map<String,String> attachmentParams = new HashMap<String,String>();
	public String categoryId = "202";
	public int minBirthYear = 1985;
	public LinkTypeText faqLink;
	public boolean isFirstLoad = true;
	public boolean enabled = true;


	/**
	 * The same list instance is handed to attachmentAdapter in onCreate, so adding or removing
	 * entries here and then calling updateVisibility is how the thumbnail strip changes.
	 */
	public ArrayList<AttachImageModel> attachedImages;
	public UploadImageAdapter attachmentAdapter;
	public File cameraImageFile;
	public static final int DEFAULT_CODE = 0;
	/**
	 * When startedUploads equals finishedUploads, no upload is in flight. Only startedUploads is
	 * incremented in this class; addAttachment and confirmExit both compare the two counters.
	 */
	public int startedUploads = 0;
	public int finishedUploads = 0;
	/**
	 * Holds uploads that arrive while another is running, in arrival order; uploadNextPending
	 * takes them from index 0 one at a time.
	 */
	public ArrayList<ImageUploadModel> pendingUploadQueue = new ArrayList<ImageUploadModel>();
	public View progressView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		patientLayout=findViewById(R.id.relativeLayout14);
		specializationDropDown=findViewById(R.id.spinnerDrSpecialization);
		ageEdit=findViewById(R.id.editTextAskQuestionFormAge);
		questionEdit=findViewById(R.id.editTextResonAskQuestion);
		// Reads back the draft that onDestroy writes under the same preference file and key; on
		// first use the default empty string leaves the field blank.
		SharedPreferences prefs = getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE);
		String restoredText = prefs.getString("ASKCENTERQUESTIONTEXTCACHE", "");
		questionEdit.setText(restoredText);
		submitButton=findViewById(R.id.submitAddQuestion);
		detailsLayout=findViewById(R.id.relativeLayout16);
		selfRadio=findViewById(R.id.radioButtonSelf);
		someoneRadio=findViewById(R.id.radioButtonSomeOne);
		maleRadio=findViewById(R.id.radioButtonMale);
		femaleRadio=findViewById(R.id.radioButtonFemale);
		// Self and male are preselected, and the details section starts hidden until
		// setDetailsVisible shows it.
		selfRadio.setChecked(true);
		maleRadio.setChecked(true);
		detailsLayout.setVisibility(View.GONE);

		ageEdit.setText("0");

		ImageView attachButton=findViewById(R.id.imageViewAttach);
		attachedImages = new ArrayList<>();
		imageListView = findViewById(R.id.horizontalImageListView);
		// The adapter also receives the list view, so later calls to updateVisibility on it
		// refresh what the strip shows.
		attachmentAdapter = new UploadImageAdapter(AskNewQuestionCenterPanel.this,imageListView,attachedImages);
		imageListView.setAdapter(attachmentAdapter);
		faqLink=findViewById(R.id.textViewAskQuestionFAQ);

		ToolbarController toolbarController=new ToolbarController(this);
		toolbarController.setButtonIcons(R.drawable.logo_back,0,0,0);
		toolbarController.setTitle(R.string.ask_question_ask_a_doctor);
		// The toolbar's progress layout is reused as the progress indicator for the API load and
		// for every FileUploader started in uploadImage.
		progressView = toolbarController.progressLayout;
		toolbarController.setToolbarListener(new PanelActionCallback(this));
		specializationDropDown.setOnClickListener(new AttachmentPickerClickListener(this));

		selfRadio.setOnCheckedChangeListener(new SelfRadioListener(this));
		someoneRadio.setOnCheckedChangeListener(new OthersRadioListener(this));

		maleRadio.setOnCheckedChangeListener(new CenterPanelMaleRadioListener(this));
		femaleRadio.setOnCheckedChangeListener(new CenterPanelFemaleRadioListener(this));

		submitButton.setOnClickListener(new SubmitQuestionClickListener(this));
		patientLayout.setOnClickListener(new OpenDialogOnClickListener(this));
		faqLink.setOnClickListener(new CenterPanelFaqLinkClickListener(this));


		String url=  ApiEndpoints.getDoctorsJsonCentralQaUrl;
		boolean noOfflineCache=false;

		// noOfflineCache is false here; the parsed response is handled by PanelResponseParser,
		// which holds this activity.
		new CachedApiService(this,url,noOfflineCache,progressView).load(false,1,new PanelResponseParser(this));

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The draft is saved on every destroy. commit writes it synchronously, so it is on disk
		// before the activity goes away and onCreate can restore it on the next launch.
		String text = questionEdit.getText().toString();
		SharedPreferences prefs = getSharedPreferences("CONTINUOUSCARE", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ASKCENTERQUESTIONTEXTCACHE", text);
		editor.commit();
	}
	/**
	 * Shows detailsLayout when b is false and hides it when b is true; for example,
	 * setDetailsVisible(activity, false) makes the section visible.
	 */
	public static void setDetailsVisible(AskNewQuestionCenterPanel proroActivity, boolean b) {
		if(!b) {
			proroActivity.detailsLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			proroActivity.detailsLayout.setVisibility(View.GONE);
		}
		int height = proroActivity.detailsLayout.getLayoutParams().height;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_ask_new_question_center_panel;
	}

	@Override
	public String getActivityId() {
		return "AskNewQuestion";
	}
	@Override
	public void onBackPressed() {
		confirmExit();
	}
	/**
	 * With uploads still running, for example 3 started and 2 finished, this shows a four-text
	 * dialog whose buttons are handled by ExitDialogListener; with equal counts the activity
	 * finishes at once.
	 */
	public final void confirmExit() {
		if (startedUploads != finishedUploads) {
			String [] text = new String[]{getResources().getString(R.string.question_image_upload_dialog_title),getResources().getString(R.string.question_images_dialog_title_det),getResources().getString(R.string.question_image_dialog_title_buton_cancel),getResources().getString(R.string.health_networks_dialog_sorry_title_buton_ok)};
			int [] colors =new int[]{getResources().getColor(R.color.app_label_color),getResources().getColor(R.color.app_label_color_secondary),getResources().getColor(R.color.app_label_color),getResources().getColor(R.color.app_label_color)};
			FourViewDialog alertDialog = new FourViewDialog(this, text, colors, new ExitDialogListener(this));
			StringUtils.showDialog(Color.TRANSPARENT, alertDialog.getWindow(), alertDialog);
		}
		else {
			finish();
		}
	}

	/**
	 * A null uri only shows the empty-image toast and adds nothing. Otherwise a loading
	 * placeholder tagged with attachmentId is shown right away, before any decoding, so the user
	 * sees the slot while the upload waits or runs.
	 */
	public final void addAttachment(String uri,String from,final String attachmentId) {

		if(uri != null){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);

			AttachImageModel image= new AttachImageModel();
			image.setBitmap(bitmap);
			image.setAttachmentId(attachmentId);
			image.setTYPE("ON_ATTACHMENTS");
			attachedImages.add(image);
			attachmentAdapter.updateVisibility();
			// Equal counters mean the uploader is idle, so this upload starts now; otherwise its
			// path, source and id are queued and started later through uploadNextPending.
			if (startedUploads == finishedUploads) {

				uploadImage(uri, from, attachmentId);
			} else {
				ImageUploadModel imageUploadModel = new ImageUploadModel();
				imageUploadModel.setPath(uri);
				imageUploadModel.setFrom(from);
				imageUploadModel.setId(attachmentId);
				pendingUploadQueue.add(imageUploadModel);
			}
		} else {
			AppUtils.showCustomToast(AskNewQuestionCenterPanel.this, getResources().getString(R.string.error_image_bytes_empty), Toast.LENGTH_SHORT);
		}

	}
	/**
	 * Decodes the file at uri into a full-size bitmap. On success it counts an upload as started
	 * and runs FileUploader against the attachment endpoint, passing the bitmap, source, path and
	 * id to AttachmentUploadCallback.
	 */
	public final void uploadImage(String uri, String from, final String attachmentId) {
		Bitmap bitmap = null;
		try{
			bitmap = BitmapFactory.decodeFile(uri);
		}catch (OutOfMemoryError ome){
			System.gc();
			try{
				Thread.sleep(1);
			}catch (InterruptedException ie){
				ome.printStackTrace();

			}
			ome.printStackTrace();
		}

		if(bitmap != null){
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);


			// The counter rises before execute, so addAttachment calls made while this upload runs
			// are queued instead of starting in parallel.
			startedUploads ++;
			//upload

			FileUploader uploader = new FileUploader(this, uri, ApiEndpoints.uploadAttachmentUrl, progressView);
			uploader.execute(new AttachmentUploadCallback(this, bitmap, from, uri, attachmentId));
		} else {
			AppUtils.showCustomToast(AskNewQuestionCenterPanel.this, getResources().getString(R.string.error_image_bytes_empty), Toast.LENGTH_SHORT);
			// A file that cannot be decoded never starts an upload, so the next queued image is
			// started here to keep the queue moving.
			uploadNextPending(this);
		}
	}
	//camera and photo gallery call back
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1984 with RESULT_OK takes the image from cameraImageFile with source
		// CAMERA. Request code 1983 with RESULT_OK resolves the returned content URI with source
		// GALLERY. Any other code, or a result other than OK, adds nothing.
		if(requestCode != 1983){
			if(requestCode == 1984 && resultCode == AskNewQuestionCenterPanel.this.RESULT_OK){

				if (cameraImageFile == null) return;
				// Sizes are in kilobytes, and anything over 5000 is refused; for example, a 6200
				// KB photo shows the size toast and is not attached.
				long size = AppUtils.getFileSizeKb(""+cameraImageFile);
				if(size > 5000){
					AppUtils.showCustomToast(this, getResources().getString(R.string.attachment_should_not_exceed_size), Toast.LENGTH_SHORT);
					return;
				}
				// The current time in milliseconds becomes the attachment id that
				// replaceAttachment later uses to find the placeholder.
				addAttachment("" + cameraImageFile, "CAMERA", "" + AppUtils.getCurrentMillisString());
			}
		} else {
			if(resultCode == AskNewQuestionCenterPanel.this.RESULT_OK){
				Uri selectedImage = data.getData();

				selectedImage.toString();

				// Four path resolvers are tried in turn, and each runs only if every earlier one
				// left filePath null. The first non-null path wins, and exceptions from any
				// resolver are logged and skipped.
				String filePath = null;
				try {
					filePath = AppUtils.getDataPathFromUri(AskNewQuestionCenterPanel.this, selectedImage);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

				//fallback
				if(filePath == null){
					try {
						filePath = AppUtils.getFilePathFromUri(AskNewQuestionCenterPanel.this,selectedImage);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}

				if(filePath == null){
					try{
						filePath = AppUtils.copyUriToFile(AskNewQuestionCenterPanel.this,selectedImage);
					}catch (Exception e){
						e.printStackTrace();
					}
				}

				if(filePath == null){
					try{
						filePath = AppUtils.getRealPathFromContentUri(AskNewQuestionCenterPanel.this,selectedImage);
					}catch (Exception e){
						e.printStackTrace();
					}
				}

				long size = AppUtils.getFileSizeKb(filePath);
				if(size > 5000){
					AppUtils.showCustomToast(this, getResources().getString(R.string.attachment_should_not_exceed_size), Toast.LENGTH_SHORT);
					return;
				}

				// If every resolver failed, filePath is still null here, and addAttachment then
				// shows the empty-image toast instead of adding a placeholder.
				addAttachment(filePath, "GALLERY", "" + AppUtils.getCurrentMillisString());
			}
		}


		// The superclass call is reached for every request code except the paths that return early
		// on a missing camera file or an oversized file.
		super.onActivityResult(requestCode, resultCode, data);
	}




	/**
	 * Removes the first attachment whose id matches case-insensitively, then appends the new
	 * thumbnail at the end of the list, so the replaced image moves to the last position. If
	 * nothing matches, the thumbnail is simply appended.
	 */
	public final void replaceAttachment(Bitmap bitmap, String path, String id) {
		AttachImageModel model = null;
		for (AttachImageModel image: attachedImages) {
			if (image.getAttachmentId().equalsIgnoreCase(id)) {
				model = image;
				break;
			}
		}
		if (model != null) {
			attachedImages.remove(model);
		}

		AttachImageModel newImage = new AttachImageModel();
		int thumbnailSize = 120;
		// The thumbnail is scaled to 120 by 120 pixels without filtering, and the source bitmap is
		// then recycled, so callers must not use the bitmap they passed in after this call.
		newImage.setBitmap(Bitmap.createScaledBitmap(bitmap, thumbnailSize, thumbnailSize, false));
		bitmap.recycle();
		// The replacement takes the path as its id, not the id of the placeholder it replaced.
		newImage.setAttachmentId(path);
		newImage.setTYPE("ON_ATTACHMENTS");
		newImage.setIsTempImage(false);
		attachedImages.add(newImage);
		attachmentAdapter.updateVisibility();
	}
	/**
	 * Removes the oldest queued upload, if there is one, from the queue and starts it.
	 */
	public static void uploadNextPending(AskNewQuestionCenterPanel activity) {
		// Only one queued item starts per call, and an empty queue does nothing; the failed-decode
		// branch of uploadImage calls this so the next item still runs.
		if (activity.pendingUploadQueue.size() > 0) {
			ImageUploadModel next = activity.pendingUploadQueue.remove(0);
			activity.uploadImage(next.getPath(), next.getFrom(), next.getId());
		}
	}
}

/*
 * Shows one medical report read-only. loadReport fills the views from a "MODEL" extra and hides
 * optional sections that have no text. It also asks the server for the item's history, builds a
 * horizontal attachment strip and links a DICOM thumbnail to a frame-viewer dialog. A "GCMMODEL"
 * extra supplies only a report id, and the screen closes if that id is blank. When a report id is
 * known, onCreate also asks the server for the report through MedicalReportDetailLoader. Results
 * that match requestCode reload the screen through loadReport, and Back returns the current model
 * to the caller.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.dicom.dialog.DicomImageDialog;
import app.config.ApiEndpoints;
import app.medicalreport.callback.MedicalReportDetailLoader;
import app.medicalreport.callback.EmptyMedicalReportDetailCallback;
import app.medicalreport.callback.MedicalReportAttachmentCallback;
import app.medicalreport.callback.MedicalReportDetailCallback;
import app.net.upload.CachedApiService;
import phr.view.sections.HistorySection;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.ui.handlers.ArrayClickListener;
import trackers.attachments.AttachmentsAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.models.GCMModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medical_reports.MedicalReportsMainListModel;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalReportDetailViewActivity extends BaseActivity 
{
	/**
	 * Holds this activity so the attachment helpers in loadReport receive it.
	 */
	public Activity activity;

	/**
	 * onActivityResult reloads the report only for results carrying this code.
	 */
	public int requestCode = 1990;
	public static final int DEFAULT_CODE = 0;
	
	//model
	public MedicalReportsMainListModel model;
	public String reportId;
	
	//layouts
	public RelativeLayout attachmentLayout, medicalReportLayout;
	public HorizontalListView attachmentsList;
	public MediumTextViewSecondary nameText, dateText, resultsText, prescribedByText, testCentreText, notesText;
	public View prescribedByLayout, testCentreLayout, testResultsLayout;
	public RelativeLayout notesLayout;
	public ToolbarController actionBar;
	
	public CachedImageView dicomImageView;
	public RelativeLayout dicomLayout;
	
	public RelativeLayout historyLayout;
	public View historyView;
	public HistorySection historyHelper;
	
	public final String TAG = this.getClass().getSimpleName();
	
	public View progressView;

	
	/**
	 * Builds and opens the dialog for the DICOM file with id id_ in report itemId. totalFrames
	 * gives the frame count, and the dialog keeps the last frame index.
	 */
	public void showDicomFrames(String itemId, String id_, Integer totalFrames) {
        // Four labels and four colours go to the dialog; the middle two labels are empty.
        String[] texts = {
                getResources().getString(R.string.ask_question_view_image_attachments),"", "", getResources().getString(R.string.ask_question_view_image_ok)};

        int[] color = {
                getResources().getColor(R.color.app_label_color), getResources().getColor(R.color.app_label_color_secondary),
                getResources().getColor(R.color.app_label_color),getResources().getColor(R.color.app_label_color)};


        DicomImageDialog dialog = new DicomImageDialog(this,
				texts, color, new MedicalReportDialogHandler(){

        });

        // A transparent window background, so only the dialog's own layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        dialog.show();
        // Keeps the index of the last frame, not the count: 5 frames give total 4, and 1 frame
        // gives 0.
        int lastFrame = dialog.total = totalFrames - 1;
        // The URL includes the user's auth token and both ids, and ends in "&frame=" with no value
        // after it.
        dialog.imageUrl = ApiEndpoints.downloadDicomImageUrl + "token=" + ContinuousCarePrefs.getUserAuthToken(dialog.getContext())
                + "&medicalTestId=" + itemId + "&dicomImageFileId=" + id_ + "&frame=";

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        // Universal Image Loader caches the frames in memory and on disk, honours EXIF orientation
        // and scales down by whole-number factors.
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        dialog.displayOptions = optionsBuilder.build();
        dialog.displayImage(dialog.imageLoader = ImageLoader.getInstance(), dialog.displayOptions, dialog);

        ((View) dialog.imageView.getParent()).setVisibility(View.VISIBLE);
        //frame navigation is only needed when there is more than one frame
        LinearLayout navigationLayout = dialog.seekBarLayout;
        // Frame navigation is shown only when there is a second frame: lastFrame 4 shows it, and
        // lastFrame 0 hides it.
        if (lastFrame > 0) {
            navigationLayout.setVisibility(View.VISIBLE);
        } else {
            navigationLayout.setVisibility(View.GONE);
        }
        dialog.percentageText.setVisibility(View.VISIBLE);
        ((View) dialog.okButton.getParent()).setVisibility(View.VISIBLE);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		activity = this;
	
		//init layouts
		notesLayout = findViewById(R.id.relLabelAdditionalNotes);
		medicalReportLayout = findViewById(R.id.relMedicalReport);
		attachmentsList = findViewById(R.id.horizontalListView);
				
		testResultsLayout = findViewById(R.id.lytTestResults);
		prescribedByLayout = findViewById(R.id.lytPrescribedBy);
		testCentreLayout = findViewById(R.id.lytTestCenter);
		nameText = findViewById(R.id.textViewNameOfMedicalReport);
		dateText = findViewById(R.id.textViewReadingTakenOn);
		resultsText = findViewById(R.id.textViewTestResult);
		prescribedByText = findViewById(R.id.textViewPrescribedBy);
		testCentreText = findViewById(R.id.textViewTestedAt);
		notesText = findViewById(R.id.textViewAdditionalNotes);
		
		dicomImageView = findViewById(R.id.imageViewCachedImageView);
		dicomLayout = findViewById(R.id.relativeLayoutImageBase);
		
		historyLayout = findViewById(R.id.lytHistoryBase);
        historyView = findViewById(R.id.historyBase);
        attachmentLayout = findViewById(R.id.attachmentBase);

        
        // History stays hidden here; loadReport hides it again when a model arrives.
        historyHelper = new HistorySection(historyView);
        historyLayout.setVisibility(View.GONE);
		
        // Runs before the toolbar is built, so reportId and model are set before the code below
        // reads them.
        loadReport(getIntent());
		
		//make a web call to fetch the medical report
		if(reportId != null && !reportId.trim().isEmpty())
		{
			// Fetches the report by id with the user's token; the result goes to
			// MedicalReportDetailLoader.
			String url = ApiEndpoints.medicalTestPatientUrl +
					"&token=" + ContinuousCarePrefs.getUserAuthToken(this) +
					"&medicalTestId=" + reportId;
			
			CachedApiService cachedService = new CachedApiService(this, url, false, progressView);
            cachedService.load(true, 1, new MedicalReportDetailLoader(this));
		}
		
		//actionbar activity settings
		actionBar = new ToolbarController(this);
		// Back and edit icons always appear; the fourth slot gets the delete icon only when a
		// model exists and isCanDelete is true, otherwise it gets 0.
		actionBar.setButtonIcons(R.drawable.logo_back, DEFAULT_CODE, R.drawable.phr_my_profile_edit, (model != null ? model.isCanDelete() : false)? R.drawable.journal_delete_icon_disabled_white:DEFAULT_CODE);
		actionBar.setTitle(R.string.medical_reports_title_bar_text);
		progressView = actionBar.progressLayout;
		setProgressViewLayout(progressView);
		actionBar.setToolbarListener(new MedicalReportDetailCallback(this));
		actionBar.searchStateListener = new EmptyMedicalReportDetailCallback(this);
	}

	@Override
	public int getLayoutResourceId() 
	{
		return R.layout.activity_medical_report_detail_view;
	}

	@Override
	public String getActivityId() 
	{
		return "MedicalReportDetailViewActivity";
	}
	
	/**
	 * Used on create and again with the intent returned from a matching activity result, so every
	 * view it shows or hides is set again on each call.
	 */
	public final void loadReport(Intent data)
	{
		if(data.getExtras() != null)
		{
			if(data.getExtras().getSerializable("MODEL") != null)
			{
				model = (MedicalReportsMainListModel)data.getExtras().getSerializable("MODEL");
				
				nameText.setText(model.getText());
				reportId = model.getId();
				//show the main texts
				dateText.setText(AppUtils.reformatDateWithFallback(model.getTestTakenDate(), "dd MMM yyyy", "dd/MM/yyyy"));
				
				//show/hide secondary texts
				if(model.getTestResults() == null || model.getTestResults().trim().isEmpty())
				{
					// An optional section is hidden when its value is null or only whitespace, and
					// shown with the value otherwise; the next two fields follow the same rule.
					testResultsLayout.setVisibility(View.GONE);
				}
				else
				{
					testResultsLayout.setVisibility(View.VISIBLE);
					resultsText.setText(model.getTestResults());
				}
				
				if(model.getPrescribedBy() == null || model.getPrescribedBy().trim().isEmpty())
				{
					prescribedByLayout.setVisibility(View.GONE);
				}
				else
				{
					prescribedByLayout.setVisibility(View.VISIBLE);
					prescribedByText.setText(model.getPrescribedBy());
				}
				
				if(model.getTestCentre() == null || model.getTestCentre().trim().isEmpty())
				{
					testCentreLayout.setVisibility(View.GONE);
				}
				else
				{
					testCentreLayout.setVisibility(View.VISIBLE);
					testCentreText.setText(model.getTestCentre());
				}
				
				//if notes are empty then hide the layout
				if(model.getNotes().trim().isEmpty())
				{
					// Notes are compared and shown trimmed.
					notesLayout.setVisibility(View.GONE);
				}
				else
				{
					notesLayout.setVisibility(View.VISIBLE);
					notesText.setText(model.getNotes().trim());
				}
				
				// All three sections start hidden; the report layout is shown again once there is
				// at least one attachment or non-empty DICOM text.
				dicomLayout.setVisibility(View.GONE);
				historyLayout.setVisibility(View.GONE);
				medicalReportLayout.setVisibility(View.GONE);
				
				// Asks the server for this item's history, using the item's id and the user's
				// token; the response goes to MedicalReportAttachmentCallback.
				String url = ApiEndpoints.historyForPhrItemUrl + "itemType=6&token=" + ContinuousCarePrefs.getUserAuthToken(this) +
							"&itemId=" + model.getId();
	        	CachedApiService cachedService = new CachedApiService(this, url, false, this.getProgressViewLayout());
	            cachedService.load(true, 1, new MedicalReportAttachmentCallback(this));
	            
	            //display the attachments
				try
				{
					JSONArray attachmentsArray = new JSONArray(model.getAttachments());
					ArrayList<Attachments> imageData = new  ArrayList<Attachments>();
							
					for(int a = 0; a < attachmentsArray.length(); a ++)
					{
						JSONObject attachmentObject = attachmentsArray.optJSONObject(a);
								
						String attachmentId = attachmentObject.optString("id");
						// The link is read from "attachmentLink" and then rebuilt by AppUtils with
						// the report id, attachment id and "MEDICAL_REPORT".
						String attachmentUrl = attachmentObject.optString("attachmentLink");
						
						attachmentUrl = AppUtils.buildAttachmentUrl(activity, attachmentUrl, model.getId(), attachmentObject.optString("id"), "MEDICAL_REPORT");
						
						String title = attachmentObject.optString("title");
								
						//start initializing attachment data
						Attachments fileModel = new Attachments();
						fileModel.setId(attachmentId);
						fileModel.setTitle(title);
						fileModel.setUrl(attachmentUrl);
						
						imageData.add(fileModel);
					}
					
					// The attachment base responds to clicks only when at least one attachment was
					// parsed.
					if(imageData.size() > 0)
					{
						medicalReportLayout.setVisibility(View.VISIBLE);
						attachmentLayout.setOnClickListener(new ArrayClickListener(activity, imageData, getString(R.string.medical_reports_title_bar_text)));
					}

					HorizontalListView listView = attachmentsList;
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							displaymetrics);
					int width = displaymetrics.widthPixels;
					ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
					// The strip is 10% of the screen width per attachment and 11% of the width
					// tall: on a 1080px screen, 3 attachments give 324px by 118px.
					layoutParams.width = (int) (.1 * width * (double) imageData
							.size());
					listView.getLayoutParams().height = (int) (.11 * width);
					listView.setAdapter(new AttachmentsAdapter(this, listView,
							imageData));
				}
				catch (JSONException exc) 
				{
					exc.printStackTrace();
				}
				
						model.getDicomImageFiles();
				// The DICOM text must be non-empty and parse to a non-empty array before the
				// thumbnail is shown and made clickable.
				if(model.getDicomImageFiles().length() != 0)
				{
					medicalReportLayout.setVisibility(View.VISIBLE);
					try					
					{
						final JSONArray dicomFiles = new JSONArray(model.getDicomImageFiles());
						if(dicomFiles.length() != 0)
						{
							//open the DICOM viewer on click
							dicomImageView.setOnClickListener(new View.OnClickListener() 
							{
								@Override
								public void onClick(View v) 
								{
									try 
									{
										// A click opens only the first DICOM file, using its id
										// and totalFrames; if either is missing the error is
										// logged and no dialog opens.
										showDicomFrames(model.getId(), dicomFiles.getJSONObject(0).getString("id"), dicomFiles.getJSONObject(0).getInt("totalFrames"));
									} 
									catch (JSONException exc) 
									{
										exc.printStackTrace();
									}
								}
							});
							
							// The thumbnail is a fixed file icon, not a frame of the image.
							dicomImageView.imageView.setImageResource(R.drawable.vp_dicom_file_icon_grey);
							
							//show only the first one for now
							dicomLayout.setVisibility(View.VISIBLE);
						}
					}
					catch (JSONException exc) 
					{
						exc.printStackTrace();
					}
				}
			}
			
			// Handled after "MODEL", so a "GCMMODEL" extra's report id replaces the model's id.
			if(data.getExtras().getSerializable("GCMMODEL") != null)
			{
				Object gcmExtra = data.getExtras().getSerializable("GCMMODEL");
				
				if(gcmExtra instanceof GCMModel)
				{
					GCMModel model = (GCMModel)gcmExtra;
					
					reportId = model.getReportId();
					
					// A null or blank report id closes the screen.
					if(reportId == null || reportId.trim().isEmpty())
						finish();
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other request code or a non-OK result leaves the current view unchanged.
		if(requestCode == this.requestCode && resultCode == RESULT_OK)
		{
			this.loadReport(data);
		}
	}
		
	@Override
	public void onBackPressed()
	{
		// Always returns RESULT_OK with the current model, which a reload may have replaced, so
		// the caller can refresh its copy.
		Intent data = new Intent();
		data.putExtra("MODEL", model);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * The listener this screen hands to its DicomImageDialog; the dialog's ok and cancel buttons
	 * check for it before closing.
	 */
	public interface MedicalReportDialogHandler extends DicomImageDialog.DialogListener {
	}
}

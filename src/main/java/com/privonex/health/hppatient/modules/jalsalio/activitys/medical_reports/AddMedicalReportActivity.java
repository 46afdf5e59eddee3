/*
 * Shows a form for adding a new medical report or editing an existing one. onCreate sets up the
 * toolbar and form fields and fills the date with today. If the intent carries a "MODEL" extra, it
 * switches to edit mode, copies that model into the fields and rebuilds the attachment list from
 * the model's JSON attachment text. Saving, date picking and toolbar actions are handled by
 * listener classes that are given this activity. applyFormToModel writes the form back into the
 * model. Leaving while an upload is running asks for confirmation first.
 */
package com.privonex.health.hppatient.modules.jalsalio.activitys.medical_reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.medicalreport.callback.AddMedicalReportCallback;
import app.medicalreport.callback.AddMedicalReportSubmitListener;
import app.medicalreport.callback.EmptyAddMedicalReportCallback;
import app.medicalreport.callback.MedicalReportDatePickerClickListener;
import app.medicalreport.callback.MedicalReportFocusListener;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.edittext.FloatingEditText;
import com.privonex.health.hppatient.customview.edittext.SquareEditTextExt;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.jalsalio.models.medical_reports.MedicalReportsMainListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMedicalReportActivity extends BaseActivity 
{	
	//layouts
	public ToolbarController toolbar;
	
	/**
	 * These views are public so the listener classes built with this activity can read and fill
	 * them.
	 */
	public FloatingEditText nameField, dateField, resultsField, prescribedByField, testCentreField;
	public SquareEditTextExt notesField;
	public RelativeLayout dateLayout;
	public RipplesButton saveButton;
	
	public FileUploadView fileUploadView;
	
	//models
	public MedicalReportsMainListModel model = null;
	/**
	 * Stays "" for a new report; edit mode replaces it with the model's id.
	 */
	public String reportId = "";
	public boolean isNewReport = true;
	
	public View progressView;
	
	/**
	 * Passed as 0 for the three toolbar button slots after the back icon, so only the back slot
	 * gets an icon here.
	 */
	public static final int DEFAULT_FLAG = 0;

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_add_medical_report;
	}

	@Override
	public String getActivityId() {
		return "AddMedicalReportActivity";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//actionbar activity settings
		toolbar = new ToolbarController(this);
		toolbar.setButtonIcons(R.drawable.logo_back, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG);
		toolbar.setTitle(R.string.add_medical_report_title_bar_text);
		progressView = toolbar.progressLayout;
		// The toolbar's progress layout is registered with BaseActivity as this screen's progress
		// view.
		setProgressViewLayout(progressView);
		toolbar.setToolbarListener(new AddMedicalReportCallback(this));
		toolbar.searchStateListener = new EmptyAddMedicalReportCallback(this);

		
		//init layouts
		fileUploadView = findViewById(R.id.fileUploadView);
		
		saveButton = findViewById(R.id.saveButton);
		
		nameField = findViewById(R.id.editTextNameOfMedicalReport);
		dateField = findViewById(R.id.editTextDateConductedOn);
		resultsField = findViewById(R.id.editTextTestResults);
		prescribedByField = findViewById(R.id.editTextPrescribedBy);
		testCentreField = findViewById(R.id.editTextTestedAt);
		notesField = findViewById(R.id.editTextAdditionalNOte);
		dateLayout = findViewById(R.id.relDateFirstDiagnosedOn);
		ImageView b = findViewById(R.id.imageViewAttach);
		
		// Defaults the date to today as day, short month name and four-digit year; edit mode keeps
		// this only when the model has no usable date.
		dateField.setText(AppUtils.formatTimestamp(AppUtils.getCurrentMillisString(), "dd MMM yyyy"));
		
		saveButton.setOnClickListener(new AddMedicalReportSubmitListener(this));
		
		dateLayout.setOnClickListener(new MedicalReportDatePickerClickListener(this));
		
		dateField.setOnFocusChangeListener(new MedicalReportFocusListener(this));
		
		String category = "PHR Type";
        // Logged on every opening; edit mode logs a second entry that also carries the prefilled
        // report name.
        setMixPanelEntry(new String[][]{
                {"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)},
				{category, "MedicalReportActivity"}
        });
        
        findViewById(R.id.editTextNameOfMedicalReport).requestFocus();
        
        // Edit mode needs both extras and a non-null serializable "MODEL"; anything else leaves an
        // empty add form.
        if(getIntent().getExtras() != null)
    	{
    		if(getIntent().getExtras().getSerializable("MODEL") != null)
    		{
    			//initialize the form with current values
    			toolbar.setTitle(R.string.edit_medical_report_title_bar_text);
    			model = (MedicalReportsMainListModel)getIntent().getExtras().getSerializable("MODEL");
        		reportId = model.getId();
        		//fill the form with values
        		nameField.setText(model.getText());
        		// A missing or blank stored date leaves today's date from above in the field.
        		if(AppUtils.isMeaningfulString(model.getTestTakenDate()))
					dateField.setText(AppUtils.reformatDateWithFallback(model.getTestTakenDate(), "dd MMM yyyy", "dd/MM/yyyy"));

        		resultsField.setText(model.getTestResults());
        		prescribedByField.setText(model.getPrescribedBy());
        		testCentreField.setText(model.getTestCentre());
        		notesField.setText(model.getNotes());		
        		
        		//parse the attachments
        		try
        		{
        			// The model's attachments must be JSON array text; if parsing fails the
        			// exception is only logged, the text fields stay filled and the upload view
        			// gets no attachments.
        			JSONArray attachmentsArray = new JSONArray(model.getAttachments());
        			ArrayList<AttachImageModel> imageData = new  ArrayList<AttachImageModel>();
        			
        			for(int a = 0; a < attachmentsArray.length(); a ++)
        			{
        				JSONObject attachmentObject = attachmentsArray.optJSONObject(a);
        				
        				// optString returns "" for a missing key, so an entry without an id, link
        				// or title still becomes an attachment with empty values.
        				String attachmentId = attachmentObject.optString("id");
        				String attachmentUrl = attachmentObject.optString("link");
        				String title = attachmentObject.optString("title");
        				
        				//start initializing attachment data
        				AttachImageModel fileModel = new AttachImageModel();
		        		fileModel.setAttachmentId(attachmentId);
		        		// The title goes into the file-path slot and the link into the download
		        		// URL.
		        		fileModel.setImageFilePath(title);
		        		fileModel.setTYPE("ON_ATTACHMENTS");
		        		fileModel.setDownloadURL(attachmentUrl);
						fileModel.setIsTempImage(false);
						fileModel.setclosebutton(true);
						fileModel.setDefaultErrorIcon(R.drawable.no_image_error);
						
		        		imageData.add(fileModel);
        			}
        			
        			// The upload view gets the list only after every array entry has been
        			// converted.
        			fileUploadView.setAttachments(imageData);
        		}
        		catch(JSONException exc)
        		{
                    exc.printStackTrace();
                }
        		
               setMixPanelEntry(new String[][]{
                       {"type", getResources().getString(R.string.Clicked_on_a_PHR_item_to_add_new_item)},
       				{category, "MedicalReportActivity"},
   				{"PHR Item", nameField.getText().toString()},
               });
    		}
    	}
	}
	
	//copies the edited form values and the saved attachments back into the model being edited
	public static void applyFormToModel(AddMedicalReportActivity activity, String params)
	{
		// Runs only in edit mode, the same condition under which onCreate set activity.model, so
		// model is non-null inside.
		if(activity.getIntent().getExtras() != null)
        {
    		if(activity.getIntent().getExtras().getSerializable("MODEL") != null)
            {
    			activity.model.setText(activity.nameField.getText().toString());
    			// Passes the same two date patterns as onCreate, in swapped order.
    			activity.model.setTestTakenDate(AppUtils.reformatDateWithFallback(activity.dateField.getText().toString(), "dd/MM/yyyy", "dd MMM yyyy"));
    			activity.model.setTestResults(activity.resultsField.getText().toString());
    			activity.model.setPrescribedBy(activity.prescribedByField.getText().toString());
    			activity.model.setTestCentre(activity.testCentreField.getText().toString());
    			activity.model.setNotes(activity.notesField.getText());
    			
    			try 
    			{
					// params must be JSON text with a "medicalTest" object; the stored attachments
					// change only when that object holds an "attachments" array, otherwise the old
					// attachment text stays.
					JSONObject jsonObject = new JSONObject(params);
					jsonObject = jsonObject.optJSONObject("medicalTest");
					
					if(jsonObject != null)
					{
						JSONArray attachments =jsonObject.optJSONArray("attachments");
						
						if(attachments != null)
							activity.model.setAttachments(attachments.toString());
					}

				} 
    			catch (JSONException e) 
    			{
					// A parse failure is only logged, after the text fields have already been
					// copied into the model.
					e.printStackTrace();
				}
            }
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to the upload view so files picked elsewhere reach it.
		fileUploadView.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() 
	{
		this.confirmExit();
	}
	
	public final void confirmExit()
	{
		// With no upload running the screen closes at once; otherwise only the dialog's positive
		// choice closes it, and the negative choice leaves the form open.
		if(fileUploadView.isUploading())
			fileUploadView.showConfirmDialog(this, new FileUploadView.FileUploadListener(){
				@Override
				public void negativeClicked() {
					
				}

				@Override
				public void positiveClicked() {
					finish();
				}
			
			});
		else
			finish();
	}
}

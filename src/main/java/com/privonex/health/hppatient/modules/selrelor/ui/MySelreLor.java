/*
 * Shows the health journal screen. onCreate binds the input box, the send or mic button, the
 * attach button, the upload view and the journal list, then wires each one to a listener object
 * that receives this activity. It then starts the first load through the JournalController. The
 * listeners are built with this activity, and its public fields are all assigned in onCreate
 * before the first load starts. Unsent text is restored from shared preferences on create and
 * handed to ContinuousCarePrefs on destroy. Back presses go through confirmClose, so a running
 * upload is not dropped without a prompt.
 */
package com.privonex.health.hppatient.modules.selrelor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.selrelor.controller.JournalController;
import app.selrelor.listener.AttachClickListener;
import app.selrelor.listener.AttachIconUpdater;
import app.selrelor.listener.JournalInputListener;
import app.selrelor.listener.PlaceholderTextWatcher;
import app.selrelor.listener.SendClickListener;
import app.toolbar.ToolbarController;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.fileuploadview.FileUploadView;
import com.privonex.health.hppatient.customview.listview.VerticalListView;

public class MySelreLor extends BaseActivity {
    public EditText journalText;
    public View sendOrMicButton;
    public ImageView attachButton;
    public FileUploadView attachmentsView;
    public JournalController attachmentAdapter;
    public boolean hasPendingChanges;
    public VerticalListView journalList;
    public View progressView;


    @Override
    public String getActivityId() {
        return "MySelreLor";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_health_journal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        journalText = findViewById(R.id.chatText);
        sendOrMicButton = findViewById(R.id.imageViewSendOrMic);
        attachButton = findViewById(R.id.imageViewAttach);
        attachmentsView = findViewById(R.id.fileUploadView);
        // The controller wraps the upload view's adapter, so attachmentsView has to be found
        // before this line.
        attachmentAdapter = new JournalController(this, attachmentsView.adapter);
        journalList = findViewById(R.id.lstHealthJournals);
        // Supplies the empty-state texts; the list's own action button is hidden just after.
        journalList.setInfoText(new int[]{R.string.health_journal_empty_text_1, R.string.health_journal_empty_text_2, R.string.health_journal_empty_button_text});
        journalList.setEmptyCaseImage(R.drawable.empty_case_health_journal_avatar);
        journalList.getDoActionButtonVList().setVisibility(View.GONE);
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, defaultFlags);
        toolbar.setTitle(R.string.my_health_journal_title_bar_text);
        progressView = toolbar.progressLayout;
        // Registers the toolbar's progress layout as this screen's progress view.
        setProgressViewLayout(progressView);
        toolbar.setToolbarListener(new JournalInputListener(this));
        attachmentsView.hideViews();
        journalText.addTextChangedListener(new PlaceholderTextWatcher(this));
        sendOrMicButton.setOnClickListener(new SendClickListener(this));
        attachButton.setOnClickListener(new AttachClickListener(this));
        attachmentsView.setOnImageModelListner(new AttachIconUpdater(this));
        // Restores a draft kept in the CONTINUOUSCARE preferences; when no draft is stored, the
        // box starts empty.
        String journalTextCache = getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE)
                .getString("HEALTHJOURNALTEXTCACHE", "");
        journalText.setText(journalTextCache);
        // Puts the caret after the restored text so typing continues the draft.
        journalText.setSelection(journalText.getText().length());
        attachmentAdapter.loadJournals(0, -1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on. Request code 1985 reloads the journal list with the
        // same arguments as onCreate, and any other code is handed to the upload view.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1985) {
                attachmentAdapter.loadJournals(0, -1);
            } else {
                attachmentsView.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmClose();
    }

    public final void confirmClose() {
        // While an upload is running, closing needs confirmation: the positive button finishes and
        // the negative one keeps the screen open.
        if (attachmentsView.isUploading()) {
            attachmentsView.showConfirmDialog(this, new FileUploadView.FileUploadListener() {
                @Override
                public void positiveClicked() {
                    finish();
                }

                @Override
                public void negativeClicked() {
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the current input text to ContinuousCarePrefs' draft cache whenever the screen is
        // destroyed.
        ContinuousCarePrefs.setSelreLorTextCache(journalText.getText().toString(), this);
    }


    /**
     * Passed as the last setButtonIcons argument in onCreate.
     */
    public static final int defaultFlags = 0;
}

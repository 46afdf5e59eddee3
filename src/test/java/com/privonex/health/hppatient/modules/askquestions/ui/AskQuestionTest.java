/*
 * Drives the patient's ask-a-doctor screens under Robolectric against the server that TestApp
 * reaches. The cases cover asking with an uploaded image, refusing blank text, reading a thread
 * and sending a follow-up, and a paid question that stays a draft until it is paid. They also
 * cover the two FAQ screens, recommending a doctor and the center panel's specialization ids. Each
 * screen is built from the intent its predecessor started, read off the shadow. Server state is
 * checked with the stored auth token. Cases run in name order, so recommendADoctor runs before
 * threadAndReply, whose follow-up changes the seeded question.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.askquestions.listeners.PanelResponseParser;
import app.consultation.dialog.ChooseCameraGalleryDialog;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionChatModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.hplist.ui.FindDoctorTest;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.TestApp;

/** Questions to doctors: asking with an image, the list, a thread and its reply, the draft, FAQs, recommending. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // recommending needs the seeded question still answered; a reply reopens it
public class AskQuestionTest {

    @Test
    public void askADoctorWithAnImage() throws Exception {
        // With a doctor named, the list starts the new-question form at once, and the next line
        // reads that start.
        ActivityController<AskQuestionsListMain> main = listFromProfile("Fischer");
        AskQuestionsListMain list = main.get();
        // forResult is kept so the form's result can be handed back to the list at the end.
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        AskNewQuestion ask = Robolectric.buildActivity(AskNewQuestion.class, forResult.intent).setup().get();
        // The name and the price both arrive after setup; waiting on both avoids reading an empty
        // form.
        TestApp.waitUntil(() -> ask.doctorNameView.getText().length() > 0 && ask.priceView.getText().length() > 0);
        assertEquals("Dr Helen Fischer", ask.doctorNameView.getText().toString());

        // Attach a picture from the gallery; it is uploaded at once.
        TestApp.touch(ask.ageOptionsContainer);
        ((ChooseCameraGalleryDialog) ShadowDialog.getLatestDialog()).galleryButton.paperButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 40x30 JPEG is written into the cache so the upload has bytes, and its file name
        // is what the server must later keep as attachmentName.
        File image = new File(ask.getCacheDir(), "rash.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pick is answered by hand with a file Uri, as a gallery would answer it.
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The attachment is read only after uploading stops, so its attachmentId is the one the
        // server gave.
        TestApp.waitUntil(() -> !ask.attachmentUploadView.isUploading());
        AttachImageModel attached = ask.attachmentUploadView.getAttachImages().get(0);

        ask.reasonEditText.setText("I have an itchy red rash on my forearm since Monday. Should I worry?");
        TestApp.touch(ask.submitButton);
        TestApp.waitUntil(ask::isFinishing);
        assertEquals(ask.getString(R.string.ask_question_successfull), ShadowToast.getTextOfLatestToast());

        // Back on the list it is the newest question, submitted, and the server holds its picture.
        shadowOf(list).receiveResult(forResult.intent, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        TestApp.waitUntil(() -> !list.questions.isEmpty() && list.questions.get(0).getTitle().startsWith("I have an itchy red rash"));
        AskQuestionModel asked = list.questions.get(0);
        assertEquals("SUBMITTED", asked.getQuestionStatusPatientDisplay());
        // The first content's first attachment on the server must be the uploaded image, matched
        // by id and name.
        JSONObject content = get("questionClientApi/getQuestionDetails?questionId=" + asked.getId()).getJSONObject("question")
                .getJSONArray("questionContents").getJSONObject(0);
        assertEquals(attached.getAttachmentId(), content.getJSONArray("attachments").getJSONObject(0).getString("id"));
        assertEquals("rash.jpg", content.getJSONArray("attachments").getJSONObject(0).getString("attachmentName"));
    }

    @Test
    public void aQuestionWithoutTextShowsTheCodesMessage() throws Exception {
        AskQuestionsListMain list = listFromProfile("Fischer").get();
        AskNewQuestion ask = Robolectric.buildActivity(AskNewQuestion.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Whitespace-only text counts as empty: the field error is set at once, and after the
        // looper idles the form is still open, so nothing was sent.
        ask.reasonEditText.setText("   ");
        ask.submitButton.paperButton.performClick();
        assertEquals(ask.getString(R.string.error_ask_question_question_field_empty), ask.reasonEditText.editText.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void threadAndReply() throws Exception {
        // No doctor named, so the list opens plainly and the seeded question is found by its title
        // prefix.
        AskQuestionsListMain list = listFromProfile(null).get();
        TestApp.waitUntil(() -> !list.questions.isEmpty());
        int seeded = indexOf(list, "I get a dull headache");
        TestApp.touch(TestApp.shown(list.listView.getListViewCustom(), seeded).findViewById(R.id.paperButtonAskQuestionRowBAse));
        AskQuestionDetailView detail = Robolectric.buildActivity(AskQuestionDetailView.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        TestApp.waitUntil(() -> !detail.chatMessages.isEmpty());
        // The thread shows the question, then the doctor's answer.
        assertTrue(seen(detail.chatListView, 0).startsWith("I get a dull headache"));
        assertEquals("2", detail.chatMessages.get(1).getType());
        assertTrue(seen(detail.chatListView, 1).startsWith("Afternoon headaches are very often tension headaches"));
        // The server's remaining follow-ups before sending; one follow-up must lower the count by
        // exactly one.
        int left = followupsLeft(detail.questionId);

        // A follow-up is written and sent, and joins the thread.
        TestApp.touch(detail.chatInput);
        detail.chatInput.setText("Thank you. My readings at those times are around 135/85. Is that too high?");
        TestApp.touch(detail.sendOrMicButton);
        // The input is cleared once the send goes through, which is when the thread is read.
        TestApp.waitUntil(() -> detail.chatInput.getText().length() == 0);
        // The reply is second to last, not last: with n messages it sits at n - 2, and one more
        // entry follows it.
        AskQuestionChatModel reply = detail.chatMessages.get(detail.chatMessages.size() - 2);
        assertEquals("1", reply.getType());
        assertEquals("Thank you. My readings at those times are around 135/85. Is that too high?", reply.getChatText());
        assertEquals(left - 1, followupsLeft(detail.questionId));
    }

    @Test
    public void draftOpenAndSend() throws Exception {
        // Okafor's answers are paid for, so submitting starts the payment gateway instead of
        // sending.
        AskQuestionsListMain first = listFromProfile("Okafor").get();
        AskNewQuestion ask = Robolectric.buildActivity(AskNewQuestion.class, shadowOf(first).getNextStartedActivityForResult().intent).setup().get();
        TestApp.waitUntil(() -> ask.priceView.getText().length() > 0);
        ask.reasonEditText.setText("My thyroid results came back slightly low. Do I need to change my dose?");
        // The form finishes, but the payment activity it started is never built here, which leaves
        // the question a draft.
        ask.submitButton.paperButton.performClick();
        TestApp.waitUntil(ask::isFinishing);
        // Asking a doctor whose answers are paid for keeps the question as a draft until it is paid.
        assertEquals(AppPaymentGatewayActivity.class.getName(), shadowOf(ask).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Back later on the list (profile loaded as at home): the draft; it opens in the draft view.
        TestApp.loadProfile();
        // A new list with no extras shows all questions, the draft among them.
        AskQuestionsListMain list = Robolectric.buildActivity(AskQuestionsListMain.class).setup().get();
        TestApp.waitUntil(() -> !list.questions.isEmpty());
        int draft = indexOf(list, "My thyroid results");
        assertEquals("DRAFT", list.questions.get(draft).getQuestionStatusPatientDisplay());
        // The row is kept because its textViewTwo is the Pay button clicked below.
        View row = TestApp.shown(list.listView.getListViewCustom(), draft);
        TestApp.touch(row.findViewById(R.id.paperButtonAskQuestionRowBAse));
        AskDraftQuestionDetailView view = Robolectric.buildActivity(AskDraftQuestionDetailView.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        TestApp.waitUntil(() -> view.snippetText.getText().length() > 0);
        assertEquals("DRAFT", view.statusText.getText().toString());
        assertEquals("My thyroid results came back slightly low. Do I need to change my dose?", view.snippetText.getText().toString());

        // The list's Pay sends it, paid with a consultation credit.
        row.findViewById(R.id.textViewTwo).performClick();
        // The payment screen is built from the list's for-result intent so that its result can be
        // returned to the list.
        ShadowActivity.IntentForResult payForResult = shadowOf(list).getNextStartedActivityForResult();
        AppPaymentGatewayActivity payment = Robolectric.buildActivity(AppPaymentGatewayActivity.class, payForResult.intent).setup().get();
        // The confirm button is clicked only once it reads the confirm-order string.
        TestApp.waitUntil(() -> payment.confirmButton.textView.getText().toString().equals(payment.getString(R.string.confirmorder)));
        payment.confirmButton.paperButton.performClick();
        // Payment counts as under way once the web view shows; RESULT_OK with no data is then
        // handed to the list by hand.
        TestApp.waitUntil(() -> payment.webView.getVisibility() == View.VISIBLE);
        shadowOf(list).receiveResult(payForResult.intent, Activity.RESULT_OK, null);
        // indexOf runs again on each check because the reloaded list may reorder the questions.
        TestApp.waitUntil(() -> "SUBMITTED".equals(list.questions.get(indexOf(list, "My thyroid results")).getQuestionStatusPatientDisplay()));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void faqsAndGuidelines() throws Exception {
        AskQuestionsListMain list = listFromProfile("Okafor").get();
        AskNewQuestion ask = Robolectric.buildActivity(AskNewQuestion.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        TestApp.waitUntil(() -> ask.priceView.getText().length() > 0);
        TestApp.touch(ask.faqText);
        // Each of the four headings must be shown with text and a nonzero height, which needs the
        // tall screen qualifier on this case.
        FaqAndGuidelinesForm form = Robolectric.buildActivity(FaqAndGuidelinesForm.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        for (TextView head : new TextView[] {form.howPayHead, form.responseTimeHead, form.whenAskHead, form.disclaimerHead}) {
            assertTrue(head.getText() + " shown", head.isShown() && head.getText().length() > 0 && head.getHeight() > 0);
        }
        assertTrue(form.howPayText.getText().toString().contains("USD 15.0"));
        assertTrue(form.responseTimeText.getText().toString().contains("2"));
        assertEquals(View.VISIBLE, form.whenAskLayout.getVisibility());
        assertEquals("Answers are general advice based on what you tell us and do not replace an examination.", form.disclaimerText.getText().toString());

        AskNewQuestionCenterPanel panel = Robolectric.buildActivity(AskNewQuestionCenterPanel.class).setup().get();
        // tap sends real down and up touch events to faqLink rather than calling performClick.
        tap(panel.faqLink);
        FaqAndGuidelines faq = Robolectric.buildActivity(FaqAndGuidelines.class, shadowOf(panel).getNextStartedActivity()).setup().get();
        // The FAQ page is HTML loaded into a web view; the shadow's last load data holds it once
        // it is loaded.
        TestApp.waitUntil(() -> shadowOf(faq.webView).getLastLoadData() != null);
        String page = shadowOf(faq.webView).getLastLoadData().data;
        // The page is passed as the message, so a failure prints it.
        assertTrue(page, page.contains("<b>How soon will I get an answer?</b><br><br>Within two working days."));
        assertTrue(page, page.contains("<b>" + faq.getString(R.string.disclaimer) + "</b>"));
    }

    @Test
    public void recommendADoctor() throws Exception {
        AskQuestionsListMain list = listFromProfile(null).get();
        TestApp.waitUntil(() -> !list.questions.isEmpty());
        int seeded = indexOf(list, "I get a dull headache");
        // The adapter builds the row directly, so the RECOMMEND click needs no scrolling or
        // layout.
        View row = list.questionAdapter.getView(seeded, null, list.listView.getListViewCustom());
        row.findViewById(R.id.textViewOne).performClick(); // RECOMMEND, on an answered question
        // RecommendDoctor is started without a result, so getNextStartedActivity is used.
        RecommendDoctor recommend = Robolectric.buildActivity(RecommendDoctor.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Dr. Helen Fischer", recommend.doctorName.getText().toString());
        recommend.messageInput.setText("Dr. Fischer explained everything clearly and quickly.");
        recommend.submitButton.performClick();
        TestApp.waitUntil(recommend::isFinishing);
        assertEquals(recommend.getString(R.string.recommenddoctor_success), ShadowToast.getTextOfLatestToast());
        // The testimonial is checked on the employee record fetched under the form's
        // organizationId.
        String testimonials = TestApp.get("employee/" + recommend.organizationId + "?token=" + token());
        assertTrue(testimonials.contains("Dr. Fischer explained everything clearly and quickly."));
    }

    @Test
    public void theCenterPanelKeepsEachSpecializationsId() throws Exception {
        TestApp.signIn();
        AskNewQuestionCenterPanel panel = Robolectric.buildActivity(AskNewQuestionCenterPanel.class).setup().get();
        // Both conditions are needed: the reply must have come and the map must be filled.
        TestApp.waitUntil(() -> TestApp.answered() && !panel.attachmentParams.isEmpty());
        JSONObject reply = new JSONObject(TestApp.get("search/getDoctorsJSONInCentralQAPanel?token=" + token()));
        // The panel's map must hold one entry for each key of the same search reply fetched
        // directly.
        assertEquals(reply.length(), panel.attachmentParams.size());
        // An id sent as a number, last in the reply, and an empty reply
        PanelResponseParser parser = new PanelResponseParser(panel);
        // Nutrition is added as the number 12; the map must hold it as the string "12".
        parser.responseFromLive(reply.put("Nutrition", 12).toString());
        assertEquals("12", panel.attachmentParams.get("Nutrition"));
        // An empty reply must leave the map as it was. reply.length() now includes Nutrition,
        // which the map already holds, so the sizes still match.
        parser.responseFromLive("");
        assertEquals(reply.length(), panel.attachmentParams.size());
    }

    // ------------------------------------------------------------------ helpers

    /** The questions list as a doctor's profile opens it (its Ask button), or plainly with null. */
    static ActivityController<AskQuestionsListMain> listFromProfile(String doctor) throws Exception {
        TestApp.signIn();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AskQuestionsListMain.class);
        if (doctor != null) {
            // The first search hit is used, so a name matching several employees takes whichever
            // the server lists first.
            String uuid = TestApp.post("i-api/v1.0/administration/employee/search", "token=" + token() + "&searchKey=" + doctor)
                    .getJSONArray("employees").getJSONObject(0).getString("uuid");
            intent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationId(context)).putExtra("DOCTOR_ID", uuid)
                    .putExtra("ASK_CLICK_FROM", "doctor profile");
        }
        return Robolectric.buildActivity(AskQuestionsListMain.class, intent).setup();
    }

    /** The words of a thread's row, once the list shows it on the screen. */
    static String seen(ListView list, int position) {
        // getGlobalVisibleRect returns false when no part of the row is visible, which fails the
        // case with the position named.
        View row = TestApp.shown(list, position);
        assertTrue("row " + position + " is off the screen", row.getGlobalVisibleRect(new Rect()));
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    static int followupsLeft(String questionId) throws Exception {
        // remainingFollowups as the server's question details give it.
        return get("questionClientApi/getQuestionDetails?questionId=" + questionId).getJSONObject("question").getInt("remainingFollowups");
    }

    static String token() {
        // The auth token stored at sign-in, sent with every server call in this class.
        return ContinuousCarePrefs.getUserAuthToken(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the first question whose title starts with the prefix, skipping null titles. It
     * throws instead of returning -1, so a missing question fails the case at once.
     */
    static int indexOf(AskQuestionsListMain list, String title) {
        for (int i = 0; i < list.questions.size(); i++) {
            if (list.questions.get(i).getTitle() != null && list.questions.get(i).getTitle().startsWith(title)) {
                return i;
            }
        }
        throw new AssertionError("no question " + title);
    }

    static void tap(View view) {
        // A down and an up at the same instant at (1,1) in the view's coordinates, both with meta
        // state 0, go through the view's own touch handling.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static JSONObject get(String pathAndQuery) throws Exception {
        // The path must already hold a query string, because the token is joined with &:
        // "getQuestionDetails?questionId=7" becomes "...?questionId=7&token=...".
        return new JSONObject(TestApp.get(pathAndQuery + "&token=" + token()));
    }
}

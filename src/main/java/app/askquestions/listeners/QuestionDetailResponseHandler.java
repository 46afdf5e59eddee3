/*
 * Parses the live question-detail response and pushes it into the detail screen in two ways. Some
 * views are set directly: response time, status, hints, the someone-else note and the follow-up
 * count. Other results are written to public fields on the screen (overDue, questionStatus,
 * organizationId, doctorName, pendingText, approvedStatus, followupsLeft), and later steps read
 * them back. Each question content is appended to chatMessages as a type "1" entry, followed by
 * its answers as type "2" entries, each with its own attachments. The status color and the closing
 * status message come last because they depend on those fields. A JSONException is printed and
 * stops the rest of the processing.
 */
package app.askquestions.listeners;

import android.view.View;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.models.AttachImageModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionChatModel;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.CachedApiService;
import app.ui.handlers.AppUtils;

// Fills the question detail screen: response time, status, organization, the
// "asked for someone" note, remaining follow-ups, and the question/answer chat
// messages with their attachments.
public class QuestionDetailResponseHandler implements CachedApiService.CacheCallback {

	private final AskQuestionDetailView questionDetailView;

	public QuestionDetailResponseHandler(AskQuestionDetailView view) {
		this.questionDetailView = view;
	}

	@Override public void responseFromCache(String response) { }

	@Override
	public void responseFromLive(String response) {
		// Both names default to empty and stay empty when the matching object is missing or null.
		// They are later copied onto every question or answer message.
		String patientMonitorTeamName = "",assignedToName = "";
		try {
			JSONObject resp = new JSONObject(response);
			// The response-time row is made visible only when responseTime is present; otherwise
			// its visibility is left as it was.
			if (resp.has("questionConfig")) {
				JSONObject questionConfig = resp.getJSONObject("questionConfig");
				if (questionConfig.has("responseTime")) {
					questionDetailView.responseTimeLayout.setVisibility(View.VISIBLE);
					questionDetailView.responseTimeText.setText(questionConfig.optString("responseTime") + " " + questionDetailView.getResources().getString(R.string
							.text_working_days));
				}
			}
			if (resp.has("question")) {
				JSONObject question = resp.getJSONObject("question");

				AskQuestionModel details = new AskQuestionModel();
				if (question.has("id"))
					details.setId(question.optString("id"));
				// Read only when present and non-null. Otherwise overDue keeps its earlier value,
				// which still drives the status color and message at the end.
				if (AppUtils.hasNonNullKey(question, "isOverDue")) {
					details.setIsOverDue(question.optBoolean("isOverDue"));
					questionDetailView.overDue = question.optBoolean("isOverDue");
				}
				if (question.has("title"))
					details.setTitle(question.optString("title"));
				// Stored on the screen because updateFollowupVisibility reads it back below.
				if (question.has("questionStatus")) {
					details.setStatus(question.optString("questionStatus"));
					questionDetailView.questionStatus = question.optString("questionStatus");
				}
				if (question.has("questionStatusName"))
					details.setQuestionStatusName(question.optString("questionStatusName"));
				if (question.has("questionStatusPatientDisplay")) {
					details.setQuestionStatusPatientDisplay(question.optString("questionStatusPatientDisplay"));
					questionDetailView.statusText.setText(AppUtils.translateLabel(questionDetailView, details.getQuestionStatusPatientDisplay()));
				}
				// The model decides from the numeric type whether this is a community question;
				// only then is the hints row shown.
				if (question.has("questionType")) {
					details.setQuestionType(question.optInt("questionType"));
					if (details.isCommunityQuestion())
						questionDetailView.hintsLayout.setVisibility(View.VISIBLE);
					else
						questionDetailView.hintsLayout.setVisibility(View.GONE);
				}
				if (question.has("approvedStatus"))
					details.setApprovedStatus(question.optInt("approvedStatus"));
				// These fields feed the messages below. doctorName and pendingText (the logo) go
				// into every type "1" entry, and the organization id goes into every attachment.
				if (question.has("organization")) {
					JSONObject organization = question.getJSONObject("organization");
					details.setOrganizationId(organization.optString("id"));
					questionDetailView.organizationId = organization.optString("id");
					details.setDrName(organization.optString("name"));
					questionDetailView.doctorName = organization.optString("name");
					questionDetailView.pendingText = organization.optString("logo");
				}
				// The note appears only when otherUserData is a JSON object. A null or missing
				// value leaves the row's visibility unchanged.
				if(question.optJSONObject("otherUserData")!=null){
					if (question.has("otherUserData")) {
						JSONObject otherPersonDetails = question.getJSONObject("otherUserData");
						details.setOtherPersonGender(otherPersonDetails.optString("gender"));
						details.setOtherPersonAge(otherPersonDetails.optString("age"));
						questionDetailView.someoneElseLayout.setVisibility(View.VISIBLE);
						// The string resource is filled with the gender and then the age, in that
						// order.
						questionDetailView.someoneElseText.setText(questionDetailView.getString(R.string.question_Asked_for_Someone, details.getOtherPersonGender(),
								details.getOtherPersonAge()));
					} else
						questionDetailView.someoneElseLayout.setVisibility(View.GONE);
				}
				// A missing assignedTo resets the name to empty. A present value that is not an
				// object also yields no name, because optJSONObject returns null for it.
				if (question.has("assignedTo")) {
					JSONObject assignedToDetails = question.optJSONObject("assignedTo");
					if (assignedToDetails != null)
						assignedToName = assignedToDetails.optString("name");
				} else {
					assignedToName = "";
				}
				if (question.has("patientMonitorTeam")) {
					JSONObject patientMonitorTeamDetails = question.optJSONObject("patientMonitorTeam");
					if (patientMonitorTeamDetails != null)
						patientMonitorTeamName = patientMonitorTeamDetails.optString("name");
				} else {
					patientMonitorTeamName = "";
				}
				if (question.has("approvedStatus"))
					questionDetailView.approvedStatus = question.optInt("approvedStatus");

				// The value is read as a string and parsed. For example, "3" produces the first
				// label, a space, 3, a space and the second label.
				if (question.has("remainingFollowups")) {
					try {
						questionDetailView.followupsLeft = Integer.parseInt(question.optString("remainingFollowups"));
					} catch (Exception e) {
						// Keeps the previous count when the value is not a number.
					}
					questionDetailView.remainingFollowupsText.setText(questionDetailView.getResources().getString(R
							.string.ask_question_detail_followup_rem_cound_1)
							+ " " + questionDetailView.followupsLeft + " " + questionDetailView.getResources().getString(R.string.ask_question_detail_followup_rem_cound_2));
				}

				// Runs on every response, even without remainingFollowups, using the stored status
				// and count.
				questionDetailView.updateFollowupVisibility(questionDetailView.questionStatus, questionDetailView.followupsLeft);

				// Defaults to false when the key is absent; it is passed to addStatusMessage at
				// the end.
				boolean thankDoctor = question.has("thankDoctor") ? question.optBoolean("thankDoctor") : false;
				if (question.has("questionContents")) {
					// The array is re-parsed from its string form. This works whether the server
					// sends a JSON array or that array as a string.
					JSONArray questionContent = new JSONArray(question.optString("questionContents"));
					for (int content = 0; content < questionContent.length(); content++) {
						JSONObject contentJson = questionContent.getJSONObject(content);
						AskQuestionChatModel chatDetails = new AskQuestionChatModel();
						// "1" marks a question entry and "2" marks an answer; both are added to
						// the same chatMessages list.
						chatDetails.setType("1");
						chatDetails.setAssignedToName(assignedToName);
						chatDetails.setDrName(questionDetailView.doctorName);
						chatDetails.setProfImage(questionDetailView.pendingText);
						chatDetails.setApprovedStatus(questionDetailView.approvedStatus);
						if (contentJson.has("content"))
							chatDetails.setChatText(contentJson.optString("content"));
						if (contentJson.has("dateCreated"))
							chatDetails.setDateCreated(contentJson.optString("dateCreated"));
						chatDetails.setDateCreatedTimezone(contentJson.optString("dateCreatedTimezone"));
						// This content id tags each question attachment and, below, each answer
						// attachment, linking answer files to the question entry they reply to.
						String questionId = contentJson.optString("id");
						// Attachments are read only when the flag is true. An "attachments" key
						// must then exist, or getJSONArray throws and the whole parse stops.
						if (contentJson.has("hasAttachments") && contentJson.optBoolean("hasAttachments")) {
							JSONArray attachmentsArray = contentJson.getJSONArray("attachments");
							ArrayList<AttachImageModel> attachedImages = new ArrayList<>();
							for (int j = 0; j < attachmentsArray.length(); j++) {
								JSONObject item = attachmentsArray.getJSONObject(j);
								AttachImageModel iface = new AttachImageModel();
								iface.setAttachmentId(item.optString("id"));
								iface.setImageFilePath(item.optString("attachmentName"));
								iface.setTYPE("ON_BUBBLE");
								iface.setQuestionContentId(questionId);
								// The URL is built from the question link, the content id, the
								// attachment id and the kind "QUES_CONSULTATION".
								iface.setUrl(AppUtils.buildAttachmentUrl(questionDetailView, item.optString("questionLink"), questionId, item.optString("id"), "QUES_CONSULTATION"));
								iface.setOrganizationId(details.getOrganizationId());
								attachedImages.add(iface);
							}
							chatDetails.setattacedImageOrDocUrl(attachedImages);
						}
						// The question entry is added before its answers, so the list reads in
						// conversation order.
						questionDetailView.chatMessages.add(chatDetails);
						if (contentJson.has("answer")) {
							// A null answer is skipped; an answer without an "attachments"
							// key gets no attachments.
							if(!contentJson.isNull("answer")) {
								JSONArray answers = contentJson.getJSONArray("answer");
								for (int answer = 0; answer < answers.length(); answer++) {
									JSONObject answerJson = answers.getJSONObject(answer);
									AskQuestionChatModel answerDetails = new AskQuestionChatModel();
									answerDetails.setType("2");
									// The creator's name and profile image are set only when each
									// is present and non-null; otherwise the answer has none.
									if(AppUtils.hasNonNullKey(answerJson,"creator")){
										JSONObject drDetails = answerJson.optJSONObject("creator");
										if(AppUtils.hasNonNullKey(drDetails,"name")){
											String drName = drDetails.optString("name");
											answerDetails.setDrName(drName);
										}
										if(AppUtils.hasNonNullKey(drDetails,"profileImg")){
											String answerProfImage = drDetails.optString("profileImg");
											answerDetails.setProfImage(answerProfImage);
										}
									}
									// Every answer carries the same team name, taken once from the
									// question.
									answerDetails.setPatientMonitorTeam(patientMonitorTeamName);
									if (answerJson.has("content"))
										answerDetails.setChatText(answerJson.optString("content"));
									if (answerJson.has("dateCreated"))
										answerDetails.setDateCreated(answerJson.optString("dateCreated"));
									answerDetails.setDateCreatedTimezone(answerJson.optString("dateCreatedTimezone"));

									// A missing key gives an empty array, so each answer still
									// gets a list, possibly empty.
									JSONArray answerAttachmentsArray = answerJson.has("attachments") ? answerJson.getJSONArray("attachments") : new JSONArray();
									ArrayList<AttachImageModel> attachedAnswerImages = new ArrayList<>();
									for (int k = 0; k < answerAttachmentsArray.length(); k++) {
										JSONObject item = answerAttachmentsArray.getJSONObject(k);

										AttachImageModel iface = new AttachImageModel();
										iface.setAttachmentId(item.optString("id"));
										iface.setImageFilePath(item.optString("attachmentName"));
										iface.setTYPE("ON_BUBBLE");
										iface.setQuestionContentId(questionId);
										// Unlike the question URL, this one uses the answer's own
										// id and the kind "QUES_ANSWER", while the content id
										// stays the question's id.
										iface.setUrl(AppUtils.buildAttachmentUrl(questionDetailView, item.optString("answerLink"), answerJson.optString("id"), item.optString("id"), "QUES_ANSWER"));
										iface.setOrganizationId(details.getOrganizationId());
										attachedAnswerImages.add(iface);
									}
									answerDetails.setattacedImageOrDocUrl(attachedAnswerImages);
									questionDetailView.chatMessages.add(answerDetails);
								}
							}
						}
					}
				}
				// The color is chosen from the status name together with the overDue flag.
				questionDetailView.statusText.setTextColor(AppUtils.getQuestionStatusColor(questionDetailView,details.getQuestionStatusName(),questionDetailView.overDue));
				// Runs after all messages are added, so the status message follows the
				// conversation.
				questionDetailView.addStatusMessage(thankDoctor, questionDetailView.overDue);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override public void responseFromLiveError(String response) { }
}

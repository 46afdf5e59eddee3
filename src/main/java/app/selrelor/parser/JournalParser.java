/*
 * Converts the daily-log JSON into a flat row list for JournalAdapter. Each day adds a header row
 * of type 0 that carries only its date, followed by one row per comment across that day's threads.
 * Missing fields take the optX defaults. A malformed document or a missing dailyLogsDTO array
 * returns whatever rows were built so far, possibly none.
 */
package app.selrelor.parser;

import app.ui.handlers.AppUtils;

import com.privonex.health.hppatient.modules.selrelor.model.SelreLorAttachment;
import com.privonex.health.hppatient.modules.selrelor.model.SelreLorModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Health Journal data parser
 *
 * Responsible for parsing the health journal model objects.
 */
public class JournalParser {

    /**
     * Type 1 stays 1 and any other value becomes 2; for example, a missing type gives -1, then 2.
     * removeSingle becomes the row's editable flag.
     */
    public static SelreLorModel parseComment(JSONObject aComment, boolean removeSingle, long threadID) {
        int type = aComment.optInt("type", -1) != 1 ? 2 : 1;
        SelreLorModel selreLorModel = new SelreLorModel(type);
        JSONObject creator = aComment.optJSONObject("creator");
        // The comment id is set only when a creator object exists; otherwise the model keeps its
        // default id.
        if (creator != null) {
            selreLorModel.setCommentID(aComment.optLong("id"));
            selreLorModel.setName(creator.optString("name"));
            selreLorModel.setProfileIcon(creator.optString("profileIcon"));
            selreLorModel.setUserID(creator.optInt("userId"));
        } else {
            selreLorModel.setName("");
            selreLorModel.setProfileIcon("");
            selreLorModel.setUserID(0);
        }

        selreLorModel.setDesignation("");

        // The same dateCreated string is formatted twice, with patterns that differ only in the
        // separator.
        selreLorModel.setDate(AppUtils.reformatDateWithFallback(aComment.optString("dateCreated"), "dd MMM yyyy", "dd/MM/yyyy"));
        selreLorModel.setDateCreated(AppUtils.reformatDateWithFallback(aComment.optString("dateCreated"), "dd MMM yyyy", "dd-MM-yyyy"));
        selreLorModel.setDateCreatedTimezone(aComment.optString("dateCreatedTimezone"));
        selreLorModel.setTime(aComment.optString("timeCreated"));
        selreLorModel.setMessageText(aComment.optString("messageText"));
        // A missing attachments array leaves the row with an empty attachment list.
        JSONArray attachmentString = aComment.optJSONArray("attachments");

        ArrayList<SelreLorAttachment> attachArray = new ArrayList<>();
        if (attachmentString != null) {
            for (int j = 0; j < attachmentString.length(); j++) {
                SelreLorAttachment selreLorAttachment = new SelreLorAttachment();
                JSONObject eachContent = attachmentString.optJSONObject(j);
                selreLorAttachment.setId(eachContent.optInt("id"));
                selreLorAttachment.setAttachmentName(eachContent.optString("attachmentName"));
                selreLorAttachment.setAttachmentStatus(eachContent.optString("attachmentStatus"));
                selreLorAttachment.setAttachmentType(eachContent.optString("attachmentType"));
                selreLorAttachment.setDescription(eachContent.optString("description"));
                selreLorAttachment.setFileId(eachContent.optString("fileId"));
                selreLorAttachment.setLicenseTitle(eachContent.optString("licenseTitle"));
                selreLorAttachment.setLicenseType(eachContent.optString("licenseType"));
                selreLorAttachment.setMimeType(eachContent.optString("mimeType"));
                selreLorAttachment.setObjectId(eachContent.optString("objectId"));
                selreLorAttachment.setSourceUrl(eachContent.optString("sourceUrl"));
                selreLorAttachment.setEmployeeUserCommentLink(eachContent.optString("employeeUserCommentLink"));
                selreLorAttachment.setUserCommentLink(eachContent.optString("userCommentLink"));
                selreLorAttachment.setTitle(eachContent.optString("title"));
                attachArray.add(selreLorAttachment);
            }
        }
        selreLorModel.setAttachment(attachArray);
        // Each row keeps its parent thread id so later actions can refer back to the thread.
        selreLorModel.setThreadID(threadID);
        selreLorModel.setEditable(removeSingle);
        return selreLorModel;
    }

    public static List<SelreLorModel> parseJournalList(String apiResponse) {
        List<SelreLorModel> selreLorModelList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(apiResponse);
            JSONArray threads = jsonObj.getJSONArray("dailyLogsDTO");
            if (threads != null) {
                for (int i = 0; i < threads.length(); i++) {
                    // Day entries that are not arrays are skipped, and they add no header row.
                    JSONArray alerts = threads.optJSONArray(i);
                    if (alerts == null) continue;

                    // Index 0 holds the day's date, the rest are threads
                    SelreLorModel halthMod = new SelreLorModel(0);
                    halthMod.setDate(AppUtils.reformatDateWithFallback(alerts.opt(0).toString(),"dd MMM yyyy","dd/MM/yyyy"));
                    selreLorModelList.add(halthMod);

                    // Starts at 1 because slot 0 is the date.
                    for (int j = 1; j < alerts.length(); j++) {

                        JSONObject thread = alerts.optJSONObject(j);
                        if (thread == null) continue;

                        long threadID = thread.optLong("id");
                        JSONArray comments = thread.optJSONArray("comments");
                        // A thread without a comments array adds no rows.
                        if (comments == null) continue;

                        for (int k = 0; k < comments.length(); k++) {
                            JSONObject comment = comments.optJSONObject(k);
                            if (comment == null) continue;

                            // A comment is editable only when it is its thread's sole comment. For
                            // example, a thread with 3 comments yields three rows, all not
                            // editable. Null slots still count toward the length.
                            selreLorModelList.add(parseComment(comment, comments.length() == 1, threadID));
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return selreLorModelList;
    }

}

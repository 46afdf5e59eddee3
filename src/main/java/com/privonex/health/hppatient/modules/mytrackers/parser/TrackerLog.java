/*
 * Turns one tracker log entry, given as JSON, into an IndividualTrackerLogModel for display. The
 * entry's common fields are copied first: ids, dates, creator, permissions, review comments and
 * attachments. Then, for measurement entries (itemEntryType "1"), the tracker's "type" is looked
 * up in validFieldEntries, and the partly filled model either goes to a LogListObjectCreater
 * builder or has its data fields formatted here. Note entries and type "18" entries only get note
 * text and a view type. The int unit arguments, amountFields and validFieldEntries together decide
 * the unit label shown beside a value, and most exceptions lead to a null result instead of being
 * thrown.
 */
package com.privonex.health.hppatient.modules.mytrackers.parser;

import app.config.ApiEndpoints;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.modules.mytrackers.models.Attachments;
import com.privonex.health.hppatient.modules.mytrackers.models.IndividualTrackerLogModel;
import com.privonex.health.hppatient.modules.mytrackers.models.ReviewComments;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a single static factory and no fields, so each call depends only on its arguments and on
 * the endpoint, preference, resource and formatting helpers it calls.
 */
public class TrackerLog {

    /**
     * Returns the filled model, or null when parsing fails: anything thrown in the outer try is
     * printed and swallowed. The ints height, weight, waist, temp, bloodSugar, ketone and
     * urineSugar are stored on the model as they are, while cholestrol is read only as a unit key.
     * The argument matching trackerName becomes the key that picks unit text out of amountFields.
     */
    public static IndividualTrackerLogModel createIndividualTrackerLogModel(final BaseActivity caller,
                                                                            final JSONObject property,
                                                                            final JSONObject validFieldEntries,
                                                                            final JSONObject amountFields,
                                                                            final String trackerUnits,
                                                                            final int height,
                                                                            final int weight,
                                                                            final int waist,
                                                                            final int temp,
                                                                            final int bloodSugar,
                                                                            final int cholestrol,
                                                                            final int ketone,
                                                                            final int urineSugar) {
        // Declared before the try so that the type dispatch below can replace it with a builder's
        // result or with null, and the final check sees that outcome.
        IndividualTrackerLogModel trackerLogModel = null;

        try {
            trackerLogModel = new IndividualTrackerLogModel();
            trackerLogModel.setHeight(height);
            trackerLogModel.setWeight(weight);
            trackerLogModel.setWaist(waist);
            trackerLogModel.setTemperature(temp);
            trackerLogModel.setBloodsugar(bloodSugar);
            trackerLogModel.setBloodKeton(ketone);
            trackerLogModel.setUrineGlucose(urineSugar);
            // A fixed title; nothing later in this method assigns a different one.
            trackerLogModel.setTitle("Title");

            // Kept as the raw string, because the branches below compare it as text against "1",
            // "2" and "18".
            if (AppUtils.hasNonNullKey(property, "itemEntryType")) {
                trackerLogModel.setItemEntryType(property.optString("itemEntryType"));
            }
            // unitKey is the value later handed to LogListObjectCreater and used as the key into
            // an amountFields entry. For a known tracker name it is the matching int argument as
            // text, for example weight 2 with trackerName "weight" gives "2". For an unknown name
            // it stays empty, which sends the unit lookup to the validFieldEntries fallback. With
            // no trackerName at all it takes trackerUnits.
            String unitKey = "";
            if (AppUtils.hasNonNullKey(property, "trackerName")) {
                String dataValue = property.optString("trackerName");
                // The matches ignore case but not spacing, so "blood sugar" matches "Blood Sugar"
                // while "BloodSugar" matches nothing and leaves unitKey empty.
                if (dataValue.equalsIgnoreCase("height")) {
                    unitKey = height + "";
                } else if (dataValue.equalsIgnoreCase("weight")) {
                    unitKey = weight + "";
                } else if (dataValue.equalsIgnoreCase("Waist Measurement")) {
                    unitKey = waist + "";
                } else if (dataValue.equalsIgnoreCase("temperature")) {
                    unitKey = temp + "";
                } else if (dataValue.equalsIgnoreCase("Blood Sugar")) {
                    unitKey = bloodSugar + "";
                } else if (dataValue.equalsIgnoreCase("cholesterol")) {
                    unitKey = cholestrol + "";
                } else if (dataValue.equalsIgnoreCase("Urine Glucose")) {
                    unitKey = urineSugar + "";
                } else if (dataValue.equalsIgnoreCase("Blood Ketone")) {
                    unitKey = ketone + "";
                }
            } else {
                unitKey = trackerUnits;
            }

            if (AppUtils.hasNonNullKey(property, "trackerName")) {
                // The image resource is picked from the tracker name, with the activity passed
                // along as the context for the lookup.
                int trackerImageRes = ResourceUtils.getTrackerResourceId(property.optString("trackerName"), caller);
                trackerLogModel.setTrackerTypeImageRes(trackerImageRes);
            }

            // The whole entry is kept on the model as JSON text, next to the individual fields
            // copied below.
            if (property != null && property.toString().length() != 0) {
                trackerLogModel.setEntrieItemResponse(property.toString());
            }
            if (AppUtils.hasNonNullKey(property, "id")) {
                // This must run before any attachment list is built, because attachment URLs built
                // without a server link embed getId() as phrItemEntryId.
                trackerLogModel.setId(property.optString("id"));
            }
            if (AppUtils.hasNonNullKey(property, "trackerName")) {
                trackerLogModel.setTrackerName(property.optString("trackerName"));
            }
            if (AppUtils.hasNonNullKey(property, "trackableId")) {
                trackerLogModel.setTrackableId(property.optString("trackableId"));
            }
            if (AppUtils.hasNonNullKey(property, "trackerId")) {
                trackerLogModel.setTrackerId(property.optString("trackerId"));
            }
            if (AppUtils.hasNonNullKey(property, "hasAttachment")) {
                trackerLogModel.setHasAttachment(property.optBoolean("hasAttachment"));
            }
            if (AppUtils.hasNonNullKey(property, "noteEntryType")) {
                trackerLogModel.setNoteEntryType(property.optString("noteEntryType"));
            }
            if (AppUtils.hasNonNullKey(property, "recordedDate")) {
                trackerLogModel.setRecordedDate(property.optString("recordedDate"));
            }
            if (AppUtils.hasNonNullKey(property, "recordedTime")) {
                trackerLogModel.setRecordedTime(property.optString("recordedTime"));
            }
            if (AppUtils.hasNonNullKey(property, "recordedDateTimezone")) {
                trackerLogModel.setRecordedDateTimezone(property.optString("recordedDateTimezone"));
            }
            if (AppUtils.hasNonNullKey(property, "recordedTimeTimezone")) {
                trackerLogModel.setRecordedTimeTimezone(property.optString("recordedTimeTimezone"));
            }
            if (AppUtils.hasNonNullKey(property, "isValueBreached")) {
                // optBoolean falls back to false for values that are neither booleans nor the
                // strings "true" or "false".
                trackerLogModel.setValueBreached(property.optBoolean("isValueBreached", false));
            }
            if (AppUtils.hasNonNullKey(property, "viewStatus")) {
                // optInt turns a numeric string such as "2" into 2 and falls back to 0 for
                // anything non-numeric.
                trackerLogModel.setViewStatus(property.optInt("viewStatus", 0));
            }
            if (AppUtils.hasNonNullKey(property, "canDelete")) {
                trackerLogModel.setCanDelete(property.optBoolean("canDelete", false));
            }
            if (AppUtils.hasNonNullKey(property, "canEdit")) {
                trackerLogModel.setCanEdit(property.optBoolean("canEdit", false));
            }
            if (AppUtils.hasNonNullKey(property, "hasAttachment")) {
                trackerLogModel.setHasAttachment(property.optBoolean("hasAttachment", false));
            }
            if (AppUtils.hasNonNullKey(property, "dateCreated")) {
                trackerLogModel.setDateCreated(property.optString("dateCreated"));
            }
            if (AppUtils.hasNonNullKey(property, "dateCreatedTimezone")) {
                // The timezone-qualified creation date is stored as the added date, while the
                // plain dateCreated goes to its own field above.
                trackerLogModel.setAddedDate(property.optString("dateCreatedTimezone"));
            }
            if (AppUtils.hasNonNullKey(property, "timezone")) {
                trackerLogModel.setTimezone(property.optString("timezone"));
            }
            if (AppUtils.hasNonNullKey(property, "creator")) {
                // Both the user id and the name come from the nested creator object. The note and
                // text branches below read the same name again and may set it a second time.
                JSONObject jsonObjectCreator = property.optJSONObject("creator");
                if (AppUtils.hasNonNullKey(jsonObjectCreator, "userId")) {
                    trackerLogModel.setUserId(jsonObjectCreator.optString("userId"));
                }
                if (AppUtils.hasNonNullKey(jsonObjectCreator, "name")) {
                    trackerLogModel.setCreatorName(jsonObjectCreator.optString("name"));
                }
            }
            if (AppUtils.hasNonNullKey(property, "lastUpdated")) {
                trackerLogModel.setLastUpdated(property.optString("lastUpdated"));
            }

            if (AppUtils.hasNonNullKey(property, "data")) {
                // optJSONObject gives null when "data" is a plain string, so a doctor note is only
                // read from object-shaped data. String data is handled later in the dispatch
                // branches.
                JSONObject dataObj = property.optJSONObject("data");
                if (dataObj != null && AppUtils.hasNonNullKey(dataObj, "note")) {
                    trackerLogModel.setDataNoteCommentFromDr(dataObj.optString("note"));
                }
            }

            if (AppUtils.hasNonNullKey(property, "takenFrom")) {
                // Read as an int, so a non-numeric value is stored as 0.
                trackerLogModel.setTakenFrom(property.optInt("takenFrom"));
            }

            // Review comments have their own try, so a malformed comment drops only the comment
            // list and parsing goes on with attachments. The list is set on the model only after
            // the whole loop finishes.
            try {
                if (AppUtils.hasNonNullKey(property, "reviewComments")) {
                    // getJSONArray throws when the value is not an array, and the inner catch
                    // takes that, leaving no review comments on the model.
                    JSONArray reviewCommentsArray = property.getJSONArray("reviewComments");
                    ArrayList<ReviewComments> reviewCommentsArrayList = new ArrayList<ReviewComments>();
                    for (int i = 0; i < reviewCommentsArray.length(); i++) {
                        // getJSONObject throws for an element that is not an object, which also
                        // drops the whole comment list.
                        JSONObject reviewCommentsJsonObject = reviewCommentsArray.getJSONObject(i);
                        ReviewComments reviewComments = new ReviewComments();
                        if (AppUtils.hasNonNullKey(reviewCommentsJsonObject, "id")) {
                            // The id is read as an int and then turned into text, so a non-numeric
                            // id becomes "0".
                            reviewComments.setId(reviewCommentsJsonObject.optInt("id") + "");
                        }
                        if (AppUtils.hasNonNullKey(reviewCommentsJsonObject, "dateCreated")) {
                            reviewComments.setDateCreated(reviewCommentsJsonObject.optString("dateCreated"));
                        }
                        if (AppUtils.hasNonNullKey(reviewCommentsJsonObject, "msg")) {
                            reviewComments.setMsg(reviewCommentsJsonObject.optString("msg"));
                        }
                        if (AppUtils.hasNonNullKey(reviewCommentsJsonObject, "patientMonitorTeamMember")) {
                            // The comment's author comes from the nested team-member object. That
                            // member's own id is stored as the employee id, separate from the
                            // comment's id.
                            JSONObject patientMonitorTeamMember = reviewCommentsJsonObject.optJSONObject("patientMonitorTeamMember");
                            if (AppUtils.hasNonNullKey(patientMonitorTeamMember, "employeeName")) {
                                reviewComments.setEmployeeName(patientMonitorTeamMember.optString("employeeName"));
                            }
                            if (AppUtils.hasNonNullKey(patientMonitorTeamMember, "profileIcon")) {
                                reviewComments.setProfileIcon(patientMonitorTeamMember.optString("profileIcon"));
                            }
                            if (AppUtils.hasNonNullKey(patientMonitorTeamMember, "id")) {
                                reviewComments.setEmployId(patientMonitorTeamMember.optString("id"));
                            }
                        }
                        // Every array element is added even when it had none of the expected keys,
                        // so the list length always equals the array length.
                        reviewCommentsArrayList.add(reviewComments);
                    }
                    trackerLogModel.setReviewCommentses(reviewCommentsArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppUtils.hasNonNullKey(property, "attachments")) {
                // optJSONArray gives null for a value that is not an array. The length() call then
                // throws, and the outer catch makes the method return null.
                JSONArray attachArray = property.optJSONArray("attachments");
                ArrayList<Attachments> mList = new ArrayList<Attachments>();
                if (attachArray.length() > 0) {
                    for (int j = 0; j < attachArray.length(); j++) {
                        // A non-object element comes back as null, and the setters below then
                        // throw, which also ends in a null result.
                        JSONObject attachemntObject = attachArray.optJSONObject(j);
                        Attachments attachment = new Attachments();
                        attachment.setId(attachemntObject.optString("id"));
                        attachment.setTitle(attachemntObject.optString("title"));
                        attachment.setAttachmentLink(attachemntObject.optString("trackerLink"));
                        // A server-supplied link is used as it is. Otherwise the URL is the
                        // attachment endpoint followed by "&token=<auth
                        // token>&attachmentId=<id>&phrItemEntryId=<entry id>", for example
                        // "...&token=T&attachmentId=7&phrItemEntryId=42".
                        if (AppUtils.hasNonNullKey(attachemntObject, "link")) {
                            attachment.setUrl(attachemntObject.optString("link"));
                        } else {
                            attachment.setUrl(ApiEndpoints.phrItemAttachmentUrl + "&"
                                    + "token=" + ContinuousCarePrefs.getUserAuthToken(caller) + "&attachmentId="
                                    + attachemntObject.optString("id") + "&phrItemEntryId=" + trackerLogModel.getId());
                        }
                        mList.add(attachment);
                    }
                }
                // Set even when the array is empty, so the model then carries an empty list rather
                // than none. The type "1" and "53" branches below rebuild this list the same way
                // and replace it.
                trackerLogModel.setAttachments(mList);
            }


            // Only measurement entries with a tracker name reach the type dispatch. The type is
            // read from the validFieldEntries object keyed by the exact tracker name, so that key
            // is case-sensitive, unlike the equalsIgnoreCase tests above. A name with no such
            // object makes optJSONObject return null, and the chained call throws into the outer
            // catch.
            if (AppUtils.hasNonNullKey(property, "trackerName") && AppUtils.hasNonNullKey(property, "itemEntryType") && "1".equalsIgnoreCase(property.optString("itemEntryType"))) {
                // optString turns a numeric type into text, so a JSON value of 26 or "26" both
                // select this branch. Each else-if reads the type again, and since the tested
                // values all differ, their order does not change which branch runs.
                if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("26"))) {
                    try {
                        // The builder gets the model already filled with the common fields, plus
                        // the unit inputs, and its return value becomes the result. If it throws,
                        // the error is printed and the result becomes null.
                        trackerLogModel = LogListObjectCreater.getPainObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("25"))) {
                    try {
                        trackerLogModel = LogListObjectCreater.getThyroidObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("24"))) {
                    try {
                        trackerLogModel = LogListObjectCreater.getCholesterolObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("23"))) {
                    try {
                        trackerLogModel = LogListObjectCreater.getCreatinineObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("22"))) {
                    try {
                        trackerLogModel = LogListObjectCreater.getSleepObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("21"))) {
                    try {
                        trackerLogModel = LogListObjectCreater.getExerciseObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("20"))) {
                    try {
                        trackerLogModel = LogListObjectCreater.getPulseObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("4"))) {
                    try {
                        trackerLogModel = LogListObjectCreater.getBloodSugerObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("50"))) {
                    try {
                        trackerLogModel = LogListObjectCreater.getMoodObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("2"))) {
                    // Type "2" joins field values with "/" and shows them with view type 1. When
                    // "data" is not an object, its text is shown with view type 2 instead.
                    if (AppUtils.hasNonNullKey(property, "data")) {
                        JSONObject dataObject = property.optJSONObject("data");
                        if (dataObject != null) {
                            // Set before "fields" is checked, so a data object with no fields
                            // still gets view type 1 but no text or unit.
                            trackerLogModel.setViewType(1);
                            if (AppUtils.hasNonNullKey(dataObject, "fields")) {
                                JSONArray array = dataObject.optJSONArray("fields");
                                String messageInfo = "";
                                for (int i = 0; i < array.length(); i++) {
                                    // A non-object field element comes back as null and the next
                                    // call throws, so the whole entry returns null.
                                    JSONObject jObject = array.optJSONObject(i);
                                    // An empty value is left out of the text, but the field still
                                    // sets the unit below.
                                    if (jObject.optString("value").length() > 0) {
                                        try {
                                            // The value goes through formatNumberLocalized. If
                                            // that throws, the raw text is appended instead, so a
                                            // value it can't format still appears.
                                            messageInfo += AppUtils.formatNumberLocalized(caller, jObject.optString("value")) + "/";
                                        } catch (Exception e) {
                                            messageInfo += jObject.optString("value") + "/";
                                        }
                                    }

                                    String tmpString = jObject.optString("label").toLowerCase().replaceAll(" ", "_");
                                    String tmpStr1 = amountFields.toString();
                                    String tmpContent = "22Feb2015 a JSON Object selected" + amountFields.optJSONObject(jObject.optString("label").toLowerCase().replaceAll(" ", "_"));
                                    // The unit is set once per field, so the unit left on the
                                    // model is the one from the last field in the array.
                                    if (unitKey.length() > 0) {
                                        // When unitKey is set, the unit is the entry under
                                        // unitKey in the amountFields object for this field's
                                        // label. A label with no matching object throws, and the
                                        // method then returns null.
                                        trackerLogModel.setDataUnit(AppUtils.translateLabel(caller, (amountFields.optJSONObject(jObject.optString("label").toLowerCase().replaceAll(" ", "_")).optString(unitKey))));

                                    } else {
                                        // With no unit key, the unit is the "unit" of the first
                                        // field declared for this tracker in validFieldEntries,
                                        // whichever field is being read.
                                        trackerLogModel.setDataUnit(AppUtils.translateLabel(caller, validFieldEntries.optJSONObject(property.optString("trackerName")).optJSONArray("fields").optJSONObject(0).optString("unit")));
                                    }
                                }
                                // Drops the trailing "/", so values 120 and 80 give "120/80". If
                                // no field had a value the text is empty, substring(0, -1) throws,
                                // and the method returns null.
                                messageInfo = messageInfo.substring(0, messageInfo.length() - 1);
                                trackerLogModel.setData(messageInfo);
                            }
                        } else {
                            if (AppUtils.hasNonNullKey(property, "data")) {
                                // Here "data" exists but is not a JSON object, so its string form
                                // becomes the shown text, together with the creator's name.
                                trackerLogModel.setData(property.optString("data"));
                            }
                            if (AppUtils.hasNonNullKey(property, "creator")) {
                                JSONObject creatorObj = property.optJSONObject("creator");
                                if (AppUtils.hasNonNullKey(creatorObj, "name")) {
                                    trackerLogModel.setCreatorName(creatorObj.optString("name"));
                                }
                            }
                            trackerLogModel.setViewType(2);
                        }
                    }
                } else if ((validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("1"))) {
                    // Type "1" runs each value through translateLabel and joins the results with
                    // ":", so values A and B give "A:B" once each is translated.
                    if (AppUtils.hasNonNullKey(property, "data")) {
                        JSONObject dataObject = property.optJSONObject("data");
                        if (dataObject != null) {
                            trackerLogModel.setViewType(1);
                            if (AppUtils.hasNonNullKey(dataObject, "fields")) {
                                JSONArray array = dataObject.optJSONArray("fields");
                                String messageInfo = "";
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObject = array.optJSONObject(i);
                                    if (jObject.optString("value").length() > 0) {
                                        try {
                                            // The catch makes the same call again, so a second
                                            // failure goes to the outer catch and the method
                                            // returns null.
                                            messageInfo += AppUtils.translateLabel(caller, jObject.optString("value")) + ":";
                                        } catch (Exception e) {
                                            messageInfo += AppUtils.translateLabel(caller, jObject.optString("value")) + ":";
                                        }
                                    }

                                    String tmpString = jObject.optString("label").toLowerCase().replaceAll(" ", "_");
                                    String tmpStr1 = amountFields.toString();
                                    String tmpContent = "22Feb2015 b JSON Object selected" + amountFields.optJSONObject(jObject.optString("label").toLowerCase().replaceAll(" ", "_"));

                                    // The amountFields key comes from the field label lowercased
                                    // with spaces turned into underscores, so the label "Blood
                                    // Sugar" looks up "blood_sugar", and unitKey then picks the
                                    // entry inside it.
                                    if (unitKey.length() > 0) {
                                        trackerLogModel.setDataUnit(AppUtils.translateLabel(caller, (amountFields.optJSONObject(jObject.optString("label").toLowerCase().replaceAll(" ", "_")).optString(unitKey))));
                                    } else {
                                        trackerLogModel.setDataUnit(AppUtils.translateLabel(caller, validFieldEntries.optJSONObject(property.optString("trackerName")).optJSONArray("fields").optJSONObject(0).optString("unit")));

                                    }
                                    // A non-blank unit on the first data field overrides the
                                    // looked-up one. The check runs inside the loop, so when such
                                    // a unit exists it is the one left after the last pass.
                                    if (!array.optJSONObject(0).optString("unit").trim().isEmpty()) {
                                        trackerLogModel.setDataUnit(AppUtils.translateLabel(caller, array.optJSONObject(0).optString("unit")));
                                    }
                                }
                                // Drops the trailing ":" with the same rule as above: no value at
                                // all makes substring throw and the method return null.
                                messageInfo = messageInfo.substring(0, messageInfo.length() - 1);
                                trackerLogModel.setData(messageInfo);
                            }
                        } else {
                            if (AppUtils.hasNonNullKey(property, "data")) {
                                trackerLogModel.setData(property.optString("data"));
                            }
                            if (AppUtils.hasNonNullKey(property, "creator")) {
                                JSONObject creatorObj = property.optJSONObject("creator");
                                if (AppUtils.hasNonNullKey(creatorObj, "name")) {
                                    trackerLogModel.setCreatorName(creatorObj.optString("name"));
                                }
                            }
                            trackerLogModel.setViewType(2);
                        }
                    }
                    // Builds the attachment list again in the same way as before the dispatch and
                    // replaces the list set there.
                    if (AppUtils.hasNonNullKey(property, "attachments")) {
                        JSONArray attachArray = property.optJSONArray("attachments");
                        ArrayList<Attachments> mList = new ArrayList<Attachments>();
                        if (attachArray.length() > 0)
                            for (int j = 0; j < attachArray.length(); j++) {
                                JSONObject attachemntObject = attachArray.optJSONObject(j);
                                Attachments attachment = new Attachments();
                                attachment.setId(attachemntObject.optString("id"));
                                attachment.setTitle(attachemntObject.optString("title"));
                                attachment.setAttachmentLink(attachemntObject.optString("trackerLink"));
                                if (AppUtils.hasNonNullKey(attachemntObject, "link")) {
                                    attachment.setUrl(attachemntObject.optString("link"));
                                } else {
                                    attachment.setUrl(ApiEndpoints.phrItemAttachmentUrl + "&"
                                            + "token=" + ContinuousCarePrefs.getUserAuthToken(caller) + "&attachmentId="
                                            + attachemntObject.optString("id") + "&phrItemEntryId=" + trackerLogModel.getId());
                                }
                                mList.add(attachment);
                            }
                        trackerLogModel.setAttachments(mList);
                    }
                } else if (validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("53")) {
                    try {
                        // Urine glucose and ketone entries go to their builder, and the attachment
                        // list is then rebuilt on whatever that builder returned.
                        trackerLogModel = LogListObjectCreater.getUrineGlucoseOrKetoneObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                    // If the builder failed and left the model null, an "attachments" key makes
                    // the calls below throw, and the outer catch still returns null.
                    if (AppUtils.hasNonNullKey(property, "attachments")) {
                        JSONArray attachArray = property.optJSONArray("attachments");
                        ArrayList<Attachments> mList = new ArrayList<Attachments>();
                        if (attachArray.length() > 0) {
                            for (int j = 0; j < attachArray.length(); j++) {
                                JSONObject attachemntObject = attachArray.optJSONObject(j);
                                Attachments attachment = new Attachments();
                                attachment.setId(attachemntObject.optString("id"));
                                attachment.setTitle(attachemntObject.optString("title"));
                                attachment.setAttachmentLink(attachemntObject.optString("trackerLink"));
                                if (AppUtils.hasNonNullKey(attachemntObject, "link")) {
                                    attachment.setUrl(attachemntObject.optString("link"));
                                } else {
                                    attachment.setUrl(ApiEndpoints.phrItemAttachmentUrl + "&"
                                            + "token=" + ContinuousCarePrefs.getUserAuthToken(caller) + "&attachmentId="
                                            + attachemntObject.optString("id") + "&phrItemEntryId=" + trackerLogModel.getId());
                                }
                                mList.add(attachment);
                            }
                        }
                        trackerLogModel.setAttachments(mList);
                    }
                } else if (validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("52")) {
                    try {
                        // This builder takes no activity, so it does no context-based translation
                        // or token lookup that needs one.
                        trackerLogModel = LogListObjectCreater.getPhysicalTrackerObject(trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if (validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("54")) {
                    try {
                        // Only the model and the raw entry are passed, so the unit inputs play no
                        // part for this type.
                        trackerLogModel = LogListObjectCreater.getEcgTrackerObject(trackerLogModel, property);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else if (validFieldEntries.optJSONObject(trackerLogModel.getTrackerName()).optString("type").equalsIgnoreCase("55")) {
                    try {
                        trackerLogModel = LogListObjectCreater.getUrineOutputOrThirstObject(caller, trackerLogModel, property, amountFields, validFieldEntries, unitKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        trackerLogModel = null;
                    }
                } else {
                    // Any other tracker type is shown as one "label : value" line per field, with
                    // view type 15.
                    if (AppUtils.hasNonNullKey(property, "data")) {
                        JSONObject dataObject = property.optJSONObject("data");
                        if (dataObject != null) {
                            // Set before "fields" is checked, just as view type 1 is for types "1"
                            // and "2".
                            trackerLogModel.setViewType(15);
                            if (AppUtils.hasNonNullKey(dataObject, "fields")) {
                                JSONArray array = dataObject.optJSONArray("fields");
                                String messageInfo = "";
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObject = array.optJSONObject(i);
                                    if (jObject.optString("value").length() > 0) {
                                        try {
                                            // Lines end in "\n", so Pulse 72 and SpO2 98 give
                                            // "Pulse : 72\nSpO2 : 98" once the last newline is
                                            // removed.
                                            messageInfo += jObject.optString("label") + " : " + AppUtils.formatNumberLocalized(caller, jObject.optString("value")) + "\n";
                                        } catch (Exception e) {
                                            messageInfo += jObject.optString("label") + " : " + jObject.optString("value") + "\n";
                                        }
                                    }

                                    String tmpString = jObject.optString("label").toLowerCase().replaceAll(" ", "_");
                                    String tmpStr1 = amountFields.toString();
                                    String tmpContent = "22Feb2015 b JSON Object selected" + amountFields.optJSONObject(jObject.optString("label").toLowerCase().replaceAll(" ", "_"));

                                    if (unitKey.length() > 0) {
                                        trackerLogModel.setDataUnit(AppUtils.translateLabel(caller, (amountFields.optJSONObject(jObject.optString("label").toLowerCase().replaceAll(" ", "_")).optString(unitKey))));

                                    } else {
                                        trackerLogModel.setDataUnit(AppUtils.translateLabel(caller, validFieldEntries.optJSONObject(property.optString("trackerName")).optJSONArray("fields").optJSONObject(0).optString("unit")));

                                    }
                                }
                                // Removes the final "\n". An entry whose fields all have empty
                                // values makes this throw, and the method returns null.
                                messageInfo = messageInfo.substring(0, messageInfo.length() - 1);
                                trackerLogModel.setData(messageInfo);
                            }
                        } else {
                            if (AppUtils.hasNonNullKey(property, "data")) {
                                trackerLogModel.setData(property.optString("data"));
                            }
                            if (AppUtils.hasNonNullKey(property, "creator")) {
                                JSONObject creatorObj = property.optJSONObject("creator");
                                if (AppUtils.hasNonNullKey(creatorObj, "name")) {
                                    trackerLogModel.setCreatorName(creatorObj.optString("name"));
                                }
                            }
                            trackerLogModel.setViewType(2);
                        }
                    }
                }
            } else if (AppUtils.hasNonNullKey(property, "itemEntryType")) {
                if ("2".equalsIgnoreCase(property.optString("itemEntryType"))) {
                    if (AppUtils.hasNonNullKey(property, "noteEntryType")) {

                        // A note of type "2" shows its text and creator with view type 2. Types
                        // "3" and "4" use view type 30, and any other note type gets no view type
                        // from this method.
                        if ("2".equalsIgnoreCase(property.optString("noteEntryType"))) {
                            if (AppUtils.hasNonNullKey(property, "note")) {
                                trackerLogModel.setData(property.optString("note"));
                            }
                            if (AppUtils.hasNonNullKey(property, "creator")) {
                                JSONObject creatorObj = property.optJSONObject("creator");
                                if (AppUtils.hasNonNullKey(creatorObj, "name")) {
                                    trackerLogModel.setCreatorName(creatorObj.optString("name"));
                                }
                            }
                            trackerLogModel.setViewType(2);
                        } else if ("3".equalsIgnoreCase(property.optString("noteEntryType")) || "4".equalsIgnoreCase(property.optString("noteEntryType"))) {
                            if (AppUtils.hasNonNullKey(property, "note")) {
                                trackerLogModel.setData(property.optString("note"));
                            }
                            if (AppUtils.hasNonNullKey(property, "creator")) {
                                JSONObject creatorObj = property.optJSONObject("creator");
                                if (AppUtils.hasNonNullKey(creatorObj, "name")) {
                                    trackerLogModel.setCreatorName(creatorObj.optString("name"));
                                }
                            }
                            trackerLogModel.setViewType(30);
                        }
                    }
                } else if ("18".equalsIgnoreCase(property.optString("itemEntryType"))) {
                    // Entry type "18" takes its text from "note" and is shown with view type 31.
                    if (AppUtils.hasNonNullKey(property, "note")) {
                        trackerLogModel.setData(property.optString("note"));
                    }
                    if (AppUtils.hasNonNullKey(property, "creator")) {
                        JSONObject creatorObj = property.optJSONObject("creator");
                        if (AppUtils.hasNonNullKey(creatorObj, "name")) {
                            trackerLogModel.setCreatorName(creatorObj.optString("name"));
                        }
                    }
                    trackerLogModel.setViewType(31);
                }
            }
            // Null at this point means a LogListObjectCreater builder threw. Otherwise the built
            // model is returned.
            if (trackerLogModel != null) {
                return trackerLogModel;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception not handled by the inner catches ends here, and the caller gets null
            // instead of an exception. Examples are a tracker missing from validFieldEntries or an
            // attachments value that is not an array.
            e.printStackTrace();
            return null;
        }
    }

}

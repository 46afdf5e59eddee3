/*
 * Holds one message of a question's chat thread as a data holder built on BaseModel: public fields
 * carry the message text, its creation time and zone, doctor and team names, status values and
 * attached files, each with a matching getter and setter. The only derived value is isUnassigned,
 * which reads approvedStatus alone.
 */
package com.privonex.health.hppatient.modules.askquestions.model;

import com.privonex.health.hppatient.controller.BaseModel;
import com.privonex.health.hppatient.models.AttachImageModel;

import java.util.ArrayList;

public class AskQuestionChatModel extends BaseModel {
	public int approvedStatus;
	/**
	 * Only assignedToName starts as an empty string, so its getter never returns null before a
	 * setter runs; the other strings here start as null.
	 */
	public String assignedToName = "", chatText, type, dateCreated, dateCreatedTimezone, patientMonitorTeam, drName,
			organizationId,
			profImage, questionStatus;
	/**
	 * Stays null until setattacedImageOrDocUrl is called; the setter stores the list it is given
	 * and the getter returns that same list, so changes made through either are shared.
	 */
	public ArrayList<AttachImageModel> attacedImageOrDocUrl;
	public boolean isOverDue, thankDoctor = false;

	public int getApprovedStatus() {
		return approvedStatus;
	}

	public String getAssignedToName() {
		return assignedToName;
	}

	public String getChatText() {
		return chatText;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public String getDateCreatedTimezone() {
		return dateCreatedTimezone;
	}

	public String getDrName() {
		return drName;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public String getPatientMonitorTeam() {
		return patientMonitorTeam;
	}

	public String getProfImage() {
		return profImage;
	}

	public String getQuestionStatus() {
		return questionStatus;
	}

	public String getType() {
		return type;
	}

	public ArrayList<AttachImageModel> getattacedImageOrDocUrl() {
		return attacedImageOrDocUrl;
	}

	public boolean isOverDue() {
		return isOverDue;
	}

	public boolean isThankDoctor() {
		return thankDoctor;
	}

	public void setApprovedStatus(int approvedStatus) {
		this.approvedStatus = approvedStatus;
	}

	public void setAssignedToName(String assignedToName) {
		this.assignedToName = assignedToName;
	}

	public void setChatText(String chatText) {
		this.chatText = chatText;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDateCreatedTimezone(String dateCreatedTimezone) {
		this.dateCreatedTimezone = dateCreatedTimezone;
	}

	public void setDrName(String drName) {
		this.drName = drName;
	}

	public void setIsOverDue(boolean isOverDue) {
		this.isOverDue = isOverDue;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public void setPatientMonitorTeam(String patientMonitorTeam) {
		this.patientMonitorTeam = patientMonitorTeam;
	}

	public void setProfImage(String profImage) {
		this.profImage = profImage;
	}

	public void setQuestionStatus(String questionStatus) {
		this.questionStatus = questionStatus;
	}

	public void setThankDoctor(boolean thankDoctor) {
		this.thankDoctor = thankDoctor;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setattacedImageOrDocUrl(ArrayList<AttachImageModel> attacedImageOrDocUrl) {
		this.attacedImageOrDocUrl = attacedImageOrDocUrl;
	}

	/**
	 * Treats every approvedStatus other than 2 as unassigned, including the default 0 of a fresh
	 * object: a value of 1 returns true, and only 2 returns false. AskQuestionModel.isUnassigned
	 * applies the same test through its ASSIGNED constant.
	 */
	public boolean isUnassigned() {
		if (approvedStatus == 2)
			return false;
		else
			return true;
	}

}

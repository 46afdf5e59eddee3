/*
 * Describes one question summary as a data holder: title and status strings, organization logo and
 * id, doctor name, timezone, details of another person, team name, and int codes for view,
 * question type and approval. AskNewQuestion.parseQuestionModel fills the id, title, status names,
 * logo, organization id and doctor name from a JSON reply and leaves the rest at their defaults.
 * Two constants give meaning to the int codes, and isCommunityQuestion and isUnassigned read them.
 */
package com.privonex.health.hppatient.modules.askquestions.model;

import com.privonex.health.hppatient.controller.BaseModel;

public class AskQuestionModel extends BaseModel {

	/**
	 * ASSIGNED is compared with approvedStatus and COMMUNITY_QUESTION with questionType; the two
	 * codes live in separate fields, so they never compete for the same value.
	 */
	public static final int ASSIGNED = 2, COMMUNITY_QUESTION = 3;
	public int viewType, questionType, approvedStatus;
	/**
	 * Only assignedToName defaults to an empty string; every other string stays null until its
	 * setter runs or parseQuestionModel finds the matching JSON key.
	 */
	public String title, status, logoUrl, assignedToName = "", drName, dateCreatedTimezone, otherPersonAge, organizationId, questionStatusName, questionStatusPatientDisplay, patientMonitorTeamName, otherPersonGender;
	public boolean isOverDue, thankDoctor;

	public int getApprovedStatus() {
		return approvedStatus;
	}

	public String getAssignedToName() {
		return assignedToName;
	}

	public String getDateCreatedTimezone() {
		return dateCreatedTimezone;
	}

	public String getDrName() {
		return drName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public String getOtherPersonAge() {
		return otherPersonAge;
	}

	public String getOtherPersonGender() {
		return otherPersonGender;
	}

	public String getPatientMonitorTeamName() {
		return patientMonitorTeamName;
	}

	public String getQuestionStatusName() {
		return questionStatusName;
	}

	public String getQuestionStatusPatientDisplay() {
		return questionStatusPatientDisplay;
	}

	public int getQuestionType() {
		return questionType;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public int getViewType() {
		return viewType;
	}

	/**
	 * True only when questionType is exactly 3, so a model whose type was never set (0) is not a
	 * community question.
	 */
	public boolean isCommunityQuestion() {
		return questionType == COMMUNITY_QUESTION;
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

	public void setDateCreatedTimezone(String dateCreatedTimezone) {
		this.dateCreatedTimezone = dateCreatedTimezone;
	}

	public void setDrName(String drName) {
		this.drName = drName;
	}

	public void setIsOverDue(boolean isOverDue) {
		this.isOverDue = isOverDue;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public void setOtherPersonAge(String otherPersonAge) {
		this.otherPersonAge = otherPersonAge;
	}

	public void setOtherPersonGender(String otherPersonGender) {
		this.otherPersonGender = otherPersonGender;
	}

	public void setPatientMonitorTeamName(String patientMonitorTeamName) {
		this.patientMonitorTeamName = patientMonitorTeamName;
	}

	public void setQuestionStatusName(String questionStatusName) {
		this.questionStatusName = questionStatusName;
	}

	public void setQuestionStatusPatientDisplay(String questionStatusPatientDisplay) {
		this.questionStatusPatientDisplay = questionStatusPatientDisplay;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setThankDoctor(boolean thankDoctor) {
		this.thankDoctor = thankDoctor;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * Any approvedStatus other than ASSIGNED counts as unassigned, so a freshly built model with
	 * approvedStatus 0 reports true until the status is set to 2.
	 */
	public boolean isUnassigned() {
		if (approvedStatus == ASSIGNED)
			return false;
		else
			return true;
	}

}

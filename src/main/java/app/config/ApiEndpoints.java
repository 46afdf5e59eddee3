/*
 * Holds the server endpoints as public static Strings. A few host strings are read from Android
 * string resources when the class loads. setBaseUrls then recomputes the main, second, ccApi and
 * ops hosts from its arguments and rebuilds every derived endpoint by plain string concatenation
 * onto one host. The derived fields share state only through the host fields, so each must be
 * assigned after the host or prefix it extends, which the method's top-to-bottom order keeps.
 * Calling setBaseUrls again overwrites every field it sets with strings built from the new hosts.
 */
package app.config;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;

public class ApiEndpoints {

    public static String emptyValue = "";

    /**
     * Static initializers run in textual order when the class is first used, so this lookup needs
     * AppController.getAppContext() to return a context at that moment or it throws. The resource
     * value lasts only until setBaseUrls replaces it.
     */
    public static String baseUrl = AppController.getAppContext().getResources().
            getString(R.string.BASE_URL);

    /**
     * setBaseUrls replaces this in both modes: with mainBaseUrl + "/app/" in mode "1", and with
     * the same string as baseUrl otherwise.
     */
    public static String base2Url = AppController.getAppContext().getResources().
            getString(R.string.BASE_URL2);

    public static String ccApiUrl = AppController.getAppContext().getResources().
            getString(R.string.BASE_URL_CC_API);

    /**
     * Host for the payment, path-format and help-page endpoints built in setBaseUrls. In mode "1"
     * it gets a trailing "/" appended.
     */
    public static String opsBaseUrl = AppController.getAppContext().getResources().
            getString(R.string.OPERATIONS_BASE_URL);

    /**
     * Built once at class load from the resource value of ccApiUrl, which is initialized just
     * above it. setBaseUrls never reassigns it, so it keeps that host after the bases change.
     */
    public static String patientValidationWithUserNameUrl = ccApiUrl + "c/api/v1/patient/" +
            "patientValidationWithUserName";

    /**
     * Read from resources, not from setBaseUrls arguments; communicateUrl is built from it.
     */
    public static String communicateHostUrl = AppController.getAppContext().getResources().
            getString(R.string.COMMUNICATE_BASE_URL);

    /**
     * Read only here and never reassigned. The timeline and follow-list endpoints built from it
     * therefore ignore the arguments and mode of setBaseUrls.
     */
    public static String healthBaseUrl = AppController.getAppContext().getResources().
            getString(R.string.BASE_URL_HEALTH);

    /**
     * Like every field from here down to the one before deviceName, except initNativeUrl, this has
     * no initializer and stays null until setBaseUrls first runs.
     */
    public static String communicateUrl;

    public static String patientLoginUrl;

    public static String usersPatientLoginUrl;

    public static String resendPhoneOtpUrl;

    public static String patientValidationUrl;

    public static String patientClaimAccountUrl;

    public static String validateOtpUrl;

    public static String termsAndConditionsUrl;

    public static String signOutUrl;

    public static String phoneAvailableUrl;

    public static String emailValidUrl;

    public static String userInfoUrl;

    public static String changeEmailUrl;

    public static String changeEmailWithPasswordUrl;

    public static String changePhoneUrl;

    public static String updatePasswordTokenUrl;

    public static String forgotPasswordUrl;

    public static String registerUrl;

    public static String registerV2Url;

    public static String verifyPhoneUrl;

    public static String verifyPhoneV2Url;

    public static String resendPhoneOtpLegacyUrl;

    public static String mergeWithExistingUserUrl;

    public static String startAsFreshUserUrl;

    public static String allVideoAppointmentsUrl;

    public static String concludedSummaryPdfLinkUrl;

    public static String logConsultationSummaryUrl;

    public static String logConsultationSummaryPdfLinkUrl;

    public static String logConsultationSummaryPdfSlashUrl;

    public static String confirmAppointmentUrl;

    public static String videoSessionUrl;

    public static String endVideoSessionUrl;

    public static String isVideoSessionEndedUrl;

    public static String liveVideoSessionUrl;

    public static String startVideoSessionUrl;

    public static String alertRemotePartyUrl;

    public static String videoTimingsAddAppointmentUrl;

    public static String rescheduleAdminUrl;

    public static String cancelAppointmentUrl;

    public static String thankDoctorUrl;

    public static String confirmAppointmentByIdUrl;

    public static String downloadDicomImageUrl;

    public static String getAllAskedQuestionsUrl;

    public static String getAllAppointmentsUrl;

    public static String saveUserTestimonyUrl;

    public static String sendReminderUrl;

    public static String thankDoctorQuestionUrl;

    public static String getQuestionDetailsUrl;

    public static String addFollowupQuestionUrl;

    public static String uploadAttachmentUrl;

    public static String addQuestionUrl;

    public static String addCentralSiteQuestionUrl;

    public static String discardDraftQuestionUrl;

    public static String getDraftQuestionUrl;

    public static String getDoctorsJsonCentralQaUrl;

    public static String getQuestionAttachmentUrl;

    public static String organizationsSearchUrl;

    public static String inviteDoctorUrl;

    public static String orgAppointmentViewUrl;

    public static String consultationsListForDoctorUrl;

    public static String bookAppointmentUrl;

    public static String employeeSearchUrl;

    public static String availableSlotsUrl;

    public static String videoAppointmentTimingsUrl;

    public static String centralSiteQuestionConfigsUrl;

    public static String streamsBaseUrl;

    public static String combinedPostsAndTipsUrl;

    public static String userTimelineWithCountUrl;

    public static String followingListUrl;

    public static String recommendedListUrl;

    public static String followersListUrl;

    public static String commentsOnItemUrl;

    public static String userTimelineItemProfileUrl;

    public static String likeItemUrl;

    public static String unlikeItemUrl;

    public static String viewItemUrl;

    public static String shareItemUrl;

    public static String followNodeUrl;

    public static String unFollowNodeUrl;

    public static String makeVideoPaymentUrl;

    public static String makeQuestionPaymentUrl;

    public static String makeCentralQuestionPaymentUrl;

    public static String paymentUrl;

    /**
     * Contains a %s placeholder, so it is a format pattern to pass to String.format with one
     * argument, not a finished URL.
     */
    public static String appPathFormatUrl;

    public static String addDeviceUuidUrl;

    public static String addDeviceUrl;

    public static String getUnitSettingsUrl;

    public static String setUnitSettingsUrl;


    public static String getNotificationSettingsUrl;

    public static String setNotificationSettingsUrl;

    public static String getSelreLorSettingsUrl;

    public static String updateSelreLorSettingsUrl;

    public static String paypalResponseTrackersUrl;

    public static String getTrackerEntryUrl;

    public static String HOME_DASHBOARD_URL;

    public static String trackerLogUrl;

    public static String trackerEntryStreamsUrl;

    public static String ADD_TRACKER_ENTRY;

    public static String updateTrackerEntryUrl;

    public static String deleteTrackerEntryUrl;

    public static String setDefaultTrackersUrl;

    public static String trackerEntriesGraphUrl;

    public static String trackerDetailsUrl;

    public static String setPatientPushStatusUrl;

    public static String getPatientPushStatusUrl;

    public static String historyForPhrItemUrl;

    public static String allergyUrl;

    public static String allHealthConditionUrl;

    public static String healthConditionUrl;

    public static String vaccinationUrl;

    public static String procedureUrl;

    public static String reviewNotesUrl;

    public static String medicalTestUrl;

    public static String emergencyNumberUrl;

    public static String medicalTestPatientUrl;

    public static String medicationUrl;

    public static String saveAllergyUrl;

    public static String savePrescriptionUrl;

    public static String saveVaccinationUrl;

    public static String countriesUrl;

    public static String saveEmergencyNumberUrl;

    public static String saveProcedureUrl;

    public static String saveMedicalTestUrl;

    public static String saveIllnessUrl;

    public static String profileInfoPatientUrl;

    public static String saveProfileUrl;

    public static String deletePhrItemUrl;

    public static String uploadAttachmentAvatarUrl;

    public static String phrItemAttachmentUrl;

    public static String uploadIdentificationImageUrl;

    public static String uploadIdentificationForSignUpUrl;

    public static String saveAvatarUrl;

    public static String continuousCarePackagesInfoUrl;

    public static String razorResponseCommentsAttachmentUrl;


    public static String trackerTemplateUrl;

    public static String dailyLogsBaseUrl;

    public static String getAllDailyLogsUrl;

    public static String addDailyLogsUrl;

    public static String saveEditedDailyLogsUrl;

    public static String deleteDailyLogUrl;

    public static String addBulkTrackerEntryUrl;

    public static String allContinuousCarePackagesUrl;

    public static String packageDetailsUrl;

    public static String organizationContactsUrl;

    public static String ihealthBaseUrl;

    public static String ihealthAuthUrl;

    public static String ihealthUserUrl;

    public static String patientHospitalizationUrl;

    public static String saveHospitalizationUrl;

    /**
     * Set at class load from the resource baseUrl, then reassigned by setBaseUrls with the same
     * expression. After a call it therefore follows the current baseUrl.
     */
    public static String initNativeUrl = baseUrl + "initNative?";

    public static String ixdadexHelpPageUrl;

    public static String dnurseHelpPageUrl;

    public static String metaDataUrl;

    public static String deletePhrItemIdUrl;

    public static String saveAddressUrl;

    public static String availableCreditsUrl;

    public static String organizationListUrl;

    public static String billingInvoiceAddressUrl;

    public static String confirmOrderWithCreditUrl;

    public static String inAppNotificationUrl;

    public static String markNotificationReadUrl;

    public static String markAllNotificationsReadUrl;

    public static String unreadNotificationCountUrl;

    public static String languageCodeUrl;

    public static String medicalInsuranceUrl;

    public static String saveMedicalInsuranceUrl;

    public static String deleteInsuranceItemUrl;

    public static String prescriptionListUrl;

    public static String clearReadStatesUrl;

    public static String relatedUserUrl;

    public static String labOrderListUrl;

    /**
     * Filled by setBaseUrls with a host-less path that starts with "/", so it and the paths built
     * on it are relative.
     */
    public static String helpBasePath;

    public static String zalveTixHelpUrl;

    public static String httpsScheme;

    public static String textConsultationOfferingUrl;

    public static String appFeatureVpListUrl;

    public static String deleteAccountUrl;

    public static String sendDeleteAccountReminderUrl;

    public static String trackablesUrl;

    public static String isTrackerActiveUrl;

    public static String accumeterDeviceUrl;

    public static String employeeRatingUrl;

    public static String employeeAdminSearchUrl;

    /**
     * Set at class load and never touched by setBaseUrls, so these two keep their values across
     * base-URL changes.
     */
    public static String deviceName = "Android";

    public static String deviceType = "1";

    // A mode of "1" means the given hosts still need their path suffixes appended.
    public static void setBaseUrls(String mainBaseUrl, String ccApiBase, String opsBase, String mode) {
        // A null mode throws NullPointerException here, before any field changes. The comparison
        // is exact and case-sensitive, so only "1" takes the first branch; values such as "0" or "
        // 1" take the else branch.
        if (mode.equals("1")) {
            // For mainBaseUrl "H", baseUrl becomes "H/api/" and base2Url becomes "H/app/". Java
            // string conversion turns a null argument into the text "null", giving "null/api/"
            // rather than an exception.
            baseUrl = mainBaseUrl + "/api/";
            base2Url = mainBaseUrl + "/app/";
            // For ccApiBase "C" this gives "C/", and opsBase "O" likewise becomes "O/". Every
            // ccApi and ops endpoint below then reads as "C/…" or "O/…".
            ccApiUrl = ccApiBase + "/";
            opsBaseUrl = opsBase + "/";
        } else {
            // Arguments are used verbatim, and the suffixes below add no separator, so each
            // argument must already end with "/". mainBaseUrl "H/api/" yields
            // "H/api/auth/patientLogin?", but "H/api" would yield "H/apiauth/patientLogin?".
            baseUrl = mainBaseUrl;
            // Reads the just-assigned baseUrl, so base2Url equals mainBaseUrl in this mode.
            base2Url = baseUrl;
            ccApiUrl = ccApiBase;
            opsBaseUrl = opsBase;
        }

        // Rebuilt on each call, but both parts are fixed, so the result is identical every time
        // whatever the arguments or mode.
        communicateUrl = communicateHostUrl + "communicate";

        // From here each endpoint is a host plus a fixed suffix. A trailing "?" leaves the query
        // string to the caller, a trailing "=" leaves only the value of the last parameter, and a
        // trailing "/" leaves a path segment. With baseUrl "H/api/" this gives
        // "H/api/auth/patientLogin?".
        patientLoginUrl = baseUrl + "auth/patientLogin?";

        usersPatientLoginUrl = baseUrl + "usersClientApi/patientLogin?";

        resendPhoneOtpUrl = baseUrl + "usersClientApi/resendVerifyPhoneOTP?";

        patientValidationUrl = baseUrl + "usersClientApi/patientValidationWithUserName?";

        patientClaimAccountUrl = baseUrl + "usersClientApi/patientClaimAccountWithUserName?";

        validateOtpUrl = baseUrl + "usersClientApi/patientValidateOtp?";

        termsAndConditionsUrl = baseUrl + "usersClientApi/getTermsAndConditionForOrganization?";

        signOutUrl = baseUrl + "auth/signout?";

        // Ends in "phone=", so the appended text becomes that parameter's value. Appending "123"
        // gives baseUrl + "isPhoneAvailable?phone=123".
        phoneAvailableUrl = baseUrl + "isPhoneAvailable?phone=";

        emailValidUrl = baseUrl + "isEmailValid?emailId=";

        // These suffixes end in neither "?" nor "=", so the string is a complete path as built.
        userInfoUrl = baseUrl + "usersClientApi/getUserInfo";

        changeEmailUrl = baseUrl + "userClientApi/changeEmail";

        changeEmailWithPasswordUrl = baseUrl + "userClientApi/changeEmailWithPassword";

        changePhoneUrl = baseUrl + "userClientApi/changePhone";

        updatePasswordTokenUrl = baseUrl + "auth/updatePasswordUsingToken";

        forgotPasswordUrl = baseUrl + "userClientApi/forgotPassword?";

        registerUrl = baseUrl + "userClientApi/register";

        registerV2Url = baseUrl + "userClientApi/registerV2";

        verifyPhoneUrl = baseUrl + "userClientApi/verifyPhone";

        verifyPhoneV2Url = baseUrl + "userClientApi/verifyPhoneV2 ";

        resendPhoneOtpLegacyUrl = baseUrl + "userClientApi/resendVerifyPhoneOTP?";

        mergeWithExistingUserUrl = baseUrl + "userClientApi/mergeWithExistingUser";

        startAsFreshUserUrl = baseUrl + "userClientApi/startAsFreshUser";

        // The two literals are joined before baseUrl is prepended. The fixed isPastAndPresent=true
        // pair comes first, leaving only the timezoneOffset value to append.
        allVideoAppointmentsUrl = baseUrl + "servicesClientApi/getAllVideoAppointments?" +
                "isPastAndPresent=true&timezoneOffset=";

        concludedSummaryPdfLinkUrl = baseUrl + "logConsultationClientApi/getLogConsultationsList?";

        logConsultationSummaryUrl = baseUrl + "logConsultationClientApi/getLogConsultationSummary?";

        logConsultationSummaryPdfLinkUrl = baseUrl + "logConsultationClientApi/logConsultationSummaryPdfLink";

        // Same path as logConsultationSummaryPdfLinkUrl plus a trailing "/", so a path segment can
        // follow directly.
        logConsultationSummaryPdfSlashUrl = baseUrl + "logConsultationClientApi/logConsultationSummaryPdfLink/";

        // Ends in "appointmentId=", so the appointment id is appended as the value.
        // confirmAppointmentByIdUrl below is assigned the identical string.
        confirmAppointmentUrl = baseUrl + "adminServicesClientApi/confirmAppointment?appointmentId=";

        // The endpoints in this run share the "obriLioClientApi/" prefix and the trailing
        // "appointmentId=", so each takes only an id appended.
        videoSessionUrl = baseUrl + "obriLioClientApi/getObriLioSession?appointmentId=";

        endVideoSessionUrl = baseUrl + "obriLioClientApi/endVideoSession?appointmentId=";

        isVideoSessionEndedUrl = baseUrl + "obriLioClientApi/isVideoSessionEnded?appointmentId=";

        liveVideoSessionUrl = baseUrl + "obriLioClientApi/liveVideoSession?appointmentId=";

        startVideoSessionUrl = baseUrl + "obriLioClientApi/startVideoSession?appointmentId=";

        alertRemotePartyUrl = baseUrl + "obriLioClientApi/alertRemoteParty?appointmentId=";

        videoTimingsAddAppointmentUrl = baseUrl + "appointmentClientApi/addAppointment";

        rescheduleAdminUrl = baseUrl + "adminServicesClientApi/rescheduleAppointment?";

        cancelAppointmentUrl = baseUrl + "adminServicesClientApi/cancelAppointment?appointmentId=";

        thankDoctorUrl = baseUrl + "adminServicesClientApi/thankDoctor?";

        // Holds exactly the same string as confirmAppointmentUrl, since both concatenate the same
        // baseUrl and suffix.
        confirmAppointmentByIdUrl = baseUrl + "adminServicesClientApi/confirmAppointment?appointmentId=";

        downloadDicomImageUrl = baseUrl + "patientsClientApi/downloadDicomImageForFrame?";

        getAllAskedQuestionsUrl = baseUrl + "questionClientApi/getAllAskedQuestions?";

        getAllAppointmentsUrl = baseUrl + "servicesClientApi/getAllAppointments?";

        saveUserTestimonyUrl = baseUrl + "questionClientApi/saveUserTestimony?";

        sendReminderUrl = baseUrl + "questionClientApi/sendReminder?";

        thankDoctorQuestionUrl = baseUrl + "questionClientApi/thankDoctor?";

        getQuestionDetailsUrl = baseUrl + "questionClientApi/getQuestionDetails?";

        addFollowupQuestionUrl = baseUrl + "questionClientApi/addFollowupQuestion";

        uploadAttachmentUrl = baseUrl + "patients/uploadAttachment?";

        addQuestionUrl = baseUrl + "questionClientApi/addQuestion";

        addCentralSiteQuestionUrl = baseUrl + "questionClientApi/addCentralSiteQuestion";

        discardDraftQuestionUrl = baseUrl + "questionClientApi/discardDraftQuestionAskedByUser?";

        getDraftQuestionUrl = baseUrl + "questionClientApi/getDraftQuestionAskedByUser?";

        getDoctorsJsonCentralQaUrl = baseUrl + "search/getDoctorsJSONInCentralQAPanel?";

        getQuestionAttachmentUrl = baseUrl + "questionClientApi/getQuestionAttachment?";

        organizationsSearchUrl = baseUrl + "patients/getOrganizationsList?";

        inviteDoctorUrl = baseUrl + "patients/inviteDoctor?";

        orgAppointmentViewUrl = baseUrl + "appointmentClientApi/getDetailsForOrgAppointmentView?";

        consultationsListForDoctorUrl = baseUrl + "appointmentClientApi/getConsultationsListForDoctor?";

        bookAppointmentUrl = baseUrl + "servicesClientApi/bookAppointment?";

        // First of the endpoints on ccApiUrl, which tracks the ccApiBase argument. In mode "1",
        // ccApiBase "C" gives "C/employee/", with an id or path segment left to append.
        employeeSearchUrl = ccApiUrl + "employee/";

        availableSlotsUrl = ccApiUrl + "appointments/getAvailableSlots?";

        videoAppointmentTimingsUrl = baseUrl + "obriLioClientApi/getVideoAppointmentTimings?";

        centralSiteQuestionConfigsUrl = baseUrl + "questionClientApi/getCentralSiteQuestionConfigs/";

        // These use healthBaseUrl rather than baseUrl, so they are independent of the arguments
        // and identical on every call.
        streamsBaseUrl = healthBaseUrl + "getTimelineWithCount/";

        combinedPostsAndTipsUrl = baseUrl + "alreNoClientApi/" +
                "getCombinedListOfPostsAndTips?";

        userTimelineWithCountUrl = healthBaseUrl + "getUserTimelineWithCount/";

        followingListUrl = healthBaseUrl + "getFollowingList/";

        recommendedListUrl = healthBaseUrl + "getRecommendedList/";

        followersListUrl = healthBaseUrl + "getFollowersList/";

        commentsOnItemUrl = baseUrl + "alreNoClientApi/commentsOnItem";

        userTimelineItemProfileUrl = baseUrl + "patientsClientApi/getProfileInfo?";

        // The "/?" ending puts a slash between the path and the query. The same pattern applies to
        // unlikeItemUrl and viewItemUrl, unlike shareItemUrl, which ends with a bare "?".
        likeItemUrl = baseUrl + "alreNoClientApi/likeItem/?";

        unlikeItemUrl = baseUrl + "alreNoClientApi/unlikeItem/?";

        viewItemUrl = baseUrl + "alreNoClientApi/viewItem/?";

        shareItemUrl = baseUrl + "alreNoClientApi/shareItem?";

        followNodeUrl = baseUrl + "alreNoClientApi/followNode?";

        unFollowNodeUrl = baseUrl + "alreNoClientApi/unFollowNode?";

        makeVideoPaymentUrl = baseUrl + "servicesClientApi/makePayment?appointmentId=";

        makeQuestionPaymentUrl = baseUrl + "patients/makeQuestionPayment?id=";

        makeCentralQuestionPaymentUrl = baseUrl + "patients/makeCentralQuestionPayment?";

        // In mode "1", opsBase "O" becomes "O/", so this yields "O/app/payment?".
        paymentUrl = opsBaseUrl + "app/payment?";

        // With opsBaseUrl "O/", String.format(appPathFormatUrl, "x") yields "O/app/x/".
        appPathFormatUrl = opsBaseUrl + "app/%s/";

        addDeviceUuidUrl = baseUrl + "patients/addDeviceForUserWithUUID";

        addDeviceUrl = baseUrl + "patients/addDeviceForPatient";

        getUnitSettingsUrl = baseUrl + "getUnitSettingsUsingToken?";

        setUnitSettingsUrl = baseUrl + "setUnitSettingsUsingToken?";


        getNotificationSettingsUrl = baseUrl + "getUserNotificationSettings?";

        setNotificationSettingsUrl = baseUrl + "setUserNotificationSettings?";

        getSelreLorSettingsUrl = baseUrl +
                "dailyLogsClientApi/getSelreLorSettings?";

        updateSelreLorSettingsUrl = baseUrl +
                "dailyLogsClientApi/updateSelreLorSettings?";

        paypalResponseTrackersUrl = baseUrl + "monitorClientApi/getTrackers?";

        getTrackerEntryUrl = baseUrl + "monitorClientApi/getEntriesForTrackable?";

        // Ends in "token=", so only the token value is appended.
        HOME_DASHBOARD_URL = baseUrl + "monitorClientApi/getPatientDashboard?token=";

        trackerLogUrl = baseUrl + "monitorClientApi/getTrackerEntries?";

        trackerEntryStreamsUrl = baseUrl + "doctorsClientApi/getTrackerEntryStreams?";

        ADD_TRACKER_ENTRY = baseUrl + "monitorClientApi/addTrackerEntry?";

        updateTrackerEntryUrl = baseUrl + "monitorClientApi/updateTrackerEntry?";

        deleteTrackerEntryUrl = baseUrl + "monitorClientApi/deleteTrackerEntry?";

        setDefaultTrackersUrl = baseUrl + "monitorClientApi/setDefaultTrackers?";

        // Ends in "trackableId=", so the trackable id is appended as the sole required value.
        trackerEntriesGraphUrl = baseUrl + "monitorClientApi/getTrackerEntriesForGraphUsingTrackable?trackableId=";

        trackerDetailsUrl = baseUrl + "monitorClientApi/getTrackerDetails?";

        setPatientPushStatusUrl = baseUrl + "patients/setPatientPushStatus?";

        getPatientPushStatusUrl = baseUrl + "patients/getPatientPushStatus?";

        historyForPhrItemUrl = baseUrl + "doctorsClientApi/getHistoryForPHRItem?";

        allergyUrl = baseUrl + "patients/getAllergy?";

        allHealthConditionUrl = baseUrl + "patients/getAllHealthCondition?";

        healthConditionUrl = baseUrl + "patients/getHealthCondition?";

        vaccinationUrl = baseUrl + "patients/getVaccination?";

        procedureUrl = baseUrl + "patients/getProcedure?";

        reviewNotesUrl = baseUrl + "patients/getAllReviewNotes?";

        medicalTestUrl = baseUrl + "patients/getMedicalTest?";

        emergencyNumberUrl = baseUrl + "patients/getEmergencyNumber?";

        medicalTestPatientUrl = baseUrl + "patientsClientApi/getMedicalTest?";

        medicationUrl = baseUrl + "patients/getMedication?";

        saveAllergyUrl = baseUrl + "patients/saveAllergy?";

        savePrescriptionUrl = baseUrl + "patients/savePrescription?";

        saveVaccinationUrl = baseUrl + "patients/saveVaccination?";

        countriesUrl = baseUrl + "patients/getCountries?";

        saveEmergencyNumberUrl = baseUrl + "patients/saveEmergencyNumber?";

        saveProcedureUrl = baseUrl + "patients/saveProcedure?";

        saveMedicalTestUrl = baseUrl + "patients/saveMedicalTest?";

        saveIllnessUrl = baseUrl + "patients/saveIllness?";

        profileInfoPatientUrl = baseUrl + "patients/getProfileInfo?";

        saveProfileUrl = baseUrl + "patients/saveProfile?";

        deletePhrItemUrl = baseUrl + "patients/deletePHRItem?";

        uploadAttachmentAvatarUrl = baseUrl + "patients/uploadAttachmentAvatar?";

        phrItemAttachmentUrl = baseUrl + "patients/getPHRItemEntryAttachment?";

        uploadIdentificationImageUrl = baseUrl + "patients/uploadIdentificationImage?";

        uploadIdentificationForSignUpUrl = baseUrl + "patients/uploadIdentificationImageForSignUp?";

        saveAvatarUrl = baseUrl + "patients/saveAvatar?";

        continuousCarePackagesInfoUrl = baseUrl + "monitorClientApi/getAllContinuousCarePackagesInfoForUser?" ;

        razorResponseCommentsAttachmentUrl = baseUrl + "patients/getCommentsAttachment?";


        // Repeats the field's initializer expression against the new baseUrl, so it stays
        // consistent with the other baseUrl endpoints after every call.
        initNativeUrl = baseUrl + "initNative?";

        trackerTemplateUrl = baseUrl +
                "clientApi/getTrackerTemplate?";

        // Must be assigned before the four daily-log URLs below, which read it. If it moved after
        // them, the first call would build strings such as "nullgetAllDailyLogs?" from the
        // still-null prefix.
        dailyLogsBaseUrl = baseUrl + "dailyLogsClientApi/";

        getAllDailyLogsUrl = dailyLogsBaseUrl + "getAllDailyLogs?";

        addDailyLogsUrl = dailyLogsBaseUrl + "addDailyLogs?";

        saveEditedDailyLogsUrl = dailyLogsBaseUrl + "saveEditedDailyLogs?";

        deleteDailyLogUrl = dailyLogsBaseUrl + "deleteDailyLog?";

        // ccApiUrl already ends with "/" in mode "1", so the versioned path here starts without a
        // leading slash.
        addBulkTrackerEntryUrl = ccApiUrl +
                "api/v4/tracker/addBulkTrackerEntry";

        allContinuousCarePackagesUrl = baseUrl +
                "monitorClientApi/getAllContinuousCarePackagesForUser?";

        packageDetailsUrl = baseUrl +
                "monitorClientApi/getPackageDetailsForUser?";

        organizationContactsUrl = baseUrl +
                "organizationClientApi/getOrganizationContacts?";

        // iHealth host from resources, independent of mode and arguments; must precede the two URLs built
        // from it.
        ihealthBaseUrl = AppController.getAppContext().getResources().getString(R.string.IHEALTH_BASE_URL) + "openapiv2/";

        // Both of these extend ihealthBaseUrl, which ends in "openapiv2/", so they read as that
        // prefix plus the suffix.
        ihealthAuthUrl = ihealthBaseUrl + "OAuthv2/userauthorization?";

        ihealthUserUrl = ihealthBaseUrl + "user/";

        patientHospitalizationUrl = baseUrl +
                "doctorsClientApi/getPatientHospitalization?";

        saveHospitalizationUrl = baseUrl +
                "patientsClientApi/saveHospitalization?";

        // The help pages sit on opsBaseUrl under "s/". In mode "1", opsBase "O" gives
        // "O/s/ixdadex-help-page".
        ixdadexHelpPageUrl = opsBaseUrl + "s/ixdadex-help-page";

        dnurseHelpPageUrl = opsBaseUrl + "s/dnurse-help-page";

        metaDataUrl = ccApiUrl + "metaData/";

        // Same path as deletePhrItemUrl, but the phrItemId parameter name is already present, so
        // only the id is appended.
        deletePhrItemIdUrl = baseUrl + "patients/deletePHRItem?phrItemId=";

        saveAddressUrl = baseUrl + "servicesClientApi/saveAddress";

        availableCreditsUrl = ccApiUrl + "consultationCredit/availableCredits/";

        organizationListUrl = ccApiUrl + "organization/list?";

        billingInvoiceAddressUrl = ccApiUrl + "billingInvoice/address?";

        confirmOrderWithCreditUrl = baseUrl +
                "servicesClientApi/confirmOrderWithCredit?serviceId=";

        // The three notification URLs below extend this same path: "/read/" takes an id,
        // "/read/all" is complete, and "/unreadCount" is complete.
        inAppNotificationUrl = ccApiUrl + "api/v4/inapp/notification";

        markNotificationReadUrl = ccApiUrl
                + "api/v4/inapp/notification/read/";

        markAllNotificationsReadUrl = ccApiUrl
                + "api/v4/inapp/notification/read/all";

        unreadNotificationCountUrl = ccApiUrl
                + "api/v4/inapp/notification/unreadCount";

        languageCodeUrl = ccApiUrl + "api/v2/user/languageCode/";

        medicalInsuranceUrl = baseUrl + "patientsClientApi/getMedicalInsurance?";

        saveMedicalInsuranceUrl = baseUrl + "patientsClientApi/saveMedicalInsurence";

        // Ends in "/", so the item's identifier goes in the path rather than in a query parameter.
        deleteInsuranceItemUrl = baseUrl + "patientsClientApi/deleteInsuranceItem/";

        prescriptionListUrl = ccApiUrl + "prescription/list";

        clearReadStatesUrl = ccApiUrl + "readstates/user/clear?";

        relatedUserUrl = ccApiUrl + "api/relatedUser/";

        labOrderListUrl = ccApiUrl + "api/medical/lab/order/list?";

        // Constant literal with no host. zalveTixHelpUrl therefore becomes
        // "/app/help/family_account" on every call, independent of the arguments.
        helpBasePath = "/app/help/";

        zalveTixHelpUrl = helpBasePath + "family_account";

        // Constant scheme prefix. No URL in this class is built from it, so any joining with a
        // host happens outside setBaseUrls.
        httpsScheme = "https://";

        textConsultationOfferingUrl = ccApiUrl +
                "c/api/v1/serviceOffering/textConsultation/";

        // Already carries its complete query string (component=ANY), so nothing needs to be
        // appended.
        appFeatureVpListUrl = ccApiUrl + "api/appFeature/vp/list?component=ANY";

        deleteAccountUrl = ccApiUrl + "c/api/v1/patient/deleteAccount";

        sendDeleteAccountReminderUrl = ccApiUrl + "c/api/v1/patient/sendDeleteAccountReminder";

        // Ends in "?" after a fixed "true" path segment, so only extra query pairs follow.
        trackablesUrl = ccApiUrl +
                "i-api/clinical/healthTrackers/trackables/true?";

        // Ends in "id=", so only the tracker's id is appended.
        isTrackerActiveUrl = ccApiUrl +
                "i-api/v1.0/clinical/healthTrackers/isTrackerActive?id=";

        // Relative like zalveTixHelpUrl because it is built from helpBasePath.
        accumeterDeviceUrl = helpBasePath + "devices/accumeter";

        // These two end without "?", "=" or "/", so they are complete paths on ccApiUrl as built.
        employeeRatingUrl = ccApiUrl + "i-api/v1.0/employeeInteraction/rating";

        employeeAdminSearchUrl = ccApiUrl + "i-api/v1.0/administration/employee/search";
    }
}

package app.config;

/**
 * Endpoint of the health network (AlreNo) profile update, on the same base and API as the profile
 * read in ApiEndpoints.userTimelineItemProfileUrl. Built when first used, after setBaseUrls.
 */
public class ApiUrls {

    /**
     * Concatenated once at class initialisation; a later change to baseUrl does not update this
     * string.
     */
    public static String HEALTH_NETWORK_PROFILE_UPDATE = ApiEndpoints.baseUrl + "patientsClientApi/updateProfileInfo";
}

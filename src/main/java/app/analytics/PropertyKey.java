/*
 * Lists the property keys attached to analytics events and user profiles, each bound to the exact
 * key string that toString returns. Some strings keep spaces, a leading dollar sign or mixed case,
 * such as "Analytics Version" and "appointment_Id", so they must be written exactly as declared.
 */
package app.analytics;

public enum PropertyKey {
    PROPERTY_TYPE("type"),
    PROPERTY_SOURCE("source"),
    PROPERTY_ANALYTICS_VERSION("Analytics Version"),

    PROPERTY_EMAIL("$email"),
    PROPERTY_NAME("$name"),
    PROPERTY_PHONE("$phone"),

    PROPERTY_USER_ID("userID"),

    PROPERTY_MOBILE_NO("mobile_no"),
    PROPERTY_LOGIN_EMAIL("login_email"),
    PROPERTY_EMAIL_ATTEMPTS("email_attempts"),
    PROPERTY_URL_ATTEMPTS("url_attempts"),
    PROPERTY_LAST_LOGIN("lastLogin"),
    PROPERTY_REASON("reason"),

    PROPERTY_USERNAME("username"),
    PROPERTY_FROM("from"),
    PROPERTY_ID("id"),

    PROPERTY_QUESTION_ID("question_id"),

    PROPERTY_APPOINTMENT_ID("appointment_Id"),

    PROPERTY_STATE("state"),
    PROPERTY_IS_DRAFT("isDraft"),
    PROPERTY_BY("by");

    public final String propertyName;

    PropertyKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String toString() {
        return propertyName;
    }

}

/*
 * Mutable holder carrying a single public user id string.
 */
package app.analytics.model;

public class ValueHolder {
    public String userId;
}

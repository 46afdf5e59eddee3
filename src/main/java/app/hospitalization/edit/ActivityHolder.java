/*
 * Marker interface with no members; BaseActivityHolder implements it to carry the host activity.
 */
package app.hospitalization.edit;

public interface ActivityHolder {

}

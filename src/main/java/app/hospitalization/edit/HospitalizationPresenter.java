/*
 * Marker interface for the form's presenter. It declares no methods, so callers cast to
 * HospitalizationPresenterImpl.
 */
package app.hospitalization.edit;

public interface HospitalizationPresenter {

}

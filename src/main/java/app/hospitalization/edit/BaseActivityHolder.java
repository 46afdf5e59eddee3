/*
 * Holds the BaseActivity that hosts the form, so the save code can use it for network calls and
 * stored preferences.
 */
package app.hospitalization.edit;

import com.privonex.health.hppatient.controller.BaseActivity;

public class BaseActivityHolder implements ActivityHolder {

    public BaseActivity activity;

    public BaseActivityHolder(BaseActivity activity) {
        this.activity = activity;
    }

}

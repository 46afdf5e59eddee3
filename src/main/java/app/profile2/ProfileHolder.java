/*
 * Holds one shared static ProfileHolder whose profile field starts null and is read through
 * getProfile or directly.
 */
package app.profile2;

import com.privonex.health.hppatient.home.models.signup_models.profile.ProfileDetails;

public class ProfileHolder {

    public static final ProfileHolder instance = new ProfileHolder();
    public ProfileDetails profile;

    public ProfileDetails getProfile() {
        return profile;
    }
}

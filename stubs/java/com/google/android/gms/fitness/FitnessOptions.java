// Stand-in for the Google Fit API (com.google.android.gms.fitness.FitnessOptions): the data types and access an app asks for,
// as a sign-in extension carrying the matching OAuth scopes.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<Scope> scopes;

    private FitnessOptions(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return new ArrayList<>(scopes);
    }

    public static final class Builder {

        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder addDataType(DataType dataType, int access) {
            String name = dataType.getName();
            String kind = name.contains("blood_pressure") ? "blood_pressure"
                    : name.contains("blood_glucose") ? "blood_glucose"
                    : name.contains("oxygen_saturation") ? "oxygen_saturation"
                    : name.contains("body.temperature") ? "body_temperature"
                    : name.contains("heart_rate") ? "heart_rate"
                    : "body";
            String mode = access == ACCESS_WRITE ? ".write" : ".read";
            scopes.add(new Scope("https://www.googleapis.com/auth/fitness." + kind + mode));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}

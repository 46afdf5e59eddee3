// Stand-in for the Google Fit API (com.google.android.gms.fitness.Fitness): entry point to the fitness clients.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Fitness {

    private Fitness() {
    }

    /**
     * Ignores the context and account, from which the library builds its client.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }
}

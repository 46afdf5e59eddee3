/*
 * Receives package broadcasts and sorts each by its action string into removed, changed, added or
 * install branches, none of which holds any statements.
 */
package com.privonex.health.hppatient.managers.installed_remove_listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstalledRemoveListener  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = context.getPackageName();
        String newPackageNmae = context.getApplicationContext().getPackageName();

        // The four action strings differ, so at most one branch matches, and any other action
        // matches none.
        if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {

        }else if(intent.getAction().equals("android.intent.action.PACKAGE_CHANGED")) {

        } else if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {

        } else if(intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {

        }
    }
}

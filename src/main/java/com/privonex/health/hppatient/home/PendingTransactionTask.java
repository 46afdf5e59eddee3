/*
 * Runnable posted 500 ms after TabSelectTask builds a fragment replace. It commits the transaction
 * if one is present, then clears the owner's fragmentType. An exception from the commit is
 * printed, and the clear is skipped.
 */
package com.privonex.health.hppatient.home;

import androidx.fragment.app.FragmentTransaction;

public class PendingTransactionTask implements Runnable {
    public final TabSelectTask task;
    public final FragmentTransaction transaction;

    public PendingTransactionTask(TabSelectTask task, FragmentTransaction transaction) {
        this.task = task;
        this.transaction = transaction;
    }

    @Override
    public void run() {

        try {
            if (transaction!= null) {
                transaction.commit();
            }
            task.owner.fragmentType = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

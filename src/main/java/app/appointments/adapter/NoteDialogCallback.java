/*
 * Supplies a FourViewDialog action listener whose positive and negative button handlers take no
 * action; the constructor keeps nothing.
 */
package app.appointments.adapter;

import app.consultation.dialog.FourViewDialog;

public class NoteDialogCallback implements FourViewDialog.ActionListener {
    @Override
    public void positiveClicked() {

    }

    @Override
    public void negativeClicked() {

    }

    public NoteDialogCallback(AppointmentsAdapter adapter) {

    }
}

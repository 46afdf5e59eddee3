package com.privonex.health.hppatient.modules.jalsalio.models.medication;

import com.privonex.health.hppatient.controller.BaseModel;

/**
 * One form of medicine (tablet, syrup...) in the add-medication strip: its label, its id from
 * dosage_for_type, the active and inactive icons and whether it is the chosen form.
 */
public class FormOfMedicationModel extends BaseModel {

    /**
     * Starts as "" so a label never set reads as empty text; setLabel(null) still stores null.
     */
    private String label = "";
    /**
     * Drawable resource ids, 0 until set; the active one goes with the chosen form, the inactive
     * one with the others.
     */
    private int imageResIdAct;
    private int imageResIdInAct;
    /**
     * False until setIsSelected is called.
     */
    private boolean isSelected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getImageResIdAct() {
        return imageResIdAct;
    }

    public void setImageResIdAct(int imageResIdAct) {
        this.imageResIdAct = imageResIdAct;
    }

    public int getImageResIdInAct() {
        return imageResIdInAct;
    }

    public void setImageResIdInAct(int imageResIdInAct) {
        this.imageResIdInAct = imageResIdInAct;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

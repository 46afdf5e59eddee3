/*
 * Holds one entry of the health profile: a text, a subtitle, a resorceId and a private itemId
 * behind accessors. Unlike text, subTitle has no initial value, so getSubTitle returns null until
 * set.
 */
package com.privonex.health.hppatient.modules.jalsalio.models.health_profile;

import com.privonex.health.hppatient.controller.BaseModel;

public class MyHealthProfileModel extends BaseModel {
    public String text = "";
    public String subTitle;
    public int resorceId;
    /**
     * Private, unlike the other fields, so it is reachable only through getItemId and setItemId;
     * it defaults to 0.
     */
    private int itemId;


    public int getItemId() {
        return itemId;
    }

    public int getResorceId() {
        return resorceId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getText() {
        return text;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setResorceId(int resorceId) {
        this.resorceId = resorceId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setText(String text) {
        this.text = text;
    }
}

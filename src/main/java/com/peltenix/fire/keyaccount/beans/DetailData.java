/*
 * Serializable holder of a detail text plus two int fields, icon and platForm. @Keep stops Android
 * code shrinking from removing or renaming the class and its members.
 */
package com.peltenix.fire.keyaccount.beans;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DetailData implements Serializable {
    private String detail;
    private int icon;
    private int platForm;

    public String getDetail() {
        return detail;
    }

    public int getIcon() {
        return icon;
    }

    public int getPlatForm() {
        return platForm;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }
}

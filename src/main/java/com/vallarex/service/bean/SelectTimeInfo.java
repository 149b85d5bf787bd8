/*
 * Describes one time slot as text with selected and enabled flags. ServiceSuccessActivity pairs it
 * with a SelectDateInfo to build the date line it shows.
 */
package com.vallarex.service.bean;

import com.peltenix.net.IHttpVO;

public class SelectTimeInfo implements IHttpVO {

    private String time;
    private boolean isSelected;
    private boolean isEnable;

    public String getTime() {
        return time;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Response shared by the claim and query calls: actionValue is the amount text in both coupon
 * dialogs, and received and success decide in RedReceiveDialog whether the confirmation dialog
 * opens.
 */
package com.vallarex.businessbase.news.data;

import com.peltenix.net.IHttpVO;

public class NewsData implements IHttpVO {

    private String actionValue;

    private long templateId;

    /**
     * A true value makes RedReceiveDialog skip the confirmation dialog even when success is true.
     */
    private boolean received;

    private boolean success;

    public String getActionValue() {
        return actionValue;
    }

    public long getTemplateId() {
        return templateId;
    }



    public boolean isReceived() {
        return received;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }
}

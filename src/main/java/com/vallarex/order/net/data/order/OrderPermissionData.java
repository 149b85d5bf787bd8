/*
 * A response value object of five boolean flags, four named for order actions (cancel, comment,
 * delete, finish) plus showMore, each with an isX getter and a setter. HelpBuyerData carries it.
 */
package com.vallarex.order.net.data.order;

import com.peltenix.net.IHttpVO;

public class OrderPermissionData implements IHttpVO {

    /**
     * Every flag defaults to false, so a flag that is never set reads as false.
     */
    private boolean canCancel;
    private boolean canComment;
    private boolean canDelete;
    private boolean canFinish;
    private boolean showMore;

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanFinish() {
        return canFinish;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanFinish(boolean canFinish) {
        this.canFinish = canFinish;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}

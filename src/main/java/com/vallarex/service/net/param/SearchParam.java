/*
 * Request parameter for a keyword search tied to one brief question id. The keyword is stored as
 * given, null included.
 */
package com.vallarex.service.net.param;

import com.peltenix.net.IHttpParam;

public class SearchParam implements IHttpParam {
    public long briefQuestionId;
    public String keyword;

    public SearchParam(long briefQuestionId, String keyword) {
        this.briefQuestionId = briefQuestionId;
        this.keyword = keyword;
    }
}

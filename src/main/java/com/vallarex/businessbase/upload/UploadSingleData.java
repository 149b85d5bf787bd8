package com.vallarex.businessbase.upload;

import com.peltenix.net.IHttpVO;

/**
 * Answer of a single-file upload: where the stored file can be read.
 */
public class UploadSingleData implements IHttpVO {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}

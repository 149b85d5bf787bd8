package com.vallarex.service.bean;

import com.peltenix.net.IHttpVO;

/**
 * One file of a brief question: shown in its row, and queued for compression and upload. Type 0 is
 * a photo, 1 a video, 2 a picked file. index ties a row's entry to its queue entry; position is the
 * question's row. Once uploaded, the file's URL is uploadSuccessFilePath.
 */
public class UploadFileInfo implements IHttpVO {
    private String fileName;
    private String fileSize;
    private String index;
    private boolean upload;
    private int type;
    private long id;
    private int position;
    private String filePath;
    private double videoSize;
    private String uploadSuccessFilePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public double getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(double videoSize) {
        this.videoSize = videoSize;
    }

    public String getUploadSuccessFilePath() {
        return uploadSuccessFilePath;
    }

    public void setUploadSuccessFilePath(String uploadSuccessFilePath) {
        this.uploadSuccessFilePath = uploadSuccessFilePath;
    }
}

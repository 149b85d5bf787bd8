package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's notification message: its text.
 */
public class GTNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }
}

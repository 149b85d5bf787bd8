/*
 * Stand-in for the Getui push SDK's notification message: its text.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }
}

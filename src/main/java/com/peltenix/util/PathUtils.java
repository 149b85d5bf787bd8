package com.peltenix.util;

/**
 * Where uploads go on the file server.
 */
public class PathUtils {

    /** The folder the brief's attachments are stored under, ending in a slash. */
    public static String getUploadDir() {
        return "brief/";
    }
}

package com.vallarex.businessbase.utils;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;

/** The MIME type of a file extension or file name, for the system file picker. */
public class MimeTypeUtils {

    /** The registered type of an extension such as "pdf" (a leading dot is allowed). */
    public static String getMimeType(String extension) {
        if (extension == null) {
            return null;
        }
        String ext = extension.startsWith(".") ? extension.substring(1) : extension;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }

    /** The type guessed from a file name. */
    public static String guessMimeType(String fileName) {
        return fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
    }
}

package com.peltenix.util;

/**
 * Base of the app's file-location helpers (such as AvatarStorage).
 */
public class FileUtils {
}

package com.vallarex.service.e;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * File sizes in megabytes, and file suffixes.
 */
public class FileSizeUtil {

    public static double sizeInMb(String path, int scale) {
        return sizeInMb(new File(path).length(), scale);
    }

    public static double sizeInMb(long bytes, int scale) {
        return new BigDecimal(bytes).divide(new BigDecimal(1024 * 1024), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The text after the last dot of the name, or null when there is none. */
    public static String getFileSuffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }
}

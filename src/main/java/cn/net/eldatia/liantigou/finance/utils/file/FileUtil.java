package cn.net.eldatia.liantigou.finance.utils.file;

import java.util.Locale;

/**
 * Files: sizes as people read them.
 */
public class FileUtil {

    /** A size in bytes as B, KB, MB or GB, e.g. 1536 as "1.50KB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Stops at GB, so larger sizes stay in GB: 2048 GB is "2048.00GB". Locale.US keeps the
        // decimal point a dot.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}

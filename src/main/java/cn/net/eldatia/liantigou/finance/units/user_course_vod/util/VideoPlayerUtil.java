package cn.net.eldatia.liantigou.finance.units.user_course_vod.util;

import java.io.File;
import java.io.IOException;

/**
 * The cached videos on this device: deleteDir removes a cached video's directory (or a course's)
 * with everything under it.
 */
public class VideoPlayerUtil {

    /**
     * Deletes the file or directory at path and all it holds; nothing happens when there is none. A
     * link inside is removed itself, never followed.
     */
    public void deleteDir(String path) {
        if (path != null && !path.isEmpty()) {
            delete(new File(path));
        }
    }

    private void delete(File file) {
        // A link is never listed, so only the link itself is deleted, not what it points to.
        // listFiles gives null for a plain file or an unreadable directory.
        File[] children = isLink(file) ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result is ignored, so a file that cannot be deleted stays, and its parent, no longer
        // empty, stays too.
        file.delete();
    }

    private boolean isLink(File file) {
        try {
            // Only the parent is made canonical, so a link as the last name still differs between
            // its canonical and in-place paths.
            File parent = file.getParentFile() == null ? null : file.getParentFile().getCanonicalFile();
            File inPlace = parent == null ? file.getAbsoluteFile() : new File(parent, file.getName());
            return !inPlace.getCanonicalFile().equals(inPlace.getAbsoluteFile());
        } catch (IOException e) {
            // When the check cannot be made, the entry is treated as a link and not descended
            // into.
            return true;
        }
    }
}

package app.core;

import java.io.File;
import java.util.ArrayList;

/**
 * The absolute paths of the saved creations. My Creations fills, sorts and shows this list, and
 * the preview screen reads it with the gallery's index, so it is always the same list object.
 */
public class CreationRepository {

    public static final ArrayList<String> creations = new ArrayList<>();

    /**
     * Appends the image files directly inside root. A folder that does not exist yet (nothing
     * saved) adds nothing.
     */
    public static void scanDirectory(File root) {
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".webp"))) {
                creations.add(file.getAbsolutePath());
            }
        }
    }
}

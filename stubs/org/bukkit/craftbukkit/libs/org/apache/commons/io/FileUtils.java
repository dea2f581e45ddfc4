// Stand-in for the commons-io FileUtils that CraftBukkit 1.16.5 ships shaded; it hands on to the served commons-io.
package org.bukkit.craftbukkit.libs.org.apache.commons.io;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static void deleteDirectory(File directory) throws IOException {
        org.apache.commons.io.FileUtils.deleteDirectory(directory);
    }
}

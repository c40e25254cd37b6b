// Stand-in for the Lebo SDK's FileUtil (not served here): reads a text file.
package com.hpplay.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    /** The file's text, or null when it cannot be read. */
    public static String file2String(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}

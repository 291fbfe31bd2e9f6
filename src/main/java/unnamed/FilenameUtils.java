/*
 * Splits a path into its name parts, accepting both '/' and '\\' as separators on every platform.
 * getBaseName chains getName and then removeExtension, and both steps locate their cut points
 * through indexOfLastSeparator.
 */
package unnamed;

import java.io.File;

public class FilenameUtils{
    /**
     * The system separator character.
     */
    private static final char SYSTEM_SEPARATOR = File.separatorChar;
    /**
     * Checks if the system is a Windows system.
     * 
     * @return true if it is Windows
     */
    static boolean isWindows() {
        return (SYSTEM_SEPARATOR == '\\');
    }
    public static String getName(final String filename) {
    	// For "a/b.txt" the last separator is at 1, so the substring starts at 2 and gives
    	// "b.txt"; with no separator -1 + 1 = 0 keeps the whole string.
    	return filename == null ? null : filename.substring(indexOfLastSeparator(filename) + 1);
    }
    public static String getBaseName(final String filename) {
    	return removeExtension(getName(filename));
    }
    public static String removeExtension(final String filename) {
        if (filename == null) {
            return null;
        }
        final int index = indexOfExtension(filename);
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }
    public static int indexOfExtension(final String filename) {
        if (filename == null) {
            return -1;
        }
        final int extensionPos = filename.lastIndexOf('.');
        final int lastSeparator = indexOfLastSeparator(filename);
        // A dot before the last separator belongs to a directory: "dir.d/file" has its dot at 3
        // and separator at 5, so -1. ".hidden" gives 0, so removeExtension returns "".
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }
    public static int indexOfLastSeparator(String filename) {
        if(filename == null) {
            return -1;
        }
        return Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
    }
}

/*
 * Public static slots for the build type, version name and package name. Nothing here sets them.
 */
package analytics.collect.pack;

/**
 * The app's build type, version name and package name, as the game set them.
 */
public class PackInfo {
    public static String buildType;
    public static String versionName;
    public static String packageName;
}

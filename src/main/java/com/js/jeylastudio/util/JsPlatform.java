package com.js.jeylastudio.util;

import com.js.jeylastudio.JeylaStudio;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.geom.AffineTransform;
import java.io.InputStream;
import java.util.Locale;
import java.util.Scanner;
import java.util.logging.Level;

/**
 * This class identifies the platform and OS and provides an interace to
 * determine what the platform and OS are in the rest of the application.
 *
 */
public class JsPlatform {

    /**
     * OSType(s) that are supported.
     */
    private enum OSType {
        Windows, MacOS, Linux, Other
    };

    /**
     * Store our current OS type.
     */
    private static OSType detectedOS = null;

    /**
     * Store the hostname.
     */
    private static String hostname = null;

    /**
     * Store if we are running on a retina display.
     */
    private static String isRetina = null;

    /**
     * Is this on Windows?
     *
     * @return TRUE if running on Windows
     */
    public static boolean isWindows() {
        // Detection is lazy and cached in a static field. The first isWindows, isMac or isLinux
        // call reads os.name once, and later calls reuse the result.
        if (detectedOS == null) {
            determinePlatform();
        }
        return (detectedOS == OSType.Windows);
    }

    /**
     * Is this on Mac OS X?
     *
     * @return TRUE if running on Mac OS X
     */
    public static boolean isMac() {
        if (detectedOS == null) {
            determinePlatform();
        }
        return (detectedOS == OSType.MacOS);
    }

    /**
     * Is this on Linux?
     *
     * @return TRUE if running on Linux
     */
    public static boolean isLinux() {
        if (detectedOS == null) {
            determinePlatform();
        }
        return (detectedOS == OSType.Linux);
    }

    /**
     * Is this on a retina display?
     *
     * @return TRUE if running on a retina display
     */
    public static boolean isRetina() {
        // The flag is kept as the string "true" or "false" so that null can mean not yet
        // determined.
        if (isRetina == null) {
            determineRetina();
        }
        return isRetina.equals("true");
    }

    /**
     * Get the computer name.
     *
     * @return Computer name.
     */
    public static String getComputerName() {
        // The cached hostname is cleaned on every call by stripping spaces and the platform line
        // separator, e.g. "my host\n" from the hostname command becomes "myhost".
        if (hostname == null) {
            determineHostname();
        }
        // Remove space and line seperator
        return hostname.replace(" ", "").replace(System.getProperty("line.separator"), "");
    }

    /**
     * We can get the scale from the current graphics configuration, i.e. if it
     * is 2.0 then it is a retina display as scale is 200%.
     *
     * @return The VM scale
     */
    public static double getVmScale() {
        GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice defaultScreenDevice = localGraphicsEnvironment.getDefaultScreenDevice();
        GraphicsConfiguration defaultConfiguration = defaultScreenDevice.getDefaultConfiguration();
        // Returns the raw horizontal scale of the default screen, e.g. 2.0 at 200% or 1.25 at
        // 125%. Unlike getScreenDensity, it is not rounded or cached.
        return defaultConfiguration.getDefaultTransform().getScaleX();
    }

    /**
     * Get the terminal name.
     *
     * @return Terminal name
     */
    public static String getTerminal() {
        // Joins the cleaned hostname and the login name with a dash. When the hostname fell back
        // to user.name, the result holds the user name twice.
        return getComputerName() + "-" + System.getProperty("user.name");
    }

    /**
     * The maximum amount of memory the application can be allocated. Use
     * getRuntime().totalMemory(); to get the currently allocated memory.
     *
     * @return The maximum memory in MB
     */
    public static String getMaxMemoryAvailableToApp() {
        Runtime runtime = Runtime.getRuntime();
        int mb = 1024 * 1024;
        // Integer division truncates to whole megabytes, so 1.9 MB reports "1MB".
        // Runtime.maxMemory returns Long.MAX_VALUE when there is no limit, which gives a very
        // large figure.
        long availableMb = (runtime.maxMemory()) / mb;
        return availableMb + "MB";
    }

    /**
     * The currently allocated memory to the application. JVM takes an initial
     * amount when starting.
     *
     * @return The allocated memory in MB
     */
    public static String getCurrentlyAllocatedMemoryToApp() {
        Runtime runtime = Runtime.getRuntime();
        int mb = 1024 * 1024;
        long totalMemoryMb = runtime.totalMemory() / mb;
        return totalMemoryMb + "MB";
    }

    /**
     * The amount of memory being used by the application.
     *
     * @return The used memory in MB and bytes
     */
    public static String getMemoryUsedByApp() {
        Runtime runtime = Runtime.getRuntime();
        int mb = 1024 * 1024;
        long totalMemory = runtime.totalMemory();
        // Used memory is allocated heap minus its free part, so it never exceeds totalMemory.
        long memoryBytes = (totalMemory - runtime.freeMemory());
        long memoryMb = memoryBytes / mb;
        return memoryMb + "MB (" + memoryBytes + " bytes)";
    }

    /**
     * Get the name of the operating system.
     *
     * @return OS name
     */
    public static String getOperatingSystemName() {
        return System.getProperty("os.name", "unknown");
    }

    /**
     * Get the operating system version.
     *
     * @return OS version
     */
    public static String getOperatingSystemVersion() {
        return System.getProperty("os.version", "unknown");
    }

    /**
     * Determine the hostname.
     */
    private static void determineHostname() {
        // Any failure below, including the explicit throws, lands in the catch and falls back to
        // user.name or "unknown", so hostname is never left null.
        try {
            if (isWindows()) {
                // Use the COMPUTERNAME environmental variable
                String computerName = System.getenv("COMPUTERNAME");
                if (computerName == null) {
                    throw new Exception("COMPUTERNAME environment variable not set.");
                }
                hostname = computerName;
            } else {
                // Try the HOSTNAME environmental variable.
                String computerName = System.getenv("HOSTNAME");
                if (computerName == null) {
                    // Use a command to get the hostname
                    String[] cmd = {"hostname"};
                    Process proc = Runtime.getRuntime().exec(cmd);
                    // The "\\A" delimiter matches only at the start of input, so next() returns
                    // the command's whole output, trailing newline included; getComputerName
                    // strips that newline.
                    try (InputStream stream = proc.getInputStream(); Scanner s = new Scanner(stream).useDelimiter("\\A")) {
                        if (s.hasNext()) {
                            hostname = s.next();
                        } else {
                            throw new Exception("HOSTNAME environment variable not set.");
                        }
                    }
                } else {
                    hostname = computerName;
                }
            }
        } catch (Exception e) {
            JeylaStudio.getLogger().log(Level.WARNING, "Failed to set hostname:{0}", new Object[]{e.getMessage()});
            hostname = System.getProperty("user.name", "unknown");
        }
    }

    /**
     * Determine the OS.
     */
    private static void determinePlatform() {
        // Locale.ENGLISH keeps lowercasing independent of the default locale, so the "I" in names
        // cannot become a dotless i.
        String osName = System.getProperty("os.name", "unknown").toLowerCase(Locale.ENGLISH);
        // Mac must be tested first because "darwin" contains "win" and would otherwise be classed
        // as Windows.
        if (osName.contains("mac") || osName.contains("darwin")) {
            detectedOS = OSType.MacOS;
        } else if (osName.contains("win")) {
            detectedOS = OSType.Windows;
        } else if (osName.contains("nux")) {
            // "nux" matches "linux". Any name not matched above becomes Other.
            detectedOS = OSType.Linux;
        } else {
            detectedOS = OSType.Other;
        }
    }

    /**
     * Determine if we are running on a retina display. Just set the
     * represntative string.
     */
    private static void determineRetina() {
        if (isMac()) {
            // Only Mac screens are checked. Since the density is rounded, a scale of 1.5 counts as
            // retina and 3.0 does not.
            isRetina = (getScreenDensity() == 2) ? "true" : "false";
        } else {
            isRetina = "false";
        }
    }

    /**
     * Get the screen density. Note that this is not the scale factor. If we
     * have 100% DPI scaling and we are on a retina display, then the screen
     * density will be 2, as retina displays have scaling factor of 200%, even
     * if they aren't being told to scale themselves.
     *
     * @return The screen density
     */
    private static int getScreenDensity() {
        GraphicsDevice graphicsDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        GraphicsConfiguration graphicsConfig = graphicsDevice.getDefaultConfiguration();
        AffineTransform tx = graphicsConfig.getDefaultTransform();
        // Math.round turns 1.25 into 1 and 1.5 into 2 before the cast.
        return (int) Math.round(tx.getScaleX());
    }
}

package com.js.jeylastudio.util;

import com.js.jeylastudio.JeylaStudio;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

/**
 * Utility methods.
 *
 */
public class JsUtils {

    /**
     * Create a formatter for use in the report panels to format increment
     * amounts and other number fields.
     *
     * @param sInputMask The input format mask for the String text
     * @return The formatter, or null if the mask is invalid
     */
    public static MaskFormatter createFormatter(String sInputMask) {
        // An invalid mask returns null, not an exception, and the error goes only to stderr, so
        // callers must check for null.
        MaskFormatter formatter = null;

        try {
            formatter = new MaskFormatter(sInputMask);
        } catch (ParseException exc) {
            System.err.println("formatter is bad: " + exc.getMessage());
        }

        return formatter;
    }

    /**
     * Retrieve the value of the property for left or right to display within
     * the about panel.
     *
     * @return Left or Right
     */
    public static String getLayoutWord() {
        String s;

        // Any layout other than "E", including unknown values, shows the left word. Switching on a
        // null string throws NullPointerException.
        switch (JeylaStudio.getPanelLayout()) {
            case "W":
                s = (JeylaStudio.getResourceBundle().getString("studiojey.left"));
                break;
            case "E":
                s = (JeylaStudio.getResourceBundle().getString("studiojey.right"));
                break;
            default:
                s = (JeylaStudio.getResourceBundle().getString("studiojey.left"));
                break;
        }

        return s;
    }

    /**
     * Is the new version available. Compare major, minor-bug revisions,i.e.
     * 5.7.1 is ahead of 5.7.0
     *
     * @param sNewVersion The new version string
     * @return True if the new version is ahead of the current
     */
    public static boolean isNewVersionAvailable(String sNewVersion) {
        // Against 5.7.0, the versions 5.7.1, 5.8.0 and 6.0.0 count as newer, while 5.7.0, 5.6.9
        // and 4.9.9 do not.
        boolean bRet = false;

        // MAJOR.MINOR.BUG-REVISION
        // Get the revision of the new version
        String[] sNewParts = sNewVersion.split("\\.");
        // Needs at least three dot-separated integer parts. Fewer throw
        // ArrayIndexOutOfBoundsException, non-numeric parts throw NumberFormatException, and parts
        // after the third are ignored.
        int iNewMajor = Integer.parseInt(sNewParts[0]);
        int iNewMinor = Integer.parseInt(sNewParts[1]);
        int iNewRevision = Integer.parseInt(sNewParts[2]);

        // Get the revision of the current version
        String[] sCurrentParts = "5.7.0".split("\\.");
        // Comparisons are always against the version fixed in this literal.
        int iCurrentMajor = Integer.parseInt(sCurrentParts[0]);
        int iCurrentMinor = Integer.parseInt(sCurrentParts[1]);
        int iCurrentRevision = Integer.parseInt(sCurrentParts[2]);

        // Simple analysis - break ties by the next most significant part.
        if (iNewMajor > iCurrentMajor) {
            bRet = true;
        } else if ((iNewMinor > iCurrentMinor) && (iNewMajor >= iCurrentMajor)) {
            bRet = true;
        } else if ((iNewRevision > iCurrentRevision) && (iNewMinor >= iCurrentMinor) && (iNewMajor >= iCurrentMajor)) {
            bRet = true;
        }

        return bRet;
    }
}

/*
 * Returns the device's Android API level, read from Build.VERSION.SDK_INT.
 */
package at.evterel.atlibrary.utils;

import android.os.Build;

/**
 * Version Util
 */
public class SdkVersion {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}

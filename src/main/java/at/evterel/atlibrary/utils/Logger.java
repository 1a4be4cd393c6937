/*
 * Wraps android.util.Log with static switches for the debug, info and error levels. The
 * ...WithCaller methods build their tag from the calling frame's class, method and line,
 * optionally prefixed by tagPrefix. The other methods take an explicit tag or a class's simple
 * name.
 */
package at.evterel.atlibrary.utils;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

	private static boolean debugEnabled = true;
    private static boolean infoEnabled = true;
	private static boolean errorEnabled = true;

    private static boolean verboseEnabled = false;
	private static String tagPrefix = ""; // some logging tags have a prefix


    private static long lastTimestamp = 0;


	/**
	 * Turns the three levels off for the rest of the process; nothing in this class turns them
	 * back on.
	 */
	public static void disableLogging() {
		debugEnabled = errorEnabled = infoEnabled = false;
	}

	public static void logDebug(String tag, String message) {
		if (debugEnabled) {
			Log.d(tag, message);
		}
	}

	public static void logDebugForClass(Class<?> clazz, String message) {
		logDebug(clazz.getSimpleName(), message);
	}

    public static void logInfoWithCaller(String message){
        if(infoEnabled) {
            StackTraceElement caller = getCaller();
            String tag = formatCaller(caller);
            Log.i(tag, message);
        }
    }

	public static void logInfo(String tag, String message) {
		if (infoEnabled) {
			Log.i(tag, message);
		}
	}

	public static void logInfoForClass(Class<?> clazz, String message) {
		logInfo(clazz.getSimpleName(), message);
	}

    public static void logErrorWithCaller(String message){
        if(errorEnabled) {
            StackTraceElement caller = getCaller();
            String tag = formatCaller(caller);
            Log.e(tag, message);
        }
    }

	public static void logError(String tag, String message) {
		if (errorEnabled) {
			Log.e(tag, message);
		}
	}


    /**
     * The index counts a fixed number of frames above this method. It points at the right frame
     * only when called directly from a ...WithCaller method; called from anywhere else it returns
     * some other frame.
     */
    public static StackTraceElement getCaller(){
        StackTraceElement stack[] = Thread.currentThread().getStackTrace();

        return stack[4]; // frame of the code that called a ...WithCaller() method
    }

	public static void logErrorForClass(Class<?> clazz, String message) {
		logError(clazz.getSimpleName(), message);
	}

	private static String formatCaller(StackTraceElement caller) {
		String fullyQualifiedClassName = caller.getClassName(); // Class name
		// Keeps the text after the last dot, so "a.b.Foo" gives "Foo". A name with no dot stays
		// whole, because lastIndexOf returns -1.
		String className = fullyQualifiedClassName.substring(fullyQualifiedClassName
				.lastIndexOf('.') + 1);

		StringBuilder tag = new StringBuilder();
		// Example tag: "BlurOverlays.removeViewByTag(L:42)". With tagPrefix "pre" it becomes
		// "pre:BlurOverlays.removeViewByTag(L:42)".
		tag.append(String.format("%s.%s(L:%d)", className, caller
				.getMethodName(), caller.getLineNumber()));

		if (!TextUtils.isEmpty(tagPrefix)) {
			tag.insert(0, String.format("%s:", tagPrefix));
		}
		return tag.toString();
	}

}

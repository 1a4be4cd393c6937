package at.evterel.atlibrary.utils;

/**
 * Logs through {@link Logger} (so Logger.disableLogging also silences it), tagged with the
 * calling class, method and line.
 */
public class LogUtils {

    public static void log(String message) {
        Logger.logDebug(callerTag(), message);
    }

    public static void logInfoWithCaller(String message) {
        Logger.logInfo(callerTag(), message);
    }

    public static void logErrorWithCaller(String message) {
        Logger.logError(callerTag(), message);
    }

    /**
     * Frame 0 is this method and frame 1 the LogUtils method, so frame 2 is its caller.
     */
    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }
}

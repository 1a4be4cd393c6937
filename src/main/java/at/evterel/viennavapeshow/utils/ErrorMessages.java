/*
 * Maps an error key, either an app-side name or a numeric code string from the server, to a
 * localised message resource. Unlisted keys fall back to the unknown-error text, and so do the
 * cache and main-thread keys.
 */
package at.evterel.viennavapeshow.utils;

import android.content.Context;

import at.evterel.viennavapeshow.R;

public class ErrorMessages {


    /**
     * Returns "" instead of a message when no Context is given, so callers without one get an
     * empty string rather than an exception.
     */
    private static String getStringOrEmpty(Context context, int resId) {
        return context != null? context.getString(resId): "";
    }

    /**
     * errorkey must be non-null, because a switch on a null String throws NullPointerException.
     */
    public static String getErrorMessage(Context context, String errorkey) {

        String errorMessage =  getStringOrEmpty(context,R.string.str_error_unknown);

        // Server codes match only as exact strings with their leading minus: "-60026" matches, but
        // "60026" does not.
        switch (errorkey) {
            case "ERROR_CACHE_FILE_WRITE_READ_FAILED":
                break;
            case "NETWORK_ON_MAIN_THREAD_EXCEPTION":
                break;

            // Network Errors
            case "ERROR_NETWORK":
                // ERROR_NETWORK and ERROR_NO_TIMEOUT both show the time-out text.
                errorMessage = getStringOrEmpty(context,R.string.str_time_out);
                break;

            case "ERROR_NO_INTERNET":
                errorMessage = getStringOrEmpty(context,R.string.str_no_network_msg);
                break;

            case "ERROR_NO_TIMEOUT":
                errorMessage = getStringOrEmpty(context,R.string.str_time_out);
                break;

            case "ERROR_SERVER":
                errorMessage = getStringOrEmpty(context,R.string.str_server_error);
                break;

            // Error codes returned by the server
            case "-60026":
                errorMessage = getStringOrEmpty(context,R.string.str_email_in_use);
                break;

            case "-60028":
                errorMessage = getStringOrEmpty(context,R.string.str_invalid_email_password);
                break;
            case "-60033":
                errorMessage = getStringOrEmpty(context,R.string.str_invalid_old_password);
                break;

            case "-60034":
                errorMessage = getStringOrEmpty(context,R.string.str_image_can_not_update);
                break;

            // -60034 and -60035 share the same image-update message.
            case "-60035":
                errorMessage = getStringOrEmpty(context,R.string.str_image_can_not_update);
                break;

            case "-60031":
                errorMessage = getStringOrEmpty(context,R.string.str_security_code_invalid);
                break;

            case "-60040":
                errorMessage = getStringOrEmpty(context,R.string.str_vote_image_each_day_message);
                break;

            default:
                break;
        }
        return errorMessage;
    }
}

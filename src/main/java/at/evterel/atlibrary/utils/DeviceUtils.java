/*
 * Static device helpers: a null check, a German-or-English language pick, a tap debounce and the
 * Android ID. Both isDebounced overloads share one lastActionTime, so a call accepted through
 * either one restarts the window for both.
 */
package at.evterel.atlibrary.utils;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.List;

public class DeviceUtils {

  private static long lastActionTime = 0;
  public static List<String[]> rows = null;

  public static <T> T requireNonNull(T obj) {
      if (obj == null) {
          throw new NullPointerException();
      }
      return obj;
  }

  public static String getLanguageCode(Context context) {
    String language = context.getResources().getConfiguration().locale.getLanguage();
    // Any language other than German falls back to English.
    if (language.compareTo("de") == 0) {
      return "de";
    } else {
      return "en";
    }
  }

  public static boolean isDebounced() {
    // Example: the last call was accepted at 1000 ms and this call comes at 1400 ms. Then 400 <
    // 600, so it returns true and the timestamp stays at 1000; only an accepted call moves it.
    if (SystemClock.elapsedRealtime() - lastActionTime < 600) {
      return true;
    }
    lastActionTime = SystemClock.elapsedRealtime();
    return false;
  }

  public static boolean isDebounced(long millis) {
    if (SystemClock.elapsedRealtime() - lastActionTime < millis) {
      return true;
    }
    lastActionTime = SystemClock.elapsedRealtime();
    return false;
  }

  public static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

}

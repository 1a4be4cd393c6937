/*
 * Starts an asynchronous GET that saves a URL's body to a file, and the result arrives later as a
 * FileDownloadEvent. download first checks the URL against Android's WEB_URL pattern. A URL that
 * fails the check is dropped and no event is posted, so the caller hears nothing back. A URL that
 * passes goes to downloadFile, which posts ERROR_NO_INTERNET when the device is offline and
 * otherwise hands the request to the shared loopj client.
 */
package at.evterel.viennavapeshow.utils.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.util.Patterns;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.NetworkUtils;
import at.evterel.viennavapeshow.events.FileDownloadEvent;

import java.io.File;

public class FileDownloader {

    private ApiClient httpClient = null;

    public FileDownloader() {
        httpClient = ApiClient.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void downloadFile(Context context, String url, File file) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("ERROR_NO_INTERNET", null));
        } else {
            try {
                Logger.logErrorWithCaller("url:" + url);
                // A new handler is built for each call around its target file, so downloads that
                // run at the same time each keep their own file.
                httpClient.httpClient.get(context, url, new FileDownloadResponseHandler(this, file, true,
                        true));
            } catch (NetworkOnMainThreadException e) {
                e.printStackTrace();
                de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("NETWORK_ON_MAIN_THREAD_EXCEPTION", null));
            }
        }
    }

    public void download(Context context, String url, File file) {
        if (Patterns.WEB_URL.matcher(url).matches()) {
            downloadFile(context, url, file);
        }
    }
}

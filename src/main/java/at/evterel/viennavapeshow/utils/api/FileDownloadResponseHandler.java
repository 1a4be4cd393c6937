/*
 * Receives the outcome of a file download started by FileDownloader and posts it as a
 * FileDownloadEvent. On success the event carries code "0" and the file the loopj base class
 * wrote. On failure it carries an error code chosen from the HTTP status, with a null file.
 */
package at.evterel.viennavapeshow.utils.api;

import at.evterel.atlibrary.utils.Logger;
import at.evterel.viennavapeshow.events.FileDownloadEvent;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class FileDownloadResponseHandler extends FileAsyncHttpResponseHandler {

    final FileDownloader owner;


    /**
     * append and renameIfExists go straight to loopj's FileAsyncHttpResponseHandler. They decide
     * whether bytes are added to an existing target and whether a new name is picked when the
     * target already exists.
     */
    FileDownloadResponseHandler(FileDownloader owner, File file, boolean append, boolean renameIfExists) {
        super(file, append, renameIfExists);
        this.owner = owner;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        Logger.logErrorWithCaller("createConnection response code: " + statusCode);
        // 408 and 504 map to ERROR_NO_TIMEOUT and 500 maps to ERROR_SERVER. 404, 502, 503 and
        // anything else map to ERROR_NETWORK, so a 403 also yields ERROR_NETWORK.
        if (statusCode == 404) {
            de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("ERROR_NETWORK", null));
        } else if (statusCode == 408) {
            de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("ERROR_NO_TIMEOUT", null));
        } else if (statusCode == 500) {
            de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("ERROR_SERVER", null));
        } else if (statusCode == 502) {
            de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("ERROR_NETWORK", null));
        } else if (statusCode == 503) {
            de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("ERROR_NETWORK", null));
        } else if (statusCode == 504) {
            de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("ERROR_NO_TIMEOUT", null));
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("ERROR_NETWORK", null));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        de.greenrobot.event.EventBus.getDefault().post(new FileDownloadEvent("0", file));
    }
}

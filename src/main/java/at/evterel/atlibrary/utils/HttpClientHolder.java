package at.evterel.atlibrary.utils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Holds the shared {@link AsyncHttpClient}.
 */
public class HttpClientHolder {

    protected static AsyncHttpClient client = null;
    /**
     * used default charset for api calls
     */
    public static String defaultCharset = "UTF-8";

    public static void initDefaultClient() {
        initClient(false,80,443);
    }

    /**
     * Replaces the shared client, so requests started on the previous one are no longer reached by
     * cancelAllRequests.
     */
    public static void initClient(boolean fixNoHttpResponseException,int httpPort,int httpsPort){
        client = new AsyncHttpClient(fixNoHttpResponseException,httpPort,httpsPort);
    }

    public static AsyncHttpClient getClient() {
        // Lazy creation with ports 80 and 443. This is unsynchronized.
        if (client == null) {
            initDefaultClient();
        }
        return client;
    }

    public static void cancelAllRequests() {
        if (client == null) {
            initDefaultClient();
        }
        client.cancelAllRequests(true);
    }



}

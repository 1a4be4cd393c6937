package at.evterel.atlibrary.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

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
        client = new AsyncHttpClient(fixNoHttpResponseException,httpPort,httpsPort) {
            // Each request runs in a context of its own over the shared one (auth and cookies), so
            // requests running at once don't read each other's connection from it.
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
            }
        };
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

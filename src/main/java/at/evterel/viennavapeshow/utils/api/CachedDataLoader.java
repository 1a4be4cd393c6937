/*
 * Shared base for loaders that read a response back from the app cache directory once ApiClient
 * reports success. Subclasses set action and cacheFileName in their constructors. Their parser
 * threads then call readCacheFile with that name and get the whole body as one string.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import at.evterel.atlibrary.utils.ReaderUtils;

abstract class CachedDataLoader implements ResultCallback {

    protected String cacheFileName = "";
    protected String action = "";

    // Reads the cached response "<filename>.tmp" from the cache directory; null if it cannot be read.
    protected String readCacheFile(Context context, String filename) {
        String result = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;

        try {
            // The .tmp suffix is added here, so callers pass the bare name. A missing file is only
            // printed and leaves result null.
            fis = new FileInputStream(new File(context.getCacheDir(), filename + ".tmp"));
            isr = new InputStreamReader(fis);
            result = ReaderUtils.readToString(isr);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The reader is closed before the stream it wraps. A close error is only printed,
                // so text already read is still returned.
                if (isr != null) isr.close();
                if (fis != null) fis.close();
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}

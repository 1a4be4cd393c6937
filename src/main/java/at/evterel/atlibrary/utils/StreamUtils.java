/*
 * Copies an input stream to an output stream in 8 KiB chunks until end of stream, and returns the
 * number of bytes copied. Neither stream is closed or flushed.
 */
package at.evterel.atlibrary.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static long copy(InputStream from, OutputStream to)
            throws IOException {
        DeviceUtils.requireNonNull(from);
        DeviceUtils.requireNonNull(to);
        byte[] buf = new byte[8192];
        long total = 0L;
        while (true) {
            // read may fill only part of the buffer, so only r bytes are written.
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
            total += r;
        }
        return total;
    }

}

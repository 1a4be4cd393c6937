package at.evterel.atlibrary.utils;

import java.io.IOException;
import java.nio.CharBuffer;

public class ReaderUtils {

    /**
     * Copies all characters from the given {@link Readable} to the given {@link Appendable}.
     */
    public static long copy(Readable from, Appendable to) throws IOException {
        DeviceUtils.requireNonNull(from);
        DeviceUtils.requireNonNull(to);
        // Holds 2048 chars per round. Neither side is closed.
        CharBuffer buf = CharBuffer.allocate(0x800);
        long total = 0L;
        while (from.read(buf) != -1) {
            // flip limits the buffer to the chars just read, so only those are appended and
            // counted. clear then readies it for the next read.
            buf.flip();
            to.append(buf);
            total += buf.remaining();
            buf.clear();
        }
        return total;
    }

    /**
     * Returns a string containing all the characters from the given {@link Readable}.
     */
    public static String readToString(Readable r) throws IOException {
        return readToBuilder(r).toString();
    }

    private static StringBuilder readToBuilder(Readable r) throws IOException {
        StringBuilder builder = new StringBuilder();
        copy(r, builder);
        return builder;
    }
}

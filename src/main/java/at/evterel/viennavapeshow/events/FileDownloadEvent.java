package at.evterel.viennavapeshow.events;

import java.io.File;

/**
 * Result of a file download; file is null on failure. code is "0" on success, else an error code.
 */
public class FileDownloadEvent {

    public final String code;
    public final File file;

    public FileDownloadEvent(String code, File file) {
        this.code = code;
        this.file = file;
    }
}

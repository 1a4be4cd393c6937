/*
 * Static, stateless helpers. They compute a day difference against a dd.MM.yyyy string, look up
 * file sizes, make random ids and format byte counts in readable units. Two text rewriters are
 * included: unescapeHtml turns the server's slash-delimited placeholders into German characters
 * and is used by the model getters, and germanize swaps a few English words for German ones.
 */
package at.evterel.viennavapeshow.utils;

import at.evterel.atlibrary.utils.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class AppUtils {

    /**
     * Gets the number of days between a time and a date
     * @param t1 the time, in milliseconds
     * @param t2 the date, formatted as dd.MM.yyyy
     * @return the number of days between the two times
     */
    public static int daysBetween(long t1, String t2) {
        // Stays 0 if parsing fails, so the parsed date is then taken as 0 ms when passed to
        // DateUtils.daysBetween.
        long t2millis = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            t2millis = df.parse(t2).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return DateUtils.daysBetween(t2millis,t1);
    }

    public static long fileSize(File file) throws IOException {
        long sizeInBytes = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            // The size is taken from available() on a freshly opened stream; a missing file prints
            // a notice and yields 0.
            sizeInBytes = fis.available();
            fis.close();
        } else {
            System.out.println("file not exist");
        }
        return sizeInBytes;
    }

    public static String randomId() {
        return UUID.randomUUID().toString();
    }

    public static String formatBytes(long value) {
        String szRet = "B";
        double ret = 0.0;
        DecimalFormat df = new DecimalFormat("#.00");
        // Thresholds are powers of 1024 and the unit is one letter. "#.00" always prints two
        // decimals: 1536 gives 1.5, shown as "1.50K"; 512 gives "512.00B"; and 0 gives ".00B",
        // because # drops a zero integer part.
        if (value < 1024) {
            ret = value;
            szRet = "B";
        } else if (value < 1024 * 1024) {
            ret = value / 1024.0;
            szRet = "K";
        } else if (value < 1024 * 1024 * 1024) {
            ret = value / (1024.0 * 1024.0);
            szRet = "M";
        } else {
            ret = value / (1024.0 * 1024.0 * 1024.0);
            szRet = "G";
        }
        return  df.format(ret) + szRet;
    }

    public static String unescapeHtml(String s) {
        String result = s;
        // Pairs are applied in order as regular expressions whose patterns and replacements
        // contain no special regex characters. Raw newlines are stripped before <br /> becomes
        // \r\n, so the inserted line breaks survive. A null s throws.
        String[][] umlaute = {{"/auml/", "ä"}, {"/Auml/", "Ä"}, {"/ouml/", "ö"}, {"/Ouml/", "Ö"}, {"/uuml/", "ü"},
                {"/Uuml/", "Ü"}, {"/szlig/", "ß"}, {"/euro/", "€"}, {"/eleft/", "è"}, {"/eright/", "é"},
                {"/apos/", "'"}, {"\n", ""}, {"<br />", "\r\n"}};
        for (int i = 0; i < umlaute.length; i++) {
            result = result.replaceAll(umlaute[i][0], umlaute[i][1]);
        }
        return result;
    }

    /**
     * Case-sensitive substring replacements: "day"/"Day" become "Tag", "guest"/"Guest" become
     * "Gast", and "minutes"/"Minutes" become "Minuten". For example, "30 minutes" becomes "30
     * Minuten".
     */
    public static String germanize(String s){
        if(s.contains("day")){
            s = s.replace("day","Tag");
        }
        if(s.contains("Day")){
            s = s.replace("Day","Tag");
        }
        if(s.contains("guest") || s.contains("Guest")){
            s = s.replace("guest","Gast");
        }
        if(s.contains("Guest")){
            s = s.replace("Guest","Gast");
        }
        if(s.contains("minutes")){
            s = s.replace("minutes","Minuten");
        }
        if(s.contains("Minutes")){
            s = s.replace("Minutes","Minuten");
        }
        return s;
    }
}

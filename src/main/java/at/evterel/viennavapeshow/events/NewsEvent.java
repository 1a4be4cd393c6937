package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Introduction;

import java.util.ArrayList;

/**
 * Result of loading the news. resultCode is "0" on success, else an error code.
 */
public class NewsEvent {

    public final String resultCode;
    public final ArrayList<Introduction> news;

    public NewsEvent(String resultCode, ArrayList<Introduction> news) {
        this.resultCode = resultCode;
        this.news = news;
    }
}

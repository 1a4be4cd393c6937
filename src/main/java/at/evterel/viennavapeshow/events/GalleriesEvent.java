package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Article;

import java.util.ArrayList;

/**
 * Result of loading the galleries. code is "0" on success, else an error code.
 */
public class GalleriesEvent {

    public final String code;
    public final ArrayList<Article> items;

    public GalleriesEvent(String code, ArrayList<Article> items) {
        this.code = code;
        this.items = items;
    }
}

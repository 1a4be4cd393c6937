package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Comment;

import java.util.ArrayList;

/**
 * Result of loading the mod of the year gallery: newest and top voted images. status is "0" on
 * success, else an error code.
 */
public class GalleryListEvent2 {

    public final String status;
    public final ArrayList<Comment> newItems;
    public final ArrayList<Comment> voteItems;

    public GalleryListEvent2(String status, ArrayList<Comment> newItems, ArrayList<Comment> voteItems) {
        this.status = status;
        this.newItems = newItems;
        this.voteItems = voteItems;
    }
}

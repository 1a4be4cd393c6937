package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Comment;

import java.util.ArrayList;

/**
 * Result of loading the liquid of the year gallery: newest and top voted images. resultCode is "0"
 * on success, else an error code.
 */
public class GalleryListEvent {

    public final String resultCode;
    public final ArrayList<Comment> newItems;
    public final ArrayList<Comment> voteItems;

    public GalleryListEvent(String resultCode, ArrayList<Comment> newItems, ArrayList<Comment> voteItems) {
        this.resultCode = resultCode;
        this.newItems = newItems;
        this.voteItems = voteItems;
    }
}

package at.evterel.viennavapeshow.events;

import at.evterel.viennavapeshow.model.Comment;

import java.util.ArrayList;

/**
 * Result of loading the user's own images. resultCode is "0" on success, else an error code.
 */
public class UserGalleryEvent {

    public final String resultCode;
    public final ArrayList<Comment> galleryImages;

    public UserGalleryEvent(String resultCode, ArrayList<Comment> galleryImages) {
        this.resultCode = resultCode;
        this.galleryImages = galleryImages;
    }
}

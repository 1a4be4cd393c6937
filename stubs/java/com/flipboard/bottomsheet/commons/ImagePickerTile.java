// Stand-in for the flipboard BottomSheet library (bottomsheet-commons), which can't be had here:
// one tile of the image picker sheet, with only the members this app calls.
package com.flipboard.bottomsheet.commons;

import android.net.Uri;

/**
 * A tile of the image picker sheet: the camera tile, the picker tile or one image.
 */
public class ImagePickerTile {

    static final int CAMERA = 1;
    static final int PICKER = 2;
    static final int IMAGE = 3;

    private final int kind;
    private final Uri imageUri;

    ImagePickerTile(int kind, Uri imageUri) {
        this.kind = kind;
        this.imageUri = imageUri;
    }

    public boolean isCameraTile() {
        return kind == CAMERA;
    }

    public boolean isPickerTile() {
        return kind == PICKER;
    }

    public boolean isImageTile() {
        return kind == IMAGE;
    }

    /**
     * The image of an image tile; null for the camera and picker tiles.
     */
    public Uri getImageUri() {
        return imageUri;
    }
}

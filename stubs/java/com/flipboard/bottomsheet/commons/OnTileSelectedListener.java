// Stand-in for the flipboard BottomSheet library (bottomsheet-commons), which can't be had here:
// the callback for a tapped tile of the image picker sheet.
package com.flipboard.bottomsheet.commons;

/**
 * Told which tile of the image picker sheet was tapped.
 */
public interface OnTileSelectedListener {
    void onTileSelected(ImagePickerTile tile);
}

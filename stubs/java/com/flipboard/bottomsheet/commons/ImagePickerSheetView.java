// Stand-in for the flipboard BottomSheet library (bottomsheet-commons), which can't be had here:
// a plain image picker sheet (title and a grid of camera, picker and recent-photo tiles) with only
// the members this app calls.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sheet made by {@link Builder}: its title above a three-column grid. The grid starts with the
 * camera tile and the picker tile when they are switched on, then the newest photos on the device
 * (at most maxItems). A tap on a tile goes to the OnTileSelectedListener.
 */
public class ImagePickerSheetView extends LinearLayout {

    private static final int COLUMNS = 3;

    final List<ImagePickerTile> tiles = new ArrayList<>();
    final ImageProvider imageProvider;
    final OnTileSelectedListener tileSelectedListener;
    final int tileSize;

    ImagePickerSheetView(Builder builder) {
        super(builder.context);
        imageProvider = builder.imageProvider;
        tileSelectedListener = builder.tileSelectedListener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        if (builder.showCameraOption) {
            tiles.add(new ImagePickerTile(ImagePickerTile.CAMERA, null));
        }
        if (builder.showPickerOption) {
            tiles.add(new ImagePickerTile(ImagePickerTile.PICKER, null));
        }
        for (Uri uri : queryRecentImages(builder.context, builder.maxItems)) {
            tiles.add(new ImagePickerTile(ImagePickerTile.IMAGE, uri));
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        tileSize = metrics.widthPixels / COLUMNS;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);

        if (builder.title != null) {
            TextView titleView = new TextView(builder.context);
            titleView.setText(builder.title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setPadding(padding, padding, padding, padding);
            addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        GridView grid = new GridView(builder.context);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new TileAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tileSelectedListener != null) {
                    tileSelectedListener.onTileSelected(tiles.get(position));
                }
            }
        });
        int rows = (tiles.size() + COLUMNS - 1) / COLUMNS;
        int gridHeight = Math.min(rows * tileSize, metrics.heightPixels / 2);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridHeight));
    }

    /**
     * The newest images of the device's media store, newest first, as file URIs.
     */
    private static List<Uri> queryRecentImages(Context context, int maxItems) {
        List<Uri> uris = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA},
                null, null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        if (cursor == null) {
            return uris;
        }
        try {
            while (uris.size() < maxItems && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    uris.add(Uri.fromFile(new File(path)));
                }
            }
        } finally {
            cursor.close();
        }
        return uris;
    }

    private class TileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tiles.size();
        }

        @Override
        public Object getItem(int position) {
            return tiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImagePickerTile tile = tiles.get(position);
            if (tile.isImageTile()) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));
                if (imageProvider != null) {
                    imageProvider.onProvideImage(imageView, tile.getImageUri(), tileSize);
                }
                return imageView;
            }
            TextView label = new TextView(parent.getContext());
            // The camera and picker tiles are plain text labels on a solid color in this stub,
            // while the library's tiles show icons.
            label.setText(tile.isCameraTile() ? "Camera" : "Pick a photo");
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(tile.isCameraTile() ? Color.rgb(0x37, 0x47, 0x4F) : Color.rgb(0x45, 0x5A, 0x64));
            label.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));
            return label;
        }
    }

    /**
     * Collects the sheet's settings; create() makes the sheet.
     */
    public static class Builder {

        final Context context;
        int maxItems;
        boolean showCameraOption;
        boolean showPickerOption;
        ImageProvider imageProvider;
        OnTileSelectedListener tileSelectedListener;
        String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public Builder setShowCameraOption(boolean showCameraOption) {
            this.showCameraOption = showCameraOption;
            return this;
        }

        public Builder setShowPickerOption(boolean showPickerOption) {
            this.showPickerOption = showPickerOption;
            return this;
        }

        public Builder setImageProvider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder setOnTileSelectedListener(OnTileSelectedListener listener) {
            this.tileSelectedListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ImagePickerSheetView create() {
            return new ImagePickerSheetView(this);
        }
    }
}

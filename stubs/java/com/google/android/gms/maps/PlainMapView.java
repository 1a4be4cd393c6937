// Stand-in for the Google Maps view: a plain view drawing the stand-in map's polylines, markers,
// my-location dot and info window on a grid around the camera (Web Mercator). A drag pans, a tap on
// a marker opens its info window, a tap on the info window reports an info-window click.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

final class PlainMapView extends FrameLayout {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View infoWindow;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    PlainMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        map.view = this;
        if (map.infoWindowMarker != null) {
            showInfoWindow(map.infoWindowMarker);
        }
    }

    /** Shows the info window of the marker (adapter's window, its contents, or title and snippet); null hides it. */
    void showInfoWindow(final Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
        if (marker != null) {
            View window = map.infoWindowAdapter != null ? map.infoWindowAdapter.getInfoWindow(marker) : null;
            if (window == null) {
                View contents = map.infoWindowAdapter != null ? map.infoWindowAdapter.getInfoContents(marker) : null;
                if (contents == null) {
                    contents = defaultContents(marker);
                }
                FrameLayout frame = new FrameLayout(getContext());
                frame.setBackgroundColor(Color.WHITE);
                int pad = (int) (8 * density);
                frame.setPadding(pad, pad, pad, pad);
                frame.addView(contents);
                window = frame;
            }
            window.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.infoWindowClickListener != null) {
                        map.infoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
            // the adapter may have shown a window while this one was built (a logo from the cache)
            if (infoWindow != null) {
                removeView(infoWindow);
            }
            infoWindow = window;
            // Here the window stays a live view, so later changes to it show at once and its
            // children get their own touches; Google Maps instead renders an info window to an
            // image, so changes appear only after showInfoWindow is called again and only the
            // whole window reports clicks.
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    private View defaultContents(Marker marker) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setTextColor(Color.BLACK);
        title.setText(marker.getTitle());
        box.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(getContext());
            snippet.setTextColor(Color.DKGRAY);
            snippet.setText(marker.getSnippet());
            box.addView(snippet);
        }
        return box;
    }

    /** Screen position of a coordinate for the current camera and padding. */
    private PointF toScreen(LatLng latLng) {
        double world = 256.0 * density * Math.pow(2.0, map.cameraZoom);
        double cx = (map.paddingLeft + getWidth() - map.paddingRight) / 2.0;
        double cy = (map.paddingTop + getHeight() - map.paddingBottom) / 2.0;
        return new PointF((float) (cx + (mercatorX(latLng.longitude) - mercatorX(map.cameraTarget.longitude)) * world),
                (float) (cy + (mercatorY(latLng.latitude) - mercatorY(map.cameraTarget.latitude)) * world));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map.infoWindowMarker != null) {
            PointF p = toScreen(map.infoWindowMarker.getPosition());
            int x = (int) p.x - infoWindow.getMeasuredWidth() / 2;
            int y = (int) (p.y - 40 * density) - infoWindow.getMeasuredHeight();
            infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 64 * density;
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xD0, 0xD6, 0xC8));
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            PointF last = null;
            for (LatLng point : line.getPoints()) {
                PointF p = toScreen(point);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                }
                last = p;
            }
        }
        for (Marker marker : map.markers) {
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null
                    : BitmapFactory.decodeResource(getResources(), marker.getIcon().resourceId);
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y - 8 * density, 8 * density, paint);
            }
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            PointF p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A one-finger drag only pans, and pinch or double-tap never changes cameraZoom, unlike
        // Google Maps, which zooms on those gestures by default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > 8 * density) {
                    dragging = true;
                }
                if (dragging) {
                    pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void pan(float dx, float dy) {
        double world = 256.0 * density * Math.pow(2.0, map.cameraZoom);
        double x = mercatorX(map.cameraTarget.longitude) - dx / world;
        double y = mercatorY(map.cameraTarget.latitude) - dy / world;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        map.cameraTarget = new LatLng(latitude, x * 360.0 - 180.0);
        requestLayout();
        invalidate();
    }

    private void tap(float x, float y) {
        Marker hit = null;
        for (Marker marker : map.markers) {
            PointF p = toScreen(marker.getPosition());
            if (Math.abs(p.x - x) < 24 * density && y > p.y - 48 * density && y < p.y + 8 * density) {
                hit = marker;
            }
        }
        if (hit != null) {
            // This stub only opens the info window, while Google Maps by default also moves the
            // camera to the tapped marker.
            hit.showInfoWindow();
        } else if (map.infoWindowMarker != null) {
            map.infoWindowMarker.hideInfoWindow();
        }
    }
}

package at.evterel.atlibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * Pixel conversion, screen size and content-height helpers. Scaled sizes are relative to an
 * 800x1280 design resolution.
 */
public class ScreenUtils {
    public static int designWidth = 800;
    public static int designHeight = 1280;

    public static int scaleBase = 2;

    /**
     * Converts a value in the given TypedValue unit to pixels.
     *
     * @param unit_dimension one of the TypedValue.COMPLEX_UNIT_* units
     * @param value          the value to convert
     * @param metrics        display metrics used for the conversion
     * @return the value in pixels, or 0 for an unknown unit
     */
    public static float applyDimension(int unit_dimension, float value, DisplayMetrics metrics){
        switch (unit_dimension) {
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_PT:
                // A point is 1/72 inch, e.g. 36pt at an xdpi of 320 gives 160px.
                return value * metrics.xdpi * (1.0f/72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                // 25.4 mm per inch, e.g. 25.4mm at an xdpi of 320 gives 320px.
                return value * metrics.xdpi * (1.0f/25.4f);
            case TypedValue.COMPLEX_UNIT_SP:
                return value * metrics.scaledDensity;
        }
        return 0;
    }

    public static float dpToPixels(Context context, float dpValue) {
        // A null context falls back to the system display metrics.
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getDisplayMetrics2(context));
    }


    /**
     * Scales a value relative to the design resolution, using the smaller of both axis ratios.
     */
    public static int scaleValue(int width, int height, float value) {
        // Zero always scales to zero.
        if (value == 0) return 0;

        float scale = 1;

        try {
            scale = Math.min((float) width / designWidth, (float) height / designHeight);
        } catch (Exception e) {
        }

        // Results are rounded to the nearest pixel, e.g. on 1080x1920 the scale is min(1.35,
        // 1.5) = 1.35, and 10 becomes round(13.5) = 14. At scale 1, 10 stays 10.
        return Math.round(scale * value);
    }


    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * 获取真实的ListView高度
     *
     * @param listView
     * @return
     */
    public static int getListViewHeight(ListView listView) {
        int height = 0;
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // A list with no adapter reports height 0.
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                // Rows are inflated fresh with no convertView, so the cost grows with the item
                // count. measure(0, 0) below leaves both axes unspecified, so rows take their
                // natural size with no width limit.
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // height最后得到整个ListView完整显示需要的高度
            height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        }
        // Dividers sit only between rows, e.g. three 50px rows with 2px dividers give 150 + 2 * 2
        // = 154. An empty adapter gives 0.
        return height;
    }

    public static int getScrollViewHeight(ScrollView scrollView) {
        // The ScrollView must have a child. Only the first child is measured.
        View view = scrollView.getChildAt(0);
        measureView(view);
        return view.getMeasuredHeight();
    }


    /**
     * Measures a view with no parent constraint. Height is exact only for a positive layout
     * height, otherwise the content decides.
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            // Missing params are treated as match_parent width and wrap_content height.
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With parent spec 0, match_parent and wrap_content both become unspecified. A fixed pixel
        // width stays exact.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int childHeightSpec;
        // A layout height of 0, and the negative match_parent and wrap_content constants, all fall
        // to unspecified.
        if (height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, childHeightSpec);
    }


    /**
     * 获取屏幕的高度px
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int scaleDimension(Context context, float value) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        return scaleValue(dm.widthPixels, dm.heightPixels, value);
    }

    /**
     * Without a context the system resources are used in place of the context's own configuration.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

}

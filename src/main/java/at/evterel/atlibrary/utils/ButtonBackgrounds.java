/*
 * Builds rounded button backgrounds that react to the press, focus and enabled states.
 * createSelectorBackground puts three rounded shapes into a StateListDrawable. applyBackground
 * uses that drawable only below Lollipop. On Lollipop and newer it applies the theme's
 * selectableItemBackground instead, so the colour and radius arguments have no effect there.
 */
package at.evterel.atlibrary.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import at.evterel.atlibrary.AtColors;

public class ButtonBackgrounds {

  @SuppressWarnings("deprecation")
  public static StateListDrawable createSelectorBackground(int background, float cornerRadius) {
    // The eight radii are x and y pairs for the top-left, top-right, bottom-right and bottom-left
    // corners, so a single value rounds all four corners equally.
    ShapeDrawable def = new ShapeDrawable(new RoundRectShape(new float[] {cornerRadius, cornerRadius, cornerRadius,
        cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
    def.getPaint().setColor(ColorUtils.getTransparent());
    LayerDrawable ld1 = new LayerDrawable(new Drawable[] {def});

    ShapeDrawable pdr = new ShapeDrawable(new RoundRectShape(new float[] {cornerRadius, cornerRadius, cornerRadius,
        cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
    pdr.getPaint().setColor(background);
    LayerDrawable ld2 = new LayerDrawable(new Drawable[] {pdr});

    ShapeDrawable dis = new ShapeDrawable(new RoundRectShape(new float[] {cornerRadius, cornerRadius, cornerRadius,
        cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
    dis.getPaint().setColor(ColorUtils.getTransparent());
    LayerDrawable ld3 = new LayerDrawable(new Drawable[] {dis});

    StateListDrawable bg = new StateListDrawable();
    // StateListDrawable picks the first entry whose states all match. The pressed and focused
    // entries must therefore stay above the plain enabled one, or a pressed, enabled view would
    // match the transparent layer first.
    bg.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, ld2);
    bg.addState(new int[] {android.R.attr.state_focused, android.R.attr.state_enabled}, ld2);
    bg.addState(new int[] {android.R.attr.state_enabled}, ld1);
    // The negated attribute matches when the view is disabled, which shows a transparent layer.
    bg.addState(new int[] {-android.R.attr.state_enabled}, ld3);

    return bg;
  }

  @SuppressWarnings("deprecation")
  public static void applyBackground(Context context, View view, int background, float cornerRadius) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The view is made clickable and focusable so it enters the pressed and focused states that
      // the themed drawable draws.
      view.setClickable(true);
      view.setFocusable(true);
      view.setBackgroundColor(ContextCompat.getColor(context, AtColors.TRANSPARENT));
      TypedArray outValue = context.obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackground});
      Drawable selectableItemBackgroundDrawable = outValue.getDrawable(0);
      // The TypedArray is recycled only after the drawable has been read, because it must not be
      // used once it is returned.
      outValue.recycle();
      view.setBackgroundDrawable(selectableItemBackgroundDrawable);
    } else {
      view.setBackgroundDrawable(createSelectorBackground(background, cornerRadius));
    }
  }
}

/*
 * Names the animation variants as a plain enum with no fields or methods. The constants fall into
 * fade, special, roll, bounce and zoom groups, and many pair an in form with an out form plus a
 * direction suffix.
 */
package at.evterel.atlibrary.utils;

/**
 * Ordinals follow declaration order, so reordering or inserting constants shifts ordinal() for
 * those after them.
 */
public enum AnimationType {

  // Fade animations
  ALPHA_IN,
  ALPHA_IN_DOWN,
  ALPHA_IN_LEFT,
  ALPHA_IN_RIGHT,
  ALPHA_IN_UP,
  ALPHA_OUT,
  ALPHA_OUT_DOWN,
  ALPHA_OUT_LEFT,
  ALPHA_OUT_RIGHT,
  ALPHA_OUT_UP,

  // Special animations
  ROTATE,
  HORIZON_LEFT,
  HORIZON_RIGHT,
  HORIZON_CROSS,
  FLIP_IN_X,
  FLIP_IN_Y,
  FLIP_OUT_X,
  FLIP_OUT_Y,
  STAND_UP,

  // Roll animations
  ROLL_IN,
  ROLL_OUT,

  // Bounce animations
  BOUNCE_IN,
  BOUNCE_IN_DOWN,
  BOUNCE_IN_LEFT,
  BOUNCE_IN_RIGHT,
  BOUNCE_IN_UP,
  BOUNCE_OUT,
  BOUNCE_OUT_DOWN,
  BOUNCE_OUT_LEFT,
  BOUNCE_OUT_RIGHT,
  BOUNCE_OUT_UP,

  // Zoom animations
  ZOOM_IN,
  ZOOM_OUT,
  ZOOM_IN_DOWN,
  ZOOM_IN_LEFT,
  ZOOM_IN_RIGHT,
  ZOOM_IN_UP,
  ZOOM_OUT_DOWN,
  ZOOM_OUT_LEFT,
  ZOOM_OUT_RIGHT,
  ZOOM_OUT_UP
}

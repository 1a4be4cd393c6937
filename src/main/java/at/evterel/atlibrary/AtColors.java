package at.evterel.atlibrary;

/**
 * Colour resource ids the library draws with.
 */
public class AtColors {

    public static final int TRANSPARENT = android.R.color.transparent;
}

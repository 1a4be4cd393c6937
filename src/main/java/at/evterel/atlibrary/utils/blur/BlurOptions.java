package at.evterel.atlibrary.utils.blur;

/**
 * Size of the view to blur, blur radius, and how many pixels of the view make one pixel of the
 * blurred picture.
 */
public class BlurOptions {
    public int width;
    public int height;
    public int radius = 10;
    public int sampleRate = 4;
}

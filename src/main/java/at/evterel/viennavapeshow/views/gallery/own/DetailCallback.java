package at.evterel.viennavapeshow.views.gallery.own;

/**
 * Callback interface (not used).
 *
 */
public interface DetailCallback
{
}

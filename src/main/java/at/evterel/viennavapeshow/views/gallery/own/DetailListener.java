package at.evterel.viennavapeshow.views.gallery.own;

/**
 * Detail listener interface (not used).
 *
 */
public interface DetailListener
{
}

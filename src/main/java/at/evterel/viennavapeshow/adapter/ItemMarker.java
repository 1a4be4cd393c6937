/*
 * Declares an empty public interface, which CategoryListAdapter uses as the type of a field.
 */
package at.evterel.viennavapeshow.adapter;

public interface ItemMarker {
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package at.evterel.viennavapeshow.adapter;

class EmptyMarker {

}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package at.evterel.viennavapeshow.views.hotelfacility;

class FacilityPlaceholder {
}

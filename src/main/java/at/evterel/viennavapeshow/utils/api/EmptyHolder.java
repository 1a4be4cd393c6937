/*
 * Declares a package-private class with no members.
 */
package at.evterel.viennavapeshow.utils.api;

class EmptyHolder {

}

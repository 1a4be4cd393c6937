/*
 * Declares a public class with no members of its own.
 */
package at.evterel.viennavapeshow.utils.api;

public class EmptyPublicHolder {

}

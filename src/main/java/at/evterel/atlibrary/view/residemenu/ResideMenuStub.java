/*
 * Empty package-private class with no fields or methods.
 */
package at.evterel.atlibrary.view.residemenu;

class ResideMenuStub {
}

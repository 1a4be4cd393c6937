/*
 * Declares no members; being final, it cannot be subclassed.
 */
package at.evterel.viennavapeshow;

public final class AppConstants
{
}

package at.evterel.atlibrary.utils;

/**
 * Value the app hands the library at start-up.
 */
public class LibraryConfig {

    public static int initValue;
}

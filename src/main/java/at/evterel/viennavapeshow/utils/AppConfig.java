package at.evterel.viennavapeshow.utils;

/**
 * Static settings of the app. The string values come from the native library (LoadProperties):
 * AS the service id, BU the content URL, AU the account URL, BN and KW the basic-auth user and
 * password. language holds the language code ("de"/"en") that AppApplication sets.
 */
public class AppConfig {

    public static String stringAS;
    public static String stringBU;
    public static String stringAU;
    public static String stringBN;
    public static String stringKW;

    public static String language;

    /**
     * Payment codes in the order of their icons in the hotel facility screen.
     */
    public static final String[] PAYMENT_TAGS = {"nocc", "dc", "visa", "mcec", "ae", "jcb", "tc", "pc", "maestro"};
}

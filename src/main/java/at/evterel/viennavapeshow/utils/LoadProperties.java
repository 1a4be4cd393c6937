/*
 * Loads the native library "app" once when the class initialises, then copies five strings
 * returned by its JNI functions into AppConfig's static fields. Those fields are filled only after
 * loadNativeProperties has run.
 */
package at.evterel.viennavapeshow.utils;

public class LoadProperties {


    public static void loadNativeProperties(){
        AppConfig.stringAS = stringASFromJNI();
        AppConfig.stringBU = stringBUFromJNI();
        AppConfig.stringAU = stringAUFromJNI();
        AppConfig.stringBN = stringBNFromJNI();
        AppConfig.stringKW = stringKWFromJNI();
    }

    static {
        System.loadLibrary("app");
    }

    public static native String stringASFromJNI();
    public static native String stringBUFromJNI();
    public static native String stringAUFromJNI();
    public static native String stringBNFromJNI();
    public static native String stringKWFromJNI();

}

/*
 * Holds the device language, configuration strings from native code, and the signed-in user's
 * name, email and token, each read lazily and cached in a field. onCreate runs initialize, which
 * fixes the language, hands this instance to ContentManager and installs CrashHandler so uncaught
 * exceptions reach handleCrash. The setters and saveUser write user values through to preferences.
 * The getters reread them when the field is null or empty, and the clear methods remove them.
 * Several public accessors share one cached configuration value.
 */
package at.evterel.viennavapeshow;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import at.evterel.atlibrary.utils.DeviceUtils;
import at.evterel.atlibrary.utils.LibraryConfig;
import at.evterel.atlibrary.utils.Logger;
import at.evterel.atlibrary.utils.PrefsUtils;
import at.evterel.viennavapeshow.utils.AppConfig;
import at.evterel.viennavapeshow.utils.LoadProperties;
import at.evterel.viennavapeshow.utils.api.ContentManager;

public class AppApplication extends Application {

    /**
     * Filled from the device locale and copied into AppConfig.language; an empty value counts as
     * unset and triggers another lookup.
     */
    private String languageCode = null;

    /**
     * Cached results of LoadProperties native calls; null or empty means not loaded, so each
     * getter calls native code again until it gets a non-empty string.
     */
    private String configValueA = null;
    private String configValueB = null;

    private String configValueC = null;
    private String configValueD = null;
    private String configValueE = null;

    /**
     * In-memory copies of preference entries; setters write both, getters reload from preferences
     * only while the field is null or empty.
     */
    private String userToken = null;
    private String userName = null;
    private String userEmail = null;


    private void initialize() {

        LibraryConfig.initValue = 1000;

        initLanguageCode();

        ContentManager.getInstance().setApp(this);

        Logger.disableLogging();

        // Uncaught exceptions on any thread without its own handler now end in handleCrash, which
        // relaunches MainActivity and ends the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

    }

    public void initLanguageCode() {
        if (languageCode ==null || languageCode.isEmpty()) {
            languageCode = DeviceUtils.getLanguageCode(getApplicationContext());
            AppConfig.language = languageCode;
        }
    }

    public void handleCrash(Thread thread, Throwable ex) {
        ex.printStackTrace();

        // The toast thread and a fresh MainActivity task are launched first because killProcess
        // then ends this process; FLAG_ACTIVITY_NEW_TASK is required when starting an activity
        // from an Application context.
        new RestartThread(this).start();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(1);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded by everything that runs afterwards.
        MultiDex.install(this);
    }

    public String getLanguageCode() {
        if (languageCode == null || languageCode.isEmpty()) {
            initLanguageCode();
        }

        return languageCode;
    }

    public void setUserName(String name) {
        userName = name;
        PrefsUtils.putString(getApplicationContext(), "KEY_USER_NAME", name);
    }

    public void setUserToken(String token) {
        userToken = token;
        PrefsUtils.putString(getApplicationContext(), "KEY_USER_TOKEN", token);
    }

    public void setUserEmail(String email) {
        userEmail = email;
        PrefsUtils.putString(getApplicationContext(), "KEY_USER_EMAIL", email);
    }

    public String getConfigValueA() {
        if (configValueA == null || configValueA.isEmpty())
            configValueA = LoadProperties.stringASFromJNI();
        return configValueA;
    }

    public String getConfigValueB() {
        if (configValueB == null || configValueB.isEmpty())
            configValueB = LoadProperties.stringAUFromJNI();
        return configValueB;
    }

    public String getConfigValueC() {
        if (configValueC == null || configValueC.isEmpty())
            configValueC = LoadProperties.stringBNFromJNI();
        return configValueC;
    }

    public String getConfigValueD() {
        if (configValueE == null || configValueE.isEmpty())
            configValueE = LoadProperties.stringKWFromJNI();
        return configValueE;
    }

    /**
     * The two URL accessors return getConfigValueB, and the four system, service, key and id
     * accessors below all return the same getConfigValueA string.
     */
    public String getApiUrl() {
        return getConfigValueB();
    }

    public String getServerUrl() {
        return getConfigValueB();
    }

    public String getSystem() {
        return getConfigValueA();
    }

    public String getServiceId() {
        return getConfigValueA();
    }

    public String getApiKey() {
        return getConfigValueA();
    }

    public String getSystemId() {
        return getConfigValueA();
    }

    public String getAuthUsername() {
        return getConfigValueC();
    }

    public String getAuthPassword() {
        return getConfigValueD();
    }

    public String getUserName() {

        // A name cleared to "" is looked up in preferences again; a null preference becomes "" so
        // callers never receive null.
        if (userName == null || userName.isEmpty()) {
            userName = PrefsUtils.getString(getApplicationContext(), "KEY_USER_NAME");
            if (userName == null)
                userName = "";
        }

        return userName;
    }

    public void clearUserName() {
        userName = "";
        PrefsUtils.removePreference(getApplicationContext(), "KEY_USER_NAME");
    }

    public String getUserEmail() {

        if (userEmail == null || userEmail.isEmpty()) {
            userEmail = PrefsUtils.getString(getApplicationContext(), "KEY_USER_EMAIL");
            if (userEmail == null)
                userEmail = "";
        }

        return userEmail;
    }

    public void clearUserEmail() {
        userEmail = "";
        PrefsUtils.removePreference(getApplicationContext(), "KEY_USER_EMAIL");
    }

    public String getUserToken() {

        if (userToken == null || userToken.isEmpty()) {
            userToken = PrefsUtils.getString(getApplicationContext(), "KEY_USER_TOKEN");
            // Without a stored token the Android ID from getDefaultToken is used, so a logged-out
            // user still has a per-device token.
            if (userToken == null)
                userToken = getDefaultToken();
        }

        return userToken;
    }

    public void clearUserToken() {
        // Clearing resets to the device token rather than "", matching getUserToken's fallback,
        // and removes only the stored preference.
        userToken = getDefaultToken();
        PrefsUtils.removePreference(getApplicationContext(), "KEY_USER_TOKEN");
    }

    public String getDefaultToken() {
        return DeviceUtils.getAndroidId(getApplicationContext());
    }

    public void clearUser() {
        clearUserName();
        clearUserEmail();
        clearUserToken();
    }

    public void saveUser(String name, String email, String token) {
        setUserName(name);
        setUserEmail(email);
        setUserToken(token);
    }
    
    /**
     * Logged in means a non-empty email, from memory or preferences; name and token are not
     * checked, so a user saved with an empty email counts as logged out.
     */
    public boolean isLoggedIn()
    {
        return getUserEmail() != null && !getUserEmail().isEmpty();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

}

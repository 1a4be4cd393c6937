/*
 * Uncaught-exception handler installed by AppApplication.initialize that forwards each crash it
 * receives to AppApplication.handleCrash.
 */
package at.evterel.viennavapeshow;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final AppApplication app;

    CrashHandler(AppApplication app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        app.handleCrash(t, e);
    }
}

/*
 * Shows a long toast from a background thread during a crash; Looper.prepare is needed because
 * Toast requires a looper on the calling thread.
 */
package at.evterel.viennavapeshow;

import android.os.Looper;
import android.widget.Toast;

class RestartThread extends Thread {

    final AppApplication app;

    RestartThread(AppApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(app.getApplicationContext(), "Oops, We apologize for the issues with the Seaside Lodge app! The app restart now!", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}

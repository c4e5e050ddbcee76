/*
 * Shows a failed purchase's message as a long toast on the store activity; the empty-string prefix
 * displays a null message as "null" rather than throwing.
 */
package app.home;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final StoreBuyCallback callback;
    public final String message;

    public ToastRunnable(StoreBuyCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(callback.listener.adapter.activity, "" + message, Toast.LENGTH_LONG).show();
    }
}

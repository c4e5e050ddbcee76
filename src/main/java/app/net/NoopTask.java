/*
 * Runnable whose run() returns at once without doing anything.
 */
package app.net;

public final class NoopTask implements Runnable {
    @Override
    public void run() {

    }
}

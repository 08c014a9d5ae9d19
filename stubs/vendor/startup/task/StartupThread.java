// Stand-in for the vendor's startup task (not available here): a thread with nothing to do, that records it was started.
package vendor.startup.task;

public class StartupThread extends Thread {
    private static volatile boolean started;

    @Override
    public synchronized void start() {
        started = true;
        super.start();
    }

    public static boolean isStarted() {
        return started;
    }
}

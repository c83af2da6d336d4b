// Stand-in for the Youmi ad SDK's task runner: runs a task on a new thread, off the caller's.
package net.youmi.android.g;

public final class c {

    private c() {
    }

    public static void a(Runnable task) {
        new Thread(task).start();
    }
}

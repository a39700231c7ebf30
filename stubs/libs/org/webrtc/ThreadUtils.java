// Stand-in for WebRTC's ThreadUtils (WebRTC is a native renderer/device library that can't run here).
package org.webrtc;

public class ThreadUtils {
    /** Waits up to timeoutMs for the thread, ignoring interrupts; true when it has ended. */
    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        long left = timeoutMs;
        while (left > 0 && thread.isAlive()) {
            try {
                thread.join(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
            left = end - System.currentTimeMillis();
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return !thread.isAlive();
    }
}

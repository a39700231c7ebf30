// Stand-in for WebRTC's EglBase: no GL here, the context is a plain handle shared by the renderers.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    /** Nothing is held, so there is nothing to free. */
    public void release() {
    }
}

// Stand-in for org.tkwebrtc.EglBase (the room SDK's WebRTC EGL wrapper, not served by the
// registry). Written from this project's callers; not the library's code.
package org.tkwebrtc;

/** The shared GL context of video renderers; the stand-in renders nothing, so it holds none. */
public final class EglBase {

    /** The context that renderers share. */
    public interface Context {
    }

    private final Context context = new Context() {
    };

    private EglBase() {
    }

    /**
     * Unlike WebRTC's EglBase.create, this makes no EGL context and has no release to call.
     */
    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}

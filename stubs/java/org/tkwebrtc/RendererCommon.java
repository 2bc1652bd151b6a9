// Stand-in for org.tkwebrtc.RendererCommon (the room SDK's WebRTC video renderer, not served by the
// registry). Written from this project's callers; not the library's code.
package org.tkwebrtc;

/** Types shared by video renderers. */
public final class RendererCommon {

    private RendererCommon() {
    }

    /** How a video frame is fitted into its view. */
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    /** Told of rendering events. */
    public interface RendererEvents {
    }
}

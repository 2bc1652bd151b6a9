// Stand-in for org.tkwebrtc.SurfaceViewRenderer (the room SDK's WebRTC video view, not served by the
// registry). Written from this project's callers; not the library's code.
package org.tkwebrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The view a peer's video is drawn in: a plain SurfaceView, since no video is decoded here. */
public class SurfaceViewRenderer extends SurfaceView {

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No frames arrive here, so there is no GL state to set up, free or scale. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    }

    /**
     * Does nothing; WebRTC's release frees the view's EGL renderer.
     */
    public void release() {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }
}

/*
 * Static helpers resize and reposition one video frame through the RelativeLayout params of its
 * root layout and its label, surface and name-label layers. For a given scale factor,
 * adjustLayoutForScale chooses between two helpers. fitLayoutScaled shrinks a frame around its
 * center. fitLayoutClamped grows a frame while keeping it below the interact window and right of
 * the left edge. Sizes come from getWidth and getHeight of the last layout pass, which do not
 * change when new params are set, so every layer in one call gets the same scaled size.
 * setVideoSize, setVideoMargins and setVideoPosition set a fixed size or top-left position.
 */
package app.calvanor;

import android.view.View;
import android.widget.RelativeLayout;

import classroom.holder.VideoFrameHolder;

import org.tkwebrtc.RendererCommon;

public class VideoLayoutHelper {

    /**
     * Centers the scaled frame on its old center. Top 100, height 200 and scale 0.5 give topMargin
     * 100 + (200 - 100) / 2 = 150, and left is found the same way. The surface view is not resized
     * here; it is only centered horizontally and drawn with aspect fit.
     */
    public static void fitLayoutScaled(VideoFrameHolder videoFrame, double scaleValue, RelativeLayout mainVideoLayout, View interactWindow) {
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoFrame.rootLayout.getLayoutParams();
        videoParams.topMargin = videoFrame.rootLayout.getTop() + (int) ((videoFrame.rootLayout.getHeight() - videoFrame.rootLayout.getHeight() * scaleValue) / 2);
        videoParams.leftMargin = (int) (videoFrame.rootLayout.getLeft() + (videoFrame.rootLayout.getWidth() - videoFrame.rootLayout.getWidth() * scaleValue) / 2);

        // 锁定小窗在屏幕右侧
        if (videoFrame.rootLayout.getRight() == mainVideoLayout.getRight()) {
            // The left margin is right minus the new width, so the scaled frame stays flush with
            // the right edge. Right 1000, width 200 and scale 0.5 give 900.
            videoParams.leftMargin = (int) (mainVideoLayout.getRight() - videoFrame.rootLayout.getWidth() * scaleValue);
        }

        videoParams.width = (int) (videoFrame.rootLayout.getWidth() * scaleValue);
        videoParams.height = (int) (videoFrame.rootLayout.getHeight() * scaleValue);

        videoFrame.rootLayout.setLayoutParams(videoParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoFrame.videoLabelLayout.getLayoutParams();
        layoutParams1.width = (int) (videoFrame.rootLayout.getWidth() * scaleValue);
        layoutParams1.height = (int) (videoFrame.rootLayout.getHeight() * scaleValue);
        videoFrame.videoLabelLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams videoViewLayout = (RelativeLayout.LayoutParams) videoFrame.surfaceView.getLayoutParams();
        videoViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoFrame.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        videoFrame.surfaceView.setLayoutParams(videoViewLayout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoFrame.nameLabelLayout.getLayoutParams();

        //      设置名字背景的宽
        layoutParams.width = (int) (videoFrame.rootLayout.getWidth() * scaleValue);
        // The name label keeps its current height and takes only the scaled width.
        layoutParams.height = videoFrame.nameLabelLayout.getHeight();
        videoFrame.nameLabelLayout.setLayoutParams(layoutParams);

    }

    /**
     * When growing, this keeps the top edge on or below the interact window's bottom and the left
     * edge at or right of zero.
     */
    public static void fitLayoutClamped(VideoFrameHolder videoFrame, double scaleValue, RelativeLayout mainVideoLayout, View interactWindow) {
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoFrame.rootLayout.getLayoutParams();

        // A frame touching the interact window's bottom stays pinned there when growing. When
        // shrinking, its top margin becomes half the height lost, without adding its old top.
        if (videoFrame.rootLayout.getTop() == interactWindow.getBottom()) {
            if (scaleValue > 1) {
                videoParams.topMargin = interactWindow.getBottom();
            } else {
                videoParams.topMargin = (int) ((videoFrame.rootLayout.getHeight() - videoFrame.rootLayout.getHeight() * scaleValue) / 2);
            }
        } else {
            // Otherwise the height changes evenly about the center: top 300, height 200 and scale
            // 1.5 give 300 - 50 = 250. If the interact window's bottom lies lower, the top is
            // raised to it.
            if ((int) (videoFrame.rootLayout.getTop() - (videoFrame.rootLayout.getHeight() * scaleValue - videoFrame.rootLayout.getHeight()) / 2) < interactWindow.getBottom()) {
                videoParams.topMargin = interactWindow.getBottom();
            } else {
                videoParams.topMargin = (int) (videoFrame.rootLayout.getTop() - (videoFrame.rootLayout.getHeight() * scaleValue - videoFrame.rootLayout.getHeight()) / 2);
            }
        }

        if (videoFrame.rootLayout.getLeft() == 0) {
            if (scaleValue > 1) {
                videoParams.leftMargin = 0;
            } else {
                videoParams.leftMargin = (int) ((videoFrame.rootLayout.getWidth() - videoFrame.rootLayout.getWidth() * scaleValue) / 2);
            }
        } else {
            // Horizontal growth is taken wholly from the left, so the right edge stays put: left
            // 500, width 200 and scale 1.2 give 460. A result below 0 becomes 0.
            if ((int) (videoFrame.rootLayout.getLeft() - (videoFrame.rootLayout.getWidth() * scaleValue - videoFrame.rootLayout.getWidth())) < 0) {
                videoParams.leftMargin = 0;
            } else {
                videoParams.leftMargin = (int) (videoFrame.rootLayout.getLeft() - (videoFrame.rootLayout.getWidth() * scaleValue - videoFrame.rootLayout.getWidth()));
            }
        }

        // 锁定小窗在屏幕右侧
        if (videoFrame.rootLayout.getRight() == mainVideoLayout.getRight() && scaleValue < 1) {
            // Applied only when shrinking, so a frame on the right edge shrinks toward that edge.
            videoParams.leftMargin = (int) (mainVideoLayout.getRight() - videoFrame.rootLayout.getWidth() * scaleValue);
        }

        videoParams.width = (int) (videoFrame.rootLayout.getWidth() * scaleValue);
        videoParams.height = (int) (videoFrame.rootLayout.getHeight() * scaleValue);
        videoFrame.rootLayout.setLayoutParams(videoParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoFrame.videoLabelLayout.getLayoutParams();
        // Reuses the root's new size. Unlike in fitLayoutScaled, the surface view below is also
        // given that size.
        layoutParams1.width = videoParams.width;
        layoutParams1.height = videoParams.height;
        videoFrame.videoLabelLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams videoViewLayout = (RelativeLayout.LayoutParams) videoFrame.surfaceView.getLayoutParams();
        videoViewLayout.width = (int) (videoFrame.rootLayout.getWidth() * scaleValue);
        videoViewLayout.height = (int) (videoFrame.rootLayout.getHeight() * scaleValue);

        videoViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        videoFrame.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        videoFrame.surfaceView.setLayoutParams(videoViewLayout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoFrame.nameLabelLayout.getLayoutParams();
        //      设置名字背景的宽
        layoutParams.width = videoParams.width;
        layoutParams.height = videoFrame.nameLabelLayout.getHeight();
        videoFrame.nameLabelLayout.setLayoutParams(layoutParams);

    }

    public static void adjustLayoutForScale(VideoFrameHolder videoFrame, double scaleValue, RelativeLayout mainVideoLayout, View interactWindow) {
        // Acts only if three things hold: the scaled height fits in the main layout's height minus
        // the interact window's height; half the width gain is less than the current left; and the
        // scaled height exceeds the interact window's height minus 40. With main height 1000 and
        // interact height 200, the scaled height must lie strictly between 160 and 800.
        if (videoFrame.rootLayout.getHeight() * scaleValue < mainVideoLayout.getHeight() - interactWindow.getHeight()
                && (videoFrame.rootLayout.getWidth() * scaleValue - videoFrame.rootLayout.getWidth()) / 2 < videoFrame.rootLayout.getLeft()
                && videoFrame.rootLayout.getHeight() * scaleValue > interactWindow.getHeight() - 40
                ) {
            if (scaleValue > 1) {
                // A growing frame is changed only while its top lies strictly below the interact
                // window's bottom. A frame touching that bottom is left as it is.
                if (videoFrame.rootLayout.getTop() > interactWindow.getBottom()) {
                    fitLayoutClamped(videoFrame, scaleValue, mainVideoLayout, interactWindow);
                }
            } else {
                fitLayoutScaled(videoFrame, scaleValue, mainVideoLayout, interactWindow);
            }
        }
    }

    /**
     * Scales the base size by widthScale, lowering the scale so the height stays within maxHeight.
     * Base 320 by 240, widthScale 2 and maxHeight 360 give a height of 480, which is over 360, so
     * the scale becomes 1.5 and the frame 480 by 360.
     */
    public static void setVideoSize(VideoFrameHolder videoFrame, double widthScale, double baseWidth, double baseHeight, int maxHeight) {
        double scale = widthScale;
        // 高度不超过 maxHeight，宽度按同一比例缩放
        if (baseHeight * scale > maxHeight) {
            scale = maxHeight / baseHeight;
        }
        // The pixel width is stored in groupIndex and the height in zOrder. Every layer below
        // reads its size from these, and only the surface view is null-checked.
        videoFrame.groupIndex = (int) (baseWidth * scale);
        videoFrame.zOrder = (int) (baseHeight * scale);

        // 设置外部布局尺寸
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoFrame.rootLayout.getLayoutParams();
        videoParams.width = videoFrame.groupIndex;
        videoParams.height = videoFrame.zOrder;
        videoFrame.rootLayout.setLayoutParams(videoParams);

        // 设置标签栏尺寸
        RelativeLayout.LayoutParams videoLabelParams = (RelativeLayout.LayoutParams) videoFrame.videoLabelLayout.getLayoutParams();
        videoLabelParams.width = videoFrame.groupIndex;
        videoLabelParams.height = videoFrame.zOrder;
        videoFrame.videoLabelLayout.setLayoutParams(videoLabelParams);

        // 设置视频容器尺寸
        if (videoFrame.surfaceView != null) {
            RelativeLayout.LayoutParams surfaceViewParams = (RelativeLayout.LayoutParams) videoFrame.surfaceView.getLayoutParams();
            surfaceViewParams.width = videoFrame.groupIndex;
            surfaceViewParams.height = videoFrame.zOrder;
            surfaceViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            videoFrame.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            videoFrame.surfaceView.setLayoutParams(surfaceViewParams);
        }

        // 设置标签背景尺寸
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoFrame.nameLabelLayout.getLayoutParams();
        layoutParams.width = videoFrame.groupIndex;
        layoutParams.height = videoFrame.nameLabelLayout.getHeight();
        videoFrame.nameLabelLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams paintingParams = (RelativeLayout.LayoutParams) videoFrame.backgroundLayout.getLayoutParams();
        paintingParams.width = videoFrame.groupIndex;
        paintingParams.height = videoFrame.zOrder;
        videoFrame.backgroundLayout.setLayoutParams(paintingParams);
    }

    /**
     * Switches the frame from bottom to top anchoring so the margins count from the parent's
     * top-left corner, and clears bottomMargin.
     */
    public static void setVideoMargins(VideoFrameHolder videoFrame, int marginLeft, int marginTop) {
        RelativeLayout.LayoutParams videoLeft = (RelativeLayout.LayoutParams) videoFrame.rootLayout.getLayoutParams();
        videoLeft.topMargin = marginTop;
        videoLeft.leftMargin = marginLeft;
        videoLeft.bottomMargin = 0;
        videoLeft.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        videoLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        videoFrame.rootLayout.setLayoutParams(videoLeft);
    }

    /**
     * Same as setVideoMargins, except that bottomMargin is left as it is.
     */
    public static void setVideoPosition(VideoFrameHolder videoFrame, int marginLeft, int marginTop, int index) {
        RelativeLayout.LayoutParams videoLeft = (RelativeLayout.LayoutParams) videoFrame.rootLayout.getLayoutParams();
        videoLeft.topMargin = marginTop;
        videoLeft.leftMargin = marginLeft;
        videoLeft.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        videoLeft.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        videoFrame.rootLayout.setLayoutParams(videoLeft);
    }

}

package com.talmeno.interfaces;

/**
 * Stand-in for the whiteboard SDK's state callback: board actions (JSON) and zoom.
 */
public interface IWBStateCallBack {
    void onWhiteBoradAction(String action);

    void onWhiteBoradZoom(boolean zoomIn);
}

package com.talmeno.interfaces;

/**
 * Stand-in for the whiteboard SDK's callback: the whiteboard view is shown and ready.
 */
public interface FragmentUserVisibleHint {
    void setUserVisibleHint();
}

package com.talmeno.manage;

/**
 * Stand-in for the whiteboard SDK's session flags.
 */
public class WBSession {
    public static boolean isPageFinish;
    public static boolean isClassBegin;
}

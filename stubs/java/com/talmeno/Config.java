package com.talmeno;

/**
 * Stand-in for the whiteboard SDK's settings: the pen colours it offers.
 */
public class Config {
    public static int[] mColorValue = {0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFFFF9800, 0xFFFFEB3B,
            0xFF00C853, 0xFF00A0FF, 0xFF3F51B5, 0xFF9C27B0, 0xFF795548};
}

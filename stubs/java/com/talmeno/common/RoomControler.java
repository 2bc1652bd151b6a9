package com.talmeno.common;

/**
 * Stand-in for the whiteboard SDK's room switches. Courseware notes are not part of the stand-in
 * whiteboard.
 */
public class RoomControler {
    public static boolean isHasCoursewareNotes() {
        return false;
    }
}

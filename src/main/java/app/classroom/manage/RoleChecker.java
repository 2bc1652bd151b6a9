/*
 * Each rule reads one boolean key from the room properties with its own default, anew on every
 * call, so nothing is cached here. The tools, publish-before-class, chat and full-screen rules
 * default to true. The hide, split, auto-start, teacher-only and self-control rules default to
 * false, except the assistant's hide rule, which defaults to true.
 */
package app.classroom.manage;

import com.velmeren.room.TKRoomManager;

/**
 * The room's rules, read from the room's properties (as the room host gave them at checkroom);
 * a rule the room does not give has its default.
 */
public class RoleChecker {
    private static boolean rule(String key, boolean defaultValue) {
        // org.json's optBoolean also accepts the strings "true" and "false"; any other value, or a
        // missing key, yields the default.
        return TKRoomManager.getInstance().getRoomProperties().optBoolean(key, defaultValue);
    }

    public static boolean hasAnswerTool() { return rule("answertool", true); }
    public static boolean hasTurntableTool() { return rule("turntabletool", true); }
    public static boolean hasTimerTool() { return rule("timertool", true); }
    public static boolean hasResponderTool() { return rule("respondertool", true); }
    public static boolean hasBlackboardTool() { return rule("blackboardtool", true); }
    /** Class documents and the company's documents in separate lists. */
    public static boolean isDocSplit() { return rule("docsplit", false); }
    public static boolean isAutoStartClass() { return rule("autostartclass", false); }
    public static boolean isBeforeClassPublish() { return rule("beforeclasspublish", true); }
    public static boolean isHideClassBegin() { return rule("hideclassbegin", false); }
    public static boolean isHideClassBeginForAssistant() { return rule("hideclassbeginassistant", true); }
    public static boolean isHideStudentSettings() { return rule("hidestudentsettings", false); }
    public static boolean isKeepChatAfterClass() { return rule("keepchat", true); }
    public static boolean isOnlyTeacherVisible() { return rule("onlyteachervisible", false); }
    public static boolean isSelfControlAllowed() { return rule("selfcontrol", false); }
    public static boolean isVideoFullScreenEnabled() { return rule("videofullscreen", true); }
}

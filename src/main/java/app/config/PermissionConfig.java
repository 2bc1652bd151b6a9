package app.config;

import android.Manifest;

/**
 * Classroom session settings: the runtime permissions the classroom asks for, and the student's
 * classify values from the server.
 */
public class PermissionConfig {

    /**
     * Camera and microphone for the live class and the device test, storage for the recording
     * cache.
     */
    public static String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The student's power classify (Body.PowerClassify of queryStudentType). 2 marks a teenager:
     * shorter evening slots, and a booking needs the server's continuity check first.
     */
    public static int powerClassify;

    /**
     * The identity type the student chose in the status dialog; 0 until chosen.
     */
    public static int studentType;
}

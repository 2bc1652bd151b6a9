/*
 * Holds a response that carries one teacher's profile and a list of time entries, nested under
 * Body, on top of whatever BaseBean provides. Every field is public and also has a getter and
 * setter, so reading the field and calling the getter give the same value. Nothing is checked or
 * defaulted here: object fields stay null until set, and numeric fields start at zero.
 */
package com.syvotix.tvclassroom.model;

import java.util.List;

public class TeacherTimeBean extends BaseBean {

    /**
     * Null until setBody is called, so callers must check it before reaching TeacherInfo or Time.
     */
    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {

        public TeacherInfoBean TeacherInfo;
        /**
         * setTime stores the given list itself, so later changes to that list show up here too.
         */
        public List<TimeBean> Time;

        public TeacherInfoBean getTeacherInfo() {
            return TeacherInfo;
        }

        public void setTeacherInfo(TeacherInfoBean TeacherInfo) {
            this.TeacherInfo = TeacherInfo;
        }

        public List<TimeBean> getTime() {
            return Time;
        }

        public void setTime(List<TimeBean> Time) {
            this.Time = Time;
        }

        public static class TeacherInfoBean {

            public String FullName;
            public String Mp3File;
            public String Profile;
            /**
             * Kept as text, so any numeric use needs parsing by the caller.
             */
            public String Score;
            /**
             * A plain int code with no mapping defined in this class; it reads 0 when unset.
             */
            public int Sex;
            /**
             * A primitive long, so an unset id reads as 0 rather than null.
             */
            public long TUID;
            public String TutorPic;
            public List<String> Subjects;

            public String getFullName() {
                return FullName;
            }

            public void setFullName(String FullName) {
                this.FullName = FullName;
            }

            public String getMp3File() {
                return Mp3File;
            }

            public void setMp3File(String Mp3File) {
                this.Mp3File = Mp3File;
            }

            public String getProfile() {
                return Profile;
            }

            public void setProfile(String Profile) {
                this.Profile = Profile;
            }

            public String getScore() {
                return Score;
            }

            public void setScore(String Score) {
                this.Score = Score;
            }

            public int getSex() {
                return Sex;
            }

            public void setSex(int Sex) {
                this.Sex = Sex;
            }

            public long getTUID() {
                return TUID;
            }

            public void setTUID(long TUID) {
                this.TUID = TUID;
            }

            public String getTutorPic() {
                return TutorPic;
            }

            public void setTutorPic(String TutorPic) {
                this.TutorPic = TutorPic;
            }

            public List<String> getSubjects() {
                return Subjects;
            }

            public void setSubjects(List<String> Subjects) {
                this.Subjects = Subjects;
            }
        }

        /**
         * One time entry; hour and duration are both free text, and no format or range is checked
         * here.
         */
        public static class TimeBean {

            public String hour;
            public String duration;

            public String getHour() {
                return hour;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }
}

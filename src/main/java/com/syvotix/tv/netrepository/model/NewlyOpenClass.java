/*
 * Holds a response carrying a list of open-class entries, each a flat record of ints, Strings and
 * one long. The outer object keeps an error code and message beside a body whose only field is the
 * list. Every accessor reads or writes its public field directly, and each level's toString calls
 * the next, so printing the outer object prints every entry.
 */
package com.syvotix.tv.netrepository.model;

import java.util.List;

/**
 * Not Serializable at any level, unlike the user-info classes.
 */
public class NewlyOpenClass {

    /**
     * Null until set; toString still works then and prints Body=null.
     */
    public BodyBean Body;
    public int ErrorCode;
    public String Msg;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Strings are quoted and other values bare, so a new instance prints NewlyOpenClass{Body=null,
     * ErrorCode=0, Msg='null'}: the null Msg appears inside quotes, the null Body does not.
     */
    @Override
    public String toString() {
        return "NewlyOpenClass{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Single-field wrapper; callers reach the entries through getBody().getOpenClassList(), so
     * both Body and the list need null checks.
     */
    public static class BodyBean {

        /**
         * A null list and an empty list are distinct: the first prints OpenClassList=null, the
         * second, from a JDK list, OpenClassList=[].
         */
        public List<OpenClassListBean> OpenClassList;

        public List<OpenClassListBean> getOpenClassList() {
            return OpenClassList;
        }

        public void setOpenClassList(List<OpenClassListBean> OpenClassList) {
            this.OpenClassList = OpenClassList;
        }

        /**
         * For a JDK list with two entries the text is
         * BodyBean{OpenClassList=[OpenClassListBean{...}, OpenClassListBean{...}]}, each element
         * supplying its own text.
         */
        @Override
        public String toString() {
            return "BodyBean{" +
                    "OpenClassList=" + OpenClassList +
                    '}';
        }

        /**
         * Flat record of 17 public fields with no behaviour beyond accessors and toString; nothing
         * ties one field to another.
         */
        public static class OpenClassListBean {

            /**
             * SignUp and SignUpCount are separate ints; setting one never updates the other.
             */
            public int SignUp;
            public int OpenClassid;
            public String Title;
            public String Synopsis;
            public String PathImg;
            public int SignUpCount;
            /**
             * DateTime is text and LongDateTime a long; neither is derived from the other here, so
             * a caller updating one must update the other itself.
             */
            public String DateTime;
            public String EndLiveTime;
            /**
             * ClassRoomToolId, LessonFull and LessonStatus accept any int; no range is checked
             * here.
             */
            public int ClassRoomToolId;
            public int LessonFull;
            public int LessonStatus;
            public int Serial;
            public String ConfuserPwd;
            public String TeachSynopsis;
            public String TeachName;
            public String TeacherImg;
            /**
             * A long holds values past the int limit of 2,147,483,647, e.g. 1,700,000,000,000,
             * which would overflow an int field.
             */
            public long LongDateTime;

            public int getSignUp() {
                return SignUp;
            }

            public void setSignUp(int SignUp) {
                this.SignUp = SignUp;
            }

            /**
             * The getter keeps the field's lowercase id spelling, OpenClassid.
             */
            public int getOpenClassid() {
                return OpenClassid;
            }

            public void setOpenClassid(int OpenClassid) {
                this.OpenClassid = OpenClassid;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getSynopsis() {
                return Synopsis;
            }

            public void setSynopsis(String Synopsis) {
                this.Synopsis = Synopsis;
            }

            public String getPathImg() {
                return PathImg;
            }

            public void setPathImg(String PathImg) {
                this.PathImg = PathImg;
            }

            public int getSignUpCount() {
                return SignUpCount;
            }

            public void setSignUpCount(int SignUpCount) {
                this.SignUpCount = SignUpCount;
            }

            public String getDateTime() {
                return DateTime;
            }

            public void setDateTime(String DateTime) {
                this.DateTime = DateTime;
            }

            public String getEndLiveTime() {
                return EndLiveTime;
            }

            public void setEndLiveTime(String EndLiveTime) {
                this.EndLiveTime = EndLiveTime;
            }

            public int getClassRoomToolId() {
                return ClassRoomToolId;
            }

            public void setClassRoomToolId(int ClassRoomToolId) {
                this.ClassRoomToolId = ClassRoomToolId;
            }

            public int getLessonFull() {
                return LessonFull;
            }

            public void setLessonFull(int LessonFull) {
                this.LessonFull = LessonFull;
            }

            public int getLessonStatus() {
                return LessonStatus;
            }

            public void setLessonStatus(int LessonStatus) {
                this.LessonStatus = LessonStatus;
            }

            public int getSerial() {
                return Serial;
            }

            public void setSerial(int Serial) {
                this.Serial = Serial;
            }

            public String getConfuserPwd() {
                return ConfuserPwd;
            }

            public void setConfuserPwd(String ConfuserPwd) {
                this.ConfuserPwd = ConfuserPwd;
            }

            public String getTeachSynopsis() {
                return TeachSynopsis;
            }

            public void setTeachSynopsis(String TeachSynopsis) {
                this.TeachSynopsis = TeachSynopsis;
            }

            public String getTeachName() {
                return TeachName;
            }

            public void setTeachName(String TeachName) {
                this.TeachName = TeachName;
            }

            public String getTeacherImg() {
                return TeacherImg;
            }

            public void setTeacherImg(String TeacherImg) {
                this.TeacherImg = TeacherImg;
            }

            public long getLongDateTime() {
                return LongDateTime;
            }

            public void setLongDateTime(long LongDateTime) {
                this.LongDateTime = LongDateTime;
            }

            /**
             * Lists all 17 fields in declaration order; a Title of Math with Serial 3 appears as
             * Title='Math' and Serial=3.
             */
            @Override
            public String toString() {
                return "OpenClassListBean{" +
                        "SignUp=" + SignUp +
                        ", OpenClassid=" + OpenClassid +
                        ", Title='" + Title + '\'' +
                        ", Synopsis='" + Synopsis + '\'' +
                        ", PathImg='" + PathImg + '\'' +
                        ", SignUpCount=" + SignUpCount +
                        ", DateTime='" + DateTime + '\'' +
                        ", EndLiveTime='" + EndLiveTime + '\'' +
                        ", ClassRoomToolId=" + ClassRoomToolId +
                        ", LessonFull=" + LessonFull +
                        ", LessonStatus=" + LessonStatus +
                        ", Serial=" + Serial +
                        ", ConfuserPwd='" + ConfuserPwd + '\'' +
                        ", TeachSynopsis='" + TeachSynopsis + '\'' +
                        ", TeachName='" + TeachName + '\'' +
                        ", TeacherImg='" + TeacherImg + '\'' +
                        ", LongDateTime=" + LongDateTime +
                        '}';
            }
        }
    }
}

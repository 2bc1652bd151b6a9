/*
 * List-shaped response of BodyBean entries. It declares its own ErrorCode and Msg instead of
 * extending BaseBean, so it has neither the Gson-based toString nor Serializable. Its Body is a
 * list of entries, each with ids, two time strings, status ints, course and person names, and a
 * few plain string fields.
 */
package com.syvotix.tvclassroom.model;

import java.util.List;

public class LessonBean {

    public int ErrorCode;
    public String Msg;
    /**
     * Null until set, so a missing list and an empty list are different cases for code that reads
     * it.
     */
    public List<BodyBean> Body;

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

    public List<BodyBean> getBody() {
        return Body;
    }

    public void setBody(List<BodyBean> Body) {
        this.Body = Body;
    }

    /**
     * Static nested so entries can be built without a LessonBean instance.
     */
    public static class BodyBean {

        /**
         * CLID and Serial are long, so ids beyond the int range still fit.
         */
        public long CLID;
        public long Serial;
        /**
         * Start and end times stay the raw strings received; nothing here parses or compares them.
         */
        public String ClassTime;
        public String ClassEndTime;
        /**
         * Status, hasProblem and EvalFlag are plain ints, and this class defines no named values
         * for them.
         */
        public int Status;
        public String CourseName;
        /**
         * Unlike its siblings, this field starts with a lowercase letter, so its name is
         * hasProblem while the accessors are getHasProblem and setHasProblem.
         */
        public int hasProblem;
        public int EvalFlag;
        /**
         * Held as int here, while TeacherBean.BodyBean declares TUID as long; copying from that
         * one into this one needs a narrowing cast.
         */
        public int TUID;
        public String TutorPic;
        public String FullName;
        public int Sex;
        public String CategoryName;
        public String SubjectName;
        /**
         * ClassTool, Documents and ConfuserPwd are plain strings whose format is not checked here.
         */
        public String ClassTool;
        public String Documents;
        public String ConfuserPwd;

        public long getCLID() {
            return CLID;
        }

        public void setCLID(long CLID) {
            this.CLID = CLID;
        }

        public long getSerial() {
            return Serial;
        }

        public void setSerial(long Serial) {
            this.Serial = Serial;
        }

        public String getClassTime() {
            return ClassTime;
        }

        public void setClassTime(String ClassTime) {
            this.ClassTime = ClassTime;
        }

        public String getClassEndTime() {
            return ClassEndTime;
        }

        public void setClassEndTime(String ClassEndTime) {
            this.ClassEndTime = ClassEndTime;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public int getHasProblem() {
            return hasProblem;
        }

        public void setHasProblem(int hasProblem) {
            this.hasProblem = hasProblem;
        }

        public int getEvalFlag() {
            return EvalFlag;
        }

        public void setEvalFlag(int EvalFlag) {
            this.EvalFlag = EvalFlag;
        }

        public int getTUID() {
            return TUID;
        }

        public void setTUID(int TUID) {
            this.TUID = TUID;
        }

        public String getTutorPic() {
            return TutorPic;
        }

        public void setTutorPic(String TutorPic) {
            this.TutorPic = TutorPic;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getSubjectName() {
            return SubjectName;
        }

        public void setSubjectName(String SubjectName) {
            this.SubjectName = SubjectName;
        }

        public String getClassTool() {
            return ClassTool;
        }

        public void setClassTool(String ClassTool) {
            this.ClassTool = ClassTool;
        }

        public String getDocuments() {
            return Documents;
        }

        public void setDocuments(String Documents) {
            this.Documents = Documents;
        }

        public String getConfuserPwd() {
            return ConfuserPwd;
        }

        public void setConfuserPwd(String ConfuserPwd) {
            this.ConfuserPwd = ConfuserPwd;
        }
    }
}

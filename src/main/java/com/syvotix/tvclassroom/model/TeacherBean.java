/*
 * BaseBean response whose Body is a list of entries. Each entry has a picture string, a name, a
 * sex int, a CheckPic int, a long TUID and a list of subject strings.
 */
package com.syvotix.tvclassroom.model;

import java.io.Serializable;
import java.util.List;

public class TeacherBean extends BaseBean {

    /**
     * Null until set; entries are kept in the order received.
     */
    public List<BodyBean> Body;

    public List<BodyBean> getBody() {
        return Body;
    }

    public void setBody(List<BodyBean> Body) {
        this.Body = Body;
    }

    /**
     * Implements Serializable, so a single entry can go through Java serialization on its own, for
     * example through Bundle.putSerializable.
     */
    public static class BodyBean implements Serializable {

        public String TutorPic;
        public String FullName;
        public int Sex;
        public int CheckPic;
        /**
         * Long here, while LessonBean.BodyBean holds TUID as int.
         */
        public long TUID;
        /**
         * Null until set; each subject is a plain string.
         */
        public List<String> Subjects;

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

        public int getCheckPic() {
            return CheckPic;
        }

        public void setCheckPic(int CheckPic) {
            this.CheckPic = CheckPic;
        }

        public long getTUID() {
            return TUID;
        }

        public void setTUID(long TUID) {
            this.TUID = TUID;
        }

        public List<String> getSubjects() {
            return Subjects;
        }

        public void setSubjects(List<String> Subjects) {
            this.Subjects = Subjects;
        }
    }
}

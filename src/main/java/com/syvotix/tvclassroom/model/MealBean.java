/*
 * BaseBean response whose Body combines an IsVip int, a default id, one CourseBean and a list of
 * PackageBean entries. Each package records an id, a name, lesson counts, a use count, a type and
 * two time strings. All of these are stored as received, without checks.
 */
package com.syvotix.tvclassroom.model;

import java.util.List;

public class MealBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {

        /**
         * An int rather than a boolean, so values other than 0 and 1 are kept as they come.
         */
        public int IsVip;
        /**
         * Long here while PackageBean.COID is int: comparing works by widening, so int 5 equals
         * long 5, but storing this value into COID needs a cast.
         */
        public long DefaultCOID;
        public CourseBean Course;
        /**
         * Null until set; an absent list and an empty one are distinct.
         */
        public List<PackageBean> Package;

        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int IsVip) {
            this.IsVip = IsVip;
        }

        public long getDefaultCOID() {
            return DefaultCOID;
        }

        public void setDefaultCOID(long DefaultCOID) {
            this.DefaultCOID = DefaultCOID;
        }

        public CourseBean getCourse() {
            return Course;
        }

        public void setCourse(CourseBean Course) {
            this.Course = Course;
        }

        public List<PackageBean> getPackage() {
            return Package;
        }

        public void setPackage(List<PackageBean> Package) {
            this.Package = Package;
        }

        /**
         * Holds only CatName.
         */
        public static class CourseBean {

            public String CatName;

            public String getCatName() {
                return CatName;
            }

            public void setCatName(String CatName) {
                this.CatName = CatName;
            }
        }

        public static class PackageBean {

            public int COID;
            public String CourseName;
            /**
             * LessonQuantity, LessonHour and UseCount are independent ints; nothing here relates
             * UseCount to the other two.
             */
            public int LessonQuantity;
            public int LessonHour;
            public int UseCount;
            public int Type;
            /**
             * PaymentTime and ValidDate are strings kept as received, with no date parsing here.
             */
            public String PaymentTime;
            public String ValidDate;

            public int getCOID() {
                return COID;
            }

            public void setCOID(int COID) {
                this.COID = COID;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String CourseName) {
                this.CourseName = CourseName;
            }

            public int getLessonQuantity() {
                return LessonQuantity;
            }

            public void setLessonQuantity(int LessonQuantity) {
                this.LessonQuantity = LessonQuantity;
            }

            public int getLessonHour() {
                return LessonHour;
            }

            public void setLessonHour(int LessonHour) {
                this.LessonHour = LessonHour;
            }

            public int getUseCount() {
                return UseCount;
            }

            public void setUseCount(int UseCount) {
                this.UseCount = UseCount;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getPaymentTime() {
                return PaymentTime;
            }

            public void setPaymentTime(String PaymentTime) {
                this.PaymentTime = PaymentTime;
            }

            public String getValidDate() {
                return ValidDate;
            }

            public void setValidDate(String ValidDate) {
                this.ValidDate = ValidDate;
            }
        }
    }
}

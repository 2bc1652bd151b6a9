/*
 * BaseBean response whose Body carries a single IsEdit flag.
 */
package com.syvotix.tvclassroom.model;

public class EditStudentTypeBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {

        /**
         * False unless set; the getter name isIsEdit is built from the field name.
         */
        public boolean IsEdit;

        public boolean isIsEdit() {
            return IsEdit;
        }

        public void setIsEdit(boolean IsEdit) {
            this.IsEdit = IsEdit;
        }
    }
}

/*
 * BaseBean response whose Body reports two classifications, each as an int code paired with a text
 * field.
 */
package com.syvotix.tvclassroom.model;

public class StudentTypeBean extends BaseBean{


    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }


    public static class BodyBean {

        /**
         * IdentityClassify and IdentityClassifyStr are separate fields: setting one does not
         * update the other, so they agree only when both are set together.
         */
        public int IdentityClassify;
        public String IdentityClassifyStr;
        /**
         * PowerClassify and PowerClassifyStr follow the same rule: each setter changes only its
         * own field.
         */
        public int PowerClassify;
        public String PowerClassifyStr;

        public int getIdentityClassify() {
            return IdentityClassify;
        }

        public void setIdentityClassify(int IdentityClassify) {
            this.IdentityClassify = IdentityClassify;
        }

        public String getIdentityClassifyStr() {
            return IdentityClassifyStr;
        }

        public void setIdentityClassifyStr(String IdentityClassifyStr) {
            this.IdentityClassifyStr = IdentityClassifyStr;
        }

        public int getPowerClassify() {
            return PowerClassify;
        }

        public void setPowerClassify(int PowerClassify) {
            this.PowerClassify = PowerClassify;
        }

        public String getPowerClassifyStr() {
            return PowerClassifyStr;
        }

        public void setPowerClassifyStr(String PowerClassifyStr) {
            this.PowerClassifyStr = PowerClassifyStr;
        }
    }
}

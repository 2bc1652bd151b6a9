/*
 * Wraps a response whose Body reports one text value and three yes/no flags, each reachable as a
 * public field or through a getter and setter pair.
 */
package com.syvotix.tvclassroom.model;

public class TeenagerContinueBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {

        /**
         * Held as a String while the other three are booleans, so callers compare text here rather
         * than test a flag.
         */
        public String IsContinuity;
        /**
         * Unset booleans read false, which cannot be told apart from an explicit false value.
         */
        public boolean IsSetPwd;
        public boolean IsThreeHous;
        public boolean IsOpen;

        public String getIsContinuity() {
            return IsContinuity;
        }

        public void setIsContinuity(String IsContinuity) {
            this.IsContinuity = IsContinuity;
        }

        public boolean isIsSetPwd() {
            return IsSetPwd;
        }

        public void setIsSetPwd(boolean IsSetPwd) {
            this.IsSetPwd = IsSetPwd;
        }

        public boolean isIsThreeHous() {
            return IsThreeHous;
        }

        public void setIsThreeHous(boolean IsThreeHous) {
            this.IsThreeHous = IsThreeHous;
        }

        public boolean isIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(boolean IsOpen) {
            this.IsOpen = IsOpen;
        }
    }
}

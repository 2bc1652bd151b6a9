/*
 * BaseBean response whose Body holds three strings, HM, YMD and WhichDay.
 */
package com.syvotix.tvclassroom.model;

public class CheckContinueBookClassBean extends BaseBean {

    public BodyBean Body;


    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    /**
     * Static nested so it can be created without an outer instance; its values are kept exactly as
     * received, with no parsing or formatting here.
     */
    public static class BodyBean {

        public String HM;
        public String YMD;
        public String WhichDay;

        public String getHM() {
            return HM;
        }

        public void setHM(String HM) {
            this.HM = HM;
        }

        public String getYMD() {
            return YMD;
        }

        public void setYMD(String YMD) {
            this.YMD = YMD;
        }

        public String getWhichDay() {
            return WhichDay;
        }

        public void setWhichDay(String WhichDay) {
            this.WhichDay = WhichDay;
        }
    }
}

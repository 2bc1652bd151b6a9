/*
 * Models a login response whose Body carries the account, its token, an IP string, an int IsVip
 * value, two lists of long ids and a default id. The body is Serializable, so it can be stored or
 * passed on its own. Both classes override toString to print every body field.
 */
package com.syvotix.tvclassroom.model.login;

import com.syvotix.tvclassroom.model.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UserBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    @Override
    public String toString() {
        // Delegates to BodyBean.toString, or prints null when Body is unset.
        return "UserBean{" +
                "Body=" + Body +
                '}';
    }

    /**
     * Serializing succeeds only if the CID and COID lists that were assigned are themselves
     * serializable, because Java requires this of every reachable non-transient field.
     */
    public static class BodyBean implements Serializable {

        /**
         * A boxed Long, so it can be null, unlike IsVip, which reads 0 when unset.
         */
        public Long DefaultCOID;
        public String IP;
        public int IsVip;
        public String UserAccount;
        public String UserToken;
        public List<Long> CID;
        public List<Long> COID;

        public Long getDefaultCOID() {
            return DefaultCOID;
        }

        public void setDefaultCOID(Long DefaultCOID) {
            this.DefaultCOID = DefaultCOID;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int IsVip) {
            this.IsVip = IsVip;
        }

        public String getUserAccount() {
            return UserAccount;
        }

        public void setUserAccount(String UserAccount) {
            this.UserAccount = UserAccount;
        }

        public String getUserToken() {
            return UserToken;
        }

        public void setUserToken(String UserToken) {
            this.UserToken = UserToken;
        }

        public List<Long> getCID() {
            return CID;
        }

        public void setCID(List<Long> CID) {
            this.CID = CID;
        }

        public List<Long> getCOID() {
            return COID;
        }

        public void setCOID(List<Long> COID) {
            this.COID = COID;
        }

        @Override
        public String toString() {
            // Prints UserToken and IP verbatim, next to the id lists.
            return "BodyBean{" +
                    "DefaultCOID=" + DefaultCOID +
                    ", IP='" + IP + '\'' +
                    ", IsVip=" + IsVip +
                    ", UserAccount='" + UserAccount + '\'' +
                    ", UserToken='" + UserToken + '\'' +
                    ", CID=" + CID +
                    ", COID=" + COID +
                    '}';
        }
    }
}

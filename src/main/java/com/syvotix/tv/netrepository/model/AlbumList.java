/*
 * Response model for a list of albums: ErrorCode, Msg and a Body holding AlbumTotal and a list of
 * AlbumListBean entries. AlbumListBean carries only five of Album's fields and is a separate type,
 * so the two are not interchangeable. Every level implements Serializable, so the whole tree can
 * pass through Java serialization.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;
import java.util.List;

public class AlbumList implements Serializable {

    public BodyBean Body;
    public int ErrorCode;
    public String Msg;

    public BodyBean getBody() {
        return Body;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    @Override
    public String toString() {
        // A null Body prints as Body=null; otherwise the nested toString chain prints each entry.
        return "AlbumList{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Must remain Serializable, since serializing an AlbumList writes this object as its Body
     * field.
     */
    public static class BodyBean implements Serializable {

        /**
         * A separate count that nothing here ties to AlbumList.size(); the two setters change them
         * independently.
         */
        public int AlbumTotal;
        /**
         * Held by reference: the getter returns the same list object the setter stored.
         */
        public List<AlbumListBean> AlbumList;

        public int getAlbumTotal() {
            return AlbumTotal;
        }

        public List<AlbumListBean> getAlbumList() {
            return AlbumList;
        }

        public void setAlbumTotal(int AlbumTotal) {
            this.AlbumTotal = AlbumTotal;
        }

        public void setAlbumList(List<AlbumListBean> AlbumList) {
            this.AlbumList = AlbumList;
        }

        @Override
        public String toString() {
            return "BodyBean{" +
                    "AlbumTotal=" + AlbumTotal +
                    ", AlbumList=" + AlbumList +
                    '}';
        }

        /**
         * Not a subclass of Album, so code expecting Album cannot take these entries directly.
         */
        public static class AlbumListBean implements Serializable {

            public int AlbumID;
            public String AlbumName;
            public int IsVIP;
            public String AlbumPoster;
            public String AlbumDesc;

            public int getAlbumID() {
                return AlbumID;
            }

            public String getAlbumName() {
                return AlbumName;
            }

            public int getIsVIP() {
                return IsVIP;
            }

            public String getAlbumPoster() {
                return AlbumPoster;
            }

            public String getAlbumDesc() {
                return AlbumDesc;
            }

            public void setAlbumID(int AlbumID) {
                this.AlbumID = AlbumID;
            }

            public void setAlbumName(String AlbumName) {
                this.AlbumName = AlbumName;
            }

            public void setIsVIP(int IsVIP) {
                this.IsVIP = IsVIP;
            }

            public void setAlbumPoster(String AlbumPoster) {
                this.AlbumPoster = AlbumPoster;
            }

            public void setAlbumDesc(String AlbumDesc) {
                this.AlbumDesc = AlbumDesc;
            }

            @Override
            public String toString() {
                return "AlbumListBean{" +
                        "AlbumID=" + AlbumID +
                        ", AlbumName='" + AlbumName + '\'' +
                        ", IsVIP=" + IsVIP +
                        ", AlbumPoster='" + AlbumPoster + '\'' +
                        ", AlbumDesc='" + AlbumDesc + '\'' +
                        '}';
            }
        }
    }
}

/*
 * Models a list of videos: an envelope of Body, ErrorCode and Msg, a BodyBean holding VideoTotal
 * and a List of VideoListBean, and each bean's nine per-video fields, the same set Video carries.
 * Every level implements Serializable, which Java serialization needs all the way down, since
 * writing a VideoList also writes its BodyBean and each entry; a level without it would make the
 * write throw NotSerializableException.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;
import java.util.List;

//视频列表实体
public class VideoList implements Serializable {

    /**
     * Null until set; getBody returns it unchanged, so callers must check for null before reading
     * the list.
     */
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
        // Prints the whole tree: BodyBean.toString prints the list, and List.toString calls each
        // VideoListBean's toString in turn.
        return "VideoList{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    public static class BodyBean implements Serializable {

        /**
         * VideoTotal is stored apart from the list and never compared with its size, so the two
         * can differ, for example a total of 120 while only 20 entries are held.
         */
        public int VideoTotal;
        /**
         * The setter stores the caller's list reference itself, so later changes to that list show
         * through getVideoList.
         */
        public List<VideoListBean> VideoList;

        public List<VideoListBean> getVideoList() {
            return VideoList;
        }

        public int getVideoTotal() {
            return VideoTotal;
        }

        public void setVideoList(List<VideoListBean> VideoList) {
            this.VideoList = VideoList;
        }

        public void setVideoTotal(int VideoTotal) {
            this.VideoTotal = VideoTotal;
        }

        @Override
        public String toString() {
            // A null list prints as VideoList=null, and an empty one as VideoList=[].
            return "BodyBean{" +
                    "VideoTotal=" + VideoTotal +
                    ", VideoList=" + VideoList +
                    '}';
        }

        public static class VideoListBean implements Serializable {

            public int AlbumID;
            public int VideoID;
            public String VideoPoster;
            public String VideoName;
            public String VideoURL;
            public int VideoEpisode;
            /**
             * VIPWatchEpisode and IsVIP are plain ints with no range enforced; both default to 0.
             */
            public int VIPWatchEpisode;
            public int IsVIP;
            public String CreateTime;

            public int getAlbumID() {
                return AlbumID;
            }

            public int getVideoID() {
                return VideoID;
            }

            public String getVideoPoster() {
                return VideoPoster;
            }

            public String getVideoName() {
                return VideoName;
            }

            public String getVideoURL() {
                return VideoURL;
            }

            public int getVideoEpisode() {
                return VideoEpisode;
            }

            public int getVIPWatchEpisode() {
                return VIPWatchEpisode;
            }

            public int getIsVIP() {
                return IsVIP;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setAlbumID(int AlbumID) {
                this.AlbumID = AlbumID;
            }

            public void setVideoID(int VideoID) {
                this.VideoID = VideoID;
            }

            public void setVideoPoster(String VideoPoster) {
                this.VideoPoster = VideoPoster;
            }

            public void setVideoName(String VideoName) {
                this.VideoName = VideoName;
            }

            public void setVideoURL(String VideoURL) {
                this.VideoURL = VideoURL;
            }

            public void setVideoEpisode(int VideoEpisode) {
                this.VideoEpisode = VideoEpisode;
            }

            public void setVIPWatchEpisode(int VIPWatchEpisode) {
                this.VIPWatchEpisode = VIPWatchEpisode;
            }

            public void setIsVIP(int IsVIP) {
                this.IsVIP = IsVIP;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            @Override
            public String toString() {
                // Strings are quoted with single quotes, so a null URL shows as 'null' inside the
                // list output.
                return "VideoListBean{" +
                        "AlbumID=" + AlbumID +
                        ", VideoID=" + VideoID +
                        ", VideoPoster='" + VideoPoster + '\'' +
                        ", VideoName='" + VideoName + '\'' +
                        ", VideoURL='" + VideoURL + '\'' +
                        ", VideoEpisode=" + VideoEpisode +
                        ", VIPWatchEpisode=" + VIPWatchEpisode +
                        ", IsVIP=" + IsVIP +
                        ", CreateTime='" + CreateTime + '\'' +
                        '}';
            }
        }
    }
}

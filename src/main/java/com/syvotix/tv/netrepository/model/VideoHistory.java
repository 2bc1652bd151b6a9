/*
 * Models a three-level record: an outer envelope of Body, ErrorCode and Msg, a BodyBean that holds
 * one VideoModelBean, and that bean's eight fields for a single video, including PlayProgress.
 * Each level only stores and returns values, and nothing checks ErrorCode against Body. Unlike
 * VideoList, none of these three classes implements Serializable, so writing a VideoHistory with
 * Java serialization throws NotSerializableException.
 */
package com.syvotix.tv.netrepository.model;

//历史观看视频信息
public class VideoHistory {

    /**
     * Null until set; toString then prints Body=null rather than throwing, but callers reading
     * through getBody must check for null themselves.
     */
    public BodyBean Body;
    /**
     * Defaults to 0 until set; the class gives no meaning to any particular value.
     */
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
        // Printing the envelope prints the whole tree, because the concatenation calls
        // BodyBean.toString, which in turn calls VideoModelBean.toString.
        return "VideoHistory{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer VideoHistory instance.
     */
    public static class BodyBean {

        public VideoModelBean VideoModel;

        public VideoModelBean getVideoModel() {
            return VideoModel;
        }

        public void setVideoModel(VideoModelBean VideoModel) {
            this.VideoModel = VideoModel;
        }

        @Override
        public String toString() {
            return "BodyBean{" +
                    "VideoModel=" + VideoModel +
                    '}';
        }

        public static class VideoModelBean {

            public int AlbumID;
            public int VideoID;
            public String VideoName;
            public String VideoPoster;
            public String VideoURL;
            /**
             * PlayProgress is a plain int with no unit or bound enforced here, and it stays 0 for
             * a record that never had it set.
             */
            public int PlayProgress;
            public int VideoEpisode;
            public String CreateTime;

            public int getAlbumID() {
                return AlbumID;
            }

            public int getVideoID() {
                return VideoID;
            }

            public String getVideoName() {
                return VideoName;
            }

            public String getVideoPoster() {
                return VideoPoster;
            }

            public String getVideoURL() {
                return VideoURL;
            }

            public int getPlayProgress() {
                return PlayProgress;
            }

            public int getVideoEpisode() {
                return VideoEpisode;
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

            public void setVideoName(String VideoName) {
                this.VideoName = VideoName;
            }

            public void setVideoPoster(String VideoPoster) {
                this.VideoPoster = VideoPoster;
            }

            public void setVideoURL(String VideoURL) {
                this.VideoURL = VideoURL;
            }

            public void setPlayProgress(int PlayProgress) {
                this.PlayProgress = PlayProgress;
            }

            public void setVideoEpisode(int VideoEpisode) {
                this.VideoEpisode = VideoEpisode;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            @Override
            public String toString() {
                // Same quoting rule as the other toString methods: Strings in single quotes, ints
                // bare.
                return "VideoModelBean{" +
                        "AlbumID=" + AlbumID +
                        ", VideoID=" + VideoID +
                        ", VideoName='" + VideoName + '\'' +
                        ", VideoPoster='" + VideoPoster + '\'' +
                        ", VideoURL='" + VideoURL + '\'' +
                        ", PlayProgress=" + PlayProgress +
                        ", VideoEpisode=" + VideoEpisode +
                        ", CreateTime='" + CreateTime + '\'' +
                        '}';
            }
        }
    }
}

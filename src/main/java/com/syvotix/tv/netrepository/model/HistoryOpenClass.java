/*
 * Response model with three levels: ErrorCode and Msg, then a Body whose OCClassList holds
 * OCClassListBean entries, each carrying its own VideoList of VideoListBean items. At each level
 * the getters and setters read and write the public fields directly. Every nested class implements
 * Serializable, so a full response, including both lists, can pass through Java serialization.
 * toString at each level calls the next, so printing the outer object prints every class entry and
 * every video inside it.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;
import java.util.List;

public class HistoryOpenClass implements Serializable {

    /**
     * May be null; callers reaching OCClassList must check it first.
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
        // A null Msg prints as Msg='null', because string concatenation turns null into that text.
        return "HistoryOpenClass{" +
                "Body=" + Body +
                ", ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }

    /**
     * Must stay Serializable, as must OCClassListBean and VideoListBean, since serializing the
     * outer object writes them all. A non-serializable class anywhere in the tree throws
     * NotSerializableException.
     */
    public static class BodyBean implements Serializable {
        /**
         * Held by reference: the setter stores and the getter returns the same list object, with
         * no copy.
         */
        public List<OCClassListBean> OCClassList;

        public List<OCClassListBean> getOCClassList() {
            return OCClassList;
        }

        public void setOCClassList(List<OCClassListBean> OCClassList) {
            this.OCClassList = OCClassList;
        }

        @Override
        public String toString() {
            return "BodyBean{" +
                    "OCClassList=" + OCClassList +
                    '}';
        }

        /**
         * Each entry pairs text and image fields with a nested VideoList. ClassCount is a plain
         * int set on its own, and nothing in this class derives it from VideoList.
         */
        public static class OCClassListBean implements Serializable {

            public int VCID;
            public String CourseTtile;
            public String Synopsis;
            /**
             * Kept as a string; no date format is parsed or checked here.
             */
            public String LiveTime;
            public int ClassCount;
            public String CourseImg;
            public String TeachSynopsis;
            public String TeachName;
            public String TeacherImg;
            /**
             * May be null or empty; for a standard list, toString prints VideoList=null or
             * VideoList=[] respectively.
             */
            public List<VideoListBean> VideoList;

            public int getVCID() {
                return VCID;
            }

            public String getCourseTtile() {
                return CourseTtile;
            }

            public String getSynopsis() {
                return Synopsis;
            }

            public String getLiveTime() {
                return LiveTime;
            }

            public int getClassCount() {
                return ClassCount;
            }

            public String getCourseImg() {
                return CourseImg;
            }

            public String getTeachSynopsis() {
                return TeachSynopsis;
            }

            public String getTeachName() {
                return TeachName;
            }

            public String getTeacherImg() {
                return TeacherImg;
            }

            public List<VideoListBean> getVideoList() {
                return VideoList;
            }

            public void setVCID(int VCID) {
                this.VCID = VCID;
            }

            public void setCourseTtile(String CourseTtile) {
                this.CourseTtile = CourseTtile;
            }

            public void setSynopsis(String Synopsis) {
                this.Synopsis = Synopsis;
            }

            public void setLiveTime(String LiveTime) {
                this.LiveTime = LiveTime;
            }

            public void setClassCount(int ClassCount) {
                this.ClassCount = ClassCount;
            }

            public void setCourseImg(String CourseImg) {
                this.CourseImg = CourseImg;
            }

            public void setTeachSynopsis(String TeachSynopsis) {
                this.TeachSynopsis = TeachSynopsis;
            }

            public void setTeachName(String TeachName) {
                this.TeachName = TeachName;
            }

            public void setTeacherImg(String TeacherImg) {
                this.TeacherImg = TeacherImg;
            }

            public void setVideoList(List<VideoListBean> VideoList) {
                this.VideoList = VideoList;
            }

            @Override
            public String toString() {
                // Strings are quoted while ints and the nested list are not; e.g. VCID 5,
                // ClassCount 0 and no videos print VCID=5, ClassCount=0 and VideoList=null.
                return "OCClassListBean{" +
                        "VCID=" + VCID +
                        ", CourseTtile='" + CourseTtile + '\'' +
                        ", Synopsis='" + Synopsis + '\'' +
                        ", LiveTime='" + LiveTime + '\'' +
                        ", ClassCount=" + ClassCount +
                        ", CourseImg='" + CourseImg + '\'' +
                        ", TeachSynopsis='" + TeachSynopsis + '\'' +
                        ", TeachName='" + TeachName + '\'' +
                        ", TeacherImg='" + TeacherImg + '\'' +
                        ", VideoList=" + VideoList +
                        '}';
            }

            /**
             * A single video row inside one class entry; its values are stored as given, with no
             * checks.
             */
            public static class VideoListBean implements Serializable {

                public int VCDID;
                public String VideoTitle;
                public String VideoImgUrl;
                public String VideoUrl;
                /**
                 * Plain int; nothing in this file sorts VideoList by it, so list order is whatever
                 * was stored.
                 */
                public int VideoSort;

                public int getVCDID() {
                    return VCDID;
                }

                public String getVideoTitle() {
                    return VideoTitle;
                }

                public String getVideoImgUrl() {
                    return VideoImgUrl;
                }

                public String getVideoUrl() {
                    return VideoUrl;
                }

                public int getVideoSort() {
                    return VideoSort;
                }

                public void setVCDID(int VCDID) {
                    this.VCDID = VCDID;
                }

                public void setVideoTitle(String VideoTitle) {
                    this.VideoTitle = VideoTitle;
                }

                public void setVideoImgUrl(String VideoImgUrl) {
                    this.VideoImgUrl = VideoImgUrl;
                }

                public void setVideoUrl(String VideoUrl) {
                    this.VideoUrl = VideoUrl;
                }

                public void setVideoSort(int VideoSort) {
                    this.VideoSort = VideoSort;
                }

                @Override
                public String toString() {
                    // For VCDID 12, VideoSort 1 and null strings the output is
                    // VideoListBean{VCDID=12, VideoTitle='null', VideoImgUrl='null',
                    // VideoUrl='null', VideoSort=1}.
                    return "VideoListBean{" +
                            "VCDID=" + VCDID +
                            ", VideoTitle='" + VideoTitle + '\'' +
                            ", VideoImgUrl='" + VideoImgUrl + '\'' +
                            ", VideoUrl='" + VideoUrl + '\'' +
                            ", VideoSort=" + VideoSort +
                            '}';
                }
            }
        }
    }
}

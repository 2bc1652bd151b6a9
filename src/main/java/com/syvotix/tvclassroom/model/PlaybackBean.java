/*
 * Response built on BaseBeanPlayback. Data holds a code, a message, a total count and a list of
 * files. Each file lists its play variants, each with a definition, an address, video width and
 * height, and a bitrate. Every nested class implements Serializable like the envelope, so the
 * whole tree can go through Java serialization with the outer bean.
 */
package com.syvotix.tvclassroom.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlaybackBean extends BaseBeanPlayback {

    public DataBean Data;
    public String LogId;
    /**
     * Kept as a plain int, exactly as received.
     */
    public int ServerTime;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getLogId() {
        return LogId;
    }

    public void setLogId(String LogId) {
        this.LogId = LogId;
    }

    public int getServerTime() {
        return ServerTime;
    }

    public void setServerTime(int ServerTime) {
        this.ServerTime = ServerTime;
    }

    /**
     * Static nested and Serializable, so it can be written on its own or as part of the outer
     * bean.
     */
    public static class DataBean implements Serializable{

        /**
         * The JSON key Code is read into CodeX. This inner value is separate from the Code
         * inherited by the outer bean, so the two can differ.
         */
        @SerializedName("Code")
        public int CodeX;
        public String Message;
        /**
         * Stored as sent and not checked against the size of FileSet.
         */
        public int TotalCount;
        /**
         * Null until set; code that reads it has to handle both a missing and an empty list.
         */
        public List<FileSetBean> FileSet;

        public int getCodeX() {
            return CodeX;
        }

        public void setCodeX(int CodeX) {
            this.CodeX = CodeX;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<FileSetBean> getFileSet() {
            return FileSet;
        }

        public void setFileSet(List<FileSetBean> FileSet) {
            this.FileSet = FileSet;
        }

        /**
         * One file entry; Duration and Status are plain ints with no units or named values defined
         * here.
         */
        public static class FileSetBean implements Serializable{

            public String FileId;
            public String FileName;
            public String ImageUrl;
            public int Duration;
            public int Status;
            /**
             * A file can carry several PlaySetBean variants; nothing here chooses among them.
             */
            public List<PlaySetBean> PlaySet;

            public String getFileId() {
                return FileId;
            }

            public void setFileId(String FileId) {
                this.FileId = FileId;
            }

            public String getFileName() {
                return FileName;
            }

            public void setFileName(String FileName) {
                this.FileName = FileName;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public int getDuration() {
                return Duration;
            }

            public void setDuration(int Duration) {
                this.Duration = Duration;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public List<PlaySetBean> getPlaySet() {
                return PlaySet;
            }

            public void setPlaySet(List<PlaySetBean> PlaySet) {
                this.PlaySet = PlaySet;
            }

            /**
             * One playable variant of a file; Definition and Url are strings kept as received.
             */
            public static class PlaySetBean  implements Serializable{

                public String Definition;
                public String Url;
                /**
                 * VWidth, VHeight and VBitrate are independent ints with no range checks here.
                 */
                public int VWidth;
                public int VHeight;
                public int VBitrate;

                public String getDefinition() {
                    return Definition;
                }

                public void setDefinition(String Definition) {
                    this.Definition = Definition;
                }

                public String getUrl() {
                    return Url;
                }

                public void setUrl(String Url) {
                    this.Url = Url;
                }

                public int getVWidth() {
                    return VWidth;
                }

                public void setVWidth(int VWidth) {
                    this.VWidth = VWidth;
                }

                public int getVHeight() {
                    return VHeight;
                }

                public void setVHeight(int VHeight) {
                    this.VHeight = VHeight;
                }

                public int getVBitrate() {
                    return VBitrate;
                }

                public void setVBitrate(int VBitrate) {
                    this.VBitrate = VBitrate;
                }
            }
        }
    }
}

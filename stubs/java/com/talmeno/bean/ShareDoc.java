/*
 * currentPage and pagenum start at 1 and nothing changes them, so each document reports page 1 of
 * 1.
 */
package com.talmeno.bean;

/**
 * Stand-in for the whiteboard SDK's shared document: one course file or media file of the room.
 */
public class ShareDoc {
    private long fileid;
    private String filename;
    private String filetype;
    private String swfpath;
    private long uploadtime;
    private boolean media;
    private int currentPage = 1;
    private int pagenum = 1;

    public ShareDoc(long fileid, String filename, String filetype, String swfpath, long uploadtime, boolean media) {
        this.fileid = fileid;
        this.filename = filename;
        this.filetype = filetype;
        this.swfpath = swfpath;
        this.uploadtime = uploadtime;
        this.media = media;
    }

    public long getFileid() { return fileid; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getFiletype() { return filetype; }
    public String getSwfpath() { return swfpath; }
    public long getUploadtime() { return uploadtime; }
    public boolean isMedia() { return media; }
    public int getCurrentPage() { return currentPage; }
    public int getPagenum() { return pagenum; }
}

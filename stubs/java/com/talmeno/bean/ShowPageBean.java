package com.talmeno.bean;

/**
 * Stand-in for the whiteboard SDK's "ShowPage" message: the document shown and its pages.
 */
public class ShowPageBean {
    private final FiledataBean filedata;

    public ShowPageBean(FiledataBean filedata) {
        this.filedata = filedata;
    }

    public FiledataBean getFiledata() {
        return filedata;
    }

    /** The shown document's page count. */
    public static class FiledataBean {
        private final int pagenum;

        public FiledataBean(int pagenum) {
            this.pagenum = pagenum;
        }

        public int getPagenum() {
            return pagenum;
        }
    }
}

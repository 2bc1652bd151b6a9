/*
 * Packs isMedia plus a filedata object; the upload time is left out.
 */
package com.talmeno.common;

import com.talmeno.bean.ShareDoc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the whiteboard SDK's message packer: the "ShowPage" data of a document.
 */
public class Packager {
    public static JSONObject pageSendData(ShareDoc doc) {
        JSONObject data = new JSONObject();
        try {
            JSONObject filedata = new JSONObject();
            filedata.put("fileid", doc.getFileid()).put("filename", doc.getFilename())
                    .put("filetype", doc.getFiletype()).put("swfpath", doc.getSwfpath())
                    .put("currpage", doc.getCurrentPage()).put("pagenum", doc.getPagenum());
            data.put("isMedia", doc.isMedia()).put("filedata", filedata);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}

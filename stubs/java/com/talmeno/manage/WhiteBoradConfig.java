package com.talmeno.manage;

import android.support.v4.app.Fragment;

import com.talmeno.bean.ShareDoc;
import com.talmeno.fragment.FaceShareFragment;
import com.talmeno.interfaces.IWBStateCallBack;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomManagerImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the whiteboard SDK's board manager. The web whiteboard itself is not rebuilt: the
 * board is a plain surface ({@link FaceShareFragment}). It keeps the room's document lists (the
 * blank board, file id 0, is always there), the document shown and the media document playing,
 * and tells the room when the local user shows or deletes a document.
 */
public class WhiteBoradConfig {
    private static final WhiteBoradConfig INSTANCE = new WhiteBoradConfig();
    private final List<ShareDoc> classDocs = new ArrayList<>();
    private final List<ShareDoc> adminDocs = new ArrayList<>();
    private final List<ShareDoc> classMedia = new ArrayList<>();
    private final List<ShareDoc> adminMedia = new ArrayList<>();
    private ShareDoc currentFileDoc;
    private ShareDoc currentMediaDoc;
    private IWBStateCallBack callBack;
    private boolean playBack;
    private boolean notchScreen;
    private boolean pageFullScreen;

    private WhiteBoradConfig() {
        clear();
    }

    public static WhiteBoradConfig getsInstance() {
        return INSTANCE;
    }

    public Fragment CreateWhiteBorad(IWBStateCallBack stateCallBack) {
        callBack = stateCallBack;
        return new FaceShareFragment();
    }

    public Fragment CreateWhiteBoardView() {
        return new FaceShareFragment();
    }

    public void setPlayBack(boolean playBack) {
        this.playBack = playBack;
    }

    public void isLiuHaiping(Boolean notchScreen) {
        this.notchScreen = Boolean.TRUE.equals(notchScreen);
    }

    public void SetTransmitWindowSize(int width, int height) {
    }

    public void SetFaceShareSize(int width, int height) {
    }

    public void setPaintFaceShareFullScreen(boolean fullScreen) {
        pageFullScreen = fullScreen;
    }

    public void sendJSPageFullScreen(boolean fullScreen) {
        pageFullScreen = fullScreen;
    }

    /** Shows the page that a "ShowPage" message names, if it is one of the room's documents. */
    public void SetPage(JSONObject page) {
        JSONObject filedata = page.optJSONObject("filedata");
        if (filedata != null) {
            for (ShareDoc doc : getDocList()) {
                if (doc.getFileid() == filedata.optLong("fileid")) {
                    currentFileDoc = doc;
                }
            }
        }
    }

    public void closeNewPptVideo() {
    }

    public void hideWalkView(boolean hide) {
    }

    /** Back to the blank board only. */
    public void clear() {
        classDocs.clear();
        adminDocs.clear();
        classMedia.clear();
        adminMedia.clear();
        classDocs.add(new ShareDoc(0, "whiteboard", "whiteboard", "", 0, false));
        currentFileDoc = classDocs.get(0);
        currentMediaDoc = null;
    }

    /** Shows the current document again. */
    public void localChangeDoc() {
        localChangeDoc(currentFileDoc, false);
    }

    /** Shows the document; with sync, everyone sees it ("ShowPage"). */
    public void localChangeDoc(ShareDoc doc, boolean sync) {
        if (doc == null) {
            return;
        }
        currentFileDoc = doc;
        if (sync) {
            TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", "__all",
                    com.talmeno.common.Packager.pageSendData(doc).toString(), true, null, null);
        }
    }

    /** Removes a document from the lists. */
    public void delRoomFile(String roomId, long fileId, boolean isMedia, boolean sync) {
        List<List<ShareDoc>> lists = new ArrayList<>();
        lists.add(isMedia ? classMedia : classDocs);
        lists.add(isMedia ? adminMedia : adminDocs);
        for (List<ShareDoc> list : lists) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getFileid() == fileId && fileId != 0) {
                    list.remove(i);
                }
            }
        }
    }

    public ShareDoc getCurrentMediaDoc() {
        return currentMediaDoc;
    }

    public void setCurrentMediaDoc(ShareDoc doc) {
        currentMediaDoc = doc;
    }

    public ShareDoc getCurrentFileDoc() {
        return currentFileDoc;
    }

    /** The document server: the room host. */
    public String getFileServierUrl() {
        return TKRoomManagerImpl._host;
    }

    public int getFileServierPort() {
        return 80;
    }

    public List<ShareDoc> getDocList() {
        List<ShareDoc> all = new ArrayList<>(classDocs);
        all.addAll(adminDocs);
        return all;
    }

    public List<ShareDoc> getMediaList() {
        List<ShareDoc> all = new ArrayList<>(classMedia);
        all.addAll(adminMedia);
        return all;
    }

    public List<ShareDoc> getClassDocList() {
        return classDocs;
    }

    public List<ShareDoc> getAdminDocList() {
        return adminDocs;
    }

    public List<ShareDoc> getClassMediaList() {
        return classMedia;
    }

    public List<ShareDoc> getAdminmMediaList() {
        return adminMedia;
    }

    public void playbackPlayAndPauseController(boolean playing) {
    }
}

/*
 * A plain mutable record built through its setters, with no constructor arguments and no checks;
 * title and url start null and drawable 0 until set.
 */
package com.syvotix.tvclassroom.model;

/**
 * A recommended device of the catalog: picture, name and shop page.
 */
public class DeviceBean {

    private int drawable;
    private String title;
    private String url;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

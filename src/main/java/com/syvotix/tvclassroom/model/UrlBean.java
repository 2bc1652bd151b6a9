/*
 * Serializable, so the whole object can be passed between components. url stays null until
 * something sets it, and getUrl returns that same list.
 */
package com.syvotix.tvclassroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * The video addresses of a ClassIn lesson, in playing order. The ClassIn playback answer carries
 * them as a JSON string in its Data field: {"url":["...", "..."]}.
 */
public class UrlBean implements Serializable {

    public List<String> url;

    public List<String> getUrl() {
        return url;
    }
}

/*
 * Envelope whose Data is a single raw string, left unparsed here.
 */
package com.syvotix.tvclassroom.model;

public class PlaybackOfClassInBean extends BaseBeanPlaybackOfClassIn{

    public String Data;

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}

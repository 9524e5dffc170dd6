/*
 * Mutable record for one recommended app, filled through setters: the name labels its item, the
 * thumbnail URL feeds the image download and the play URL is what a click opens.
 */
package com.dorvivio.android.font.glad.love.model;

/**
 * A recommended app from the other-apps JSON: its name, thumbnail URL and store URL.
 */
public class OtherApp {

    private String name;
    private String thumbUrl;
    private String playUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}

/*
 * Immutable holder for one pin's id, picture URL and title. All three are set in the constructor
 * and only read afterwards.
 */
package com.wp.themez.gbwamod.Pinterest.model;

public class wallpaper {
    private final String id;
    private final String url;
    private final String title;

    public wallpaper(String id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

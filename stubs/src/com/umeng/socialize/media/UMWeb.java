package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's web card (share service, not served by a registry): a link with its title.
 * The stand-in's chooser shares title and URL as text, so thumbnail and description are not sent.
 */
public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Holds one sponsor's image address, title and description as read from JSON, exposed only through
 * getters; nothing here sets or changes the values.
 */
package com.dranetec.ufly.Models;

/**
 * Sponsor verisi
 * "image": sponsor görselinin adresi,
 * "title": sponsor adı,
 * "content": sponsor açıklaması
 */
public class Sponsor {
    /**
     * Gson fills these by name from the image, title and content JSON keys.
     */
    String image;
    String title;
    String content;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

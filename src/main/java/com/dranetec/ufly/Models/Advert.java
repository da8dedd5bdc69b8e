package com.dranetec.ufly.Models;

/**
 * Reklam verisi
 * "image": reklam görselinin adresi,
 * "url": reklamın bağlantısı
 */

public class Advert {
    /**
     * Gson fills these by name from the image and url JSON keys.
     */
    String image;
    String url;
}

package com.dranetec.ufly.Models;

/**
 * "google_maps_lat":
 * Haritanın enlem bilgisi
 * "google_maps_lng":
 * Haritaların Boylam Bilgisi
 * "address": "Örnek ADres Etiket ",
 * "phone": "Örnek telefon alanı ",
 * "email": mail adresi,
 * "short_info": "Sol panelde ki en üstte belirecek mini yazı diyelim",
 * "facebook_url": "www.facebook.com",
 * "twitter_url": "www.twitter.com",
 * "pinterest_url": "www.pinterest.com",
 * "dribbble_url": "www.dribbble.com"
 */

public class GeneralInfo {
    /**
     * Field names must equal the JSON keys for Gson to fill them. The coordinates stay strings as
     * received and must be parsed before any numeric use.
     */
    String google_maps_lat;
    String google_maps_lng;
    String address;
    String phone;
    String email;
    String short_info;
    String facebook_url;
    String twitter_url;
    String pinterest_url;
    String dribbble_url;

    /**
     * Private so that only Gson creates instances. Gson can call a private no-argument constructor
     * by reflection.
     */
    private GeneralInfo() {
    }

    public String getGoogle_maps_lat() {
        return google_maps_lat;
    }

    public String getGoogle_maps_lng() {
        return google_maps_lng;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getShort_info() {
        return short_info;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getPinterest_url() {
        return pinterest_url;
    }

    public String getDribbble_url() {
        return dribbble_url;
    }
}

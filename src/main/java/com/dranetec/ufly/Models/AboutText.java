package com.dranetec.ufly.Models;

/**
 * veriyi alıp bu nesneye atıyoruz
 * örnek veriner
 * "title": "AboutPanelText",
 * "content": "Bu yazı panava kurulan ve suddiğimiz bir sitedir" ,
 */
public class AboutText {
    /**
     * Field names equal the JSON keys, so Gson fills them directly.
     */
    String title;
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

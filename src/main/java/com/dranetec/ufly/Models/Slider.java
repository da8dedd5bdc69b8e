package com.dranetec.ufly.Models;

/**
 * veriyi alıp bu nesneye atıyoruz
 * örnek veriner
 * "slider_text": "Panavı beğendiyseniz .",
 * "image": görselin adresi,
 */
public class Slider {
    String image;
    String slider_text;

    public String getImage() {
        return image;
    }

    public String getSlider_text() {
        return slider_text;
    }
}

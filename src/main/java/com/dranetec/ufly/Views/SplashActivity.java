/*
 * Launch screen that shows its layout and hands itself and its icon row to the ApiDataControler
 * singleton. That call loads all the data and later opens MainActivity.
 */
package com.dranetec.ufly.Views;

import android.app.Activity;
import android.os.Bundle;

import com.dranetec.ufly.Controlers.ApiDataControler;
import com.dranetec.ufly.R;

/**
 * Açılış ekranı: bütün veriler alınınca MainActivity açılır
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ApiDataControler.getInstance().getAllData(this, findViewById(R.id.splash_icons));
    }
}

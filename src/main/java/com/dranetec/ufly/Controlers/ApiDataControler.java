/*
 * Fetches five JSON resources at startup through one shared instance, parses each with Gson into
 * the fields that the getters later expose, and moves from the splash screen to MainActivity once
 * all five have arrived. getAllData resets the finished counter and starts the five requests. Each
 * success handler stores its parsed result and calls finishActivity, which explodes the first icon
 * of the given LinearLayout and counts the completion. When the count reaches processCount, every
 * child of the layout is exploded, MainActivity is started and the calling activity is finished. A
 * failed request shows a toast and is retried after five seconds with the same handler, so it
 * still counts once when it finally succeeds.
 */
package com.dranetec.ufly.Controlers;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dranetec.ufly.Models.AboutText;
import com.dranetec.ufly.Models.Advert;
import com.dranetec.ufly.Models.GeneralInfo;
import com.dranetec.ufly.Models.Slider;
import com.dranetec.ufly.Models.Sponsor;
import com.dranetec.ufly.R;
import com.dranetec.ufly.Views.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Bu sınıf json objelerini alır ve uygulama içerisinde kullanımını sağlar.
 **/

public class ApiDataControler {

    /**
     * Number of requests getAllData starts. It must match the number of set...Data calls there,
     * because finishActivity opens MainActivity only when finishedProcessCount reaches this value.
     */
    int processCount = 5;

    /**
     * Counts the successful responses since the last getAllData call; all five handlers share it
     * through finishActivity.
     */
    int finishedProcessCount;

    /**
     * The single instance is created eagerly, so data parsed during the splash screen stays
     * reachable from fragments through getInstance after that activity finishes.
     */
    private static ApiDataControler instance = new ApiDataControler();

    private ApiDataControler() {

    }

    /**
     * Singleton pattern kullandık
     */
    public static ApiDataControler getInstance() {
        return instance;
    }

    /**
     * Uygulama başlarken bütün verileri alacak
     */
    public void getAllData(Activity context, LinearLayout ll) {

        // Reset before the requests start so that a repeat call counts its own five responses;
        // without it a second call would start at 5, and its first response would make 6 and open
        // MainActivity at once.
        finishedProcessCount = 0;

        /** Anasayfa slider ı ve veriler */
        setSliderImageAndText(context, ll);

        /** Sponsor verileri */
        setSponsorData(context, ll);

        /** Genel veriler */
        setGenaralData(context, ll);

        /** Hakkında verileri */
        setAboutData(context, ll);

        /** Reklam verileri */
        setAdvertData(context, ll);
    }

    /**
     * Filled by the success handlers. Each stays null until its response arrives, and onFailure
     * never assigns, so a failed request leaves any earlier value in place.
     */
    private Slider [] sliders;
    private Sponsor [] sponsors;
    private GeneralInfo generalInfo;
    private Advert advert;
    private AboutText[] aboutTexts;
    /**
     * The last connection warning shown, kept so that retryLater can cancel it before it shows the
     * next one.
     */
    private Toast connectionToast;

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    /**
     *  Her biten istekte animasyon yapılır; bütün istekler bitince yeni aktivite çağrılır
     */
    private void finishActivity(Activity context, LinearLayout ll) {
        // Runs on every successful response, so the first child of ll is exploded once per
        // response before the count is checked.
        animateIcons(context, ll);
        finishedProcessCount++;
        // With processCount 5, counts 1 to 4 only animate; the fifth success passes this check,
        // explodes all icons and opens MainActivity.
        if (processCount <= finishedProcessCount) {
            animateAllIcons(context, ll);
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            // Finishing the splash activity removes it from the back stack, so Back from
            // MainActivity does not return to it.
            context.finish();
        }
    }

    /**
     * Hakkında verileri
     */
    public AboutText[] getAboutTexts() {
        return aboutTexts;
    }

    /**
     * Sponsor verileri
     */
    public Sponsor[] getSponsors() {
        return sponsors;
    }

    /**
     * Slider in çağrılması
     */

    public Slider[] getSliders() {
        return sliders;
    }

    /**
     * Bütün slider değişkenlerini alıyoruz [ caption and image ]
     * @param context çağıran aktivite
     */

    public void setSliderImageAndText(final Activity context, final LinearLayout ll) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The URL comes from a string resource, and onFailure passes the same resource id so that
        // the retry requests the same address.
        client.get(context.getString(R.string.home_slider_url), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                retryLater(context, ll, R.string.home_slider_url, this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                // Gson maps the JSON array onto Slider objects by field name (image, slider_text),
                // and the new array replaces any earlier one.
                sliders = gson.fromJson(responseString, Slider[].class);
                // The field is assigned before finishActivity, so when the last response arrives
                // MainActivity starts with every field already set.
                finishActivity(context, ll);
            }
        });
    }

    /**
     * Bütün Sponsor verilerini alıyoruz
     * @param context çağıran aktivite
     */
    public void setSponsorData(final Activity context, final LinearLayout ll) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context.getString(R.string.sponsors_url), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                retryLater(context, ll, R.string.sponsors_url, this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                sponsors = gson.fromJson(responseString, Sponsor[].class);
                finishActivity(context, ll);
            }
        });
    }

    /**
     * Genel verileri alıyoruz
     * @param context çağıran aktivite
     */
    public void setGenaralData(final Activity context, final LinearLayout ll) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context.getString(R.string.general_info_url), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                retryLater(context, ll, R.string.general_info_url, this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                // This response is a single JSON object, not an array, so it maps straight onto
                // one GeneralInfo; Gson can build it even though its no-arg constructor is
                // private.
                generalInfo = gson.fromJson(responseString, GeneralInfo.class);
                finishActivity(context, ll);
            }
        });
    }

    /**
     * Hakkında verilerini alıyoruz
     * @param context çağıran aktivite
     */
    public void setAboutData(final Activity context, final LinearLayout ll) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context.getString(R.string.about_url), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                retryLater(context, ll, R.string.about_url, this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                aboutTexts = gson.fromJson(responseString, AboutText[].class);
                finishActivity(context, ll);
            }
        });
    }

    /**
     * Reklam verilerini alıyoruz [image and url]
     * @param context çağıran aktivite
     */
    public void setAdvertData(final Activity context, final LinearLayout ll) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context.getString(R.string.advertisement_url), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                retryLater(context, ll, R.string.advertisement_url, this);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                // Parsed as one object like generalInfo; the advert field has no getter in this
                // class.
                advert = gson.fromJson(responseString, Advert.class);
                finishActivity(context, ll);
            }
        });
    }

    /**
     * Başarısız olan istekte uyarı gösterilir; açılış ekranı kapanmadıysa istek 5 saniye sonra aynı
     * handler ile tekrarlanır. Yeni uyarı öncekini kapatır, böylece uyarılar birikmez.
     */
    private void retryLater(final Activity context, LinearLayout ll, final int urlId,
                            final TextHttpResponseHandler handler) {
        if (connectionToast != null) {
            connectionToast.cancel();
        }
        connectionToast = Toast.makeText(context,R.string.check_internet_connection,Toast.LENGTH_LONG);
        connectionToast.getView().setBackgroundResource(R.drawable.toast_bg);
        connectionToast.show();
        // The retry is posted on ll so it runs on that view's thread after 5000 ms. The same
        // handler instance is reused, so its onSuccess still stores the result and counts toward
        // processCount.
        ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!context.isDestroyed()) {
                    // A new client is made for each retry. A further failure calls the handler's
                    // onFailure again, which schedules another retry, so retries repeat every five
                    // seconds until one succeeds or the activity is destroyed.
                    new AsyncHttpClient().get(context.getString(urlId), handler);
                }
            }
        }, 5000);
    }

    /**
     * Açılış ekranında sağ alt köşede bulunan ilk icon un animasyonlu olarak gösterilmesi
     */
    private void animateIcons (Activity context, LinearLayout ll) {
        // A new ExplosionField is attached on each call. Only child 0 is exploded here, so every
        // partial response replays the same single-icon effect.
        ExplosionField explosionField = ExplosionField.attach2Window(context);
        explosionField.explode(ll.getChildAt(0));
    }


    /**
     * Açılış ekranında sağ alt köşede bulunan icon ların animasyonlu olarak gösterilmesi
     */
    private void animateAllIcons (Activity context, LinearLayout ll) {
        ExplosionField explosionField = ExplosionField.attach2Window(context);
        // Explodes every child of ll, not just the first, as the final effect before the splash
        // screen is left.
        for (int i=0; i < ll.getChildCount(); i++){
            explosionField.explode(ll.getChildAt(i));
        }
    }
}

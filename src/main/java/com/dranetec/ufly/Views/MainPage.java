/*
 * Builds the home screen: an image slider with one fixed slide, and four buttons that each replace
 * the content area with a Products fragment given a different list URL. The chosen URL reaches the
 * new fragment through its "key" argument, and the toolbar is hidden when the switch happens. The
 * slider's auto cycling is stopped when the fragment stops.
 */
package com.dranetec.ufly.Views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.dranetec.ufly.Controlers.ApiDataControler;
import com.dranetec.ufly.R;

import java.util.HashMap;

public class MainPage extends Fragment {

    /**
     * Kept as a field so that onStop can stop its auto cycling.
     */
    private SliderLayout slider;


    public static MainPage newInstance() {
        return new MainPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        final View rootView = inflater.inflate(R.layout.fragment_main_page, container, false);
        slider = rootView.findViewById(R.id.slider);


        ApiDataControler.getInstance().getSliders();

        final HashMap<String, String> url_maps = new HashMap<>();
        // The current time is appended after ?= so the URL is different each time the view is
        // created, which keeps image caches keyed by URL from reusing an earlier copy.
        url_maps.put("Advertisement", "http://www.app-host.example/images/slider.jpg?=" + System.currentTimeMillis());

        try {
            // Each map key becomes the slide's description and its value the image URL; with one
            // entry, the loop adds a single slide.
            for (String name : url_maps.keySet()) {
                TextSliderView textSliderView = new TextSliderView(getContext());
                textSliderView
                        .description(name)
                        .image(url_maps.get(name));

                slider.addSlider(textSliderView);

            }
        } catch (NullPointerException e) {
        }

        // Main Page Buttons
        setOnclick(rootView, R.id.home_shop_button);
        // Every button id passed here also needs a case in setOnclick's switch; an id without a
        // case gets a listener that does nothing.
        setOnclick(rootView, R.id.home_hand_made_button);
        setOnclick(rootView, R.id.home_second_hand_button);
        setOnclick(rootView, R.id.home_kultur_yasam_button);
        return rootView;
    }


    @Override
    public void onStop() {

        // Slider in otomatik dönüşünü durdurmak
        slider.stopAutoCycle();
        super.onStop();
    }


    /**
     * Anasayfa butonlarına bağlantı vermek için yaptık.
     *
     * @param rootView
     * @param id
     */
    private void setOnclick(View rootView, final int id) {

        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch on the captured id picks the URL string. All four cases open a new
                // Products fragment and differ only in that URL.
                switch (id) {
                    case R.id.home_shop_button:
                        changeFragment(new Products(), getString(R.string.shop_url));
                        break;
                    case R.id.home_second_hand_button:
                        changeFragment(new Products(), getString(R.string.second_hand_url));
                        break;
                    case R.id.home_hand_made_button:
                        changeFragment(new Products(), getString(R.string.hand_made_url));
                        break;
                    case R.id.home_kultur_yasam_button:
                        changeFragment(new Products(), getString(R.string.kultur_yasam_url));
                        break;
                }
            }
        });
    }


    /**
     * anasayfa buton fragment ının değiştirilmesi
     * @param selectedFragment açılacak fragment
     * @param url fragment a "key" argümanı olarak verilecek adres
     */
    private void changeFragment(Fragment selectedFragment, String url) {
        // The URL is passed to the new fragment as the string argument "key".
        Bundle bundle = new Bundle();
        bundle.putString("key", url);
        selectedFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment is in R.id.content. The transaction is not added to
        // the back stack, so Back does not undo it.
        transaction.replace(R.id.content, selectedFragment);
        transaction.commit();
        // Every URL passed here comes from getString, so in practice the toolbar is hidden on each
        // switch.
        if (url != null) {
            getActivity().findViewById(R.id.my_toolbar).setVisibility(View.GONE);
        }
    }


}

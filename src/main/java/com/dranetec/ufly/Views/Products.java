/*
 * Shows a web page as a fragment. The view is a WebView built in code, with no layout file, and it
 * loads the address stored under "key" in the fragment's arguments.
 */
package com.dranetec.ufly.Views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Mağaza sayfaları: "key" argümanındaki adres gösterilir
 */
public class Products extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // Links open inside the page view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The creator must supply arguments holding "key". Without arguments, getArguments()
        // returns null and this line throws.
        webView.loadUrl(getArguments().getString("key"));
        return webView;
    }
}

/*
 * Main screen: the toolbar acts as the action bar, its menu picks the page, and each page is a
 * fragment swapped into the R.id.content container. The home page and the contact page come from
 * their own factory methods. The sponsor page is a plain ListFragment backed by a
 * SponsorListAdapter.
 */
package com.dranetec.ufly.Views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuItem;

import com.dranetec.ufly.Controlers.SponsorListAdapter;
import com.dranetec.ufly.R;

/**
 * Ana ekran: araç çubuğu ve altında değişen sayfalar
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar must be the action bar before the menu is inflated; that is how the items
        // from R.menu.main end up on it.
        setActionBar(findViewById(R.id.my_toolbar));
        // Runs only on a first start. After recreation the fragment manager restores the page that
        // was showing, so adding the home page again would replace it.
        if (savedInstanceState == null) {
            showFragment(MainPage.newInstance());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                showFragment(MainPage.newInstance());
                return true;
            case R.id.menu_sponsors:
                // A new list and a new adapter are built on each pick, so the sponsor page keeps
                // no state between visits.
                ListFragment sponsors = new ListFragment();
                sponsors.setListAdapter(new SponsorListAdapter(this));
                showFragment(sponsors);
                return true;
            case R.id.menu_contact:
                showFragment(Contact.newInstance());
                return true;
        }
        // Ids not handled above fall through to the platform's default handling.
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // Replace drops whatever page was showing. The transaction is never added to the back
        // stack, so Back does not return to the previous page.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}

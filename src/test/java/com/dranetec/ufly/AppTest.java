/*
 * Robolectric tests that run the app from SplashActivity against a local HTTP server on port 8642,
 * serving JSON files written to a fresh temporary folder before each test. Network work runs on
 * real threads while the main looper is simulated, so every wait goes through await, which
 * alternates idling the looper with real sleeps. openMainScreen waits until the splash has loaded
 * everything and started MainActivity, then builds that activity. choose drives the toolbar menu,
 * and content reads the page now in R.id.content.
 */
package com.dranetec.ufly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.daimajia.slider.library.SliderLayout;
import com.dranetec.ufly.Controlers.ApiDataControler;
import com.dranetec.ufly.Views.Contact;
import com.dranetec.ufly.Views.MainActivity;
import com.dranetec.ufly.Views.MainPage;
import com.dranetec.ufly.Views.Products;
import com.dranetec.ufly.Views.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Supplier;

import apiserver.ApiServer;

/** What the app does, from its launcher activity, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Each test gets its own folder, deleted afterwards. A messages.txt written by one test
     * therefore never reaches the next, which contactFailureMailAndCall relies on when it checks
     * the file is absent.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void serve() throws IOException {
        // Image addresses point back at the same server, so pictures are fetched from the
        // sponsor.png copied into the folder below.
        String image = "http://localhost:8642/sponsor.png";
        // The values in these five files are the ones the assertions check. For example, the
        // second sponsor's title and content are what sponsorListShowsEachServedSponsor expects in
        // row 1.
        write("slider.json", "[{\"image\": \"" + image + "\", \"slider_text\": \"Yaz indirimi\"}]");
        write("sponsors.json", "[{\"image\": \"" + image + "\", \"title\": \"Ada Kitap\", \"content\": \"Kitapçı\"},"
                + " {\"image\": \"" + image + "\", \"title\": \"Bora Cafe\", \"content\": \"Kahve\"}]");
        write("general_info.json", "{\"email\": \"bilgi@ufly.test\", \"phone\": \"02125550000\"}");
        write("about.json", "[{\"title\": \"AboutPanelText\", \"content\": \"Biz kimiz\"}]");
        write("advert.json", "{\"image\": \"" + image + "\", \"url\": \"http://localhost:8642/shop.html\"}");
        // The source path is relative, so the tests must run from the project root. If the file is
        // missing, the copy throws and setup fails.
        Files.copy(Paths.get("stubs/api-data/sponsor.png"), new File(folder.getRoot(), "sponsor.png").toPath());
        // The port is fixed because the image and shop addresses above name it. If another process
        // holds the port, start throws.
        server = ApiServer.start(folder.getRoot().toPath(), 8642);
    }

    @After
    public void stop() {
        // A zero delay frees the port at once, so the next test's setup can bind it again.
        server.stop(0);
    }

    @Test
    public void startLoadsAllDataThenOpensMainScreen() {
        // setupActivity runs onCreate through onResume, which starts the data loading.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // No activity is started until every request has succeeded, so the started intent is
        // polled instead of read once.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The loaded data stays in the singleton after the splash has finished.
        ApiDataControler data = ApiDataControler.getInstance();
        assertEquals("Yaz indirimi", data.getSliders()[0].getSlider_text());
        assertEquals("Bora Cafe", data.getSponsors()[1].getTitle());
        assertEquals("bilgi@ufly.test", data.getGeneralInfo().getEmail());
        assertEquals("Biz kimiz", data.getAboutTexts()[0].getContent());
        // One more simulated second lets any pending animation end actions on the icons run before
        // their visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinearLayout icons = splash.findViewById(R.id.splash_icons);
        // Every child must be INVISIBLE. With no children, the loop checks nothing.
        for (int i = 0; i < icons.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, icons.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void serverDownShowsToastThenRetries() throws IOException {
        // With the server down before the splash starts, every request fails to connect.
        server.stop(0);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Toast toast = await(ShadowToast::getLatestToast);

        assertEquals(splash.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        // getCreatedFromResId reports which drawable resource the toast view's background was
        // loaded from.
        assertEquals(R.drawable.toast_bg, shadowOf(toast.getView().getBackground()).getCreatedFromResId());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Same folder and port as before. The splash's own retry reaches the new server, and
        // reassigning the field makes the @After method stop this instance.
        server = ApiServer.start(folder.getRoot().toPath(), 8642);
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainPageButtonsOpenTheirShops() {
        MainActivity main = openMainScreen();
        // Buttons and urls pair by index, so both arrays must keep the same length and order.
        int[] buttons = {R.id.home_shop_button, R.id.home_hand_made_button, R.id.home_second_hand_button,
                R.id.home_kultur_yasam_button};
        int[] urls = {R.string.shop_url, R.string.hand_made_url, R.string.second_hand_url, R.string.kultur_yasam_url};
        for (int i = 0; i < buttons.length; i++) {
            // Home is chosen on every round because a shop button replaces the home page with
            // Products, which removes the buttons.
            choose(main, R.id.menu_home);
            SliderLayout slider = main.findViewById(R.id.slider);
            assertEquals("Advertisement", slider.getCurrentSlider().getDescription());
            main.findViewById(buttons[i]).performClick();
            // Runs the fragment transaction the click committed.
            shadowOf(Looper.getMainLooper()).idle();

            Products products = (Products) content(main);
            assertEquals(main.getString(urls[i]), products.getArguments().getString("key"));
            // getLastLoadedUrl works because the Products view is the WebView itself.
            assertEquals(main.getString(urls[i]), shadowOf((WebView) products.getView()).getLastLoadedUrl());
            // The toolbar must be hidden while a shop page shows.
            assertEquals(View.GONE, main.findViewById(R.id.my_toolbar).getVisibility());
        }
    }

    @Test
    public void menuSwitchesBetweenPages() {
        MainActivity main = openMainScreen();
        assertTrue(content(main) instanceof MainPage);
        choose(main, R.id.menu_sponsors);
        assertTrue(content(main) instanceof ListFragment);
        choose(main, R.id.menu_contact);
        assertTrue(content(main) instanceof Contact);
        choose(main, R.id.menu_home);
        assertTrue(content(main) instanceof MainPage);
    }

    @Test
    public void sponsorListShowsEachServedSponsor() {
        MainActivity main = openMainScreen();
        choose(main, R.id.menu_sponsors);
        ListView list = ((ListFragment) content(main)).getListView();
        // Rows exist only after the list has laid out, so await waits until both served sponsors
        // have rows. Index 1 is the second one.
        View row = await(() -> list.getChildCount() == 2 ? list.getChildAt(1) : null);

        assertEquals("Bora Cafe", ((TextView) row.findViewById(R.id.sponsor_title)).getText().toString());
        assertEquals("Kahve", ((TextView) row.findViewById(R.id.sponsor_content)).getText().toString());
        ImageView photo = row.findViewById(R.id.sponsor_photo);
        // The photo arrives from the server after the row is built, so the drawable is awaited.
        assertNotNull(await(photo::getDrawable));
    }

    @Test
    public void contactFormSendsMessage() throws IOException {
        MainActivity main = openMainScreen();
        choose(main, R.id.menu_contact);
        // All four fields are non-empty, so the server accepts the message and appends one line to
        // messages.txt.
        fill(main, "Ayşe", "ayse@ornek.test", "Soru", "Merhaba");
        main.findViewById(R.id.contact_send_button).performClick();

        await(ShadowToast::getLatestToast);
        // After a successful send the message field is cleared.
        assertEquals("", ((EditText) main.findViewById(R.id.contact_content)).getText().toString());
        assertEquals(main.getString(R.string.sent), ShadowToast.getTextOfLatestToast());
        // The progress dialog shown while sending must carry the sending text.
        assertEquals(main.getString(R.string.sending),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Read as UTF-8 so the non-ASCII letters in the name compare correctly.
        String kept = new String(Files.readAllBytes(new File(folder.getRoot(), "messages.txt").toPath()), "UTF-8");
        // Exactly one line is expected: the app's User-Agent, then the fields tab-separated in the
        // server's fixed order, ending in a newline.
        assertEquals("User-Agent: Ufly Android\tname: Ayşe\temail: ayse@ornek.test\tsubject: Soru\tmessage: Merhaba\n",
                kept);
    }

    @Test
    public void contactFailureMailAndCall() {
        MainActivity main = openMainScreen();
        choose(main, R.id.menu_contact);
        // The empty message makes the server refuse the form with 400 and keep nothing.
        fill(main, "Ayşe", "ayse@ornek.test", "Soru", "");
        main.findViewById(R.id.contact_send_button).performClick();
        await(ShadowToast::getLatestToast);
        assertEquals(main.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder.getRoot(), "messages.txt").exists());
        // The fields keep their text after a failed send.
        assertEquals("Soru", ((EditText) main.findViewById(R.id.contact_konu)).getText().toString());

        main.findViewById(R.id.email).performClick();
        // Starting the chooser happens during the click itself, so no await is needed.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getScheme());
        assertEquals("bilgi@ufly.test", mail.getData().getSchemeSpecificPart());

        ((Contact) content(main)).call("02125550000");
        // call starts the dialer with a tel: address rather than placing the call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02125550000", dial.getDataString());
    }

    private void write(String name, String text) throws IOException {
        // Written as UTF-8 so the Turkish letters in the JSON reach the app intact.
        Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes("UTF-8"));
    }

    /** Idles the main looper until the value is there, for 20 seconds at most. */
    private static <T> T await(Supplier<T> value) {
        // idleFor moves the simulated clock and runs posted and delayed main-thread work. sleep
        // gives the real network threads wall time. A supplier whose awaited value can be null
        // never ends the loop early.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interruption turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static MainActivity openMainScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        // MainActivity is built from the very intent the splash started, so any extras it carries
        // arrive. setup runs onCreate through onResume.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Picks an item of the toolbar's menu, as a tap on it does. */
    private static void choose(MainActivity main, int item) {
        Toolbar toolbar = main.findViewById(R.id.my_toolbar);
        // performIdentifierAction returns false when the menu has no such item, which fails the
        // assertion.
        assertTrue(toolbar.getMenu().performIdentifierAction(item, 0));
        // Runs the replace transaction that showFragment committed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void fill(MainActivity main, String name, String email, String subject, String message) {
        ((EditText) main.findViewById(R.id.contact_isim)).setText(name);
        ((EditText) main.findViewById(R.id.contact_email)).setText(email);
        ((EditText) main.findViewById(R.id.contact_konu)).setText(subject);
        ((EditText) main.findViewById(R.id.contact_content)).setText(message);
    }
}

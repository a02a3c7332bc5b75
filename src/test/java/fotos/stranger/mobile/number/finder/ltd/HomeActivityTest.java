/*
 * Launches HomeActivity from the package's launch intent and follows each button to the screen or
 * intent it produces. The grid is filled from a catalog HTTP server, and the tests steer its
 * address through the catalog.url system property. Each AsyncTask runs on the calling thread as
 * soon as it is queued and is counted, so a test can assert how many catalog fetches were started.
 */
package fotos.stranger.mobile.number.finder.ltd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import catalog.CatalogServer;

import fotos.stranger.mobile.number.finder.ltd.Activity.Activity_Policy;
import fotos.stranger.mobile.number.finder.ltd.Activity.HomeActivity;
import fotos.stranger.mobile.number.finder.ltd.Activity.LocationDetails;
import fotos.stranger.mobile.number.finder.ltd.Activity.SearchNumberActivity;
import fotos.stranger.mobile.number.finder.ltd.Activity.SelectActivity;
import fotos.stranger.mobile.number.finder.ltd.Activity.Tu_Tari_Vapar_ExitActivity;
import fotos.stranger.mobile.number.finder.ltd.model.CarrierData.CarrierItem;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The home screen and what it leads to, with the catalog stand-in as its server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The launch-intent lookup and the expected rate URIs are both built from this, so it must
     * equal the application id.
     */
    static final String PACKAGE = "fotos.stranger.mobile.number.finder.ltd";
    /**
     * Stays null when catalog.url was passed in from outside, and then stopCatalog has no server
     * to stop.
     */
    static HttpServer catalog;
    /**
     * A base URL ending in /apps. catalogErrorsLeaveTheGridEmpty points the property elsewhere
     * mid-test and restores this value at its end.
     */
    static String catalogUrl;
    /**
     * A fresh instance for each test, so every count starts at zero.
     */
    final AtomicInteger backgroundTasks = new AtomicInteger();

    /** The README's start command hands in catalog.url; otherwise the stand-in starts here. */
    @BeforeClass
    public static void startCatalog() throws Exception {
        catalogUrl = System.getProperty("catalog.url");
        if (catalogUrl == null) {
            catalog = CatalogServer.start(0, Paths.get("stubs/catalog"));
            catalogUrl = "http://127.0.0.1:" + catalog.getAddress().getPort() + "/apps";
        }
    }

    @AfterClass
    public static void stopCatalog() {
        if (catalog != null) {
            catalog.stop(0);
        }
        // Clears the property so that test classes run later in the same JVM do not inherit it.
        System.clearProperty("catalog.url");
    }

    @Before
    public void runBackgroundWorkInline() {
        // Set again before each test because a test may leave the property pointing at another
        // path or port.
        System.setProperty("catalog.url", catalogUrl);
        // The overriding executor runs each task at once, so a fetch is done before execute
        // returns, and it counts the task first.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            backgroundTasks.incrementAndGet();
            task.run();
        });
    }

    /**
     * Builds the target with the very intent the source started, so its extras arrive as sent. If
     * nothing was started, next is null and getComponent throws a NullPointerException.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Idling the main looper after the click lets posted work, such as dialogs and started
     * intents, happen before the assertions run.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        // visible() attaches a window so that getGlobalVisibleRect reports real geometry.
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launcher).setup().visible().get();
        // Lets work posted during setup, including the catalog result, reach the grid before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns an empty list while the grid has no adapter, and the error tests count that as an
     * empty grid.
     */
    static List<String> gridNames(HomeActivity home) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = ((GridView) home.findViewById(R.id.backActivityAppGrid)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((CarrierItem) adapter.getItem(i)).getTitle());
        }
        return names;
    }

    @Test
    public void launcherOpensHome() {
        HomeActivity home = launch();
        assertTrue(home.findViewById(R.id.banner_ad) instanceof AdView);
        assertEquals("Start", ((TextView) home.findViewById(R.id.btn_start)).getText().toString());
        // the empty banner takes no room, so Start is on the screen
        assertTrue(home.findViewById(R.id.btn_start).getGlobalVisibleRect(new Rect()));
        assertEquals("Privacy Policy", ((TextView) home.findViewById(R.id.ad_txt)).getText().toString());
        List<String> apps = gridNames(home);
        System.out.println("HomeActivity shows: Start, Rate, Privacy Policy; more apps from " + catalogUrl + ": " + apps);
        assertTrue(!apps.isEmpty());
    }

    @Test
    public void moreAppsSkipsItsOwnPackageAndOpensTheMarketPage() {
        HomeActivity home = launch();
        // The comparison uses sets, so the order of the catalog entries does not matter, but
        // exactly these four titles must be present.
        assertEquals(new HashSet<>(Arrays.asList("Daily Notes", "Unit Converter", "Pocket Compass", "Photo Frames")),
                new HashSet<>(gridNames(home)));

        GridView grid = home.findViewById(R.id.backActivityAppGrid);
        CarrierItem first = (CarrierItem) grid.getAdapter().getItem(0);
        // getDetail holds the icon URL and getDescription the package id, as the market URI check
        // below shows.
        assertTrue(first.getDetail().endsWith("/icon.png"));
        // With a null convertView a new row is inflated, and a click on its front_app_lay opens
        // the confirmation dialog.
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.front_app_lay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to open " + first.getTitle() + " in Google Play Store?",
                messageOf(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=" + first.getDescription()),
                shadowOf(home).getNextStartedActivity().getData());

        // A second click opens a new dialog; its negative button must close it without starting
        // anything.
        row.findViewById(R.id.front_app_lay).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        ((AlertDialog) second).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!second.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    static String messageOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void catalogErrorsLeaveTheGridEmpty() throws Exception {
        // a server that answers no catalog, and one that can't be reached
        HttpServer refusing = CatalogServer.start(0, Paths.get("stubs/catalog"));
        // The same port is reused below: once the server stops, nothing listens there, so the
        // second launch meets a refused connection.
        int port = refusing.getAddress().getPort();
        // The path /none has no catalog behind it, although the server still answers.
        System.setProperty("catalog.url", "http://127.0.0.1:" + port + "/none");
        assertTrue(gridNames(launch()).isEmpty());
        refusing.stop(0);
        System.setProperty("catalog.url", "http://127.0.0.1:" + port + "/apps");
        assertTrue(gridNames(launch()).isEmpty());
        // Each of the two failed launches still queued one fetch.
        assertEquals(2, backgroundTasks.get());

        // no network: no request at all
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("catalog.url", catalogUrl);
        assertTrue(gridNames(launch()).isEmpty());
        // The count stays at two, so no fetch was queued while no network was active.
        assertEquals(2, backgroundTasks.get());
    }

    @Test
    public void rateOpensTheMarketElseTheWebPage() {
        HomeActivity home = launch();
        click(home, R.id.rate);
        // Robolectric records any started intent while activity checking is off, so the first
        // click yields the market URI.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(home).getNextStartedActivity().getData());

        // With checking on, startActivity throws for an intent that nothing resolves. The market
        // intent then fails, and only the web URL registered below can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        click(home, R.id.rate);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void privacyLinkShowsThePolicyPageAndBackClosesIt() throws Exception {
        HomeActivity home = launch();
        click(home, R.id.ad_txt);
        Activity_Policy policy = follow(home, Activity_Policy.class);
        assertEquals("file:///android_asset/app_privacy.html",
                shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        // The asset must exist and hold content; a matching URL alone is not enough.
        assertTrue(policy.getAssets().open("app_privacy.html").available() > 0);
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void startPicksAFeature() {
        HomeActivity home = launch();
        click(home, R.id.btn_start);
        SelectActivity select = follow(home, SelectActivity.class);
        click(select, R.id.btn_search_number);
        assertEquals(SearchNumberActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        click(select, R.id.btn_my_location);
        // No location permission has been granted yet, so the check fails: the denial toast
        // appears, a dialog stays open, and nothing is started.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(select).getNextStartedActivity());

        // Once both permissions are granted, the same click goes straight to LocationDetails.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        click(select, R.id.btn_my_location);
        assertEquals(LocationDetails.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        HomeActivity home = launch();
        // On back, HomeActivity finishes itself and starts the exit screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Tu_Tari_Vapar_ExitActivity exit = follow(home, Tu_Tari_Vapar_ExitActivity.class);
        click(exit, R.id.btn_no);
        assertTrue(exit.isFinishing());
        follow(exit, HomeActivity.class);

        // This exit screen is built on its own, with no home screen behind it, to show that Yes
        // only finishes and starts nothing.
        Tu_Tari_Vapar_ExitActivity again = Robolectric.buildActivity(Tu_Tari_Vapar_ExitActivity.class).setup().get();
        click(again, R.id.btn_yes);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}

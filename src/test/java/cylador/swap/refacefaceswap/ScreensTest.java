/*
 * Drives the app's activities through Robolectric against the sample configuration. It checks the
 * launcher against a server on localhost:8080, the menu buttons and link, page titles and Back,
 * and the doc titles with timed navigation to the next screen. Screen tests store the sample
 * through Session before opening a screen. Intents that the screens start are read back one at a
 * time from the shadow activity. The main looper is idled by hand so that posted work and delayed
 * steps run at chosen points.
 */
package cylador.swap.refacefaceswap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.net.Socket;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cylador.swap.refacefaceswap.app2.Doc__1;
import cylador.swap.refacefaceswap.app2.MainActivity;
import cylador.swap.refacefaceswap.app2.Page__1;
import cylador.swap.refacefaceswap.utils.Session;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setUp fills this field again before every test, so the edit to doc_1 in the doc test stays
     * within that test.
     */
    JSONObject json;

    @Before
    public void setUp() throws Exception {
        // Android creates the providers that the manifest declares; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        json = InstanceTest.sample();
    }

    private void store() {
        new Session(RuntimeEnvironment.getApplication()).setInstance(json);
    }

    private static <T extends Activity> T open(Class<T> screen, int id) {
        // setup() carries the activity through creation to the resumed state, so its views exist
        // before the test looks them up.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id)).setup().get();
    }

    private String title(String key) throws Exception {
        // Titles may hold HTML, and the TextView shows the rendered text. The expected value is
        // rendered the same compact way before comparing.
        return Html.fromHtml(json.getJSONObject(key).getString("title"), Html.FROM_HTML_MODE_COMPACT).toString();
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns and gives null when none is queued,
        // so consecutive calls see consecutive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent launch(long timeoutMillis) throws Exception {
        // The launcher is found from the manifest's launch intent, so the test follows whichever
        // activity the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent started = null;
        // The fetch runs on a real thread, so this loop waits in real time. It polls every 50 ms
        // and idles the main looper on each pass so the posted UI step can run. With a timeout of
        // 3000 ms that is about 60 polls, and it returns null if nothing started.
        for (long end = System.currentTimeMillis() + timeoutMillis; started == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            started = next(splash);
        }
        return started;
    }

    @Test
    public void launcherStoresServedConfigAndOpensFirstDoc() throws Exception {
        Process server = null;
        // Probes the port every 100 ms for up to 10 s. A successful connection ends the loop.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(100)) {
            try (Socket probe = new Socket("localhost", 8080)) {
                break;
            } catch (Exception e) {
                // Nothing listens: the fetch fails and the launcher only tells the user. Then the
                // config-server stand-in is started once and waited for.
                if (server == null) {
                    // This runs only on the first failed probe, before the server is started. If a
                    // server already listens, the failure path is not exercised.
                    assertNull(launch(3000));
                    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.config_failed), ShadowToast.getTextOfLatestToast());
                    server = new ProcessBuilder("stubs/config-server").redirectErrorStream(true)
                            .redirectOutput(new File("target/config-server.log")).start();
                }
                // Fails the test if the server is still unreachable after 10 s.
                assertTrue(System.currentTimeMillis() < end);
            }
        }
        try {
            Intent started = launch(10000);
            assertEquals(Doc__1.class.getName(), started.getComponent().getClassName());
            assertEquals(0, started.getIntExtra("id", -1));
            // The expected title comes from the local sample file, so this passes only when the
            // server serves matching content.
            assertEquals(json.getJSONObject("button_1").getString("title"),
                    new Session(RuntimeEnvironment.getApplication()).getInstance().buttons.get(0));
        } finally {
            // Only a process that this test started is destroyed. A server that was already
            // running is left alone.
            if (server != null) {
                server.destroy();
            }
        }
    }

    @Test
    public void menuLabelsButtonsAndOpensPagesAndLink() throws Exception {
        store();
        MainActivity menu = open(MainActivity.class, 0);
        // The ids are ordered to match button_1 through button_6.
        int[] ids = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6};
        for (int i = 0; i < 6; i++) {
            assertEquals(json.getJSONObject("button_" + (i + 1)).getString("title"), ((Button) menu.findViewById(ids[i])).getText().toString());
        }
        menu.findViewById(R.id.btn3).performClick();
        Intent page = next(menu);
        assertEquals(Page__1.class.getName(), page.getComponent().getClassName());
        // btn3 is index 2, and the page id sent is the 0-based button index.
        assertEquals(2, page.getIntExtra("id", -1));

        // Called directly with a null argument. The result is a view intent for link1.
        menu.Link(null);
        Intent link = next(menu);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(json.getString("link1")), link.getData());
    }

    @Test
    public void pageShowsTitleAndBackCloses() throws Exception {
        store();
        Page__1 page = open(Page__1.class, 2);
        // Screen id 2 shows page_3, because the key number is the id plus one.
        assertEquals(title("page_3"), ((TextView) page.findViewById(R.id.textView)).getText().toString());

        // page_6 has its ads off; page_1 shows AdMob.
        for (int id : new int[]{5, 0}) {
            page = open(Page__1.class, id);
            page.onBackPressed();
            // Idling runs any work that the back press posted to the main looper before finishing
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void docShowsTitleAndOpensNextAfterTheAd() throws Exception {
        store();
        // doc_1 shows AdMob, doc_2 Facebook and doc_6 no ad; after doc_6 comes the menu.
        int[] ids = {0, 1, 5};
        Class<?>[] nextScreens = {Doc__1.class, Doc__1.class, MainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Doc__1 doc = open(Doc__1.class, ids[i]);
            assertEquals(title("doc_" + (ids[i] + 1)), ((TextView) doc.findViewById(R.id.textView)).getText().toString());
            doc.findViewById(R.id.btndown).performClick();
            // Advancing 4900 ms and then 100 ms shows that the next screen starts at the 5 s mark
            // after the click and not earlier.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertNull(next(doc));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = next(doc);
            assertEquals(nextScreens[i].getName(), started.getComponent().getClassName());
            // The next id is always the current id plus one, so after doc id 5 the menu receives
            // id 6.
            assertEquals(ids[i] + 1, started.getIntExtra("id", -1));
        }

        // An AdMob ad that failed to load (empty ad unit id) still lets the next doc open.
        json.getJSONObject("doc_1").put("admob_interstitial_id", "");
        // The edit lives only in this test's json copy, so it must be stored again to reach the
        // screen. The empty id makes the AdMob load fail.
        store();
        Doc__1 doc = open(Doc__1.class, 0);
        doc.findViewById(R.id.btndown).performClick();
        // Advances the full 5 s in one step, which is enough for the next doc to start even though
        // the ad never loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(Doc__1.class.getName(), next(doc).getComponent().getClassName());
    }
}

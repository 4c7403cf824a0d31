/*
 * Checks, under Robolectric, how Instance turns the sample configuration into lists and fields. It
 * covers parsing of the full sample, parsing that stops at a missing key, persistence through
 * Session, and the ad-provider rules of Instance.Page. Each test reads the sample file anew, so
 * edits made in one test never reach another.
 */
package cylador.swap.refacefaceswap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cylador.swap.refacefaceswap.utils.Instance;
import cylador.swap.refacefaceswap.utils.Session;

@RunWith(RobolectricTestRunner.class)
public class InstanceTest {

    /** The sample that the config-server stand-in serves. */
    static JSONObject sample() throws Exception {
        // The path is relative, so it resolves against the process working directory, and the
        // tests must run from the module root.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config/instance.json")), "UTF-8"));
    }

    @Test
    public void fullConfigGivesSixEntriesOfEach() throws Exception {
        Instance instance = new Instance(sample());
        assertEquals(6, instance.smarts.size());
        assertEquals(6, instance.docs.size());
        assertEquals(6, instance.pages.size());
        // The config keys are 1-based and the lists are 0-based, so button_6 is found at index 5.
        assertEquals(sample().getJSONObject("button_6").getString("title"), instance.buttons.get(5));
        assertEquals("", instance.smarts.get(0).facebookSecondInterstitialId);
        // The first smart entry has an empty second Facebook id, while doc_1 has its own. This
        // shows that each list entry reads its own fields.
        assertEquals("facebook-second-doc-1", instance.docs.get(0).facebookSecondInterstitialId);
    }

    @Test
    public void missingKeyStopsParsing() throws Exception {
        JSONObject json = sample();
        json.remove("activated_app");
        Instance instance = new Instance(json);
        // image is still filled because it is read before activated_app. smarts and buttons stay
        // null because nothing after the missing key is parsed.
        assertEquals("http://localhost:8080/image.png", instance.image);
        assertNull(instance.smarts);
        assertNull(instance.buttons);
    }

    @Test
    public void sessionRebuildsWhatWasStored() throws Exception {
        Session session = new Session(RuntimeEnvironment.getApplication());
        assertNull(session.getInstance());
        session.setInstance(sample());
        // A second Session object is built, so the value must come back from storage and not from
        // the first object's fields.
        assertEquals(sample().getString("link1"), new Session(RuntimeEnvironment.getApplication()).getInstance().link1);
    }

    /**
     * Starts from the full sample and overrides only the global ads flag and provider. The page
     * gets its own flag and provider, and it needs an enclosing Instance because Page is an inner
     * class.
     */
    private static Instance.Page page(boolean adsActivated, String adsProvider, boolean pageAdsActivated, String pageAdsProvider) throws Exception {
        Instance instance = new Instance(sample());
        instance.adsActivated = adsActivated;
        instance.adsProvider = adsProvider;
        return instance.new Page("title", "admob", "facebook", "facebook2", pageAdsActivated, instance, pageAdsProvider);
    }

    @Test
    public void adRules() throws Exception {
        // These are the rules as checked. If either the global flag or the page flag is off, no
        // ads show. A global provider of "default" defers to the page provider. A global "admob"
        // or "facebook" overrides the page: a global "admob" with a page "facebook" shows only
        // AdMob.
        Instance.Page off = page(false, "admob", true, "admob");
        assertFalse(off.shouldShowAdmobAds() || off.shouldShowFacebookAds());
        Instance.Page pageOff = page(true, "facebook", false, "facebook");
        assertFalse(pageOff.shouldShowAdmobAds() || pageOff.shouldShowFacebookAds());

        Instance.Page byPageAdmob = page(true, "default", true, "admob");
        assertTrue(byPageAdmob.shouldShowAdmobAds());
        assertFalse(byPageAdmob.shouldShowFacebookAds());
        Instance.Page byPageFacebook = page(true, "default", true, "facebook");
        assertFalse(byPageFacebook.shouldShowAdmobAds());
        assertTrue(byPageFacebook.shouldShowFacebookAds());

        Instance.Page forcedAdmob = page(true, "admob", true, "facebook");
        assertTrue(forcedAdmob.shouldShowAdmobAds());
        assertFalse(forcedAdmob.shouldShowFacebookAds());
        Instance.Page forcedFacebook = page(true, "facebook", true, "admob");
        assertFalse(forcedFacebook.shouldShowAdmobAds());
        assertTrue(forcedFacebook.shouldShowFacebookAds());
    }
}

/*
 * Shows one entry from instance.pages, picked by the "id" extra, with the shared image and an HTML
 * title. onCreate also prepares an AdMob interstitial and two Facebook interstitials according to
 * the page's flags. On back press, one ad is picked by those flags. Where a listener applies,
 * finish() is tied to the ad callbacks; when no ad applies, finish() is called directly.
 */
package cylador.swap.refacefaceswap.app2;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import cylador.swap.refacefaceswap.R;
import cylador.swap.refacefaceswap.utils.Instance;
import cylador.swap.refacefaceswap.utils.Session;

public class Page__1 extends AppCompatActivity {
    ImageView imageView;
    TextView textView;
    Instance instance;
    /**
     * Supplies the title, the AdMob and Facebook ad unit IDs, and the flags that pick the ad
     * network on back press.
     */
    Instance.Page page;



    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private com.facebook.ads.InterstitialAd secondFacebookInterstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page__1);

        imageView = findViewById(R.id.pageImage);
        textView = findViewById(R.id.textView);

        instance = new Session(this).getInstance();
        // AdMob is initialized with the app ID from the session before the interstitial below is
        // created.
        MobileAds.initialize(this, instance.admobAppID);

        // With no "id" extra, the first page (0) is shown.
        int id = getIntent().getIntExtra("id", 0);
          page = instance.pages.get(id);

          Picasso.get().load(instance.image).placeholder(R.drawable.icon).error(R.drawable.icon).into(imageView);
        // The two-argument fromHtml exists only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(page.title, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(page.title));
        }


        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(page.admobInterstitialId);

        // Audience Network is set up at most once per process; the guard skips both the debugger
        // switch and the init on later screens.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AdSettings.turnOnSDKDebugger(this);
            AudienceNetworkAds.buildInitSettings(this).initialize();
        }
        // The AdMob ad is requested only when the page allows it.
        if (page.shouldShowAdmobAds()) {
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
        // Both Facebook ads are created unconditionally but loaded only when the page allows
        // Facebook ads, so on back press isAdLoaded stays false when the flag is off.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, page.facebookInterstitialId);
        secondFacebookInterstitial = new com.facebook.ads.InterstitialAd(this, page.facebookSecondInterstitialId);

        if (page.shouldShowFacebookAds()) {
            facebookInterstitial.loadAd();
            secondFacebookInterstitial.loadAd();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The AdMob branch is chosen on the page flag alone. The listener is attached right after
        // show(), and both closing the ad and a load failure call finish().
        if (page.shouldShowAdmobAds()) {
            admobInterstitial.show();
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    finish();

                }
            });
        } else {
            // Facebook needs both the page flag and a loaded first ad. If either is missing, the
            // screen simply finishes.
            if (page.shouldShowFacebookAds() && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    // An error from the first Facebook ad hands over to the second one. Any error
                    // from the second is only logged under the "Ads" tag.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        secondFacebookInterstitial.show();
                        secondFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {

                            }

                            @Override
                            public void onError(Ad ad, AdError adErr) {
                                Log.d("Ads", adErr.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else {
                finish();
            }
        }

    }
}

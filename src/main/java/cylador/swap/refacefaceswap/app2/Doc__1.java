/*
 * Shows one entry from the session's docs (a shared image and an HTML title) with a button that,
 * after a five-second spinner, shows an interstitial ad if one is ready and then opens the next
 * screen. init() sets up everything the click handler reads: the page picked by the "id" extra,
 * one AdMob and two Facebook interstitials, and the outgoing intent. Ads start loading in init, so
 * the click handler only checks whether they are loaded. Entries are chained: each screen opens
 * the next id until the last opens the home screen. onDestroy releases both Facebook ads.
 */
package cylador.swap.refacefaceswap.app2;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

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

public class Doc__1 extends AppCompatActivity {

    /**
     * Built once in init and started by every path of the click handler, either directly or from
     * an ad callback.
     */
    Intent intent;
    Instance instance;
    /**
     * Entry from instance.docs picked by the "id" extra; its flags choose the ad network and it
     * supplies the ad unit IDs.
     */
    Instance.Page page;


    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Backup Facebook ad, loaded alongside the first and shown only when the first reports an
     * error.
     */
    private com.facebook.ads.InterstitialAd secondFacebookInterstitial;
    CircularProgressButton circularProgressButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, and init calls
        // setContentView, so these lines have to stay ahead of init or requestFeature throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setContentView happens inside init, so the views can only be looked up after this call.
        init();

        ImageView image = findViewById(R.id.imageView);
        TextView textView = findViewById(R.id.textView);

        // Picasso loads the image asynchronously; the icon drawable shows while loading and also
        // if the load fails.
        Picasso.get().load(instance.image).placeholder(R.drawable.icon).error(R.drawable.icon).into(image);
        // The two-argument fromHtml exists only from API 24 (N); older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(page.title, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(page.title));

        }

        circularProgressButton = findViewById(R.id.btndown);
        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                circularProgressButton.startAnimation();
                // The Handler is created on the UI thread during a click, so the delayed block
                // also runs on the UI thread, five seconds after the spinner starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // AdMob takes precedence over Facebook whenever the page enables it and its
                        // ad has loaded. The listener is set right after show(), so the next
                        // activity starts from onAdClosed instead of straight away. An ad that
                        // failed or is still loading falls through to plain navigation.
                        if (page.shouldShowAdmobAds() && admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                            admobInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            if (page.shouldShowFacebookAds() && facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        startActivity(intent);
                                    }

                                    // When the first Facebook interstitial errors, the second one
                                    // is tried if it has loaded, else the next screen opens. Either
                                    // its dismissal or its error still leads to the next screen.
                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        if (!secondFacebookInterstitial.isAdLoaded()) {
                                            startActivity(intent);
                                            return;
                                        }
                                        secondFacebookInterstitial.show();
                                        secondFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                                            @Override
                                            public void onInterstitialDisplayed(Ad ad) {

                                            }

                                            @Override
                                            public void onInterstitialDismissed(Ad ad) {
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onError(Ad ad, AdError adError) {
                                                Log.d("Ads", adError.getErrorMessage());
                                                startActivity(intent);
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
                                startActivity(intent);
                            }
                        }

                        // This runs right after the ad is shown or navigation is requested,
                        // without waiting for the ad to be closed.
                        circularProgressButton.doneLoadingAnimation(Color.parseColor("#333639"), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
                    }
                }, 5000);
            }
        });
    }


    public void init() {
        setContentView(R.layout.activity_smart___1);
        // The Instance from Session holds the app-wide data read here: the image, the ad app ID
        // and the docs list.
        instance = new Session(this).getInstance();

        MobileAds.initialize(this, instance.admobAppID);


        // With no "id" extra, the first entry (0) is used.
        int id = getIntent().getIntExtra("id", 0);
        page = instance.docs.get(id);

        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(page.admobInterstitialId);

        // Audience Network is set up at most once per process; the guard skips both the debugger
        // switch and the init on later screens.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AdSettings.turnOnSDKDebugger(this);
            AudienceNetworkAds.buildInitSettings(this).initialize();
        }


        // The AdMob ad is requested only when the page allows it, and the click handler checks the
        // same flag before using it.
        if (page.shouldShowAdmobAds()) {
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }


        // Ids 0 to 4 lead to another Doc__1, and any higher id leads to MainActivity. For example,
        // id 4 opens Doc__1 with id 5, and id 5 opens MainActivity.
        if (id < 5) {
            intent = new Intent(this, Doc__1.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // The pre-increment passes the next id, so id 2 puts 3 in the extra.
        intent.putExtra("id", ++id);


        // Both Facebook ads are created whatever the flag says, which lets onDestroy destroy them
        // without null checks; they are loaded only when the page allows Facebook ads.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, page.facebookInterstitialId);
        secondFacebookInterstitial = new com.facebook.ads.InterstitialAd(this, page.facebookSecondInterstitialId);


        if (page.shouldShowFacebookAds()) {
            facebookInterstitial.loadAd();
            secondFacebookInterstitial.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        // These fields are set in init, which onCreate always calls, so they are non-null here.
        facebookInterstitial.destroy();
        secondFacebookInterstitial.destroy();
        super.onDestroy();
    }
}

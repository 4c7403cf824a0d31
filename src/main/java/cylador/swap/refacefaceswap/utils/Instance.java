/*
 * Turns a JSON configuration object into ad settings: a global ad provider and on/off switch, an
 * AdMob app id, two links, an image, an integer flag, and four lists of six entries each. Each
 * Page holds a reference to its parent Instance, so its shouldShow methods can combine the global
 * switch and provider with the page's own settings to pick which interstitial network applies.
 */
package cylador.swap.refacefaceswap.utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Instance {

    public String adsProvider;
    public boolean adsActivated;

    public ArrayList<Page> smarts;
    public ArrayList<Page> docs;
    public ArrayList<Page> pages;

    public ArrayList<String> buttons;
    public String link1;
    public String link2;
    public String admobAppID;
    public String image;
    public int activatedApp;

    public Instance(JSONObject jsonInstance){
        try {
            adsProvider = jsonInstance.getString("ads_provider");
            admobAppID = jsonInstance.getString("admob_app_id");
            link1 = jsonInstance.getString("link1");
            link2 = jsonInstance.getString("link2");
            image = jsonInstance.getString("image");
            adsActivated = jsonInstance.getBoolean("ads_activated");
            activatedApp = jsonInstance.getInt("activated_app");

            // The lists are created before any numbered entry is read, so a missing entry leaves
            // them existing but partly filled; a failure in the scalar reads above leaves them
            // null.
            smarts = new ArrayList<>();
            docs = new ArrayList<>();
            buttons = new ArrayList<>();
            pages = new ArrayList<>();

            // Keys are numbered from 1, so the loop reads smart_1 through smart_6; extra entries
            // are ignored and a missing one stops the rest of parsing. Only here is
            // facebook_second_interstitial_id optional, falling back to an empty string.
            for (int ii=0;ii<6;ii++){
                JSONObject jsonObject = jsonInstance.getJSONObject("smart_"+(ii+1));
                smarts.add(new Page(jsonObject.getString("title"),
                        jsonObject.getString("admob_interstitial_id"),
                        jsonObject.getString("facebook_interstitial_id"),
                        jsonObject.has("facebook_second_interstitial_id")
                                ?jsonObject.getString("facebook_second_interstitial_id")
                                :"",
                        jsonObject.getBoolean("ads_activated"),
                        this,
                        jsonObject.getString("ads_provider")));
            }

            // Unlike the smart entries, every doc_N entry must contain
            // facebook_second_interstitial_id, or parsing stops here.
            for (int ii=0;ii<6;ii++){
                JSONObject jsonObject = jsonInstance.getJSONObject("doc_"+(ii+1));
                docs.add(new Page(jsonObject.getString("title"),
                        jsonObject.getString("admob_interstitial_id"),
                        jsonObject.getString("facebook_interstitial_id"),
                        jsonObject.getString("facebook_second_interstitial_id"),
                        jsonObject.getBoolean("ads_activated"),
                        this,
                        jsonObject.getString("ads_provider")));
            }

            for (int ii=0;ii<6;ii++){
                JSONObject jsonObject = jsonInstance.getJSONObject("page_"+(ii+1));
                pages.add(new Page(jsonObject.getString("title"),
                        jsonObject.getString("admob_interstitial_id"),
                        jsonObject.getString("facebook_interstitial_id"),
                        jsonObject.getString("facebook_second_interstitial_id"),
                        jsonObject.getBoolean("ads_activated"),
                        this,
                        jsonObject.getString("ads_provider")));
            }

            // Only the title of button_1 to button_6 is kept.
            for (int ii=0;ii<6;ii++){
                JSONObject jsonObject = jsonInstance.getJSONObject("button_"+(ii+1));
                buttons.add(jsonObject.getString("title"));
            }
        } catch (JSONException e) {
            // The exception is only printed, so a parse error still yields an object; fields after
            // the failing key keep their Java defaults.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "Instance{" +
                "adsProvider='" + adsProvider + '\'' +
                ", adsActivated=" + adsActivated +
                ", pages=" + smarts +
                '}';
    }

    /**
     * Inner class, so a Page can read the enclosing Instance's fields, as toString does with
     * image.
     */
    public class Page{

        public String title;
        public String admobInterstitialId;
        public String facebookInterstitialId;
        public String facebookSecondInterstitialId;
        public boolean adsActivated;
        public String adsProvider;

        public Instance instance;

        public Page(String title,String admobInterstitialId,String facebookInterstitialId,String facebookSecondInterstitialId,boolean adsActivated,Instance instance,String adsProvider){
            this.title = title;
            this.admobInterstitialId = admobInterstitialId;
            this.facebookInterstitialId = facebookInterstitialId;
            this.facebookSecondInterstitialId = facebookSecondInterstitialId;
            this.adsActivated = adsActivated;
            this.instance = instance;
            this.adsProvider = adsProvider;
        }

        /**
         * True only when both the global and page switches are on and AdMob is chosen. A global
         * provider of admob overrides the page, while default defers to the page's own provider.
         * For example, global default with page admob gives true, and global facebook gives false
         * whatever the page says.
         */
        public boolean shouldShowAdmobAds(){
            return (instance.adsActivated)&&(adsActivated)&&((((instance.adsProvider.equals("default"))&&(adsProvider.equals("admob")))||(instance.adsProvider.equals("admob"))));
        }

        /**
         * Mirrors shouldShowAdmobAds for facebook; since the global provider matches only one
         * name, the two methods are never both true.
         */
        public boolean shouldShowFacebookAds(){
            return (instance.adsActivated)&&(adsActivated)&&((((instance.adsProvider.equals("default"))&&(adsProvider.equals("facebook")))||(instance.adsProvider.equals("facebook"))));
        }

        @Override
        public String toString() {
            return "Page{" +
                    "title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", admobInterstitialId='" + admobInterstitialId + '\'' +
                    ", facebookInterstitialId='" + facebookInterstitialId + '\'' +
                    ", adsActivated=" + adsActivated +
                    ", adsProvider=" + adsProvider +
                    '}';
        }
    }

}

/*
 * Stores one Instance configuration as JSON text in the default shared preferences and rebuilds it
 * on request.
 */
package cylador.swap.refacefaceswap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {

    private SharedPreferences prefs;

    public Session(Context context){
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setInstance(JSONObject jsonInstance){
        prefs.edit()
                .putString("instance",jsonInstance.toString())
                .apply();
    }

    public Instance getInstance(){
        String jsonInstance = prefs.getString("instance","");
        try {
            // Each call parses the stored text into a new Instance; null comes back only when the
            // text isn't valid JSON, since missing keys are caught inside Instance.
            return new Instance(new JSONObject(jsonInstance));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Fetches a JSON configuration from the config_url string on a plain worker thread, then hands the
 * result back to the main thread. There, a null result means failure and only a long toast is
 * shown. A parsed object is saved through Session, the first doc screen (Doc__1, id 0) is started,
 * and the launcher finishes itself.
 */
package cylador.swap.refacefaceswap.app2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import cylador.swap.refacefaceswap.R;
import cylador.swap.refacefaceswap.utils.Session;

/**
 * Launcher. Fetches the remote configuration from config_url, stores it in the Session and opens
 * the first doc screen. When the fetch or the JSON fails it tells the user and opens nothing.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String url = getString(R.string.config_url);
        // The network must stay off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                // Try-with-resources closes the stream on success and on failure. Any exception
                // from opening the URL, reading it or parsing the JSON is caught below and leaves
                // json null.
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop. The bytes are
                    // collected first and decoded once, so a UTF-8 character split across two
                    // 8192-byte reads still decodes correctly.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    json = new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The anonymous Runnable can only capture effectively final locals, and json is
                // reassigned above, so a final copy is needed.
                final JSONObject jsonInstance = json;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null is the only failure signal here, so the toast path stores nothing
                        // and leaves the launcher open.
                        if (jsonInstance == null) {
                            Toast.makeText(SplashActivity.this, R.string.config_failed, Toast.LENGTH_LONG).show();
                            return;
                        }
                        new Session(SplashActivity.this).setInstance(jsonInstance);
                        Intent intent = new Intent(SplashActivity.this, Doc__1.class);
                        intent.putExtra("id", 0);
                        startActivity(intent);
                        // Finishing the launcher after starting the doc keeps it out of the back
                        // stack, so Back from the first doc does not return to it.
                        finish();
                    }
                });
            }
        }).start();
    }
}

/*
 * Home screen that labels six buttons, in order, from instance.buttons. A tap on one of them opens
 * Page__1 with that button's zero-based position as the "id" extra, and Link opens instance.link1
 * outside the app.
 */
package cylador.swap.refacefaceswap.app2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import cylador.swap.refacefaceswap.R;
import cylador.swap.refacefaceswap.utils.Instance;
import cylador.swap.refacefaceswap.utils.Session;

public class MainActivity extends AppCompatActivity {
    Instance instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        instance = new Session(this).getInstance();

        ((Button) findViewById(R.id.btn1)).setText(instance.buttons.get(0));
        ((Button) findViewById(R.id.btn2)).setText(instance.buttons.get(1));
        ((Button) findViewById(R.id.btn3)).setText(instance.buttons.get(2));
        ((Button) findViewById(R.id.btn4)).setText(instance.buttons.get(3));
        ((Button) findViewById(R.id.btn5)).setText(instance.buttons.get(4));
        ((Button) findViewById(R.id.btn6)).setText(instance.buttons.get(5));

    }

    public void onClick(View view) {
        // One intent serves all six cases, and each case sets only the "id" extra. A view that is
        // not one of the six buttons starts nothing.
        Intent i = new Intent(this, Page__1.class);

        switch (view.getId())   {
            case R.id.btn1:
                i.putExtra("id", 0);
                startActivity(i);
                break;
            case R.id.btn2:
                i.putExtra("id",1);
                startActivity(i);
                break;
            case R.id.btn3:
                i.putExtra("id",2);
                startActivity(i);
                break;
            case R.id.btn4:
                i.putExtra("id",3);
                startActivity(i);
                break;
            case R.id.btn5:
                i.putExtra("id",4);
                startActivity(i);
                break;
            case R.id.btn6:
                i.putExtra("id",5);
                startActivity(i);
                break;
        }


    }


    public void Link(View view) {
        // ACTION_VIEW lets the system choose which app handles the parsed link.
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse(instance.link1));
        startActivity(i);
    }
}

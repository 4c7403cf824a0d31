// Stand-in for the loading-button library's CircularProgressButton, which no registry here serves.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the loading state: the button is disabled and its label becomes an ellipsis.
     */
    public void startAnimation() {
        setEnabled(false);
        setText("…");
    }

    /**
     * Fills the button with the colour and shows the bitmap in place of the label.
     */
    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        setBackgroundColor(fillColor);
        setText("");
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
    }
}

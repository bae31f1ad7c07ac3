/*
 * Builds a dialog that spins an image over a transparent window, with white text under it when a
 * message is given. The constructor lays the views out once. show() starts the rotation each time
 * the dialog appears, so the image is kept in a field between the two.
 */
package com.lanbevia.driver.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A non-cancelable dialog with a transparent background that spins the given drawable, with the
 * message below it when the message is not empty.
 */
public class TransparentProgressDialog extends Dialog {

    private final ImageView image;

    public TransparentProgressDialog(Context context, int drawableRes, String message) {
        super(context);
        // Must run before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor a touch outside closes the dialog, so the caller has to dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        image = new ImageView(context);
        image.setImageResource(drawableRes);
        layout.addView(image);
        // A null or empty message adds no text view, leaving the image alone in the layout.
        if (message != null && !message.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        super.show();
        // The pivot sits at half the image's width and height, so it turns about its centre. With
        // the linear interpolator, INFINITE repeats and 1000 ms, it makes one even turn per second
        // until the view is gone.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);
        image.startAnimation(rotate);
    }
}

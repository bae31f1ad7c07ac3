// Stand-in for the SimpleRatingBar library: five stars, a tap or drag sets the rating in half steps.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private static final int FILLED = Color.rgb(0xFF, 0x98, 0x00);
    private static final int EMPTY = Color.rgb(0xDD, 0xDD, 0xDD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        // Passes attrs only to View; the library reads its own srb_ attributes, such as star
        // count, size and colours, from them, and those are ignored here.
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(28 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / STARS;
        float size = Math.min(cell, getHeight());
        for (int i = 0; i < STARS; i++) {
            makeStar(i * cell + cell / 2, getHeight() / 2f, size / 2 * 0.9f);
            paint.setColor(EMPTY);
            canvas.drawPath(star, paint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(i * cell, 0, i * cell + cell / 2 - size / 2 + size * fill, getHeight());
                paint.setColor(FILLED);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star centred on (cx, cy). */
    private void makeStar(float cx, float cy, float outer) {
        star.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : outer * 0.45f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        float x = Math.max(0f, Math.min(getWidth(), event.getX()));
        setRating(Math.max(0.5f, (float) Math.ceil(x * STARS * 2 / getWidth()) / 2));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}

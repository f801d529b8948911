/*
 * Draws three dots at a quarter, a half and three quarters of the width. While running is true,
 * each draw brightens one dot and schedules the next draw 300 ms later. After changing running,
 * callers must call refresh for the change to show.
 */
package com.soldano.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Three dots that pulse one after another while running; still and dim otherwise. */
public class MonoxDotsLoading extends View {
    public boolean running;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonoxDotsLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getColor(R.color.monox_shell_text));
    }

    /** Redraws after running changed. */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getHeight() / 2f, getWidth() / 10f);
        // At an uptime of 1000 ms, 1000/300=3 and 3%3=0, so the first dot is lit; the lit dot
        // moves on every 300 ms.
        long phase = (SystemClock.uptimeMillis() / 300L) % 3L;
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(running && i == phase ? 255 : 90);
            canvas.drawCircle(getWidth() * (i + 1) / 4f, getHeight() / 2f, radius, paint);
        }
        if (running) postInvalidateDelayed(300L);
    }
}

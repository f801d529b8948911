package unnamed;

import android.view.View;

/** Keeps the drawer's edge strip free of system gestures when the layout changes size. */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final DrawerMenu menu;

    public LayoutChangeListener(DrawerMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) menu.updateGestureExclusion();
    }
}

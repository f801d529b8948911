/*
 * An action mode whose title, subtitle and custom view live on an ActionBarContextView, while
 * finishing, invalidation and item clicks are routed to the CampaignContent callback. The finished
 * flag makes finish deliver onFinish at most once. The custom view is kept only through a weak
 * reference, so getCustomView can return null after it is collected.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class SupportActionMode extends BaseActionMode implements MenuCallback {

    public Context context;
    public ActionBarContextView contextView;
    public CampaignContent callback;
    public boolean finished;
    public ActionMenu menu;
    public WeakReference<View> customView;

    @Override
    public final void finish() {
        if (!finished) {
            finished = true;
            callback.onFinish(this);
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference<View> customViewRef = this.customView;
        return customViewRef != null ? (View) customViewRef.get() : null;
    }

    @Override
    public final ActionMenu getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on every call from the context view's context.
        return new ActionMenuInflater(contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final boolean onMenuItemClicked(ActionMenu menu, MenuItem menuItem) {
        // callback.delegate is cast to FullscreenController, so any other delegate type fails with
        // ClassCastException.
        return ((FullscreenController) callback.delegate).onItemClicked(this, menuItem);
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        callback.onInvalidate(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        // Reads the context view's t field, not the titleOptionalHint stored by setTitleOptional.
        return contextView.t;
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        this.customView = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // Resolves the resource through the context field, which must be set before this call.
        setSubtitle(context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public final void invalidateMenu(ActionMenu menu) {
        invalidate();

        // After the callback invalidation, the overflow menu is shown only when the context view's
        // e field is non-null.
        OverflowMenuPresenter menuPresenter = contextView.e;
        if (menuPresenter != null) {
            menuPresenter.showOverflowMenu();
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        this.titleOptionalHint = titleOptional;
        contextView.setTitleOptional(titleOptional);
    }
}

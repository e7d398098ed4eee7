/*
 * Adapts a platform Fragment to the FragmentFacade API by forwarding every call to the wrapped
 * instance. Related fragments (parent, target) come back as new proxies through wrap, while the
 * activity, resources and views cross the boundary as WrappedObject values via WrapperUtil, and
 * incoming views are unwrapped back to View. The proxy keeps no state beyond the fragment
 * reference, so each answer reflects the fragment's current state.
 */
package unnamed;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class FragmentProxy extends FragmentFacade.FragmentFacadeBase {
    private Fragment fragment;

    /**
     * Returns null rather than a proxy around null, so getParentFragment and getTargetFragment
     * pass an absent fragment straight through. Each call builds a new proxy, so two proxies for
     * the same fragment are distinct objects.
     */
    public static FragmentProxy wrap(Fragment fragment) {
        return fragment != null ? new FragmentProxy(fragment) : null;
    }

    /**
     * Private so that construction goes through wrap and its null check.
     */
    private FragmentProxy(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getId() {
        return this.fragment.getId();
    }

    @Override
    public final boolean isVisible() {
        return this.fragment.isVisible();
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        this.fragment.setMenuVisibility(menuVisible);
    }

    @Override
    public final void setHasOptionsMenu(boolean hasMenu) {
        this.fragment.setHasOptionsMenu(hasMenu);
    }

    @Override
    public final Bundle getArguments() {
        return this.fragment.getArguments();
    }

    @Override
    public final boolean isResumed() {
        return this.fragment.isResumed();
    }

    @Override
    public final boolean getRetainInstance() {
        return this.fragment.getRetainInstance();
    }

    @Override
    public final FragmentFacade getParentFragment() {
        // Rewrapped through wrap, so a fragment with no parent yields null.
        return wrap(this.fragment.getParentFragment());
    }

    @Override
    public final boolean isAdded() {
        return this.fragment.isAdded();
    }

    @Override
    public final boolean isInLayout() {
        return this.fragment.isInLayout();
    }

    @Override
    public final boolean isDetached() {
        return this.fragment.isDetached();
    }

    @Override
    public final int getTargetRequestCode() {
        return this.fragment.getTargetRequestCode();
    }

    @Override
    public final boolean isRemoving() {
        return this.fragment.isRemoving();
    }

    @Override
    public final void startActivity(Intent intent) {
        this.fragment.startActivity(intent);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        this.fragment.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final boolean getUserVisibleHint() {
        return this.fragment.getUserVisibleHint();
    }

    @Override
    public final void setRetainInstance(boolean retain) {
        this.fragment.setRetainInstance(retain);
    }

    @Override
    public final WrappedObject getActivity() {
        // The activity is handed out only in wrapped form; callers unwrap it through WrapperUtil
        // to reach the Activity.
        return WrapperUtil.wrap(this.fragment.getActivity());
    }

    @Override
    public final WrappedObject getResources() {
        return WrapperUtil.wrap(this.fragment.getResources());
    }

    @Override
    public final String getTag() {
        return this.fragment.getTag();
    }

    @Override
    public final FragmentFacade getTargetFragment() {
        return wrap(this.fragment.getTargetFragment());
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        this.fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public final boolean isHidden() {
        return this.fragment.isHidden();
    }

    @Override
    public final void registerForContextMenu(WrappedObject view) {
        // The argument must wrap a View: the unwrapped object is cast, so anything else throws
        // ClassCastException here.
        this.fragment.registerForContextMenu((View) WrapperUtil.unwrap(view));
    }

    @Override
    public final void unregisterForContextMenu(WrappedObject view) {
        this.fragment.unregisterForContextMenu((View) WrapperUtil.unwrap(view));
    }

    @Override
    public final WrappedObject getView() {
        return WrapperUtil.wrap(this.fragment.getView());
    }
}

/*
 * Describes a fragment's getters, flags and actions so callers can use one without depending on a
 * concrete fragment type. Objects from other layers, such as the activity, resources and views,
 * cross as opaque WrappedObject values, and related fragments come back as FragmentFacade too.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * A fragment as its callers see it, with activity, resources and views handed as WrappedObject.
 */
public interface FragmentFacade {
    int getId();

    boolean isVisible();

    void setMenuVisibility(boolean menuVisible);

    void setHasOptionsMenu(boolean hasMenu);

    Bundle getArguments();

    boolean isResumed();

    boolean getRetainInstance();

    FragmentFacade getParentFragment();

    boolean isAdded();

    boolean isInLayout();

    boolean isDetached();

    int getTargetRequestCode();

    boolean isRemoving();

    void startActivity(Intent intent);

    void setUserVisibleHint(boolean isVisibleToUser);

    boolean getUserVisibleHint();

    void setRetainInstance(boolean retain);

    /**
     * Open the result with WrapperUtil.unwrap to reach the activity object.
     */
    WrappedObject getActivity();

    WrappedObject getResources();

    String getTag();

    FragmentFacade getTargetFragment();

    void startActivityForResult(Intent intent, int requestCode);

    boolean isHidden();

    void registerForContextMenu(WrappedObject view);

    void unregisterForContextMenu(WrappedObject view);

    WrappedObject getView();

    /** The base that implementations such as FragmentProxy extend. */
    abstract class FragmentFacadeBase implements FragmentFacade {
    }
}

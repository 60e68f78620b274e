/*
 * Binds the fragment_social layout: it exposes a title TextView, a button row of three ImageViews,
 * a separator View and an included view_title binding for callers to wire up. The constructor maps
 * eight slots, links the title include as a contained binding and marks everything dirty. On
 * rebind, executeBindings loads the menu_social string, text size 20 and the primary and white
 * colors into the title binding while bit 2 is set, then always flushes that binding. Change
 * notices from the include set bit 1 via onFieldChange; setVariable accepts nothing.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;

public class FragmentSocialBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, contains the view_title include, which goes in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot map covering slots 2 to 7; the root and the include are found through tags
     * instead.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout buttonsLinearLayout;
    public final View separatorView;
    public final ImageView takeMessageImageView;
    public final ImageView takePhotoImageView;
    public final ImageView takeVideoImageView;
    public final ViewTitleBinding title;
    public final TextView titleTextView;
    /**
     * Bit 1 is set by onChangeTitle and bit 2 by invalidateAll; any nonzero value means bindings
     * are pending.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.buttonsLinearLayout, 3);
        sViewsWithIds.put(R.id.takePhotoImageView, 4);
        sViewsWithIds.put(R.id.takeVideoImageView, 5);
        sViewsWithIds.put(R.id.takeMessageImageView, 6);
        sViewsWithIds.put(R.id.separatorView, 7);
    }

    public FragmentSocialBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the title include, id 0.
        super(bindingComponent, root, 1);
        // Returns an 8-entry array ordered by the slot plan above; each cast below depends on that
        // order matching the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.buttonsLinearLayout = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root is a bound view without an id; clearing its tag comes before setRootTag
        // stores this binding on it.
        this.mboundView0.setTag(null);
        this.separatorView = (View) bindings[7];
        this.takeMessageImageView = (ImageView) bindings[6];
        this.takePhotoImageView = (ImageView) bindings[4];
        this.takeVideoImageView = (ImageView) bindings[5];
        this.title = (ViewTitleBinding) bindings[1];
        // Makes this binding the container of the include, so its changes come back through
        // onFieldChange.
        setContainedBinding(this.title);
        this.titleTextView = (TextView) bindings[2];
        setRootTag(root);
        // Sets mDirtyFlags to 2 and asks for a rebind, so the title gets filled on the first pass.
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only local field 0 exists; any other id reports no change.
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ViewTitleBinding ViewTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Returning true tells the base class to request a rebind.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites, so an earlier bit 1 becomes 2; the nested binding is invalidated too,
            // and only then is a rebind requested.
            this.mDirtyFlags = 2;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Bits here take priority; otherwise the answer comes from the include.
                return true;
            }
        }
        return this.title.hasPendingBindings();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock keeps a change flagged during the setters below from being
            // lost.
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            // Runs only when bit 2 is set, e.g. 2 & 2 = 2 after construction; a bit-1-only state,
            // 1 & 2 = 0, leaves the title values alone.
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_social));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Always flushes the include, even when this binding had nothing to set.
        executeBindingsOn(this.title);
    }

    public static FragmentSocialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for R.layout.fragment_social, so the cast
        // matches.
        return (FragmentSocialBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_social, root, attachToRoot, bindingComponent);
    }

    public static FragmentSocialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent the view is inflated detached, and bind validates its tag.
        return bind(inflater.inflate(R.layout.fragment_social, null, false), bindingComponent);
    }

    public static FragmentSocialBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialBinding bind(View view, DataBindingComponent bindingComponent) {
        // Tag check: a null tag or one from another layout throws with the tag in the message.
        if ("layout/fragment_social_0".equals(view.getTag())) {
            return new FragmentSocialBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so each id is refused.
        return false;
    }
}

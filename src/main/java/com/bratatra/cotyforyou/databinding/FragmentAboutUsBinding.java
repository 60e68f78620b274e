/*
 * Binds the about-us fragment layout: a root LinearLayout holding one included view_title and two
 * spinners. The static block tells mapBindings where the include sits and which ids map to the
 * spinners, and the constructor casts the 4-element result into fields. It then marks a full
 * refresh and requests a rebind. On that refresh, executeBindings gives the title the
 * menu_about_us text, size 20, the primary colour as text colour and white as background, then
 * runs the include's own bindings.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratatra.cotyforyou.R;

public class FragmentAboutUsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatSpinner brandSpinner;
    public final AppCompatSpinner dataSpinner;
    private final LinearLayout mboundView0;
    /**
     * A value of 2 means a full refresh is pending, 1 means the title reported a change, and 0
     * means nothing is pending; it is accessed under synchronized(this).
     */
    private long mDirtyFlags;
    public final ViewTitleBinding title;

    static {
        // The four slots are 0 for the root LinearLayout that contains the include, 1 for the
        // view_title include, and 2 and 3 for the brand and data spinners.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brandSpinner, 2);
        sViewsWithIds.put(R.id.dataSpinner, 3);
    }

    /**
     * One observed local field is reserved, matching case 0 in onFieldChange. The -1 start value
     * is replaced by invalidateAll before any binding runs.
     */
    public FragmentAboutUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.brandSpinner = (AppCompatSpinner) bindings[2];
        this.dataSpinner = (AppCompatSpinner) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-refresh bit, invalidates the include, and schedules executeBindings
     * instead of running it now.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or the title include has changes that are not yet applied.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.title.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always returns false, because no variables are declared here.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Only local field 0, the title, is observed; other ids request no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and returns true to request a rebind; other field ids are ignored.
     */
    private boolean onChangeTitle(ViewTitleBinding Title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The flags are copied and cleared under the lock, so changes arriving during the pass are
     * kept for the next one. For example, flags of 2 apply all four title settings, with both
     * colours read from the root view's resources. Flags of 1 skip them, but the include still
     * executes.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((2 & dirtyFlags) != 0) {
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_about_us));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        executeBindingsOn(this.title);
    }

    public static FragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAboutUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentAboutUsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, root, attachToRoot, bindingComponent);
    }

    public static FragmentAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind so the tag check
     * applies.
     */
    public static FragmentAboutUsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_about_us, null, false), bindingComponent);
    }

    public static FragmentAboutUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root tagged "layout/fragment_about_us_0" is accepted; any other tag throws a
     * RuntimeException that names that tag.
     */
    public static FragmentAboutUsBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_about_us_0".equals(view.getTag())) {
            return new FragmentAboutUsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

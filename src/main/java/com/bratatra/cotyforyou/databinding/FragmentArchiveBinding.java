/*
 * Binds the fragment_archive layout, a root LinearLayout holding an included view_title and a
 * brand spinner, to typed fields. Every static inflate and bind helper ends in the constructor,
 * which maps the view tree into an array, registers the included title as a watched child and
 * schedules a first rebind. A long bit mask, guarded by synchronized blocks, tracks pending work:
 * value 2 asks for the fixed title setup, and value 1 records a change reported by the title.
 * executeBindings consumes the mask, pushes the menu_archive string, size 20 and the primary and
 * white colours into the title, then lets the title flush itself.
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

public class FragmentArchiveBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatSpinner brandSpinner;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final ViewTitleBinding title;

    static {
        // Sized 3 to match the bindings array. The include sits under the root at index 0, and its
        // binding is stored at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        // The spinner has an id but no bound expressions, so it is only located and placed at
        // index 2.
        sViewsWithIds.put(R.id.brandSpinner, 2);
    }

    public FragmentArchiveBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of watched local fields. Only the included title, as local field 0,
        // is observed.
        super(bindingComponent, root, 1);
        // -1 sets every bit so nothing counts as clean before invalidateAll narrows the mask to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.brandSpinner = (AppCompatSpinner) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind matched on, before setRootTag ties this binding
        // to the view.
        this.mboundView0.setTag(null);
        this.title = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any other pending bit. The included title
            // keeps its own flags, so it is invalidated separately.
            this.mDirtyFlags = 2;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ViewTitleBinding Title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only field id 0 from the title dirties this binding. Bit 1 is recorded, but
                    // executeBindings tests only bit 2.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a bit set by another thread mid-pass is
            // kept for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: after construction the mask is 2, so 2 & 2 is non-zero and the title is
        // configured; a later pass with mask 1 skips this block.
        if ((dirtyFlags & 2) != 0) {
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_archive));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Runs on every pass, whatever the flags, so the title applies its own pending changes.
        executeBindingsOn(this.title);
    }

    public static FragmentArchiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentArchiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentArchiveBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_archive, root, attachToRoot, bindingComponent);
    }

    public static FragmentArchiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentArchiveBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_archive, null, false), bindingComponent);
    }

    public static FragmentArchiveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentArchiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged exactly layout/fragment_archive_0 is accepted; any other tag, null
        // included, throws.
        if ("layout/fragment_archive_0".equals(view.getTag())) {
            return new FragmentArchiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

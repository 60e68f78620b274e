/*
 * Binds the trademarks screen, whose root RelativeLayout holds only an included title bar. Because
 * no other views are looked up by id, sViewsWithIds is null and mapBindings returns two slots.
 * Construction maps those slots, links the nested title binding and calls invalidateAll, so the
 * first executeBindings fills the title with the trademarks menu string, size 20, and primary text
 * on white. Later passes only forward to the title binding, since no variables exist and the
 * title-change bit is never tested. The dirty flags are read and written while holding a lock on
 * this.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratatra.cotyforyou.R;

public class FragmentTrademarksBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no views besides the root and the include need lookup by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit value 1 marks a title binding change and 2 a full invalidation; the initial -1 is
     * replaced by 2 in the constructor.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    public final ViewTitleBinding title;

    public FragmentTrademarksBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: 0 is the root layout and 1 is the included title binding.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout-name tag that bind checked; setRootTag then stores this binding on
        // the root instead.
        this.mboundView0.setTag(null);
        this.title = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing rather than OR-ing is enough, since value 2 alone triggers the complete
            // title setup.
            this.mDirtyFlags = 2L;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True when this binding has dirty bits; otherwise it is whatever the nested title
        // reports.
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return z;
            }
        }
        if (!this.title.hasPendingBindings()) {
            z = false;
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ViewTitleBinding title2, int fieldId) {
        switch (fieldId) {
            case 0:
                // Bit 1 only causes a pass; executeBindings hands the work to the title through
                // executeBindingsOn.
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under one lock keeps later changes for the following
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // For example, flags 2 gives 2 & 2 = 2 and the setup runs, while flags 1 gives 1 & 2 = 0
        // and it is skipped.
        if ((2 & dirtyFlags) != 0) {
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_trademarks));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Always runs, so the nested binding applies its own changes even when this block did
        // nothing.
        executeBindingsOn(this.title);
    }

    public static FragmentTrademarksBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrademarksBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTrademarksBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_trademarks, root, attachToRoot, bindingComponent);
    }

    public static FragmentTrademarksBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrademarksBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then requires the layout tag check in bind to pass.
        return bind(inflater.inflate(R.layout.fragment_trademarks, null, false), bindingComponent);
    }

    public static FragmentTrademarksBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrademarksBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views that do not carry this layout's tag, including a null tag, end in a
        // RuntimeException.
        if ("layout/fragment_trademarks_0".equals(view.getTag())) {
            return new FragmentTrademarksBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Sized to the two slots passed to mapBindings; the include entry places view_title at
        // slot 1 inside slot 0.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
    }
}

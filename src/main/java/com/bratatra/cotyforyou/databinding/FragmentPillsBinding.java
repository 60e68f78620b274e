/*
 * Binds the fragment_pills layout to its views. The constructor finds the root RelativeLayout, an
 * inner FrameLayout, a description TextView and the included view_title binding, then marks
 * everything dirty. A later rebind runs executeBindings, which fills the title binding from
 * resources while bit 2 of mDirtyFlags is set. It then always flushes the title binding. Changes
 * reported by the title binding set bit 1 through onFieldChange, and no variables are exposed, so
 * the content comes from resources alone.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;

public class FragmentPillsBinding extends ViewDataBinding {
    /**
     * Slot plan for mapBindings: the root view, slot 0, holds one view_title include that lands in
     * slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only descTextView is found by id here, into slot 3.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView descTextView;
    public final ViewTitleBinding title;
    /**
     * Bit 1 marks a change reported by the title binding, and bit 2 a full refresh. The -1 start
     * value is replaced with 2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;
    private final FrameLayout mboundView1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{2}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descTextView, 3);
    }

    public FragmentPillsBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields; the title include is local field 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.descTextView = (TextView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read, before setRootTag records this binding on
        // the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.title = (ViewTitleBinding) bindings[2];
        // Links the include to this binding so its field changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ViewTitleBinding ViewTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // With only bit 1 set, executeBindings skips the title setters, because it
                    // tests bit 2, but it still flushes the title binding.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced by 2; executeBindings still
            // flushes the title either way.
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
        return this.title.hasPendingBindings();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so a change flagged during the updates below is
            // kept for the next pass.
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            // Example: after construction dirtyFlags is 2, and 2 & 2 = 2, so these four setters
            // run; a later bit-1 change gives 1 & 2 = 0 and skips them.
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_video_pills));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Runs whatever the flags, so view_title applies its own pending changes.
        executeBindingsOn(this.title);
    }

    public static FragmentPillsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPillsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentPillsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_pills, root, attachToRoot, bindingComponent);
    }

    public static FragmentPillsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPillsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the layout tag is checked.
        return bind(inflater.inflate(R.layout.fragment_pills, null, false), bindingComponent);
    }

    public static FragmentPillsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPillsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws, with the tag in the message.
        if ("layout/fragment_pills_0".equals(view.getTag())) {
            return new FragmentPillsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is rejected.
        return false;
    }
}

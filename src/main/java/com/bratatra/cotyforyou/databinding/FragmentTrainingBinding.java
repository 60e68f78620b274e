/*
 * Binds the training screen, a root RelativeLayout with an included title bar, and feeds it a
 * trainingTitle string supplied by the caller. setTrainingTitle, or setVariable with id 6, stores
 * the string, sets a dirty bit, notifies listeners and requests a rebind; executeBindings then
 * copies it into the title bar. The long dirty flags split the work: value 1 for a change in the
 * title binding, 2 for a new trainingTitle, and 4 for a full invalidation that also applies size
 * 20 and the primary-on-white colours. The flags are guarded by synchronizing on this and are read
 * and cleared in one step.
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

public class FragmentTrainingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 4.
     */
    private long mDirtyFlags = -1;
    /**
     * Holds the last value passed to setTrainingTitle; it is null until then, and null is passed
     * to the title unchanged.
     */
    private String mTrainingTitle;
    private final RelativeLayout mboundView0;
    public final ViewTitleBinding title;

    public FragmentTrainingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: 0 is the root and 1 is the included title binding.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 4 makes the next pass run both blocks in executeBindings, since 4 & 6 and 4 &
            // 4 are both non-zero.
            this.mDirtyFlags = 4L;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding has any dirty bit, otherwise whatever the nested title binding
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
        switch (variableId) {
            // Id 6 is the same id setTrainingTitle notifies with; a value that is not a String
            // fails the cast with ClassCastException.
            case 6:
                setTrainingTitle((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTrainingTitle(String TrainingTitle) {
        this.mTrainingTitle = TrainingTitle;
        synchronized (this) {
            // Bit value 2 limits the next pass to the title text; the style block also needs bit
            // 4.
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners of property 6, then requests a rebind so the text reaches the view on
        // the next pass.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public String getTrainingTitle() {
        return this.mTrainingTitle;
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
                synchronized (this) {
                    // Bit 1 is tested by neither block in executeBindings; it only causes a pass
                    // that forwards to the title binding.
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
            // Reading and clearing in one locked step means bits set afterwards trigger a further
            // pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String trainingTitle = this.mTrainingTitle;
        // Mask 6 matches a new trainingTitle (2) or a full invalidation (4). For example, flags 2
        // gives 2 & 6 = 2, so the text is set, while 2 & 4 = 0 leaves size and colours alone.
        if ((dirtyFlags & 6) != 0) {
            this.title.setTitle(trainingTitle);
        }
        if ((dirtyFlags & 4) != 0) {
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Always runs, so the nested title binding applies the values just set and any changes of
        // its own.
        executeBindingsOn(this.title);
    }

    public static FragmentTrainingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTrainingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_training, root, attachToRoot, bindingComponent);
    }

    public static FragmentTrainingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind so the layout tag is still
        // checked.
        return bind(inflater.inflate(R.layout.fragment_training, null, false), bindingComponent);
    }

    public static FragmentTrainingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag makes equals false and ends in the RuntimeException below.
        if ("layout/fragment_training_0".equals(view.getTag())) {
            return new FragmentTrainingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Two slots, matching mapBindings; the include entry says slot 0 holds the view_title
        // layout at slot 1.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
    }
}

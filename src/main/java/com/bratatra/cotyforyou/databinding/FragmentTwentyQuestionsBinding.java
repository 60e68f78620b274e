/*
 * Binds the twenty-questions fragment layout, a root RelativeLayout holding an included title bar
 * and a description TextView. The constructor maps three slots and registers the title binding as
 * a child. invalidateAll marks both levels dirty, and executeBindings then sets the menu_questions
 * title at size 20, in white on a primary background, and runs the child's bindings. bind checks
 * the root's tag before constructing.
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
import android.widget.TextView;

import com.bratatra.cotyforyou.R;

public class FragmentTwentyQuestionsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The three slots are the root at 0, the view_title include at 1 and desc at 2 from the id
        // map below.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"view_title"}, new int[] {1}, new int[] {R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.desc, 2);
    }
    // views
    public final TextView desc;
    private final RelativeLayout mboundView0;
    public final ViewTitleBinding title;

    public FragmentTwentyQuestionsBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed local field, which setContainedBinding fills with the title
        // binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.desc = (TextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Because the root's tag is cleared here, calling bind again on the same view fails the
        // tag check.
        this.mboundView0.setTag(null);
        this.title = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x2 set, and that bit is the one that makes executeBindings push
                // the title values.
                mDirtyFlags = 0x2L;
        }
        // Also dirties the child, so its own executeBindings reapplies its views.
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child title keeps this result true even when this binding's
        // flags are clear.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared for this layout, so every id returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the contained title binding, and other local ids report no change.
                return onChangeTitle((ViewTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ViewTitleBinding Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Marks bit 0x1 and returns true to request a rebind, although
                        // executeBindings here acts only on bit 0x2.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically, so later changes set new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The colors are the reverse of the training screen, with white text on a primary
        // background.
        if ((dirtyFlags & 0x2L) != 0) {

                    this.title.setTitle(getRoot().getResources().getString(R.string.menu_questions));
                    this.title.setTextSize(20);
                    this.title.setTextColor(getColorFromResource(getRoot(), R.color.white));
                    this.title.setBgColor(getColorFromResource(getRoot(), R.color.primary));
        }
        // Flushes the child immediately so the four setters above take effect in this pass.
        executeBindingsOn(title);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentTwentyQuestionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTwentyQuestionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTwentyQuestionsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_twenty_questions, root, attachToRoot, bindingComponent);
    }
    public static FragmentTwentyQuestionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTwentyQuestionsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_twenty_questions, null, false), bindingComponent);
    }
    public static FragmentTwentyQuestionsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTwentyQuestionsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view's tag is not this layout's root tag, for example a view from another
        // layout.
        if (!"layout/fragment_twenty_questions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTwentyQuestionsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}

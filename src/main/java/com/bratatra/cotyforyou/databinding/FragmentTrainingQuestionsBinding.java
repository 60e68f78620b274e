/*
 * Binds the training-questions fragment layout by mapping twelve view slots from the inflated tree
 * into typed fields, one of which is a nested ViewTitleBinding for the included title layout.
 * invalidateAll marks this binding dirty and also forces the title binding dirty. executeBindings
 * later reads and clears those flags, then pushes a fixed title string, a text size of 20 and
 * primary-on-white colors into the title binding before running the title's own bindings. Every
 * static inflate and bind entry point ends in the constructor, and bind rejects a view whose tag
 * is not this layout's tag.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;

public class FragmentTrainingQuestionsBinding extends ViewDataBinding {

    /**
     * Slot 0 holds the root, and the one include, view_title, fills slot 1 with its own binding
     * object.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 through 11 of the bindings array, so mapBindings can place these
     * views by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"view_title"}, new int[] {1}, new int[] {R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title2TextView, 2);
        sViewsWithIds.put(R.id.descTextView, 3);
        sViewsWithIds.put(R.id.logoImageView, 4);
        sViewsWithIds.put(R.id.retrySeparator, 5);
        sViewsWithIds.put(R.id.retryTextView, 6);
        sViewsWithIds.put(R.id.feedbackSeparator, 7);
        sViewsWithIds.put(R.id.feedbackTextView, 8);
        sViewsWithIds.put(R.id.questionsLayout, 9);
        sViewsWithIds.put(R.id.title3TextView, 10);
        sViewsWithIds.put(R.id.sendQuestionsButton, 11);
    }
    // views
    public final TextView descTextView;
    public final View feedbackSeparator;
    public final TextView feedbackTextView;
    public final ImageView logoImageView;
    private final RelativeLayout mboundView0;
    public final LinearLayout questionsLayout;
    public final View retrySeparator;
    public final TextView retryTextView;
    public final AppCompatButton sendQuestionsButton;
    public final ViewTitleBinding title;
    public final TextView title2TextView;
    public final TextView title3TextView;

    public FragmentTrainingQuestionsBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, index 0, which setContainedBinding below fills
        // with the title binding so that its changes reach onFieldChange.
        super(bindingComponent, root, 1);
        // The twelve slots are the root, the title include and the ten id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.descTextView = (TextView) bindings[3];
        this.feedbackSeparator = (View) bindings[7];
        this.feedbackTextView = (TextView) bindings[8];
        this.logoImageView = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, which means a second bind on the same view fails
        // the tag check in bind.
        this.mboundView0.setTag(null);
        this.questionsLayout = (LinearLayout) bindings[9];
        this.retrySeparator = (View) bindings[5];
        this.retryTextView = (TextView) bindings[6];
        this.sendQuestionsButton = (AppCompatButton) bindings[11];
        this.title = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.title);
        this.title2TextView = (TextView) bindings[2];
        this.title3TextView = (TextView) bindings[10];
        setRootTag(root);
        // Starts dirty so that the first executeBindings fills in the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 0x2 remains set, and that is the bit
                // executeBindings tests before applying the static title values.
                mDirtyFlags = 0x2L;
        }
        // The title binding keeps its own flags, and without this call its views would not be
        // redrawn on a full invalidate.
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
        // Pending work in the included title also counts, so the result is false only when both
        // levels are clean.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding registered in the constructor, and any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ViewTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ViewTitleBinding Title, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true so the base class schedules a rebind, while
            // any other field id changes nothing.
            case 0: {
                synchronized(this) {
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
        // Snapshots and clears the flags under the lock, so a change that arrives while bindings
        // run sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so a title field change (bit 0x1) alone does not
        // reapply these four values.
        if ((dirtyFlags & 0x2L) != 0) {

                    this.title.setTitle(getRoot().getResources().getString(R.string.training_detail_title));
                    this.title.setTextSize(20);
                    this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
                    this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Runs the title binding's pending work now, so the setters above reach its views in this
        // same pass.
        executeBindingsOn(title);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentTrainingQuestionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, while the four-argument form lets a caller supply its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTrainingQuestionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentTrainingQuestionsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_training_questions, root, attachToRoot, bindingComponent);
    }
    public static FragmentTrainingQuestionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTrainingQuestionsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is never attached and its layout_ attributes are
        // not applied against a parent.
        return bind(inflater.inflate(R.layout.fragment_training_questions, null, false), bindingComponent);
    }
    public static FragmentTrainingQuestionsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentTrainingQuestionsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag, so passing any other view throws before a
        // binding is built.
        if (!"layout/fragment_training_questions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTrainingQuestionsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}

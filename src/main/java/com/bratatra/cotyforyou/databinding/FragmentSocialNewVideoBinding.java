/*
 * Wraps the inflated social new-video screen and exposes its views as public final fields: a root
 * LinearLayout, an included title bar, and eleven views found by id. The static block describes
 * the layout slots, the constructor resolves them once through mapBindings, and executeBindings
 * later pushes fixed text, size and colours into the title bar. A long of dirty bits, guarded by
 * synchronizing on this, records what must be rebound; invalidateAll sets it and executeBindings
 * reads and clears it in one step. The static inflate and bind helpers create instances, and bind
 * rejects any view whose layout tag does not match.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;

public class FragmentSocialNewVideoBinding extends ViewDataBinding {
    /**
     * Says that slot 0 contains the view_title layout at slot 1; it is filled in the static block
     * before any instance exists.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, so mapBindings can place the views at
     * slots 2 through 12.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatEditText messageEditText;
    public final TextInputLayout messageTextInputLayout;
    public final LinearLayout newVideoLayout;
    public final TextView newVideoTextView;
    public final AppCompatEditText nickEditText;
    public final TextInputLayout nickTextInputLayout;
    public final AppCompatButton okButton;
    public final ImageView questionMarkImageView;
    public final ViewTitleBinding title;
    public final AppCompatEditText titleEditText;
    public final TextInputLayout titleTextInputLayout;
    public final TextView titleTextView;
    /**
     * Bit value 1 means the included title binding reported a change, and bit value 2 means
     * everything must be rebound. It starts with all bits set, and the constructor's invalidateAll
     * then replaces that with 2.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    public FragmentSocialNewVideoBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields; onFieldChange treats field 0 as the title
        // binding.
        super(bindingComponent, root, 1);
        // Walks the view tree once into 13 slots: 0 is the root, 1 the included title binding, and
        // 2 to 12 the views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout-name tag on the root; setRootTag below then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        this.messageEditText = (AppCompatEditText) bindings[9];
        this.messageTextInputLayout = (TextInputLayout) bindings[8];
        this.newVideoLayout = (LinearLayout) bindings[10];
        this.newVideoTextView = (TextView) bindings[11];
        this.nickEditText = (AppCompatEditText) bindings[5];
        this.nickTextInputLayout = (TextInputLayout) bindings[4];
        this.okButton = (AppCompatButton) bindings[12];
        this.questionMarkImageView = (ImageView) bindings[3];
        this.title = (ViewTitleBinding) bindings[1];
        // Links the nested title binding to this one, so a pass here can drive it through
        // executeBindingsOn.
        setContainedBinding(this.title);
        this.titleEditText = (AppCompatEditText) bindings[7];
        this.titleTextInputLayout = (TextInputLayout) bindings[6];
        this.titleTextView = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so the title bar gets its text and
        // colours without any setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, drops any pending bit 1, because the full pass covers the title
            // anyway.
            this.mDirtyFlags = 2L;
        }
        // The nested binding is invalidated too, so its own views are refreshed when
        // executeBindingsOn runs.
        this.title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding has any dirty bit; failing that, it exists if the
        // nested title binding still has pending bindings.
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
        // The layout declares no variables, so every id is refused with false.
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

    /**
     * Only field id 0 counts as a change: it sets bit 1 and returns true so a rebind is scheduled.
     * Any other id returns false and is ignored.
     */
    private boolean onChangeTitle(ViewTitleBinding title2, int fieldId) {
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

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags in one locked step, so a change that arrives after this block
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only a full invalidation sets the title text, size 20 and the primary-on-white colours;
        // for example, flags 1 gives 1 & 2 = 0, so this block is skipped.
        if ((2 & dirtyFlags) != 0) {
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_social));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Runs whatever the flags are, so the title binding flushes its own pending changes in the
        // same pass.
        executeBindingsOn(this.title);
    }

    public static FragmentSocialNewVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentSocialNewVideoBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_social_new_video, root, attachToRoot, bindingComponent);
    }

    public static FragmentSocialNewVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.fragment_social_new_video, null, false), bindingComponent);
    }

    public static FragmentSocialNewVideoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view throws, including one with a null
        // tag, because the literal's equals returns false for null.
        if ("layout/fragment_social_new_video_0".equals(view.getTag())) {
            return new FragmentSocialNewVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each put ties a view id to the array index the constructor casts it from, for example
        // okButton to 12.
        sparseIntArray.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.questionMarkImageView, 3);
        sViewsWithIds.put(R.id.nickTextInputLayout, 4);
        sViewsWithIds.put(R.id.nickEditText, 5);
        sViewsWithIds.put(R.id.titleTextInputLayout, 6);
        sViewsWithIds.put(R.id.titleEditText, 7);
        sViewsWithIds.put(R.id.messageTextInputLayout, 8);
        sViewsWithIds.put(R.id.messageEditText, 9);
        sViewsWithIds.put(R.id.newVideoLayout, 10);
        sViewsWithIds.put(R.id.newVideoTextView, 11);
        sViewsWithIds.put(R.id.okButton, 12);
    }
}

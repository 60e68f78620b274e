/*
 * Binds the fragment_social_new_post layout: a LinearLayout root with a title TextView, an
 * ImageView, three TextInputLayout and AppCompatEditText pairs, an AppCompatButton and an included
 * view_title binding. The constructor maps eleven slots, makes itself the include's container and
 * invalidates. executeBindings loads the menu_social string, text size 20 and the primary and
 * white colors into the include while bit 2 is set, then flushes the include. Bit 1 records
 * include changes through onFieldChange. The edit texts and button are only exposed as fields;
 * nothing here reads them or binds listeners.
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

public class FragmentSocialNewPostBinding extends ViewDataBinding {
    /**
     * Eleven slots; the root, slot 0, includes view_title into slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The nine views with ids take slots 2 to 10, matching the indexes cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatEditText messageEditText;
    public final TextInputLayout messageTextInputLayout;
    public final AppCompatEditText nickEditText;
    public final TextInputLayout nickTextInputLayout;
    public final AppCompatButton okButton;
    public final ImageView questionMarkImageView;
    public final ViewTitleBinding title;
    public final AppCompatEditText titleEditText;
    public final TextInputLayout titleTextInputLayout;
    public final TextView titleTextView;
    /**
     * Bit 1 comes from onChangeTitle and bit 2 from invalidateAll. The -1 initial value never
     * reaches executeBindings, because the constructor overwrites it with 2.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.questionMarkImageView, 3);
        sViewsWithIds.put(R.id.nickTextInputLayout, 4);
        sViewsWithIds.put(R.id.nickEditText, 5);
        sViewsWithIds.put(R.id.titleTextInputLayout, 6);
        sViewsWithIds.put(R.id.titleEditText, 7);
        sViewsWithIds.put(R.id.messageTextInputLayout, 8);
        sViewsWithIds.put(R.id.messageEditText, 9);
        sViewsWithIds.put(R.id.okButton, 10);
    }

    public FragmentSocialNewPostBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field is reserved: the title include, id 0.
        super(bindingComponent, root, 1);
        // Produces the 11-entry array; a layout whose views no longer match these slots would fail
        // the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.messageEditText = (AppCompatEditText) bindings[9];
        this.messageTextInputLayout = (TextInputLayout) bindings[8];
        this.nickEditText = (AppCompatEditText) bindings[5];
        this.nickTextInputLayout = (TextInputLayout) bindings[4];
        this.okButton = (AppCompatButton) bindings[10];
        this.questionMarkImageView = (ImageView) bindings[3];
        this.title = (ViewTitleBinding) bindings[1];
        // Links the include so its change notices arrive at onFieldChange as local field 0.
        setContainedBinding(this.title);
        this.titleEditText = (AppCompatEditText) bindings[7];
        this.titleTextInputLayout = (TextInputLayout) bindings[6];
        this.titleTextView = (TextView) bindings[2];
        setRootTag(root);
        // Sets the flags to 2 and requests a rebind, so the first pass fills the title.
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Other local field ids are ignored, since only the include is observed.
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ViewTitleBinding ViewTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // ORs in bit 1 under the lock; returning true makes the base class request a
                    // rebind.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly 2, dropping any pending bit 1, then invalidates the include before
            // requesting a rebind.
            this.mDirtyFlags = 2;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value here answers true before the include is consulted.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.title.hasPendingBindings();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and zeroed in one lock, so a bit set during the updates below
            // is not cleared unseen.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            // Example: 2 & 2 = 2 after construction, so all four title values are set; with only
            // bit 1 set, 1 & 2 = 0 and they are not reapplied.
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_social));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // The include is flushed on every pass, whatever the flags held.
        executeBindingsOn(this.title);
    }

    public static FragmentSocialNewPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast matches because DataBindingUtil builds the binding class for
        // R.layout.fragment_social_new_post.
        return (FragmentSocialNewPostBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_social_new_post, root, attachToRoot, bindingComponent);
    }

    public static FragmentSocialNewPostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewPostBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Detached inflation, with no parent, followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_social_new_post, null, false), bindingComponent);
    }

    public static FragmentSocialNewPostBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewPostBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root tag is accepted; a null or different tag throws with that tag in
        // the message.
        if ("layout/fragment_social_new_post_0".equals(view.getTag())) {
            return new FragmentSocialNewPostBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }
}

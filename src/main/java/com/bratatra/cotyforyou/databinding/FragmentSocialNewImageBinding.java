/*
 * Binds the fragment_social_new_image layout, a LinearLayout holding a title TextView, an
 * ImageView, three TextInputLayout and AppCompatEditText pairs, a LinearLayout with its own
 * TextView, an AppCompatButton and an included view_title binding. The constructor maps thirteen
 * slots, links the include and marks all dirty. On rebind, executeBindings fills the include with
 * the menu_social string, size 20, and primary and white colors while bit 2 of mDirtyFlags is set,
 * then flushes the include. The include's change notices set bit 1 through onFieldChange. Reading
 * the edit texts and handling the button are left to callers, since no variables or listeners are
 * bound here.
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

public class FragmentSocialNewImageBinding extends ViewDataBinding {
    /**
     * Thirteen slots; the root, slot 0, contains the view_title include placed in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the eleven views with ids to slots 2 to 12; each slot number must match the index used
     * in the constructor's casts.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatEditText messageEditText;
    public final TextInputLayout messageTextInputLayout;
    public final LinearLayout newPhotoLayout;
    public final TextView newPhototextView;
    public final AppCompatEditText nickEditText;
    public final TextInputLayout nickTextInputLayout;
    public final AppCompatButton okButton;
    public final ImageView questionMarkImageView;
    public final ViewTitleBinding title;
    public final AppCompatEditText titleEditText;
    public final TextInputLayout titleTextInputLayout;
    public final TextView titleTextView;
    /**
     * Bit 1 is set for a change in the title include and bit 2 for full invalidation. It starts at
     * -1, then becomes 2 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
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
        sViewsWithIds.put(R.id.newPhotoLayout, 10);
        sViewsWithIds.put(R.id.newPhototextView, 11);
        sViewsWithIds.put(R.id.okButton, 12);
    }

    public FragmentSocialNewImageBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, the title include at id 0.
        super(bindingComponent, root, 1);
        // mapBindings walks the inflated tree and fills the 13-slot array, using tags for the root
        // and include and ids for the rest.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared here; setRootTag below then records this binding on it.
        this.mboundView0.setTag(null);
        this.messageEditText = (AppCompatEditText) bindings[9];
        this.messageTextInputLayout = (TextInputLayout) bindings[8];
        this.newPhotoLayout = (LinearLayout) bindings[10];
        this.newPhototextView = (TextView) bindings[11];
        this.nickEditText = (AppCompatEditText) bindings[5];
        this.nickTextInputLayout = (TextInputLayout) bindings[4];
        this.okButton = (AppCompatButton) bindings[12];
        this.questionMarkImageView = (ImageView) bindings[3];
        this.title = (ViewTitleBinding) bindings[1];
        // Registers this binding as the include's container so the include's changes are routed to
        // onFieldChange.
        setContainedBinding(this.title);
        this.titleEditText = (AppCompatEditText) bindings[7];
        this.titleTextInputLayout = (TextInputLayout) bindings[6];
        this.titleTextView = (TextView) bindings[2];
        setRootTag(root);
        // Leaves mDirtyFlags at 2 with a rebind requested, so the title is filled before first
        // display.
        invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only observed field; others return false and trigger
                // nothing.
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ViewTitleBinding ViewTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only field id 0 of the include counts as a change; other ids return false
                    // without touching the flags.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 2 rather than adding to them, then invalidates the include,
            // then requests the rebind.
            this.mDirtyFlags = 2;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, 1 or 2, counts as pending before the include is asked.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.title.hasPendingBindings();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock means a bit set while the setters below run
            // survives to the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            // Example: construction leaves 2, so 2 & 2 = 2 and the title is filled; a later change
            // that sets only bit 1 gives 1 & 2 = 0, and this block is skipped.
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_social));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Unconditional, so the include's own dirty state is applied on every pass.
        executeBindingsOn(this.title);
    }

    public static FragmentSocialNewImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding registered for R.layout.fragment_social_new_image,
        // so the cast holds.
        return (FragmentSocialNewImageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_social_new_image, root, attachToRoot, bindingComponent);
    }

    public static FragmentSocialNewImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewImageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and sends the view through bind, so the same tag check
        // applies.
        return bind(inflater.inflate(R.layout.fragment_social_new_image, null, false), bindingComponent);
    }

    public static FragmentSocialNewImageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSocialNewImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's tag; anything else, null included, raises
        // RuntimeException.
        if ("layout/fragment_social_new_image_0".equals(view.getTag())) {
            return new FragmentSocialNewImageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}

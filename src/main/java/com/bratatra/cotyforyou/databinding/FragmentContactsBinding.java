/*
 * Binds the fragment_contacts layout, a root LinearLayout with an included view_title, two edit
 * texts and a send button, to public fields for the fragment to read and wire up. The inflate
 * overloads and bind all reach the constructor, which pulls each view out of the mapped array,
 * registers the title as a child binding and calls invalidateAll. Pending work lives in a
 * synchronized long mask: value 2 triggers the one-time title setup with the contacts_title
 * string, size 20, primary text and white background, and value 1 notes a reported title change.
 * The title's own bindings are executed after that setup.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratatra.cotyforyou.R;

public class FragmentContactsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatEditText contactsMessage;
    public final AppCompatEditText contactsTitle;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final AppCompatButton sendButton;
    public final ViewTitleBinding title;

    static {
        // Five slots: root 0, title binding 1, then the ids registered below at 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions are mapped only so the fields below can expose them.
        sViewsWithIds.put(R.id.contactsTitle, 2);
        sViewsWithIds.put(R.id.contactsMessage, 3);
        sViewsWithIds.put(R.id.sendButton, 4);
    }

    public FragmentContactsBinding(DataBindingComponent bindingComponent, View root) {
        // One watched local field, the title binding at local id 0.
        super(bindingComponent, root, 1);
        // Starts fully dirty, all bits set, until invalidateAll replaces the mask.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.contactsMessage = (AppCompatEditText) bindings[3];
        this.contactsTitle = (AppCompatEditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root so the view's tag can be reassigned by
        // setRootTag.
        this.mboundView0.setTag(null);
        this.sendButton = (AppCompatButton) bindings[4];
        this.title = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the mask to exactly 2, dropping bit 1, and invalidates the child as well, since
            // hasPendingBindings checks both.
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
        // Pending work inside the child counts as pending here too, even when this mask is 0.
        if (this.title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout; false tells the caller the id was not handled.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the title. Any other local id is not observed and returns
                // false.
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ViewTitleBinding Title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Marks bit 1 only for field id 0; other field ids are ignored and report no
                    // change.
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
            // Snapshot and reset under the lock, so a change raised during the pass is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: a mask of 3 (bits 1 and 2) passes this test because 3 & 2 = 2, so the strings
        // and colours are reapplied.
        if ((dirtyFlags & 2) != 0) {
            this.title.setTitle(getRoot().getResources().getString(R.string.contacts_title));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Always called so the child can run its own bindings after receiving new values.
        executeBindingsOn(this.title);
    }

    public static FragmentContactsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContactsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentContactsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_contacts, root, attachToRoot, bindingComponent);
    }

    public static FragmentContactsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContactsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then goes through bind so the layout tag is
        // checked.
        return bind(inflater.inflate(R.layout.fragment_contacts, null, false), bindingComponent);
    }

    public static FragmentContactsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentContactsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal layout/fragment_contacts_0; otherwise a RuntimeException names the
        // tag that was found.
        if ("layout/fragment_contacts_0".equals(view.getTag())) {
            return new FragmentContactsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

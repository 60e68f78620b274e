/*
 * Binds the welcome screen layout: it holds its views as fields, keeps three included view_title
 * bindings, and sets their titles to the login, register and recover strings. The static block
 * tells mapBindings which slots hold includes and which view ids fill which slots. The constructor
 * casts the resulting 20-element array into fields, then invalidateAll marks everything dirty and
 * requests a rebind. executeBindings later clears the dirty flags under the object's lock, sets
 * the titles when the full-refresh bit is set, and runs each include's bindings. Instances come
 * from inflate or bind, which check the root view's tag.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;

public class ActivityWelcomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView bottomTextView;
    public final AppCompatEditText codeEditText;
    public final TextInputLayout codeTextInputLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final AppCompatEditText emailEditText;
    public final TextInputLayout emailTextInputLayout;
    public final RelativeLayout footer;
    public final ImageView headImageView;
    public final AppCompatButton loginButton;
    private final LinearLayout mboundView1;
    public final AppCompatEditText passwordEditText;
    public final TextInputLayout passwordTextInputLayout;
    public final TextView privacyText;
    public final AppCompatButton recoverButton;
    public final AppCompatButton registerButton;
    public final ViewTitleBinding title;
    public final ViewTitleBinding title1;
    public final ViewTitleBinding title2;
    public final AppCompatEditText userEditText;
    public final TextInputLayout userTextInputLayout;
    /**
     * A value of 2 means a full refresh is pending, 1 means the observed title reported a change,
     * and 0 means nothing is pending; the methods below read and write it inside
     * synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // The 20 slots are indices 0 to 19: 0 is the CoordinatorLayout root, 1 the LinearLayout
        // holding the includes, 2 to 4 the three view_title includes, and 5 to 19 the views mapped
        // below.
        sIncludes = new IncludedLayouts(20);
        // All three includes share the view_title layout and differ only in the slot they fill.
        sIncludes.setIncludes(1, new String[]{"view_title", "view_title", "view_title"}, new int[]{2, 3, 4}, new int[]{R.layout.view_title, R.layout.view_title, R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headImageView, 5);
        sViewsWithIds.put(R.id.userTextInputLayout, 6);
        sViewsWithIds.put(R.id.userEditText, 7);
        sViewsWithIds.put(R.id.passwordTextInputLayout, 8);
        sViewsWithIds.put(R.id.passwordEditText, 9);
        sViewsWithIds.put(R.id.loginButton, 10);
        sViewsWithIds.put(R.id.codeTextInputLayout, 11);
        sViewsWithIds.put(R.id.codeEditText, 12);
        sViewsWithIds.put(R.id.registerButton, 13);
        sViewsWithIds.put(R.id.emailTextInputLayout, 14);
        sViewsWithIds.put(R.id.emailEditText, 15);
        sViewsWithIds.put(R.id.recoverButton, 16);
        sViewsWithIds.put(R.id.bottomTextView, 17);
        sViewsWithIds.put(R.id.privacyText, 18);
        sViewsWithIds.put(R.id.footer, 19);
    }

    /**
     * The third super argument reserves one observed local field, which onFieldChange handles as
     * case 0. mDirtyFlags starts at -1, with all bits set, and invalidateAll replaces it straight
     * away.
     */
    public ActivityWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bottomTextView = (TextView) bindings[17];
        this.codeEditText = (AppCompatEditText) bindings[12];
        this.codeTextInputLayout = (TextInputLayout) bindings[11];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The view tags used while mapping are cleared once the views are held in fields.
        this.coordinatorLayout.setTag(null);
        this.emailEditText = (AppCompatEditText) bindings[15];
        this.emailTextInputLayout = (TextInputLayout) bindings[14];
        this.footer = (RelativeLayout) bindings[19];
        this.headImageView = (ImageView) bindings[5];
        this.loginButton = (AppCompatButton) bindings[10];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.passwordEditText = (AppCompatEditText) bindings[9];
        this.passwordTextInputLayout = (TextInputLayout) bindings[8];
        this.privacyText = (TextView) bindings[18];
        this.recoverButton = (AppCompatButton) bindings[16];
        this.registerButton = (AppCompatButton) bindings[13];
        this.title = (ViewTitleBinding) bindings[2];
        // setContainedBinding attaches each include to this binding, so the include is rebound
        // through the parent.
        setContainedBinding(this.title);
        this.title1 = (ViewTitleBinding) bindings[3];
        setContainedBinding(this.title1);
        this.title2 = (ViewTitleBinding) bindings[4];
        setContainedBinding(this.title2);
        this.userEditText = (AppCompatEditText) bindings[7];
        this.userTextInputLayout = (TextInputLayout) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-refresh bit, which also drops a pending 1. It then invalidates each
     * include so their own content is rebuilt. requestRebind schedules executeBindings instead of
     * running it immediately.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.title.invalidateAll();
        this.title1.invalidateAll();
        this.title2.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or any of the three includes still has changes that are not yet
     * applied.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.title.hasPendingBindings() || this.title1.hasPendingBindings() || this.title2.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always returns false, because this binding declares no variables and so accepts no variable
     * id.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Only local field 0 is observed; any other id returns false, which asks for no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and returns true to request a rebind; every other field id is ignored.
     */
    private boolean onChangeTitle(ViewTitleBinding Title, int fieldId) {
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

    /**
     * The flags are copied and zeroed inside the lock, so a change that arrives during binding
     * sets fresh bits for the next pass. For example, after invalidateAll the flags are 2, so 2 &
     * 2 is non-zero and all three titles are set. After only onChangeTitle the flags are 1, so the
     * titles are left alone, but the includes still execute.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((2 & dirtyFlags) != 0) {
            this.title.setTitle(getRoot().getResources().getString(R.string.welcome_login));
            this.title1.setTitle(getRoot().getResources().getString(R.string.welcome_register));
            this.title2.setTitle(getRoot().getResources().getString(R.string.welcome_recover));
        }
        // The includes run after their titles are assigned, so the new text is applied in this
        // same pass.
        executeBindingsOn(this.title);
        executeBindingsOn(this.title1);
        executeBindingsOn(this.title2);
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityWelcomeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_welcome, root, attachToRoot, bindingComponent);
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind so the tag check still
     * applies.
     */
    public static ActivityWelcomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_welcome, null, false), bindingComponent);
    }

    public static ActivityWelcomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the tag "layout/activity_welcome_0"; a view with any other tag throws a
     * RuntimeException that names the tag it found.
     */
    public static ActivityWelcomeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_welcome_0".equals(view.getTag())) {
            return new ActivityWelcomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

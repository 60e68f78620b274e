/*
 * Binds the fragment_pill_detail layout, a RelativeLayout root holding an inner LinearLayout, a
 * view_title include and fourteen id-only views for text, images, the separator and the video
 * area, to public fields. The fragment fills those views itself: the binding declares no variables
 * and binds only the included title. Construction maps sixteen slots, registers the title as the
 * sole watched child and marks everything dirty. On the first pass, bit value 2 of the
 * synchronized mask sets the menu_video_pills string, size 20, primary text and white background
 * on the title. Bit 1 only records changes reported by the title.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.ui.SquareImageView;

public class FragmentPillDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TextView descTextView;
    public final LinearLayout innerVideoLayout;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;
    public final AppCompatImageView playImageView;
    public final SquareImageView profileImageView;
    public final TextView showCountTextView;
    public final TextView testoTextView;
    public final ViewTitleBinding title;
    public final TextView titleTextView;
    public final TextView trainerDescTextView;
    public final TextView trainerTextView;
    public final AppCompatImageView videoImageView;
    public final LinearLayout videoLayout;
    public final View videoSeparator;
    public final TextView videoTitleTextView;

    static {
        // Sixteen slots: 0 root, 1 inner layout, 2 title binding, 3 to 15 the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The include hangs directly off the root at index 0, and its binding is stored at index
        // 2.
        sIncludes.setIncludes(0, new String[]{"view_title"}, new int[]{2}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        // Each id is mapped to a fixed index that the constructor reads back with a matching cast.
        // Changing an index here without changing the cast there breaks construction.
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.videoImageView, 4);
        sViewsWithIds.put(R.id.playImageView, 5);
        sViewsWithIds.put(R.id.trainerTextView, 6);
        sViewsWithIds.put(R.id.showCountTextView, 7);
        sViewsWithIds.put(R.id.testoTextView, 8);
        sViewsWithIds.put(R.id.trainerDescTextView, 9);
        sViewsWithIds.put(R.id.descTextView, 10);
        sViewsWithIds.put(R.id.profileImageView, 11);
        sViewsWithIds.put(R.id.videoSeparator, 12);
        sViewsWithIds.put(R.id.videoLayout, 13);
        sViewsWithIds.put(R.id.videoTitleTextView, 14);
        sViewsWithIds.put(R.id.innerVideoLayout, 15);
    }

    public FragmentPillDetailBinding(DataBindingComponent bindingComponent, View root) {
        // One watched local field, the title at local id 0.
        super(bindingComponent, root, 1);
        // Every bit is set at first; invalidateAll then replaces the mask with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.descTextView = (TextView) bindings[10];
        this.innerVideoLayout = (LinearLayout) bindings[15];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Root and inner layout drop their marker tags once mapped; only these two carried them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.playImageView = (AppCompatImageView) bindings[5];
        // The cast to SquareImageView depends on the layout declaring that class for
        // profileImageView.
        this.profileImageView = (SquareImageView) bindings[11];
        this.showCountTextView = (TextView) bindings[7];
        this.testoTextView = (TextView) bindings[8];
        this.title = (ViewTitleBinding) bindings[2];
        setContainedBinding(this.title);
        this.titleTextView = (TextView) bindings[3];
        this.trainerDescTextView = (TextView) bindings[9];
        this.trainerTextView = (TextView) bindings[6];
        this.videoImageView = (AppCompatImageView) bindings[4];
        this.videoLayout = (LinearLayout) bindings[13];
        this.videoSeparator = (View) bindings[12];
        this.videoTitleTextView = (TextView) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask with 2 so the next pass reruns the title setup; the child is
            // invalidated too because it tracks its own state.
            this.mDirtyFlags = 2;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this mask is non-zero or the title child still has work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since this layout binds none.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and returns true; any other field id is ignored with false.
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

    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing inside one lock keeps a concurrent flag from being cleared before it
        // is seen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: a mask of 1 gives 1 & 2 = 0, so a bare title change does not reapply the
        // strings and colours.
        if ((dirtyFlags & 2) != 0) {
            this.title.setTitle(getRoot().getResources().getString(R.string.menu_video_pills));
            this.title.setTextSize(20);
            this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
            this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
        }
        // Executes the title's pending bindings on every pass, after any new values have been
        // pushed.
        executeBindingsOn(this.title);
    }

    public static FragmentPillDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPillDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentPillDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_pill_detail, root, attachToRoot, bindingComponent);
    }

    public static FragmentPillDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPillDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then routes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_pill_detail, null, false), bindingComponent);
    }

    public static FragmentPillDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPillDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry the tag layout/fragment_pill_detail_0; anything else, null included,
        // raises a RuntimeException.
        if ("layout/fragment_pill_detail_0".equals(view.getTag())) {
            return new FragmentPillDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

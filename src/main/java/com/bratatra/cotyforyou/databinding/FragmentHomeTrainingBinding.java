/*
 * Binds the fragment_home_training layout: two nested RelativeLayouts, each holding its own
 * view_title include, plus two recycler views, an app bar, a tab layout and a text view. Unlike
 * the plain layouts, it carries one variable, the training module title, set through setVariable
 * or its setter and shown in the training title. A synchronized long mask uses four bits: 1 and 2
 * record changes from the training and pills titles, 4 marks a new module title, and 8 requests
 * the full one-time setup. executeBindings reads that mask, applies static pills text and colour
 * and both text sizes on bit 8, and sets the training title text on bits 4 or 8.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;
import com.bratatra.cotyforyou.ui.CalligraphyDefaultTabLayout;

public class FragmentHomeTrainingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBarlayout;
    private long mDirtyFlags;
    private String mTrainingModuleTitle;
    public final RelativeLayout mainLinearLayout;
    private final RelativeLayout mboundView1;
    private final RelativeLayout mboundView2;
    public final RecyclerView modulesRecyclerView;
    public final RecyclerView pillsRecyclerView;
    public final ViewTitleBinding pillsTitle;
    public final CalligraphyDefaultTabLayout tabs;
    public final TextView textView3;
    public final ViewTitleBinding trainingTitle;

    static {
        // Ten slots: 0 to 2 are the tagged layouts, 3 and 4 the two title bindings, 5 to 9 the
        // id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The first include sits under the view at index 1 and its binding lands at 3
        // (pillsTitle). The second sits under index 2 and lands at 4 (trainingTitle).
        sIncludes.setIncludes(1, new String[]{"view_title"}, new int[]{3}, new int[]{R.layout.view_title});
        sIncludes.setIncludes(2, new String[]{"view_title"}, new int[]{4}, new int[]{R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView3, 5);
        sViewsWithIds.put(R.id.pillsRecyclerView, 6);
        sViewsWithIds.put(R.id.modulesRecyclerView, 7);
        sViewsWithIds.put(R.id.appBarlayout, 8);
        sViewsWithIds.put(R.id.tabs, 9);
    }

    public FragmentHomeTrainingBinding(DataBindingComponent bindingComponent, View root) {
        // Two watched local fields: 0 is trainingTitle and 1 is pillsTitle, as onFieldChange
        // routes them.
        super(bindingComponent, root, 2);
        // All bits set so the binding starts dirty; invalidateAll then leaves only bit 8.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBarlayout = (AppBarLayout) bindings[8];
        this.mainLinearLayout = (RelativeLayout) bindings[0];
        // The three layouts with bound children lose their marker tags once they are mapped;
        // setRootTag below then attaches this binding to the root.
        this.mainLinearLayout.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.modulesRecyclerView = (RecyclerView) bindings[7];
        this.pillsRecyclerView = (RecyclerView) bindings[6];
        this.pillsTitle = (ViewTitleBinding) bindings[3];
        setContainedBinding(this.pillsTitle);
        this.tabs = (CalligraphyDefaultTabLayout) bindings[9];
        this.textView3 = (TextView) bindings[5];
        this.trainingTitle = (ViewTitleBinding) bindings[4];
        setContainedBinding(this.trainingTitle);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 8 remains, so the next pass redoes the static setup and, because 8 is
            // inside 12, reapplies the module title too.
            this.mDirtyFlags = 8;
        }
        this.pillsTitle.invalidateAll();
        this.trainingTitle.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child having pending work makes the whole binding pending.
        if (this.pillsTitle.hasPendingBindings()) {
            return true;
        }
        if (this.trainingTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 5 goes to the module title setter; the cast fails on a value that is not
            // a String.
            case 5:
                setTrainingModuleTitle((String) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTrainingModuleTitle(String TrainingModuleTitle) {
        // The value is stored before the bit is set, so the next pass reads it when bit 4 is set.
        this.mTrainingModuleTitle = TrainingModuleTitle;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Notifies observers of this binding under the same id 5 that setVariable accepts, then
        // schedules a pass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public String getTrainingModuleTitle() {
        return this.mTrainingModuleTitle;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 maps to trainingTitle and 1 to pillsTitle, matching their watched
                // slots.
                return onChangeTrainingTitle((ViewTitleBinding) object, fieldId);
            case 1:
                return onChangePillsTitle((ViewTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTrainingTitle(ViewTitleBinding TrainingTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 1 records a training title change for field id 0; no branch in
                    // executeBindings tests it.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangePillsTitle(ViewTitleBinding PillsTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 2 records a pills title change; it is likewise not tested during
                    // binding.
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once after the lock is released, so both the null and non-null cases go straight to
        // setTitle.
        String trainingModuleTitle = this.mTrainingModuleTitle;
        // Bit 8 is set only by invalidateAll, so these resource lookups run at start and after a
        // full invalidation.
        if ((dirtyFlags & 8) != 0) {
            this.pillsTitle.setTitle(getRoot().getResources().getString(R.string.home_video_pills_title));
            this.pillsTitle.setTextColor(getColorFromResource(getRoot(), R.color.white));
            this.pillsTitle.setTextSize(20);
            this.trainingTitle.setTextSize(20);
        }
        // 12 is bits 4 and 8. Example: setTrainingModuleTitle leaves mask 4, 4 & 8 is 0 and 4 & 12
        // is 4, so only the training title text is refreshed.
        if ((dirtyFlags & 12) != 0) {
            this.trainingTitle.setTitle(trainingModuleTitle);
        }
        // Both children are flushed on every pass, pills first, whether or not any bit was set.
        executeBindingsOn(this.pillsTitle);
        executeBindingsOn(this.trainingTitle);
    }

    public static FragmentHomeTrainingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeTrainingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentHomeTrainingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_training, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeTrainingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeTrainingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home_training, null, false), bindingComponent);
    }

    public static FragmentHomeTrainingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeTrainingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only layout/fragment_home_training_0 is accepted; any other tag throws with that tag in
        // the message.
        if ("layout/fragment_home_training_0".equals(view.getTag())) {
            return new FragmentHomeTrainingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds the fragment_training_detail layout: mapBindings fills a 33-slot array from the inflated
 * tree, and the constructor copies each slot into a typed field, two of them nested view_title
 * bindings. A long of dirty flags records what needs rebinding, and the constructor, invalidateAll
 * and the two change callbacks set its bits. executeBindings takes and clears those bits, pushes a
 * fixed title string, text size and resource colors into the nested bindings on a full
 * invalidation, and runs their own pending work on every pass. The static inflate and bind
 * overloads create instances and use the default DataBindingComponent when none is passed.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class FragmentTrainingDetailBinding extends ViewDataBinding {
    /**
     * Slot plan for the two view_title includes; 33 is the length of the array mapBindings fills,
     * indices 0 to 32.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(33);
    /**
     * Maps view resource ids to slots 4 to 32; slots 0 to 3 are the root, otherTrainingLayout and
     * the two includes, which are filled without this table.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatButton aboutButton;
    public final LinearLayout aboutLayout;
    public final View aboutSeparator;
    public final TextView aboutTitleTextView;
    public final JustifiedTextView descTextView;
    public final LinearLayout innerPillsLayout;
    public final LinearLayout innerVideoLayout;
    public final AppCompatImageView mainImageView;
    private final RelativeLayout mboundView0;
    public final ImageView modulesLeft;
    public final RecyclerViewPager modulesRecyclerView;
    public final ImageView modulesRight;
    public final LinearLayout otherTrainingLayout;
    public final View othersSeparator;
    /**
     * Nested binding for the view_title included inside otherTrainingLayout, taken from slot 3.
     */
    public final ViewTitleBinding othersTitleTextView;
    public final LinearLayout pillsLayout;
    public final View pillsSeparator;
    public final TextView pillsTitleTextView;
    public final AppCompatImageView playImageView;
    public final ImageView presentationImageView;
    public final LinearLayout presentationLayout;
    public final View presentationSeparator;
    public final TextView presentationTitleTextView;
    public final ImageView productImageView;
    public final AppCompatButton questionsButton;
    public final LinearLayout questionsLayout;
    public final View questionsSeparator;
    public final TextView questionsTitleTextView;
    /**
     * Nested binding for the view_title included directly under the root, taken from slot 2.
     */
    public final ViewTitleBinding title;
    public final TextView title2TextView;
    public final LinearLayout videoLayout;
    public final View videoSeparator;
    public final TextView videoTitleTextView;
    /**
     * Bit 1 means othersTitleTextView reported field 0, bit 2 means title did, and bit 4 means a
     * full invalidation; outside the constructor it is read and written only inside synchronized
     * (this).
     */
    private long mDirtyFlags;

    static {
	// Parent slot 1, otherTrainingLayout, holds a view_title include whose binding goes into slot
	// 3.
	sIncludes.setIncludes(1, new String[] { "view_title" }, new int[] { 3 }, new int[] { R.layout.view_title });
	// The root, slot 0, holds the other view_title include, bound into slot 2.
	sIncludes.setIncludes(0, new String[] { "view_title" }, new int[] { 2 }, new int[] { R.layout.view_title });
	sViewsWithIds = new SparseIntArray();
	sViewsWithIds.put(R.id.title2TextView, 4);
	sViewsWithIds.put(R.id.mainImageView, 5);
	sViewsWithIds.put(R.id.playImageView, 6);
	sViewsWithIds.put(R.id.descTextView, 7);
	sViewsWithIds.put(R.id.productImageView, 8);
	sViewsWithIds.put(R.id.presentationLayout, 9);
	sViewsWithIds.put(R.id.presentationTitleTextView, 10);
	sViewsWithIds.put(R.id.presentationSeparator, 11);
	sViewsWithIds.put(R.id.presentationImageView, 12);
	sViewsWithIds.put(R.id.videoLayout, 13);
	sViewsWithIds.put(R.id.videoTitleTextView, 14);
	sViewsWithIds.put(R.id.videoSeparator, 15);
	sViewsWithIds.put(R.id.innerVideoLayout, 16);
	sViewsWithIds.put(R.id.pillsLayout, 17);
	sViewsWithIds.put(R.id.pillsTitleTextView, 18);
	sViewsWithIds.put(R.id.pillsSeparator, 19);
	sViewsWithIds.put(R.id.innerPillsLayout, 20);
	sViewsWithIds.put(R.id.questionsLayout, 21);
	sViewsWithIds.put(R.id.questionsTitleTextView, 22);
	sViewsWithIds.put(R.id.questionsSeparator, 23);
	sViewsWithIds.put(R.id.questionsButton, 24);
	sViewsWithIds.put(R.id.aboutLayout, 25);
	sViewsWithIds.put(R.id.aboutTitleTextView, 26);
	sViewsWithIds.put(R.id.aboutSeparator, 27);
	sViewsWithIds.put(R.id.aboutButton, 28);
	sViewsWithIds.put(R.id.othersSeparator, 29);
	sViewsWithIds.put(R.id.modulesRecyclerView, 30);
	sViewsWithIds.put(R.id.modulesLeft, 31);
	sViewsWithIds.put(R.id.modulesRight, 32);
    }

    public FragmentTrainingDetailBinding(DataBindingComponent bindingComponent, View root) {
	// The 2 is the count of observed local fields, which onFieldChange later receives as
	// localFieldId 0 and 1.
	super(bindingComponent, root, 2);
	// Every bit is set here until invalidateAll at the end of the constructor narrows the flags to
	// 4.
	this.mDirtyFlags = -1;
	// One walk of the tree places each view or nested binding at its slot; every cast below
	// depends on these slot numbers matching the layout.
	Object[] bindings = (Object[]) ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
	this.aboutButton = (AppCompatButton) bindings[28];
	this.aboutLayout = (LinearLayout) bindings[25];
	this.aboutSeparator = (View) bindings[27];
	this.aboutTitleTextView = (TextView) bindings[26];
	this.descTextView = (JustifiedTextView) bindings[7];
	this.innerPillsLayout = (LinearLayout) bindings[20];
	this.innerVideoLayout = (LinearLayout) bindings[16];
	this.mainImageView = (AppCompatImageView) bindings[5];
	// The root is taken by slot 0, not by an id, and its tag is cleared once it is held in this
	// field.
	this.mboundView0 = (RelativeLayout) bindings[0];
	this.mboundView0.setTag(null);
	this.modulesLeft = (ImageView) bindings[31];
	this.modulesRecyclerView = (RecyclerViewPager) bindings[30];
	this.modulesRight = (ImageView) bindings[32];
	// Slot 1 has no entry in sViewsWithIds, so this view is not found through that id table; its
	// tag is cleared after capture.
	this.otherTrainingLayout = (LinearLayout) bindings[1];
	this.otherTrainingLayout.setTag(null);
	this.othersSeparator = (View) bindings[29];
	this.othersTitleTextView = (ViewTitleBinding) bindings[3];
	// Links the nested binding to this binding as its container.
	setContainedBinding(this.othersTitleTextView);
	this.pillsLayout = (LinearLayout) bindings[17];
	this.pillsSeparator = (View) bindings[19];
	this.pillsTitleTextView = (TextView) bindings[18];
	this.playImageView = (AppCompatImageView) bindings[6];
	this.presentationImageView = (ImageView) bindings[12];
	this.presentationLayout = (LinearLayout) bindings[9];
	this.presentationSeparator = (View) bindings[11];
	this.presentationTitleTextView = (TextView) bindings[10];
	this.productImageView = (ImageView) bindings[8];
	this.questionsButton = (AppCompatButton) bindings[24];
	this.questionsLayout = (LinearLayout) bindings[21];
	this.questionsSeparator = (View) bindings[23];
	this.questionsTitleTextView = (TextView) bindings[22];
	this.title = (ViewTitleBinding) bindings[2];
	setContainedBinding(this.title);
	this.title2TextView = (TextView) bindings[4];
	this.videoLayout = (LinearLayout) bindings[13];
	this.videoSeparator = (View) bindings[15];
	this.videoTitleTextView = (TextView) bindings[14];
	// Stores this binding on the root view so the framework can find it from that view.
	setRootTag(root);
	invalidateAll();
    }

    /**
     * True if any own dirty bit is set or either nested binding has pending work; only the read of
     * mDirtyFlags is taken under the lock.
     */
    public boolean hasPendingBindings() {
	synchronized (this) {
	    if (this.mDirtyFlags != 0) {
		return true;
	    }
	}
	if (this.title.hasPendingBindings() || this.othersTitleTextView.hasPendingBindings()) {
	    return true;
	}
	return false;
    }

    /**
     * Overwrites the flags with bit 4 alone, which drops bits 1 and 2 because a full pass also
     * rebinds both includes; then invalidates the includes and asks for a rebind so
     * executeBindings runs later.
     */
    public void invalidateAll() {
	synchronized (this) {
	    this.mDirtyFlags = 4;
	}
	this.title.invalidateAll();
	this.othersTitleTextView.invalidateAll();
	requestRebind();
    }

    /**
     * No variables are bound, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
	return false;
    }

    /**
     * localFieldId 0 is othersTitleTextView and 1 is title, matching the two observer slots; any
     * other id is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	switch (localFieldId) {
	case 0:
	    return onChangeOthersTitleTextView((ViewTitleBinding) object, fieldId);
	case 1:
	    return onChangeTitle((ViewTitleBinding) object, fieldId);
	default:
	    return false;
	}
    }

    /**
     * Only fieldId 0 counts: it sets bit 1 and returns true, and any other field leaves the flags
     * alone and returns false.
     */
    private boolean onChangeOthersTitleTextView(ViewTitleBinding OthersTitleTextView, int fieldId) {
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
     * Same rule as for othersTitleTextView, but fieldId 0 sets bit 2.
     */
    private boolean onChangeTitle(ViewTitleBinding Title, int fieldId) {
	switch (fieldId) {
	case 0:
	    synchronized (this) {
		this.mDirtyFlags |= 2;
	    }
	    return true;
	default:
	    return false;
	}
    }

    protected void executeBindings() {
	long dirtyFlags;
	// Snapshot and clear under the lock, so bits set while this pass runs survive for the next
	// one.
	synchronized (this) {
	    dirtyFlags = this.mDirtyFlags;
	    this.mDirtyFlags = 0;
	}
	// The fixed values go out only on a full invalidation; for example, after invalidateAll the
	// flags are 4 and 4 & 4 is nonzero, but if title then reports field 0 the flags are 2, 2 & 4
	// is 0, and only the two calls below run.
	if ((dirtyFlags & 4) != 0) {
	    this.othersTitleTextView.setTitle(getRoot().getResources().getString(R.string.training_detail_other_training));
	    this.othersTitleTextView.setTextSize(20);
	    this.othersTitleTextView.setTextColor(getColorFromResource(getRoot(), R.color.white));
	    this.title.setTextSize(20);
	    this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
	    this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
	}
	// These run after the setters above, so the nested bindings apply the new size, colors and
	// text in this same pass.
	executeBindingsOn(this.title);
	executeBindingsOn(this.othersTitleTextView);
    }

    public static FragmentTrainingDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
	return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
	// Inflates under root through DataBindingUtil and casts the binding it returns for this
	// layout.
	return (FragmentTrainingDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_training_detail,
		root, attachToRoot, bindingComponent);
    }

    public static FragmentTrainingDetailBinding inflate(LayoutInflater inflater) {
	return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
	// Inflates with no parent and without attaching, then checks and wraps the tree through bind.
	return bind(inflater.inflate(R.layout.fragment_training_detail, null, false),
		bindingComponent);
    }

    public static FragmentTrainingDetailBinding bind(View view) {
	return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingDetailBinding bind(View view, DataBindingComponent bindingComponent) {
	// Only a view tagged as this layout's root is accepted; any other tag, null included, throws a
	// RuntimeException.
	if ("layout/fragment_training_detail_0".equals(view.getTag())) {
	    return new FragmentTrainingDetailBinding(bindingComponent, view);
	}
	throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

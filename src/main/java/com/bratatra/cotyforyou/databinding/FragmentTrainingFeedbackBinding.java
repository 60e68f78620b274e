/*
 * Binds the fragment_training_feedback layout: mapBindings fills a 19-slot array, and the
 * constructor copies it into typed fields, among them two radio groups of two buttons each, three
 * edit texts, a button and one nested view_title binding. A long of dirty flags uses bit 2 for a
 * full invalidation and bit 1 for a field-0 change reported by the nested title. executeBindings
 * takes and clears the flags, sets the title's fixed size and colors only when bit 2 is set, and
 * runs the nested binding's pending work on every pass. The static inflate and bind overloads
 * create instances and use the default DataBindingComponent when none is given.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;

public class FragmentTrainingFeedbackBinding extends ViewDataBinding {
    /**
     * 19 is the length of the slot array, indices 0 to 18, with one view_title include.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(19);
    /**
     * Maps view resource ids to slots 2 to 18; slot 0 is the root and slot 1 the nested title
     * binding.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RadioButton answer11Button;
    public final RadioButton answer12Button;
    public final AppCompatEditText answer1EditText;
    public final RadioGroup answer1Group;
    public final RadioButton answer21Button;
    public final RadioButton answer22Button;
    public final AppCompatEditText answer2EditText;
    public final RadioGroup answer2Group;
    public final AppCompatEditText answer3EditText;
    private final RelativeLayout mboundView0;
    public final TextView questionNum1TextView;
    public final TextView questionNum2TextView;
    public final TextView questionNum3TextView;
    public final TextView questionTitle1TextView;
    public final TextView questionTitle2TextView;
    public final TextView questionTitle3TextView;
    public final AppCompatButton sendFeedbackButton;
    /**
     * Nested binding for the view_title included under the root, taken from slot 1.
     */
    public final ViewTitleBinding title;
    public final TextView title2TextView;
    /**
     * Bit 1 means title reported field 0 and bit 2 means a full invalidation; outside the
     * constructor it is touched only inside synchronized (this).
     */
    private long mDirtyFlags;

    static {
	// The root, slot 0, holds one view_title include whose binding goes into slot 1.
	sIncludes.setIncludes(0, new String[] { "view_title" }, new int[] { 1 },
		new int[] { R.layout.view_title });
	sViewsWithIds = new SparseIntArray();
	sViewsWithIds.put(R.id.title2TextView, 2);
	sViewsWithIds.put(R.id.questionNum1TextView, 3);
	sViewsWithIds.put(R.id.questionTitle1TextView, 4);
	sViewsWithIds.put(R.id.answer1Group, 5);
	sViewsWithIds.put(R.id.answer11Button, 6);
	sViewsWithIds.put(R.id.answer12Button, 7);
	sViewsWithIds.put(R.id.answer1EditText, 8);
	sViewsWithIds.put(R.id.questionNum2TextView, 9);
	sViewsWithIds.put(R.id.questionTitle2TextView, 10);
	sViewsWithIds.put(R.id.answer2Group, 11);
	sViewsWithIds.put(R.id.answer21Button, 12);
	sViewsWithIds.put(R.id.answer22Button, 13);
	sViewsWithIds.put(R.id.answer2EditText, 14);
	sViewsWithIds.put(R.id.questionNum3TextView, 15);
	sViewsWithIds.put(R.id.questionTitle3TextView, 16);
	sViewsWithIds.put(R.id.answer3EditText, 17);
	sViewsWithIds.put(R.id.sendFeedbackButton, 18);
    }

    public FragmentTrainingFeedbackBinding(DataBindingComponent bindingComponent, View root) {
	// One observed local field, the nested title, which onFieldChange receives as localFieldId 0.
	super(bindingComponent, root, 1);
	// Every bit is set until invalidateAll at the end of the constructor narrows the flags to 2.
	this.mDirtyFlags = -1;
	// The casts below rely on each slot number matching the view that mapBindings put there.
	Object[] bindings = (Object[]) ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
	this.answer11Button = (RadioButton) bindings[6];
	this.answer12Button = (RadioButton) bindings[7];
	this.answer1EditText = (AppCompatEditText) bindings[8];
	this.answer1Group = (RadioGroup) bindings[5];
	this.answer21Button = (RadioButton) bindings[12];
	this.answer22Button = (RadioButton) bindings[13];
	this.answer2EditText = (AppCompatEditText) bindings[14];
	this.answer2Group = (RadioGroup) bindings[11];
	this.answer3EditText = (AppCompatEditText) bindings[17];
	// The root is taken by slot 0 rather than by an id, and its tag is cleared once it is held in
	// this field.
	this.mboundView0 = (RelativeLayout) bindings[0];
	this.mboundView0.setTag(null);
	this.questionNum1TextView = (TextView) bindings[3];
	this.questionNum2TextView = (TextView) bindings[9];
	this.questionNum3TextView = (TextView) bindings[15];
	this.questionTitle1TextView = (TextView) bindings[4];
	this.questionTitle2TextView = (TextView) bindings[10];
	this.questionTitle3TextView = (TextView) bindings[16];
	this.sendFeedbackButton = (AppCompatButton) bindings[18];
	this.title = (ViewTitleBinding) bindings[1];
	// Links the nested binding to this binding as its container.
	setContainedBinding(this.title);
	this.title2TextView = (TextView) bindings[2];
	setRootTag(root);
	invalidateAll();
    }

    /**
     * True if any own dirty bit is set or the nested title still has pending work.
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

    /**
     * Overwrites the flags with bit 2 alone, since a full pass also rebinds title; then
     * invalidates title and asks for a rebind.
     */
    public void invalidateAll() {
	synchronized (this) {
	    this.mDirtyFlags = 2;
	}
	this.title.invalidateAll();
	requestRebind();
    }

    /**
     * No variables are bound, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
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
     * Only fieldId 0 counts: it sets bit 1 and returns true, and any other field is ignored.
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
	// Snapshot and clear under the lock, so bits set during this pass stay for the next one.
	synchronized (this) {
	    dirtyFlags = this.mDirtyFlags;
	    this.mDirtyFlags = 0;
	}
	// Example: after invalidateAll the flags are 2 and 2 & 2 is nonzero, so the size and colors
	// are set; a later title change leaves the flags at 1, 1 & 2 is 0, and only the nested rebind
	// below runs.
	if ((dirtyFlags & 2) != 0) {
	    this.title.setTextSize(20);
	    this.title.setTextColor(getColorFromResource(getRoot(), R.color.primary));
	    this.title.setBgColor(getColorFromResource(getRoot(), R.color.white));
	}
	// Runs after the setters, so title applies the new values in this same pass.
	executeBindingsOn(this.title);
    }

    public static FragmentTrainingFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
	return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
	return (FragmentTrainingFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_training_feedback,
		root, attachToRoot, bindingComponent);
    }

    public static FragmentTrainingFeedbackBinding inflate(LayoutInflater inflater) {
	return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingFeedbackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
	// Inflates with no parent and without attaching, then checks and wraps the tree through bind.
	return bind(inflater.inflate(R.layout.fragment_training_feedback, null, false),
		bindingComponent);
    }

    public static FragmentTrainingFeedbackBinding bind(View view) {
	return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTrainingFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
	// Only a view tagged as this layout's root is accepted; any other tag, null included, throws a
	// RuntimeException.
	if ("layout/fragment_training_feedback_0".equals(view.getTag())) {
	    return new FragmentTrainingFeedbackBinding(bindingComponent, view);
	}
	throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds the shared title bar layout, a root RelativeLayout with one TextView, driven by four
 * variables: title, text size, text color and background color. Each setter stores its value, sets
 * its own dirty bit, notifies observers and requests a rebind. executeBindings then updates only
 * the views whose inputs changed, replacing a zero size with 16 and a zero text color with the
 * primary color. The fragment bindings set these variables and then flush this class through
 * executeBindingsOn, while setVariable offers the same setters by numeric id.
 */
package com.bratatra.cotyforyou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratatra.cotyforyou.R;

public class ViewTitleBinding extends ViewDataBinding {

    /**
     * Both are null because this layout has no includes and no id-mapped views, so mapBindings
     * fills both slots from the views' own tags.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final RelativeLayout mboundView0;
    public final TextView titleTextView;
    // variables
    private int mBgColor;
    private int mTextColor;
    private int mTextSize;
    private String mTitle;

    public ViewTitleBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means this binding observes no local fields, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTextView = (TextView) bindings[1];
        // Both tags are cleared once mapping has found the views, which also makes a repeat bind
        // on this root fail the tag check.
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 matches every mask tested in executeBindings (0x11, 0x12, 0x14 and
                // 0x18), so a full invalidate reapplies the size, color, text and background.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Ids 1 to 4 go to setBgColor, setTextColor, setTextSize and setTitle, and any other id
        // returns false. The int cases unbox, so a null value throws NullPointerException and a
        // non-Integer throws ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setBgColor((int) variable);
                break;
            case 2 :
                setTextColor((int) variable);
                break;
            case 3 :
                setTextSize((int) variable);
                break;
            case 4 :
                setTitle((String) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTextSize(int TextSize) {
        // Every setter follows the same order: store the value, OR in its bit (0x1 here), notify
        // its property id (3 here), then request the rebind that later reads the stored value.
        this.mTextSize = TextSize;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public int getTextSize() {
        return mTextSize;
    }
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public int getTextColor() {
        return mTextColor;
    }
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public String getTitle() {
        return mTitle;
    }
    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public int getBgColor() {
        return mBgColor;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once, so the whole pass works from the same values.
        int textSize = mTextSize;
        int textColor = mTextColor;
        java.lang.String title = mTitle;
        int bgColor = mBgColor;
        int textColorImpl = 0;
        int textSizeImpl = 0;
        boolean tSize = false;
        boolean tColor = false;

        // Each mask pairs a variable's bit with 0x10, so a view is updated after its setter or
        // after invalidateAll. For example, flags of 0x10 with textSize 0 give the view 16, while
        // setTextSize(20) gives 20.
        if ((dirtyFlags & 0x11L) != 0) {
                    tSize = textSize != 0;
                if((dirtyFlags & 0x11L) != 0) {
                    if(tSize) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {
                    tColor = textColor != 0;
                if((dirtyFlags & 0x12L) != 0) {
                    if(tColor) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }

        if ((dirtyFlags & 0x11L) != 0) {
                    // a text size of 0 falls back to 16
                    textSizeImpl = tSize ? textSize : 16;
        }
        if ((dirtyFlags & 0x12L) != 0) {
                    // a text color of 0 falls back to the primary color
                    textColorImpl = tColor ? textColor : getColorFromResource(this.titleTextView, R.color.primary);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                    // Wraps the color in a drawable, and a bgColor of 0 is applied as is because
                    // this path has no fallback, unlike size and text color.
                    ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(bgColor));
        }
        if ((dirtyFlags & 0x12L) != 0) {
                    this.titleTextView.setTextColor(textColorImpl);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                    // TextView.setTextSize with one argument treats the value as scaled pixels, so
                    // the 20 passed by the fragments means 20sp.
                    this.titleTextView.setTextSize(textSizeImpl);
        }
        // If only setTitle ran since the last pass, the flags are 0x4, so only this block runs and
        // the other views keep their previous values.
        if ((dirtyFlags & 0x14L) != 0) {
                    TextViewBindingAdapter.setText(this.titleTextView, title);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ViewTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, while the four-argument overload accepts a caller's own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewTitleBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.view_title, root, attachToRoot, bindingComponent);
    }
    public static ViewTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the result is not attached anywhere before binding.
        return bind(inflater.inflate(R.layout.view_title, null, false), bindingComponent);
    }
    public static ViewTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only an unbound view_title root carries this tag, and any other view throws here.
        if (!"layout/view_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewTitleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): textSize
        flag 1 (0x2L): textColor
        flag 2 (0x4L): title
        flag 3 (0x8L): bgColor
        flag 4 (0x10L): null
    flag mapping end*/
}

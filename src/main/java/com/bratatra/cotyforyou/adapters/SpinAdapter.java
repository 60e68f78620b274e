/*
 * Hands a list of CotySpinnerItem values to ArrayAdapter unchanged; ArrayAdapter displays each
 * item's toString text in the given layout.
 */
package com.bratatra.cotyforyou.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.bratatra.cotyforyou.interfaces.CotySpinnerItem;

import java.util.List;

public class SpinAdapter extends ArrayAdapter<CotySpinnerItem> {

    public SpinAdapter(Context context, int resource, List<CotySpinnerItem> items) {
        super(context, resource, items);
    }

}

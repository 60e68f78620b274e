package it.elipse.library.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import it.elipse.library.R;
import it.elipse.library.activities.EMainActivity;
import it.elipse.library.generic.ERealmSpinnerable;

import java.util.List;

/**
 * The spinner adapter.
 * Useful to convert {@link ERealmSpinnerable} elements into dropdown and non dropdown spinner list
 */
public class ESpinnerAdapter extends ArrayAdapter<ERealmSpinnerable> implements SpinnerAdapter {

    /**
     * Constructor
     *
     * @param context the MainActivity context to which this adapter is associated.
     * @param objects all the elements belonging to this adapter.
     *                Note that a first row is added by this adapter.
     */
    public ESpinnerAdapter(EMainActivity context, List<? extends ERealmSpinnerable> objects) {
        //noinspection unchecked
        super(context, R.layout.spinner_non_dropdown, (List<ERealmSpinnerable>) objects);
        // The activity supplies the inflater, the title and the first-row text.
        this.activity = context;
    }

    /**
     * This method returns the getCount of the super method incremented by 1,
     * to allow to consider also the first field of this adapter.
     *
     * @return {@inheritDoc}
     */
    @Override
    public int getCount() {
        // One extra row at position 0 holds the header text, so 3 objects give a count of 4.
        return super.getCount() + 1;
    }

    /**
     * This method allows to get element at given position.
     *
     * @param position the position in this adapter
     * @return {@inheritDoc}
     */
    @Override
    public ERealmSpinnerable getItem(int position) {
        // Shifts by one, so adapter position 1 maps to list element 0. Position 0 has no element
        // and must not be passed here.
        return super.getItem(position - 1);
    }


    /**
     * Returns an empty string when out of range. Callers handle position 0 before reaching this.
     */
    private String getTextForPosition(int position) {
        String value = "";
        if ((position >= 0) && (position < getCount())) {
            value = getItem(position).getSpinnertext();
        }
        return value;
    }

    EMainActivity activity;

    @Override
    public View getDropDownView(int position,
                                View convertView,
                                ViewGroup parent) {
        View rowView = convertView;
        // Dropdown and closed views use different layouts. The tag tells them apart, so a recycled
        // view of the other kind is inflated anew.
        if ((rowView == null) || (!rowView.getTag().toString().equals("DROPDOWN"))) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.spinner_dropdown, parent, false);
            rowView.setTag("DROPDOWN");
        }
        TextView titleView = (TextView) rowView.findViewById(R.id.spinnerTextView);
        // Position 0 is the header row added by this adapter.
        if (position == 0) {
            titleView.setText(activity.spinnerFirstRowText());
        } else {
            titleView.setText(getTextForPosition(position));
        }

        return rowView;
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {

        View rowView = convertView;
        if ((rowView == null) || (!rowView.getTag().toString().equals("NON_DROPDOWN"))) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.spinner_non_dropdown, parent, false);
            rowView.setTag("NON_DROPDOWN");
        }
        TextView titleView = (TextView) rowView.findViewById(R.id.spinnerTitle);
        TextView subTitleView = (TextView) rowView.findViewById(R.id.spinnerSubTitle);
        // The closed spinner always shows the activity title, with the selection as subtitle.
        titleView.setText(activity.getTitle());
        if (position == 0) {
            subTitleView.setText(activity.spinnerFirstRowText());
        } else {
            subTitleView.setText(getTextForPosition(position));
        }
        return rowView;
    }
}

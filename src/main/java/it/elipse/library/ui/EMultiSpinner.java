/*
 * A spinner that lets the user tick several named entries in a dialog and then shows a one-line
 * summary of the choice. setItems must run first, because it stores the texts and layouts, builds
 * the entry list and draws the first summary. performClick opens the dialog, and each row tap
 * flips that entry's selected flag directly in the shared list. Tapping the bottom frame cancels
 * the dialog, and onCancel then rebuilds the summary and reports the flags to the listener.
 */
package it.elipse.library.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.elipse.library.R;
import it.elipse.library.interfaces.EMultiSpinnerListener;
import it.elipse.library.util.KeyPairBoolData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class EMultiSpinner extends AppCompatSpinner implements DialogInterface.OnCancelListener,
		DialogInterface.OnMultiChoiceClickListener {
	private EMultiSpinnerListener listener;
	/**
	 * Entries in the key order of the map given to setItems. The dialog adapter gets this same
	 * list, so row taps change these objects directly.
	 */
	private List<KeyPairBoolData> items;
	@LayoutRes
	private int itemLayout;
	@ColorRes
	private int checkBoxTint;
	@LayoutRes
	private int bottomLayout;
	private String multipleText = "";
	private String title = "";
	private String defaultText = "";
	/**
	 * Last dialog opened by performClick; the bottom frame's click handler cancels it.
	 */
	private AlertDialog dialog;

	public EMultiSpinner(Context context) {
		super(context);
	}

	public EMultiSpinner(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public EMultiSpinner(Context context, AttributeSet attributeSet, int styleAttribute) {
		super(context, attributeSet, styleAttribute);
	}

	/**
	 * The row click handlers in MyAdapter track the selection, so this callback does nothing.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {}

	/**
	 * Runs when the dialog is cancelled and also once from setItems with a null argument, which is
	 * never read. With no entry selected the summary is defaultText, with exactly one it is that
	 * entry's name, and with more it is the count plus multipleText; for example, three ticked
	 * with multipleText "items" gives "3 items".
	 */
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		String buttonText = null;
		int selectedCount = 0;
		for (int i = 0; i < items.size(); i++) {
			KeyPairBoolData data = items.get(i);
			if (data.isSelected()) {
				selectedCount++;
				if (buttonText == null) {
					buttonText = data.getName();
				}
			}
		}

		if (selectedCount == 0) {
			buttonText = defaultText;
		} else if (selectedCount > 1) {
			buttonText = selectedCount + " " + multipleText;
		}

		String[] spinnerText = new String[1];
		// The spinner shows a single row with the title and the summary on two lines, drawn with
		// the item layout.
		spinnerText[0] = title + "\n" + buttonText;
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), itemLayout, spinnerText);
		setAdapter(adapter);

		boolean[] selectedItems = new boolean[items.size()];
		for (int i = 0; i < items.size(); i++) {
			selectedItems[i] = items.get(i).isSelected();
		}
		// The listener is called only when there is at least one entry, and the flags follow the
		// order of items.
		if (selectedItems.length > 0)
			listener.onItemsSelected(selectedItems);
	}

	@Override
	public boolean performClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.myDialog);
		builder.setTitle(title);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.elipse_spinner_dialog, null);
		builder.setView(view);
		ListView listView = (ListView) view.findViewById(R.id.alertSearchListView);
		FrameLayout confirmFrameLayout = (FrameLayout) view.findViewById(R.id.confirmFrameLayout);

		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setFastScrollEnabled(false);
		listView.setAdapter(new MyAdapter(getContext(), items));

		// The frame is emptied first so it holds only the caller's bottom layout.
		confirmFrameLayout.removeAllViews();
		View bottomView = inflater.inflate(bottomLayout, null);
		confirmFrameLayout.addView(bottomView);
		// Cancelling rather than dismissing makes onCancel run, so the summary and the listener
		// are updated.
		confirmFrameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (dialog != null)
					dialog.cancel();
			}
		});

		builder.setOnCancelListener(this);
		dialog = builder.show();
		return true;
	}

	/**
	 * Every entry starts unselected whatever Boolean the map holds, and each gets its position as
	 * id. The final onCancel call shows the title plus defaultText and, for a non-empty map, sends
	 * the listener an all-false array.
	 */
	public void setItems(TreeMap<String, Boolean> items, @LayoutRes int itemTextViewLayout, String multipleText, String title, String defaultText,
			@ColorRes int checkBoxTint, @LayoutRes int bottomLayout, EMultiSpinnerListener listener) {
		this.title = title;
		this.multipleText = multipleText;
		this.itemLayout = itemTextViewLayout;
		this.defaultText = defaultText;
		this.checkBoxTint = checkBoxTint;
		this.bottomLayout = bottomLayout;

		ArrayList<String> keys = new ArrayList<>(items.keySet());
		this.items = new ArrayList<>();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			KeyPairBoolData holder = new KeyPairBoolData();
			holder.setName(key);
			holder.setSelected(false);
			holder.setId(i);
			this.items.add(holder);
		}

		this.listener = listener;
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), itemLayout,
				new String[] { defaultText });
		setAdapter(adapter);
		onCancel(null);
	}

	public class MyAdapter extends BaseAdapter {
		List<KeyPairBoolData> items;
		LayoutInflater inflater;

		public MyAdapter(Context context, List<KeyPairBoolData> list) {
			items = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the entry.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup group) {
			ViewHolder holder;
			// Only new rows are inflated and tinted; recycled rows reuse the holder stored in
			// their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.elipse_item_listview_multiple, group, false);
				holder.label = (TextView) convertView.findViewById(R.id.alertTextView);
				holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.alertCheckbox);
				holder.checkBox.setSupportButtonTintList(ContextCompat.getColorStateList(getContext(), checkBoxTint));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final KeyPairBoolData data = items.get(position);
			holder.label.setText(data.getName());
			holder.label.setTypeface(null, Typeface.NORMAL);
			holder.checkBox.setChecked(data.isSelected());
			// The listener is set again on every bind so it captures the entry now shown in this
			// possibly recycled row; a tap flips the box and copies its state into that entry.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ViewHolder viewHolder = (ViewHolder) view.getTag();
					viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
					data.setSelected(viewHolder.checkBox.isChecked());
				}
			});
			holder.checkBox.setTag(holder);
			return convertView;
		}

		private class ViewHolder {
			TextView label;
			AppCompatCheckBox checkBox;
		}
	}
}

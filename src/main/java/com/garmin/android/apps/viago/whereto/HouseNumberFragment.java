/*
 * Lets the user type a house number into an edit field placed in the host activity's action bar.
 * The text is handed to the activity when the keyboard's Next action or the Next menu item fires.
 * Both triggers go through entryComplete, which reports only if the activity implements
 * HouseNumberEntryListener. The last reported text is put back into the field on resume.
 */
package com.garmin.android.apps.viago.whereto;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

public class HouseNumberFragment extends Fragment {

	private HouseNumberEntryListener mListener;

	/**
	 * The last text reported to the listener; it stays null until the first report.
	 */
	private String mHouseNumberQuery;

	/**
	 * Argument key for an initial house number; an empty value leaves the field unchanged.
	 */
	public static final String HOUSENUM_ARG = "house";

	private EditText mHouseNumber;
	private Button mNextButton;

	public interface HouseNumberEntryListener {
		public void onHouseNumberEntryComplete(final String housenum);
	}

	public HouseNumberFragment() {
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The field exists only after onCreateView has run, and a previously reported number
		// replaces any argument text.
		if (mHouseNumber != null) {
			if (mHouseNumberQuery != null) {
				mHouseNumber.setText(mHouseNumberQuery);
			}
			mHouseNumber.requestFocus();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent because the view goes into the action bar rather than into the
		// fragment's own hierarchy.
		View rootView = inflater.inflate(R.layout.house_number, null);
		mHouseNumber = (EditText) rootView.findViewById(R.id.house_number);

		// Set the default text if valid.
		Bundle args = getArguments();
		if (null != args) {
			String entry = args.getString(HOUSENUM_ARG, "");
			if (!entry.isEmpty()) {
				mHouseNumber.setText(entry);
			}
		}

		mHouseNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView textView,
			    final int actionId, final KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					entryComplete();
				}
				// Returning false lets the default editor handling run as well.
				return false;
			}
		});
		ActionBar bar = getActivity().getActionBar();
		bar.setCustomView(rootView);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayShowTitleEnabled(false);

		// Allow parent activity to receive events from this frag.
		if (getActivity() instanceof HouseNumberEntryListener) {
			mListener = (HouseNumberEntryListener) getActivity();
		}

		// The fragment's own view comes from the base class; the edit field lives only in the
		// action bar.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.house_number, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = false;
		final int itemId = item.getItemId();
		if (itemId == R.id.menu_next) {
			entryComplete();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * With no listener nothing is recorded, so mHouseNumberQuery stays unchanged.
	 */
	private void entryComplete() {
		if (mListener != null) {
			mHouseNumberQuery = mHouseNumber.getText().toString();
			mListener.onHouseNumberEntryComplete(mHouseNumberQuery);
		}
	}


	/**
	 * Returns an empty string before onCreateView has run.
	 */
	public String getSearchString() {
		if (mHouseNumber != null) {
			return mHouseNumber.getText().toString();
		} else {
			return "";
		}
	}
}

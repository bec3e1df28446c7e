/*
 * Base for retained fragments that look up a contact's address and report the outcome to the host
 * activity. newInstance picks the onboard or offboard subclass from the country's navigation type
 * and passes the address info in the arguments. Subclasses implement startSearch and report
 * through searchFinished or onSearchCancelled, which reach the listener only while the fragment is
 * attached.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.gal.objs.SearchResult;

import java.util.List;

public abstract class ContactsLookupTaskFragment extends Fragment
{

	protected static final String ADDRESS_INFO_ARGS_KEY = "ADDRESS_INFO_ARGS_KEY";

	protected ContactAddressInfo mAddressInfo;
	protected ContactAddressLookupListener mListener;

	public static ContactsLookupTaskFragment newInstance(ContactAddressInfo addressInfo)
	{
		boolean isOnboard = addressInfo.getCountry().getNavigationType() == CountryManager.NavType.ONBOARD ? true : false;
		ContactsLookupTaskFragment frag;
			
		if(isOnboard)
		{
			frag = new OnboardContactsLookupTaskFragment();
		}
		else
		{
			frag = new OffboardContactsLookupTaskFragment();
		}	
		
		Bundle args = new Bundle();
		args.putParcelable(ADDRESS_INFO_ARGS_KEY, addressInfo);
		frag.setArguments(args);
		
		return frag;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// The host activity must implement the listener; otherwise attaching fails with a
			// ClassCastException that names the activity.
			mListener = (ContactAddressLookupListener) activity;
		}
		catch(ClassCastException cce)
		{
			throw new ClassCastException( "Actvity " + activity.getLocalClassName() + " must implement ContactAddressLookupListener" );
		}
	}

	@Override
	public void onDetach()
	{
		mListener = null;
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Kept across configuration changes, so a running search outlives activity recreation;
		// mListener is set again on each attach.
		setRetainInstance(true);

		mAddressInfo = (ContactAddressInfo) getArguments().getParcelable(ADDRESS_INFO_ARGS_KEY);

	}

	protected void searchFinished(List<SearchResult> search)
	{
		// Results produced while detached are dropped, because onDetach sets mListener to null.
		if(mListener != null)
		{
			mListener.onSearchFinished(search);
		}
	}

	protected void onSearchCancelled()
	{
		if(mListener != null)
		{
			mListener.onSearchCancelled();
		}
	}

	public abstract void startSearch();
	public void cancelSearch()
	{
		// The base implementation only notifies the listener.
		onSearchCancelled();
	}

}

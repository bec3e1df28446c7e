/*
 * Edits one position in a given coordinate format. The activity passes the format's enum name and
 * a starting SemiCirclePosition as arguments; onCreate reads them, and onCreateView asks
 * CoordinateFormatFactory for a matching CoordinateFormat, builds its view in the frame and seeds
 * it with the position. The format calls back onCoordinateValueChanged so the done button follows
 * the input's validity, and done returns decimal-degree latitude and longitude to the caller and
 * finishes.
 */
package com.garmin.android.apps.viago.coordinates;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.settings.CoordinateSettings.CoordinateFormatType;

/**
 * The fragment for the CoordinatesActivity. 
 */
public class CoordinatesFragment extends Fragment implements View.OnClickListener, CoordinateFormat.CoordinateChangeListener 
{
    public static final String COORDINATE_TYPE_ARG = "coordinateType";
    public static final String LOCATION_ARG = "location";
    
    private CoordinateFormatType mFormat;
    private SemiCirclePosition mLocation;
    private CoordinateFormat mCoordinates;
    
    private TextView mFormatLabel;
    private Button mOkButton;
    
    @Override
    public void onCreate( Bundle savedInstanceState ) 
    {
    	// Read the arguments set by the activity.
    	Bundle args = this.getArguments();
    	// Without arguments both fields stay null, and the factory is then asked for a null
    	// format.
    	if ( args != null ) {
    		if ( args.containsKey( COORDINATE_TYPE_ARG ) ) {
    			// valueOf throws IllegalArgumentException for a name outside the enum; the
    			// activity stores format.name(), which always maps back.
    			mFormat = CoordinateFormatType.valueOf( args.getString( COORDINATE_TYPE_ARG ));
    		}
    		
    		if ( args.containsKey( LOCATION_ARG ) ) {
    			mLocation = args.getParcelable( LOCATION_ARG );
    		}
    	}
    	
        super.onCreate( savedInstanceState );
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) 
    {
        View view = inflater.inflate( R.layout.coordinates, null );

        mOkButton = ( Button ) view.findViewById( R.id.done );
        mOkButton.setOnClickListener( this );
        
        mCoordinates = CoordinateFormatFactory.getCoordinateFormat( mFormat, this );
        // With no format object, no coordinate view is built and getLocation returns null.
        if ( mCoordinates != null ) {
            mCoordinates.createView( getActivity(), ( ViewGroup ) view.findViewById( R.id.coordinates_frame ) );
        
	        String label = mCoordinates.getCoordinateLabel();
	        // The label is set only when non-empty; otherwise the format label view keeps its
	        // layout text.
	        if ( !label.isEmpty() ) {
	        	mFormatLabel = ( TextView ) view.findViewById( R.id.format_label );
	            mFormatLabel.setText( mCoordinates.getCoordinateLabel() );
	        	
	        }
	        
	        if ( mLocation != null ) {
	        	mCoordinates.setLocation( mLocation );
	        }
        }

		return view;
    }

	@Override
    public void onClick( View v ) 
    {
		// Converts the semicircle position to decimal degrees for the "latitude" and "longitude"
		// extras the caller reads.
		SemiCirclePosition posn = mCoordinates.getLocation();
		double lat = SemicircleMath.semicircleToDecmal( posn.getLatitude() );
		double lon = SemicircleMath.semicircleToDecmal( posn.getLongitude() );

		Intent data = new Intent();
		data.putExtra( "latitude", lat );
		data.putExtra( "longitude", lon );
		
		getActivity().setResult( Activity.RESULT_OK, data );
		getActivity().finish();
	}

	@Override
	public void onCoordinateValueChanged() 
	{
		// Validity is checked on every change, so the button is enabled only while the current
		// text forms a valid position.
		mOkButton.setEnabled( mCoordinates.isValid() );
	}
	
	public SemiCirclePosition getLocation()
	{
		return mCoordinates == null ? null : mCoordinates.getLocation();
	}
}

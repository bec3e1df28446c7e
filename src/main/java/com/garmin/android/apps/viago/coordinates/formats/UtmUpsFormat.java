/*
 * Builds a four-field UTM entry view and checks every typed character against the whole
 * coordinate. For each character, onValidate joins the four fields into one string with
 * CoordinateFormatParser and maps the field's character offset to a position in that string. It
 * then asks the Garmin service to validate that position. When the service returns a different
 * string, the four parts are written back into the fields and each field's cursor is restored. The
 * fields exist only after createView runs, so every other method needs createView to be called
 * first.
 */
package com.garmin.android.apps.viago.coordinates.formats;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.coordinates.CoordinateFormat;
import com.garmin.android.apps.viago.coordinates.CoordinateFormatParser;
import com.garmin.android.apps.viago.views.widget.CoordinatesEditText;
import com.garmin.android.apps.viago.views.widget.MaskedTextWatcher;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.service.ServiceManager;
import com.garmin.android.gal.settings.CoordinateSettings;

import java.util.ArrayList;
import java.util.List;

public class UtmUpsFormat extends CoordinateFormat
{
    /**
     * Each of the four fields holds the part stored at the matching FIRST to FOURTH_GRID_PART
     * index in the parts arrays.
     */
    protected CoordinatesEditText mFirstField;
    protected CoordinatesEditText mSecondField;
    protected CoordinatesEditText mThirdField;
    protected CoordinatesEditText mFourthField;
    
    public UtmUpsFormat( CoordinateFormat.CoordinateChangeListener coordinateChangeListener )
    {
        super( CoordinateSettings.CoordinateFormatType.GEO_UTM, coordinateChangeListener );
    }

    @Override
    public String getCoordinateLabel()
    {
        return "UTM";
    }

    @Override
    public void createView( Context context, ViewGroup parent )
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // With a non-null root, inflate attaches the layout to parent and returns parent, so the
        // findViewById calls below search the whole parent view.
        View view = inflater.inflate( R.layout.coordinate_format_utm_ups, parent );
        
        // get field references
        mFirstField = (CoordinatesEditText)view.findViewById( R.id.first_field );
        mSecondField = (CoordinatesEditText)view.findViewById( R.id.second_field );
        mThirdField = (CoordinatesEditText)view.findViewById( R.id.third_field );
        mFourthField = (CoordinatesEditText)view.findViewById( R.id.fourth_field );
        
        // assign listeners
        mFirstField.addTextChangedListener( this );
        // This format is registered both as text watcher and as field listener on every field; the
        // field-taking callbacks it overrides are onEntryComplete and onValidate.
        mSecondField.addTextChangedListener( this );
        mThirdField.addTextChangedListener( this );
        mFourthField.addTextChangedListener( this );
        
        mFirstField.setListener( this );
        mSecondField.setListener( this );
        mThirdField.setListener( this );
        mFourthField.setListener( this );
        
        // now set the masks (and fields will need to validate against masks after this)
        mFirstField.setMask( "##" );
        mSecondField.setMask( "#" );
        mThirdField.setMask( "#######" );
        mFourthField.setMask( "#######" );
        
        // 'I' and 'O' are excluded from the second column's valid characters
        List<Integer> secondException = new ArrayList<Integer>( 2 );
        secondException.add( (int)'I' );
        secondException.add( (int)'O' );
        
        // restrict text inputs to valid characters
        mFirstField.setValidCharacters( MaskedTextWatcher.NUMERIC_TYPE, null );
        mSecondField.setValidCharacters( MaskedTextWatcher.ALPHA_TYPE, secondException );
        mThirdField.setValidCharacters( MaskedTextWatcher.NUMERIC_TYPE, null );
        mFourthField.setValidCharacters( MaskedTextWatcher.NUMERIC_TYPE, null );
    }

    @Override
    public void initWithParts( String[] parts )
    {
        // set the text -- this will trigger textChanged events which will attempt validation
        mFirstField.setText( parts[CoordinateFormatParser.FIRST_GRID_PART] );
        mSecondField.setText( parts[CoordinateFormatParser.SECOND_GRID_PART] );
        mThirdField.setText( parts[CoordinateFormatParser.THIRD_GRID_PART] );
        mFourthField.setText( parts[CoordinateFormatParser.FOURTH_GRID_PART] );
    }

    @Override
    public String[] getCoordinateParts()
    {
        // The array has room for four parts, so the four part constants must fall in the range 0
        // to 3.
        String[] result = new String[4];
        result[CoordinateFormatParser.FIRST_GRID_PART] = mFirstField.getMaskedText();
        result[CoordinateFormatParser.SECOND_GRID_PART] = mSecondField.getMaskedText();
        result[CoordinateFormatParser.THIRD_GRID_PART] = mThirdField.getMaskedText();
        result[CoordinateFormatParser.FOURTH_GRID_PART] = mFourthField.getMaskedText();
        
        return result;
    }

    @Override
    public void onEntryComplete( EditText edit )
    {
        // Moves focus forward one field, and from the fourth field back to the first. An EditText
        // that is none of the four fields leaves focus where it is.
        if( edit.equals( mFirstField ) )
        {
            mSecondField.requestFocus();
        }
        else if( edit.equals( mSecondField ) )
        {
            mThirdField.requestFocus();
        }
        else if( edit.equals( mThirdField ) )
        {
            mFourthField.requestFocus();
        }
        else if( edit.equals( mFourthField ) )
        {
            mFirstField.requestFocus();
        }
    }

    @Override
    public boolean isValid()
    {
        // Uses && so it stops at the first invalid field; the coordinate is valid only when all
        // four fields report valid.
        return mFirstField.isValid() && mSecondField.isValid() && mThirdField.isValid() && mFourthField.isValid();
    }

    @Override
    public boolean onValidate( EditText edit, int charIndex )
    {
        boolean result = false;
        
        // build the full coordinate string and find where each part starts in it
        String coordStr = CoordinateFormatParser.formatCoordinates( getCoordinateParts(), mFormat  );
        // indexes gives the start of each part within coordStr. For example, if the second part
        // starts at position 3 and charIndex is 2, the character checked is coordStr position 5.
        int[] indexes = CoordinateFormatParser.getCoordinatePartIndexes( mFormat );

        // index stays -1 when edit is not one of the four fields. The service is then never called
        // and the field is marked invalid.
        int index = -1;

        if( mFirstField.equals( edit ) )            
        {
            index = indexes[CoordinateFormatParser.FIRST_GRID_PART] + charIndex;
        }
        else if( mSecondField.equals( edit ) )
        {
            index = indexes[CoordinateFormatParser.SECOND_GRID_PART] + charIndex;
        }
        else if( mThirdField.equals( edit ) )
        {
            index = indexes[CoordinateFormatParser.THIRD_GRID_PART] + charIndex;
        }
        else if( mFourthField.equals( edit ) )
        {
            index = indexes[CoordinateFormatParser.FOURTH_GRID_PART] + charIndex;
        }
        
        // if at any time the index is 0 or greater, we can validate the character
        if( index >= 0 )
        {
            try
            {
                // Returning null rejects the character. A returned string that differs from
                // coordStr means the service rewrote the coordinate, so the fields must be
                // refilled from it.
                String validatedStr = ServiceManager.getService().validateCharacter( index, 
                                                                                     coordStr, 
                                                                                     mFormat.ordinal() );
                
                // if the validation did not return null, then the character is acceptable
                if( validatedStr != null )
                {
                    result = true;
                    
                    if( !coordStr.equals( validatedStr ) )
                    {
                        // save the selection points of each field
                        int selFirstField = mFirstField.getSelectionStart();
                        int selSecondField = mSecondField.getSelectionStart();
                        int selThirdField = mThirdField.getSelectionStart();
                        int selFourthField = mFourthField.getSelectionStart();
                        
                        // break apart the resulting string so we can fill the four parts
                        String[] parts = CoordinateFormatParser.getCoordinateParts( validatedStr, mFormat );

                        // this will trigger text changed, which may trigger additional validate calls
                        initWithParts( parts );
                        
                        mFirstField.setSelection( selFirstField );
                        mSecondField.setSelection( selSecondField );
                        mThirdField.setSelection( selThirdField );
                        mFourthField.setSelection( selFourthField );
                    }
                }
            }
            catch( RemoteException e )
            {
                e.printStackTrace();
            }
            catch( GarminServiceException e ) 
            {
                e.printStackTrace();
            }
        }
        ((CoordinatesEditText)edit).setValid( result );
        return result;
    }
}

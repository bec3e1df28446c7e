package com.garmin.android.apps.viago.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.activities.BaseActionBarActivity;

/**
 * Hosts one fragment in R.id.container; subclasses supply it through createFragment.
 */
public abstract class AbstractFragmentActivity extends BaseActionBarActivity
{
    public static final String FRAGMENT_TAG = "main";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the content view is set, because window features must be requested before
        // setContentView.
        onRequestWindowFeature();

        onSetContentView();
        
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if( savedInstanceState == null ) {
            final Fragment frag = createFragment();
            
            // A null fragment leaves the container empty.
            if( frag != null ) {
                getFragmentManager().beginTransaction().add( R.id.container, frag, FRAGMENT_TAG ).commit();                
            }
        }
    }

    protected void onRequestWindowFeature() {
    }
        
    protected void onSetContentView() {
        setContentView( R.layout.fragment_activity );
    }
    

    protected abstract Fragment createFragment();    
    
    /**
     * Pushed fragments get no tag, so only the first one can be found by FRAGMENT_TAG; Back pops
     * to the previous one.
     */
    protected void pushFragment( final Fragment fragment ) {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace( R.id.container, fragment );
        transaction.addToBackStack( null );
        transaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_OPEN );
        transaction.commit();
    }

    public Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById( R.id.container );
    }
    
    
    @Override
    public boolean onOptionsItemSelected( final MenuItem item )
    {
        boolean result = true;
        
        switch( item.getItemId() ) {
            case android.R.id.home:
                // Up reports RESULT_FIRST_USER rather than RESULT_CANCELED, so callers can tell it
                // apart from Back.
                setResult( RESULT_FIRST_USER );
                finish();
                
                break;
                
            default:
                result = super.onOptionsItemSelected(item);
                
                break;
        }
        
        return result;
    }    
}

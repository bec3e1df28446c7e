package com.garmin.android.apps.viago.whereto;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.home.GoHomeActivity;

/**
 * Activity for when user is selecting a place to save as their home location. The only
 * difference between this and the standard PlaceDetailsActivity is that this activity has an
 * extra save home address button and no menu at the top.
 * 
 */
public class PlaceSelectionActivity extends PlaceDetailsActivity {

    @Override
    protected void setupNavDrawer() {
        // Locks the drawer closed so it cannot be opened while a home location is being picked.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
    
    @Override
    protected void inflateBottomArea(ViewStub stub) {
        stub.setLayoutResource(R.layout.place_details_save_home);
        View inflated = stub.inflate();
        bottomView = inflated;
        View setHomeBut = inflated.findViewById(R.id.btn_save_home_address);
        setHomeBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save_home_address) {
            saveHomeAddress();
        } else {
            // Any other click goes to the base activity's handling.
            super.onClick(view);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Don't display actionbar menu.
        return false;
    }

    /**
     * Does nothing unless this activity was started with the go-home action.
     */
    private void saveHomeAddress() {
        // The Place is only passed into GoHomeActivity if this Activity was
        // launched by it.
        if ("com.garmin.android.apps.viago.Actions.GO_HOME_ACTION".equals(getIntent().getAction())) {
            Intent intent = getGoHomeIntent();
            // This key must match the one GoHomeActivity reads the place from.
            intent.putExtra("ActivityIntentKey.EXTRA_GO_HOME", mPlace);
            startActivity(intent);
        }
    }

    private Intent getGoHomeIntent() {
        Intent intent = new Intent(this, GoHomeActivity.class);
        // CLEAR_TOP reuses an existing GoHomeActivity in the task and finishes the activities
        // above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Suppress showing the options menu (i.e "more" button).
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Returning true consumes the menu key, so no options menu opens.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

package com.garmin.android.apps.viago.map;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.ViagoApplication;
import com.garmin.android.apps.viago.hybrid.activities.BaseListActivity;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.MapInfo;
import com.garmin.android.gal.objs.MapInfoResultList;
import com.garmin.android.gal.service.IGarminOsService;
import com.garmin.android.gal.service.ServiceManager;

public class MapInfoActivity extends BaseListActivity {

    MapInfoAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.map_info);

        setContentView(R.layout.mapinfo);

        // If the application is not bound to the service, no query is made and the list stays
        // empty.
        if (((ViagoApplication) getApplication()).isBound()) {
            getMapInfo();
        }
    }

    /**
     * Queries the service for a list of the currently loaded maps.
     */
    public void getMapInfo() {
        try {
            final IGarminOsService service = ServiceManager.getService();
            final MapInfoResultList mapInfo = service.getMapInfo();

            // A null result puts a failure message in the empty view and clears the adapter.
            if (null == mapInfo) {
                ((TextView) findViewById(android.R.id.empty)).setText("getMapInfo call failed");
                setListAdapter(null);
            } else {
                mAdapter = new MapInfoAdapter(this, mapInfo);
                setListAdapter(mAdapter);
            }
        } catch (RemoteException e) {
            ((TextView) findViewById(android.R.id.empty)).setText("getMapInfo call failed");
        } catch (GarminServiceException e) {
            e.printStackTrace();
        }
    }

    class ViewHolder {
        Switch switchView;
        TextView nameView;
    }

    public void onClickTextView(final View view) {
        // The tag is the row position stored by MapInfoAdapter.getView.
        final int position = (Integer) view.getTag();
        final MapInfo mapInfo = (MapInfo) mAdapter.getItem(position);

        final String copyRightStrng = mapInfo.getCopyright().replace("<br/>", "").replace("&copy", "<br/>&copy").replace("&copyright;", "&copy;");

        new AlertDialog.Builder(this)
            .setTitle(mapInfo.getName())
            .setMessage(Html.fromHtml(copyRightStrng))
            .show();
    }
}

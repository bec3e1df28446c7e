package com.garmin.android.apps.viago.map;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.MapInfo;
import com.garmin.android.gal.objs.MapInfoResultList;
import com.garmin.android.gal.service.IGarminOsService;
import com.garmin.android.gal.service.ServiceManager;

/**
 * Adapter used to store and display map info.
 *
 */
public class MapInfoAdapter extends BaseAdapter {

    static final int CUSTOM_MAP_TYPE_JNX = 0;
    static final int CUSTOM_MAP_TYPE_KML = 1;
    static final int CUSTOM_MAP_TYPE_NORMAL = -1;

    private MapInfoResultList mItems;
    private LayoutInflater mInflater;

    public MapInfoAdapter(Context context, MapInfoResultList mapInfo) {
        mItems = mapInfo;
        mInflater = LayoutInflater.from(context);
    }

    public void setItems(MapInfoResultList mapInfo) {
        mItems = mapInfo;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; its holder is kept in the tag
        // so later binds skip the findViewById lookups.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.switch_list_item, parent, false);

            holder = new ViewHolder();
            holder.switchView = (Switch) convertView.findViewById(R.id.mapSwitch);
            holder.nameView = (TextView) convertView.findViewById(R.id.mapLabel);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MapInfo item = mItems.get(position);
        // The old listener is removed first so that setChecked on a recycled row does not fire the
        // previous row's listener and send a service call.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(item.isEnabled());

        holder.nameView.setText(item.getName());
        // MapInfoActivity.onClickTextView reads this tag back to find the item.
        holder.nameView.setTag(position);

        // Position and type are captured for this bind; each bind installs a new listener, so a
        // recycled row never keeps stale values.
        final int finalPosition = position;
        final int finalType = item.getType();
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Update map enabled state to service
                    IGarminOsService service = ServiceManager.getService();
                    // The service is addressed by the list position together with the map's type
                    // code.
                    service.setMapEnabled(finalPosition, isChecked, finalType);

                    // Keep local state in sync
                    item.setEnabled(isChecked);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        if (item.getCopyright().contains("Basemap")) {
            // INVISIBLE rather than GONE keeps the switch's space, so names stay aligned with the
            // other rows.
            holder.switchView.setVisibility(View.INVISIBLE);
        } else {
            holder.switchView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        Switch switchView;
    }
}

package com.garmin.android.apps.viago.hybrid.notifications;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;

import java.util.List;

/**
 * Lists the notifications received from the server that have not expired (from the tools menu).
 */
public class NotificationsActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.RR_NOTIFICATIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Notification> notifications = NotificationsManager.getInstance(this).getAllNotifications();
        setListAdapter(new ArrayAdapter<Notification>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, notifications) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Notification notification = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(notification.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(notification.getText());
                return view;
            }
        });
    }
}

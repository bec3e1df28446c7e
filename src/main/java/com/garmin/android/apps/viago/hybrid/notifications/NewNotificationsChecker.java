package com.garmin.android.apps.viago.hybrid.notifications;

import android.content.Context;
import android.os.AsyncTask;

import com.garmin.proto.generated.MyGarminMessagesProto;

/**
 * Fetches the notification file from the server, parses it and records the check date. A
 * notification found is handed to the listener on the main thread; it is stored once it is shown
 * (see NotificationDialogFragment), so the display check can tell it was seen.
 */
public class NewNotificationsChecker extends AsyncTask<Void, Void, Notification> {

    public interface NotificationFoundListener {
        void onNewNotificationFound(Notification notification);
    }

    private final Context mContext;
    private final NotificationFoundListener mListener;

    public NewNotificationsChecker(Context context, NotificationFoundListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected Notification doInBackground(Void... params) {
        NotificationsManager manager = NotificationsManager.getInstance(mContext);
        MyGarminMessagesProto.GenericFileDownloadResponse response = manager.getNewNotificationFromServer();
        if (response == null || response.status == null || response.status != 0 || response.fileData == null) {
            return null;
        }
        manager.updateLastCheckDate();
        NotificationsFileParser parser = new NotificationsFileParser();
        NotificationsFileParser.parse(parser, response.fileData);
        return parser.getParsedNotification();
    }

    @Override
    protected void onPostExecute(Notification notification) {
        if (notification != null) {
            mListener.onNewNotificationFound(notification);
        }
    }
}

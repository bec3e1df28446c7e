package com.garmin.android.apps.viago.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmin.android.apps.viago.hybrid.notifications.Notification;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This class takes advantage of {@link DAOWorker} methods for doing data access tasks.
 */
class NotificationsDaoManager {

	private static final String LOG_TAG = NotificationsDaoManager.class.getSimpleName();
	private SQLiteOpenHelper dbHelper;

	/**
	 * Constructor. Ask for a handler to the database.
	 * 
	 * @param dbHelper
	 *            a reference towards a SQLiteOpenHelper object.
	 */
	public NotificationsDaoManager(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Adds or updates a notification in DB.
	 * 
	 * @param notif
	 *            notification
	 */
	public long insertUpdateNotification(final Notification notif) {
		DAOWorker<Long> worker = new DAOWorker<Long>(dbHelper, true) {
			@Override
			public Long getData(SQLiteDatabase db) {
				return insertUpdateNotification(notif, db);
			}
		};
		return worker.performJob().longValue();
	}

	public Notification getNotificationsByNotifId(final String notifId) {
		DAOWorker<Notification> worker = new DAOWorker<Notification>(dbHelper) {
			@Override
			public Notification getData(SQLiteDatabase db) {
				return getNotificationsByNotifId(db, notifId);
			}
		};
		return worker.performJob();
	}

	private Notification getNotificationsByNotifId(SQLiteDatabase db, String notifMid) {
		Cursor c = null;
		try {

			String[] columns = getQuerySelectColumns();
			c = db.query("notifications", columns, "notif_id=?", new String[] { notifMid }, null, null, null);
			// create notification object from cursor
			if (c.moveToFirst()) {
				return readNotificationFromCursor(c);
			}
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Adds a notif to DB. If its notification ID is already found updates it, otherwise adds to db.
	 * 
	 * @param notif
	 *            to add to table
	 * @return the number of updated rows, or the row id of the inserted notification
	 */
	public long insertUpdateNotification(Notification notif, SQLiteDatabase db) {
		ContentValues cv = getContentValues(notif);
		long id;
		Log.d(LOG_TAG, "insertUpdateNotification " + notif.getTitle());
		if (notificationsExists(notif.getNotificationId(), db)) {
			// Here the result is the count of rows changed; the insert branch returns the new row
			// id or -1. Only the inserted notification gets its id set.
			id = db.update("notifications", cv, "notif_id=?", new String[] { notif.getNotificationId() });
		} else {
			id = db.insert("notifications", null, cv);
			// The row id is narrowed to int; a failed insert stores -1 as the id.
			notif.setId((int) id);

		}
		return id;
	}

	private ContentValues getContentValues(Notification notification) {
		ContentValues cv = new ContentValues();
		cv.put("notif_id", notification.getNotificationId());
		// Null dates are left out, so an update keeps the stored expiration instead of clearing
		// it.
		if (notification.getExpiration() != null) {
			cv.put("expiration", Notification.format(notification.getExpiration()));
		}
		cv.put("title", notification.getTitle());
		cv.put("text", notification.getText());
		// Same rule as expiration: a null display date leaves the stored value as it is on update.
		if (notification.getDateOfDisplay() != null) {
			cv.put("display", Notification.format(notification.getDateOfDisplay()));
		}
		return cv;
	}

	int deleteNotification(final int notificationId) {
		DAOWorker<Integer> worker = new DAOWorker<Integer>(dbHelper) {
			@Override
			public Integer getData(SQLiteDatabase db) {
				return deleteNotification(db, notificationId);
			}
		};
		return worker.performJob().intValue();

	}

	int deleteNotification(SQLiteDatabase db, int notificationId) {
		// Deletes by row _id, not by notif_id. Returns the number of rows removed, 0 when none
		// matched.
		return db.delete("notifications", "_id = " + notificationId, null);
	}

	private String[] getQuerySelectColumns() {
		return new String[] { "_id", "notif_id", "expiration", "title", "text",
				"display" };
	}

	private Notification readNotificationFromCursor(Cursor c) {
		Notification notif = new Notification();

		// These names must match getQuerySelectColumns, otherwise getColumnIndex returns -1.
		int id = c.getInt(c.getColumnIndex("_id"));
		String display = c.getString(c.getColumnIndex("display"));
		String notifId = c.getString(c.getColumnIndex("notif_id"));
		String expiration = c.getString(c.getColumnIndex("expiration"));
		String title = c.getString(c.getColumnIndex("title"));
		String text = c.getString(c.getColumnIndex("text"));

		notif.setId(id);
		notif.setNotificationId(notifId);
		notif.setTitle(title);
		notif.setText(text);

		notif.setExpiration(Notification.parse(expiration));
		notif.setDateOfDisplay(Notification.parse(display));

		return notif;
	}

	/**
	 * Returns all notifications from table, expired ones included.
	 * 
	 * @return the list of notifications
	 */

	protected List<Notification> getAllNotifications() {
		DAOWorker<List<Notification>> worker = new DAOWorker<List<Notification>>(dbHelper) {

			@Override
			public List<Notification> getData(SQLiteDatabase db) {
				return getNotifications(db);
			}
		};
		return worker.performJob();

	}

	public List<Notification> getNotifications(SQLiteDatabase db) {
		Cursor c = null;
		ArrayList<Notification> notifications = new ArrayList<Notification>();
		try {
			String[] columns = getQuerySelectColumns();
			c = db.query("notifications", columns, null, null, null, null, null);
			while (c.moveToNext()) {
				Notification notif = readNotificationFromCursor(c);
				notifications.add(notif);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return notifications;
	}

	/**
	 * Determines where given notifId is in DB.
	 * 
	 * @param notificationId
	 *            - Notification ID to search for.
	 * @return true if a record for the {@link Notification} is found in DB.
	 */

	public boolean notificationsExists(final String notificationId) {
		DAOWorker<Boolean> worker = new DAOWorker<Boolean>(dbHelper) {
			@Override
			public Boolean getData(SQLiteDatabase db) {
				return notificationsExists(notificationId, db);
			}
		};
		return worker.performJob();
	}

	private boolean notificationsExists(String notificationId, SQLiteDatabase db) {
		boolean exists = false;
		Cursor cursor = null;
		try {
			// Only notif_id is projected, since just the existence of a row is checked.
			cursor = db.query("notifications", new String[] { "notif_id" }, "notif_id=?", new String[] { notificationId }, null, null, null);
			if (cursor.moveToFirst()) {
				exists = true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return exists;
	}

}

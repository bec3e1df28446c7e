package com.garmin.android.apps.viago.hybrid.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A server notification as parsed by {@link NotificationsFileParser} and stored in the
 * "notifications" table. id is the row id; notificationId is the feed's own id.
 */
public class Notification implements Parcelable {

    /** Dates are stored in the TEXT columns, and read from the feed, in this form. */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** The feed may give a bare day. */
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private int id;
    private String notificationId;
    private String title;
    private String text;
    private Date expiration;
    private Date dateOfDisplay;
    private List<Restriction> restrictions;

    public Notification() {
    }

    public Notification(Parcel in) {
        id = in.readInt();
        notificationId = in.readString();
        title = in.readString();
        text = in.readString();
        expiration = parse(in.readString());
        dateOfDisplay = parse(in.readString());
        restrictions = new ArrayList<Restriction>();
        in.readTypedList(restrictions, Restriction.CREATOR);
    }

    /**
     * @return the date as text, or null for a null date
     */
    public static String format(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * @return the date, or null when the text is null or not a date
     */
    public static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date.trim());
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(date.trim());
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * @return true once the expiration date has passed; a notification without one never expires
     */
    public boolean isExpired() {
        return expiration != null && expiration.before(new Date());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getExpiration() {
        return expiration;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public Date getDateOfDisplay() {
        return dateOfDisplay;
    }

    public void setDateOfDisplay(Date dateOfDisplay) {
        this.dateOfDisplay = dateOfDisplay;
    }

    public List<Restriction> getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(List<Restriction> restrictions) {
        this.restrictions = restrictions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order must match the Parcel constructor.
        out.writeInt(id);
        out.writeString(notificationId);
        out.writeString(title);
        out.writeString(text);
        out.writeString(format(expiration));
        out.writeString(format(dateOfDisplay));
        out.writeTypedList(restrictions);
    }

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public String toString() {
        return "Notification [id=" + id + ", notificationId=" + notificationId + ", title=" + title + "]";
    }
}

/*
 * Wraps one itinerary step from either an offboard ItineraryItem or an onboard GuidancePoint, so
 * list rows and pager pages can read text, distance and a turn-arrow type without knowing which
 * source the step came from. Each source constructor sets just one of the two fields. Every getter
 * checks the offboard item first, then the onboard one, and otherwise returns null or zero. The
 * Parcelable code writes a one-byte tag before the wrapped object, so the Parcel constructor knows
 * which field to restore.
 */
package com.garmin.android.apps.viago.hybrid;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.resources.ResourceManager;
import com.garmin.android.gal.objs.GuidancePoint;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.obn.client.service.nav.ItineraryItem;

public class ItineraryItemWrapper implements Parcelable {

	private ItineraryItem mOffboardItem;
	private GuidancePoint mOnboardItem;
	
	public ItineraryItemWrapper(ItineraryItem item) {
		mOffboardItem = item;
	}

	public ItineraryItemWrapper(GuidancePoint item) {
		mOnboardItem = item;
	}
	
	public String getText() {
		if (mOffboardItem != null) {
			return mOffboardItem.getGuidanceText();
		}
		else if (mOnboardItem != null) {
			return mOnboardItem.getLabel();
		}
		else {
			return null;
		}
	}
	
	public float getDistance() {
		if (mOffboardItem != null) {
			return mOffboardItem.getDistance();
		}
		else if (mOnboardItem != null) {
			return mOnboardItem.getLegDist();
		}
		
		return 0.0f;
	}
	
	public NavInfo.TurnArrowIconType getIcon() {
		if (mOffboardItem != null) {
			// Only the maneuver at index 0 of the offboard item is mapped to an arrow type.
			return ResourceManager.getIconForOffboardManuever(mOffboardItem.getManuver(0));
		}
		else if (mOnboardItem != null) {
			return mOnboardItem.getIcon();
		}
		
		return null;
	}

	public GuidancePoint getOnboardItem() {
		return mOnboardItem;
	}

	public ItineraryItem getOffboardItem() {
		return mOffboardItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// Tag 0 marks an offboard item and tag 1 an onboard one. The Parcel constructor reads this
		// byte first, so it must stay the first value written.
		if (mOffboardItem != null) {
			dest.writeByte((byte)0);
			dest.writeParcelable(mOffboardItem, 0);
		}
		else if (mOnboardItem != null) {
			dest.writeByte((byte)1);
			dest.writeParcelable(mOnboardItem, 0);
		}
	}
	
	public static final Parcelable.Creator<ItineraryItemWrapper> CREATOR
            = new Parcelable.Creator<ItineraryItemWrapper>() {
        public ItineraryItemWrapper createFromParcel(Parcel in) {
            return new ItineraryItemWrapper(in);
        }

        public ItineraryItemWrapper[] newArray(int size) {
            return new ItineraryItemWrapper[size];
        }
    };
	
	public ItineraryItemWrapper(Parcel source) {
		// Any tag above zero restores an onboard item, and tag 0 restores an offboard one,
		// matching the order used in writeToParcel.
		boolean isOnboard = source.readByte() > 0 ? true : false;
		
		if (isOnboard) {
			mOnboardItem = source.readParcelable(GuidancePoint.class.getClassLoader());
		}
		else {
			mOffboardItem = source.readParcelable(ItineraryItem.class.getClassLoader());
		}
	}
	
	
	
}

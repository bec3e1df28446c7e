package com.garmin.android.apps.viago.hybrid.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class groups all information about a Subscription Bundle GCS package
 * available for purchase: the GCS Product (price, title, etc.), its live
 * service and in-app contents.
 */
public class GcsSubscriptionBundlePurchaseOption implements Parcelable {

    /**
     * The GCS Product with tile, description, price and other generic product
     * information.
     */
    private GcsProduct mGcsProduct;
    /**
     * Whether this is map content.
     */
    private boolean    mIsMapContent;
    /**
     * Subscription type.
     */
    private int        mSubscriptionType;
    /**
     * Package live services.
     */
    private List<GcsLiveService> mLiveServices = new ArrayList<GcsLiveService>();
    /**
     * Package in-app contents.
     */
    private List<GcsInAppContent> mInAppContents = new ArrayList<GcsInAppContent>();

    /**
     * Creates an empty GCS subscription bundle purchase option.
     */
    public GcsSubscriptionBundlePurchaseOption() {
        super();

    }

    /*
     * Parcelable implementation
     */

    private GcsSubscriptionBundlePurchaseOption(Parcel source) {
        // GcsProduct's class loader is needed to resolve its CREATOR. The read order is product,
        // type, map flag, live services, in-app contents, exactly as written.
        mGcsProduct = source.readParcelable(GcsProduct.class.getClassLoader());
        mSubscriptionType = source.readInt();
        mIsMapContent = source.readByte() == 1;
        // Both typed lists are read into the lists created by the field initializers, so those
        // initializers must stay.
        source.readTypedList(mLiveServices, GcsLiveService.CREATOR);
        source.readTypedList(mInAppContents, GcsInAppContent.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mGcsProduct, flags);
        dest.writeInt(mSubscriptionType);
        dest.writeByte((byte) (mIsMapContent ? 1 : 0));
        dest.writeTypedList(mLiveServices);
        dest.writeTypedList(mInAppContents);
    }

    public static Parcelable.Creator<GcsSubscriptionBundlePurchaseOption> CREATOR = new Parcelable.Creator<GcsSubscriptionBundlePurchaseOption>() {
        @Override
        public GcsSubscriptionBundlePurchaseOption[] newArray(final int size) {
            return new GcsSubscriptionBundlePurchaseOption[size];
        }

        @Override
        public GcsSubscriptionBundlePurchaseOption createFromParcel(final Parcel source) {
            return new GcsSubscriptionBundlePurchaseOption(source);
        }
    };

    /*
     * Property Getters & Setters
     */

    /**
     * Gets the GCS product with tile, description, price and other generic
     * product information.
     * 
     * @return the GCS product
     */
    public GcsProduct getGcsProduct() {
        return mGcsProduct;
    }

    /**
     * Gets the GCS package subscription type.
     * 
     * @return the GCS package subscription type
     */
    public int getSubscriptionType() {
        return mSubscriptionType;
    }

    /**
     * Sets the GCS product with tile, description, price and other generic
     * product information.
     * 
     * @param gcsProduct the GCS product
     */
    public void setGcsProduct(final GcsProduct gcsProduct) {
        this.mGcsProduct = gcsProduct;
    }

    /**
     * Sets the GCS package subscription type.
     * 
     * @param subscriptionType the GCS package subscription type.
     */
    public void setSubscriptionType(final int subscriptionType) {
        this.mSubscriptionType = subscriptionType;
    }

    /**
     * Gets the list of live service types and coverage details included in this
     * GCS subscription package.
     * 
     * @return the list of live service types and coverage details
     */
    public List<GcsLiveService> getLiveServices() {
        return mLiveServices;
    }

    /**
     * Sets the list of live service types and coverage details included in this
     * GCS subscription package.
     * 
     * @param liveServices the list of live service types and coverage details
     */
    public void setLiveServices(final List<GcsLiveService> liveServices) {
        this.mLiveServices = liveServices;
    }

    /**
     * Gets the list of in-app content and related coverage details included in
     * this GCS subscription package.
     * 
     * @return the list of in-app content
     */
    public List<GcsInAppContent> getInAppContents() {
        return mInAppContents;
    }

    /**
     * Sets the list of in-app content and related coverage details included in
     * this GCS subscription package.
     * 
     * @param inAppContents the list of in-app content to set
     */
    public void setInAppContents(final List<GcsInAppContent> inAppContents) {
        // A null list leaves both the current list and the map flag unchanged.
        if (inAppContents != null) {
            this.mInAppContents = inAppContents;
            // The flag is derived from the contents; scanning stops at the first map content
            // entry.
            for (GcsInAppContent inAppContent : mInAppContents) {
                if (inAppContent.isMapContent()) {
                    mIsMapContent = true;
                    break;
                }
            }
        }
    }

    /**
     * Determines whether this package is map content.
     * 
     * @return true if it is map content, false otherwise
     */
    public boolean isMapContent() {
        // This is false until setInAppContents finds map content or a parcel restores the flag.
        return mIsMapContent;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("GCS SUBSCRIPTION BUNDLE:");
        if (mGcsProduct != null) {
            ret.append("\n" + mGcsProduct);
        }
        ret.append("\nSubscription type: " + mSubscriptionType);
        // The lists can be null only if a setter replaced them with null.
        if (mLiveServices != null) {
            ret.append("\n" + mLiveServices);
        }
        if (mInAppContents != null) {
            ret.append("\n" + mInAppContents);
        }
        return ret.toString();
    }
}

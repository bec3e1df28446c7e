package com.garmin.android.apps.viago.hybrid.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.framework.garminonline.Log;

/**
 * This class wraps important product information in one single class, such as
 * product ID, price and name.
 */
public class GcsProduct implements Parcelable {
    /**
     * The product ID also serves as the SKU for Package lookups, so it cannot change after
     * construction.
     */
    private final String mProductId;
    private float               mPriceValue;
    private String              mCurrency;
    private String              mProductTitle;
    private String              mProductDescription;
    private boolean             mIsAvailableInCurrentLocale;
    private boolean             mIsAlreadyOwned;
    private boolean             mRequiresMarketingOptin;
    private boolean             mRequiresActivation;

    public GcsProduct(String productId) {
        super();
        mProductId = productId;
    }

    /**
     * The read order must mirror writeToParcel field for field. Adding a field means changing both
     * methods in the same position.
     */
    private GcsProduct(Parcel in) {
        mProductId = in.readString();
        mPriceValue = in.readFloat();
        mCurrency = in.readString();
        mProductTitle = in.readString();
        mProductDescription = in.readString();
        // Only a byte of exactly 1 reads as true; any other value reads as false.
        mIsAvailableInCurrentLocale = in.readByte() == 1;
        mIsAlreadyOwned = in.readByte() == 1;
        mRequiresMarketingOptin = in.readByte() == 1;
        mRequiresActivation = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProductId);
        dest.writeFloat(mPriceValue);
        dest.writeString(mCurrency);
        dest.writeString(mProductTitle);
        dest.writeString(mProductDescription);
        // Booleans are stored as one byte each, 1 for true and 0 for false, matching the read
        // side.
        dest.writeByte((byte) (mIsAvailableInCurrentLocale ? 1 : 0));
        dest.writeByte((byte) (mIsAlreadyOwned ? 1 : 0));
        dest.writeByte((byte) (mRequiresMarketingOptin ? 1 : 0));
        dest.writeByte((byte) (mRequiresActivation ? 1 : 0));
    }

    public static final Parcelable.Creator<GcsProduct> CREATOR = new Parcelable.Creator<GcsProduct>() {
        @Override
        public GcsProduct createFromParcel(Parcel source) {
            return new GcsProduct(source);
        }

        @Override
        public GcsProduct[] newArray(int size) {
            return new GcsProduct[size];
        }
    };

    /**
     * Gets the product price value.
     * 
     * @return the product price value
     */
    public float getPriceValue() {
        return mPriceValue;
    }

    /**
     * Sets the product price value.
     * 
     * @param priceValue the product price value to set
     */
    public void setPriceValue(final float priceValue) {
        this.mPriceValue = priceValue;
    }

    /**
     * Gets the product price currency.
     * 
     * @return the product price currency
     */
    public String getCurrency() {
        return mCurrency;
    }

    /**
     * Sets the product price currency.
     * 
     * @param currency the product price currency to set
     */
    public void setCurrency(final String currency) {
        this.mCurrency = currency;
    }

    /**
     * Gets the product title.
     * 
     * @return the product title
     */
    public String getProductTitle() {
        return mProductTitle;
    }

    /**
     * Sets the product title.
     * 
     * @param productTitle the product title to set
     */
    public void setProductTitle(final String productTitle) {
        this.mProductTitle = productTitle;
    }

    /**
     * Gets the product description.
     * 
     * @return the product description
     */
    public String getProductDescription() {
        return mProductDescription;
    }

    /**
     * Sets the product description.
     * 
     * @param productDescription the product description to set
     */
    public void setProductDescription(final String productDescription) {
        this.mProductDescription = productDescription;
    }

    /**
     * Determines whether the product is available in current locale.
     * 
     * @return whether the product is available in current locale
     */
    public boolean isAvailableInCurrentLocale() {
        return mIsAvailableInCurrentLocale;
    }

    /**
     * Sets whether the product is available in current locale.
     * 
     * @param isAvailableInCurrentLocale whether the product is available in
     *            current locale
     */
    public void setIsAvailableInCurrentLocale(final boolean isAvailableInCurrentLocale) {
        this.mIsAvailableInCurrentLocale = isAvailableInCurrentLocale;
    }

    /**
     * Determines whether the product has been already bought.
     * 
     * @return whether the product has been already bought
     */
    public boolean isAlreadyOwned() {
        return mIsAlreadyOwned;
    }

    /**
     * Sets whether the product has been already bought.
     * 
     * @param isAlreadyOwned whether the product has been already bought
     */
    public void setIsAlreadyOwned(final boolean isAlreadyOwned) {
        this.mIsAlreadyOwned = isAlreadyOwned;
    }

    /**
     * Determines whether the product has to sign up to in-market-optin.
     * 
     * @return whether the product has be signed up to in-market-optin
     */
    public boolean isRequiresMarketingOptin() {
        return mRequiresMarketingOptin;
    }

    /**
     * Sets whether the product has to sign up to in-market-optin.
     * 
     * @param requiresMarketingOptin whether the product has be signed up to
     *            in-market-optin
     */
    public void setRequiresMarketingOptin(final boolean requiresMarketingOptin) {
        this.mRequiresMarketingOptin = requiresMarketingOptin;
    }

    /**
     * Determines whether the product requires activation.
     * 
     * @return if the product requires activation
     */
    public boolean isRequiresActivation() {
        return mRequiresActivation;
    }

    /**
     * Sets whether the product requires activation.
     * 
     * @param requiresActivation whether the product requires activation
     */
    public void setRequiresActivation(final boolean requiresActivation) {
        this.mRequiresActivation = requiresActivation;
    }

    /**
     * Get the product ID for this GCS product.
     * 
     * @return the product ID for this GCS product
     */
    public String getProductId() {
        return mProductId;
    }

    /**
     * Get the product image ID for this GCS product.
     * 
     * @return the product image ID for this GCS product
     */
    public int getIconId() {
        int iconId = 0;

        // If the SKU lookup throws a NullPointerException, it is logged and 0 is returned, so
        // callers must treat 0 as no icon.
        try {
            iconId = Package.getPackageFromSku(mProductId).getProductIcon();
        } catch (NullPointerException e) {
            Log.e(getClass().getSimpleName(), "Image for product ID " + mProductId + " not available; please add it to icons map");
        }

        return iconId;
    }

    /**
     * Get the product description image ID for this GCS product.
     * 
     * @return the product description image ID for this GCS product
     */
    public int getDescriptionIconId() {
        int iconId = 0;

        // Same rule as getIconId: a NullPointerException in the lookup is logged and 0 is returned
        // for no image.
        try {
            iconId = Package.getPackageFromSku(mProductId).getProductDescriptionIcon();
        } catch (NullPointerException e) {
            Log.e(getClass().getSimpleName(), "Description image for product ID " + mProductId + " not available; please add it to icons map");
        }

        return iconId;
    }
    
    /**
     * Returns whether this is one of the free bonus packages.
     * 
     * @return whether this is a free bonus package.
     */
    public boolean isFree() {        
        // Either bonus package SKU marks the product free. The match ignores case, and a null
        // product ID never matches because it is the argument of equalsIgnoreCase.
        return (Package.getSkuForPackage(Package.SAMSUNG_BONUS_PACKAGE).equalsIgnoreCase(mProductId)) 
                || Package.getSkuForPackage(Package.BONUS_PACKAGE).equalsIgnoreCase(mProductId);        
    }

    @Override
    public String toString() {
        StringBuilder retVal = new StringBuilder();
        retVal.append("Product ID: " + mProductId);
        // Price and currency are joined with a space, for example "Price: 4.99 EUR". Unset values
        // print as 0.0 and null.
        retVal.append("\nPrice: " + mPriceValue + " " + mCurrency);
        retVal.append("\nTitle: " + mProductTitle);
        retVal.append("\nDescription: " + mProductDescription);
        retVal.append("\nAvailable in current locale? " + mIsAvailableInCurrentLocale);
        retVal.append("\nAlready owned? " + mIsAlreadyOwned);
        retVal.append("\nRequires activation? " + mRequiresActivation);
        retVal.append("\nRequires marketing optin? " + mRequiresMarketingOptin);
        return retVal.toString();
    }
}

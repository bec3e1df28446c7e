package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.R;

/**
 * Class that contains information about a category of a ContentItem.
 */
public class ContentCategory implements Parcelable {

    /** The Constant CREATOR. */
    public static Parcelable.Creator<ContentCategory> CREATOR = new Parcelable.Creator<ContentCategory>() {

        @Override
        public ContentCategory[] newArray(final int size) {
            return new ContentCategory[size];
        }

        @Override
        public ContentCategory createFromParcel(final Parcel source) {
            return new ContentCategory(source);
        }
    };

    /** Map content type. */
    public static final int TYPE_MAP = 0;

    /** Languages and voices content type. */
    public static final int TYPE_AUDIO = 1;

    /** Garmin Garage content type. */
    public static final int TYPE_GARMIN_GARAGE = 2;

    /** Real Directions content type. */
    public static final int TYPE_REAL_DIRECTIONS = 3;

    /** 3D view panoramic picture content type. */
    public static final int TYPE_PANORAMA_VIEW_3D = 4;

    /**
     * A bonus package category type is for a package that is in reality a map with extras such as : 3D panoramic
     * bitmaps, photorealistic views and spoken street names for native turns. These packs have another category id too.
     * We keep this type for cosmetical reasons such as different download image, etc.
     */
    public static final int TYPE_BONUS_PACKAGE = 5;

    /** This is a simple package that consists from at least 2 different contents. */
    public static final int TYPE_MULTIPACK = 6;

    /** Any other 'uncategorized' content type. */
    public static final int TYPE_OTHER = 7;

    /** String name that identifies the category. */
    private String categoryName;

    /** Optional description regarding the category. */
    private String description;

    /** Integer constant which describes if it's a map, audio, garage or other category of content. */
    private int groupType;

    /**
     * Instantiates a new content category.
     */
    public ContentCategory() {

    }

    /**
     * Instantiates a new content category from a Parcel instance.
     * 
     * @param source
     *            the source
     */
    protected ContentCategory(final Parcel source) {
        // Fields are read in the order writeToParcel writes them. Changing one order without the
        // other scrambles the fields.
        categoryName = source.readString();
        description = source.readString();
        groupType = source.readInt();
    }

    /**
     * Instantiates a new content category.
     * 
     * @param categoryName
     *            the category name
     * @param groupType
     *            the group type
     * @param description
     *            the description
     */
    public ContentCategory(final String categoryName, final int groupType, final String description) {
        super();
        this.categoryName = categoryName;
        this.groupType = groupType;
        this.description = description;
    }

    /**
     * Gets the category name.
     * 
     * @return the category name
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Sets the category name.
     * 
     * @param categoryName
     *            the new category name
     */
    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Gets the description.
     * 
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     * 
     * @param description
     *            the new description
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Gets the group type.
     * 
     * @return the group type
     */
    public int getGroupType() {
        return groupType;
    }

    /**
     * Sets the group name.
     * 
     * @param groupType
     *            the new group name
     */
    public void setGroupName(final int groupType) {
        this.groupType = groupType;
    }

    /**
     * Builds a ContentCategory for the given asset category type.
     * 
     * @param categoryType
     *            the category type
     * 
     * @return the proper category
     */
    public static ContentCategory buildContentCategory(final Context context, final int categoryType) {
        ContentCategory category;
        switch (categoryType) {
            case 0:
                // Cases 0 to 2 have the same values as TYPE_MAP, TYPE_AUDIO and
                // TYPE_GARMIN_GARAGE. The built categories have a null description.
                category = new ContentCategory(context.getString(R.string.RR_PREMIUM_MAPS), ContentCategory.TYPE_MAP,
                        null);
                break;
            case 1:
                category = new ContentCategory(context.getString(R.string.RR_LANGUAGES_AND_VOICES),
                        ContentCategory.TYPE_AUDIO, null);
                break;
            case 2:
                category = new ContentCategory(context.getString(R.string.RR_VEHICLE_ICONS),
                        ContentCategory.TYPE_GARMIN_GARAGE, null);
                break;
            default:
                // Any other type returns null, so callers must check the result.
                category = null;
                break;
        }

        return category;
    }

    /**
     * Checks if is category of the given type.
     * 
     * @param category
     *            the category
     * @param type
     *            the type to check according to
     * 
     * @return true, if is category of type
     */
    public static boolean isCategoryOfType(final ContentCategory category, final int type) {
        // This accepts a null category and returns false for it.
        return (category != null) && (category.getGroupType() == type);
    }

    @Override
    public int hashCode() {
        // This hashes only categoryName and groupType, the same fields equals() compares.
        // description is left out of both, so two categories that differ only in description are
        // equal.
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((categoryName == null) ? 0 : categoryName.hashCode());
        result = (prime * result) + groupType;
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so a subclass instance is never equal to a plain
        // ContentCategory.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ContentCategory other = (ContentCategory) obj;
        if (categoryName == null) {
            if (other.categoryName != null) {
                return false;
            }
        } else if (!categoryName.equals(other.categoryName)) {
            return false;
        }
        if (groupType != other.groupType) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order (name, description, group type) must match the Parcel constructor.
        dest.writeString(categoryName);
        dest.writeString(description);
        dest.writeInt(groupType);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ContentCategory name: ");
        sb.append(categoryName);
        sb.append("; description: ").append(description);
        sb.append("; group: ").append(groupType);
        return sb.toString();
    }
}

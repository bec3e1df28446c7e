/*
 * Plain data holder for one place row: its id and kind, the link to a favorite, the address both
 * as one string and in parts, a phone number and description, the coordinates and a timestamp. It
 * has no logic; every field is read and written through a getter and setter pair. Only favoriteId
 * starts at something other than the Java default.
 */
package com.garmin.android.apps.viago.dao;

import com.garmin.android.gal.objs.UdbDataAttribute;

/**
 * One row of the "places" table (see PlacesDaoManager). Type 1 is the home place, 2 a recent
 * destination and 3 a place that backs a route point; favoriteId 65535 means "not a favorite".
 */
class DaoPlace {

    /**
     * Held as an int, while DaoRoutePoint keeps placeId as a long, so values passed between the
     * two need widening or a cast.
     */
    private int id;
    /**
     * The field accepts any int; only 1 to 3 have a meaning given in the class comment.
     */
    private int type;
    /**
     * Starts at UdbDataAttribute.INV_UDB_WPT_IDX, so a new row is unlinked until setFavoriteId is
     * called.
     */
    private int favoriteId = UdbDataAttribute.INV_UDB_WPT_IDX;
    private String name;
    /**
     * Kept next to the separate parts, and the setters do not keep it in step with street, city
     * and the rest.
     */
    private String address;
    private String street;
    private String city;
    private String postalCode;
    private String countryName;
    private String countryCode;
    private String phoneNumber;
    private String description;
    /**
     * Plain doubles with no range check; a row never given coordinates reads 0, 0.
     */
    private double latitude;
    private double longitude;
    /**
     * No unit is enforced here; a row never given a timestamp reads 0.
     */
    private long timestamp;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getFavoriteId() { return favoriteId; }
    public void setFavoriteId(int favoriteId) { this.favoriteId = favoriteId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}

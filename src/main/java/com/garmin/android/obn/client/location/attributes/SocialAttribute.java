package com.garmin.android.obn.client.location.attributes;

import android.os.Bundle;

import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;

/**
 * Provides functions for getting/setting Social related data in/out of the
 * attributes associated with search result objects.
 * <p/>
 * It is encouraged that you use this class rather than directly calling the
 * bundle functions for setting/getting this data because it will ensure uniform
 * access to the data (i.e. correct keys are used) as well as make the calling
 * code easier to read and maintain.
 */

public class SocialAttribute {
    /** Constant used to store the description value in the attributes. */
    private static final String DESCRIPTION_ID = "social.description";

    /** Constant used to store the URL value in the attributes. */
    private static final String URL = "social.url";
    
	/** Constant used to store the LINK value in the attributes. */
	private static final String LINK = "social.link";
	
    /** Constant used to store the networkId value in the attributes. */
    private static final String NETWORK_ID = "social.networkId";
    
    /** Constant used to store the checkins value in the attributes. */
    private static final String CHECKINS = "social.checkins";
    
    /** Constant used to store the users value in the attributes. */
    private static final String USERS = "social.users";
    
    /** Constant used to store the likes value in the attributes. */
    private static final String LIKES = "social.likes";
    
    /** Constant used to store the herenow value in the attributes. */
    private static final String HERENOW = "social.herenow";
    
    /** Constant used to store the friendsHere value in the attributes. */
    private static final String FRIENDSHERE = "social.friendsHere";
    
    /** Constant used to store the usersHereNow value in the attributes. */
    private static final String USERESHERENOW = "social.usersHereNow";
    
    /** Constant used to store the category value in the attributes. */
    private static final String CATEGORY = "social.category";
    
    /** Constant used to store the iconUrl value in the attributes. */
    private static final String ICONURL = "social.iconUrl";
    
    /** Constant used to store the twitter value in the attributes. */
    private static final String TWITTER = "social.twitter";
    
    /** Constant used to store the special_message value in the attributes. */
    private static final String SPECIAL_MESSAGE = "social.special_message";
    
    /** Constant used to store the special_title value in the attributes. */
    private static final String SPECIAL_TITLE = "social.special_title";
    
    /** Constant used to store the recommendation value in the attributes. */
    private static final String RECOMMENDATION = "social.recommendation";
    
    /** Constant used to store the menuUrl in the attributes. */
    private static final String MENU = "social.menuUrl";
    
    /** Constant used to store the beenHere in the attributes. */
    private static final String BEENHERE = "social.beenHere";

    /** Constant used to store the mayor in the attributes. */
    private static final String MAYOR = "social.mayor";

    /** Constant used to store the events in the attributes. */
    private static final String EVENTS = "social.events";

    /** Constant used to store the tip in the attributes. */
    private static final String TIP = "social.tip";

    /** Constant used to store the opened hours in the attributes. */
    private static final String OPENED_HOURS = "social.opened_hours";
    
    /** Constant used to store the Tip user datas in the attributes. */
    private static final String TIP_USER_FIRST_NAME = "firstName";
    /**
     * Like the first-name key above, these keys have no "social." prefix, unlike every other key
     * in this class. They sit under bare names in the shared attributes bundle, so any other
     * writer of "firstName", "lastName", "photo" or "createdAt" to that bundle overwrites them.
     */
    private static final String TIP_USER_LAST_NAME = "lastName";
    private static final String TIP_USER_PHOTO = "photo";
    private static final String TIP_USER_DATE = "createdAt";
    
    /**
     * Gets the description that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return an
     * null.
     * 
     * @param place The search result
     * @return The description of the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getDescription(SearchResult place) {
        // This getter shape is null-safe. A null place, a null attributes bundle and a missing key
        // all give null.
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(DESCRIPTION_ID);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the description to the given string and adds it to the attributes
     * for the given search result.
     * 
     * @param place The search result for which to add the description
     * @param description The description to add
     */
    public static void setDescription(SearchResult place, String description) {
        // Setters here do no null checks, so a null place or null attributes throws
        // NullPointerException. A null description is still stored as a present key whose value is
        // null.
        place.getAttributes().putString(DESCRIPTION_ID, description);
    }
    
    /**
     * Determines whether or not the given result has a description.
     * 
     * @param place The result to check
     * @return True if the result has a description, otherwise false.
     */
    public static boolean hasDescription(SearchResult place) {
        boolean result = false;
        
        if (place != null) {
            // The place is null-checked but its attributes are not, so null attributes throw here.
            String val = place.getAttributes().getString(DESCRIPTION_ID);
            
            // An empty string counts as absent, so this can be false while getDescription returns
            // "".
            if ((val != null) && (val.length() > 0)) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Gets the url that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return an null.
     * 
     * @param place The search result
     * @return The URL of the location if it exists in the result, otherwise
     *         null is returned.
     */
    public static String getUrl(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(URL);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the URL to the given string and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add the URL
     * @param url The URL to add
     */
    public static void setUrl(SearchResult place, String url) {
        place.getAttributes().putString(URL, url);
    }
    
    /**
     * Determines whether or not the given result has a URL.
     * 
     * @param place The result to check
     * @return True if the result has a URL, otherwise false.
     */
    public static boolean hasUrl(SearchResult place) {
        boolean result = false;
        
        if (place != null) {
            // Same rule as hasDescription: attributes must be non-null, and an empty string counts
            // as no URL.
            String val = place.getAttributes().getString(URL);
            
            if ((val != null) && (val.length() > 0)) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Gets the link that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return an null.
     * 
     * @param place The search result
     * @return The link for the location if it exists in the result, otherwise
     *         null is returned.
     */
    public static String getLink(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(LINK);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the link to the given string and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add the link
     * @param link The link to add
     */
    public static void setLink(SearchResult place, String link) {
        place.getAttributes().putString(LINK, link);
    }
    
    /**
     * Determines whether or not the given result has a link.
     * 
     * @param place The result to check
     * @return True if the result has a link, otherwise false.
     */
    public static boolean hasLink(SearchResult place) {
        boolean result = false;
        
        if (place != null) {
            // Same rule as hasDescription: attributes must be non-null, and an empty string counts
            // as no link.
            String val = place.getAttributes().getString(LINK);
            
            if ((val != null) && (val.length() > 0)) {
                result = true;
            }
        }
        
        return result;
    }

    /**
     * Determines whether or not the given result has any data.
     * 
     * @param place The result to check
     * @return True if the result has data, otherwise false.
     */
    public static boolean hasData(SearchResult place) {
        // Only a non-empty network id decides this. A result holding a description, URL or counts
        // but no network id reports no data.
        return hasNetworkId(place);
    }
    
    /**
     * Gets the networkId that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return an null.
     * 
     * @param place The search result
     * @return The networkId for the location if it exists in the result, otherwise
     *         null is returned.
     */
    public static String getNetworkId(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(NETWORK_ID);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the networkId to the given string and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add the networkId
     * @param networkId The networkId to add
     */
    public static void setNetworkId(SearchResult place, String networkId) {
        place.getAttributes().putString(NETWORK_ID, networkId);
    }
    
    /**
     * Determines whether or not the given result has a networkId.
     * 
     * @param place The result to check
     * @return True if the result has a networkId, otherwise false.
     */
    public static boolean hasNetworkId(SearchResult place) {
        boolean result = false;
        
        if (place != null) {
            // Attributes must be non-null. An empty id counts as absent, which also makes hasData
            // false.
            String val = place.getAttributes().getString(NETWORK_ID);
            
            if ((val != null) && (val.length() > 0)) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Gets the checkins that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return -1.
     * 
     * @param place The search result
     * @return The checkins for the location if it exists in the result, otherwise
     *         -1 is returned.
     */
    public static int getCheckins(SearchResult place) {
        // -1 marks a missing value. Bundle.getInt returns 0 for a missing key, so the containsKey
        // check is what separates a stored 0 from no value.
        int checkins = -1;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null && b.containsKey(CHECKINS)) {
                checkins = b.getInt(CHECKINS);
            }
        }
        return checkins;
    }
    
    /**
     * Sets the checkins to the given value and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add the checkins
     * @param checkins The checkins to add
     */
    public static void setCheckins(SearchResult place, int checkins) {
        // Any int is stored as given, including -1, which getCheckins then cannot tell apart from
        // a missing value.
        place.getAttributes().putInt(CHECKINS, checkins);
    }
    
    /**
     * Gets the users that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return -1.
     * 
     * @param place The search result
     * @return The users for the location if it exists in the result, otherwise
     *         -1 is returned.
     */
    public static int getUsers(SearchResult place) {
        // -1 marks a missing value, as in getCheckins.
        int users = -1;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null && b.containsKey(USERS)) {
                users = b.getInt(USERS);
            }
        }
        return users;
    }
    
    /**
     * Sets the users to the given value and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add the users
     * @param users The users to add
     */
    public static void setUsers(SearchResult place, int users) {
        place.getAttributes().putInt(USERS, users);
    }
    
    /**
     * Gets the likes that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return -1.
     * 
     * @param place The search result
     * @return The likes for the location if it exists in the result, otherwise
     *         -1 is returned.
     */
    public static int getLikes(SearchResult place) {
        // -1 marks a missing value, as in getCheckins.
        int likes = -1;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null && b.containsKey(LIKES)) {
                likes = b.getInt(LIKES);
            }
        }
        return likes;
    }
    
    /**
     * Sets the likes to the given value and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add the likes
     * @param likes The likes to add
     */
    public static void setLikes(SearchResult place, int likes) {
        place.getAttributes().putInt(LIKES, likes);
    }
    
    /**
     * Gets the hereNow that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return 0.
     * 
     * @param place The search result
     * @return The hereNow for the location if it exists in the result, otherwise
     *         0 is returned.
     */
    public static int getHereNow(SearchResult place) {
        // Unlike the other counts this one defaults to 0. A missing value and a stored 0 read the
        // same, so the containsKey check does not change the result.
        int hereNow = 0;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null && b.containsKey(HERENOW)) {
                hereNow = b.getInt(HERENOW);
            }
        }
        return hereNow;
    }
    
    /**
     * Sets the hereNow to the given value and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add the hereNow
     * @param hereNow The hereNow to add
     */
    public static void setHereNow(SearchResult place, int hereNow) {
        place.getAttributes().putInt(HERENOW, hereNow);
    }
    
    /**
     * Gets the friends here that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return
     * -1.
     * 
     * @param place The search result
     * @return The friends here for the location if it exists in the result,
     *         otherwise -1 is returned.
     */
    public static int getFriendsHere(SearchResult place) {
        // -1 marks a missing value, as in getCheckins.
        int friendsHere = -1;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null && b.containsKey(FRIENDSHERE)) {
                friendsHere = b.getInt(FRIENDSHERE);
            }
        }
        return friendsHere;
    }
    
    /**
     * Sets the friends here to the given value and adds it to the attributes
     * for the given search result.
     * 
     * @param place The search result for which to add the friends here
     * @param friendsHere The friends here to add
     */
    public static void setFriendsHere(SearchResult place, int friendsHere) {
        place.getAttributes().putInt(FRIENDSHERE, friendsHere);
    }
    
    /**
     * Gets the users here now that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return a
     * null.
     * 
     * @param place The search result
     * @return The users here now for the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static ArrayList<Bundle> getUsersHereNow(SearchResult place) {
        ArrayList<Bundle> usersHere = null;
        
        if (place != null) {
            Bundle b = place.getAttributes();
            
            if (b != null) {
                // Also gives null when the key holds a value of some other type, because Bundle
                // returns null on a type mismatch.
                usersHere = b.getParcelableArrayList(USERESHERENOW);
            }
        }
        
        return usersHere;
    }
    
    /**
     * Sets the users here now to the given value and adds it to the attributes
     * for the given search result.
     * 
     * @param place The search result for which to add the users here now
     * @param usersHere The users here now to add
     */
    public static void setUsersHereNow(SearchResult place, ArrayList<Bundle> usersHere) {
        place.getAttributes().putParcelableArrayList(USERESHERENOW, usersHere);
    }
    
    /**
     * Determines whether or not the given result has users here now.
     * 
     * @param place The result to check
     * @return True if the result has users here now, otherwise false.
     */
    public static boolean hasUsersHereNow(SearchResult place) {
        // Only key presence is tested, so a list stored as null, or an empty list, still counts.
        // There is no null guard: place and attributes must be non-null.
        return place.getAttributes().containsKey(USERESHERENOW);
    }
    
    /**
     * Gets the category that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The category for the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getCategory(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(CATEGORY);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the category to the given string and adds it to the attributes for
     * the given search result.
     * 
     * @param place The search result for which to add the category
     * @param category The category to add
     */
    public static void setCategory(SearchResult place, String category) {
        place.getAttributes().putString(CATEGORY, category);
    }
    
    /**
     * Determines whether or not the given result has a category.
     * 
     * @param place The result to check
     * @return True if the result has a category, otherwise false.
     */
    public static boolean hasCategory(SearchResult place) {
        boolean result = false;
        
        if (place != null) {
            // Attributes must be non-null. An empty category counts as absent.
            String val = place.getAttributes().getString(CATEGORY);
            
            if ((val != null) && (val.length() > 0)) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Gets the iconUrl that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The iconUrl for the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getIconUrl(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(ICONURL);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the iconUrl to the given string and adds it to the attributes for
     * the given search result.
     * 
     * @param place The search result for which to add the iconUrl
     * @param iconUrl The iconUrl to add
     */
    public static void setIconUrl(SearchResult place, String iconUrl) {
        place.getAttributes().putString(ICONURL, iconUrl);
    }
    
    /**
     * Determines whether or not the given result has an iconUrl.
     * 
     * @param place The result to check
     * @return True if the result has an iconUrl, otherwise false.
     */
    public static boolean hasIconUrl(SearchResult place) {
        boolean result = false;
        
        if (place != null) {
            // Attributes must be non-null. An empty icon URL counts as absent.
            String val = place.getAttributes().getString(ICONURL);
            
            if ((val != null) && (val.length() > 0)) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Gets the twitter that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The twitter for the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getTwitter(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(TWITTER);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the twitter to the given string and adds it to the attributes for
     * the given search result.
     * 
     * @param place The search result for which to add the twitter
     * @param twitter The twitter to add
     */
    public static void setTwitter(SearchResult place, String twitter) {
        place.getAttributes().putString(TWITTER, twitter);
    }
    
    /**
     * Determines whether or not the given result has twitter.
     * 
     * @param place The result to check
     * @return True if the result has twitter, otherwise false.
     */
    public static boolean hasTwitter(SearchResult place) {
        boolean result = false;
        
        if (place != null) {
            // Attributes must be non-null. An empty value counts as absent.
            String val = place.getAttributes().getString(TWITTER);
            
            if ((val != null) && (val.length() > 0)) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Gets the specialMessage that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The specialMessage for the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getSpecialMessage(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(SPECIAL_MESSAGE);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the specialMessage to the given string and adds it to the attributes
     * for the given search result.
     * 
     * @param place The search result for which to add the specialMessage
     * @param message The specialMessage to add
     */
    public static void setSpecialMessage(SearchResult place, String message) {
        place.getAttributes().putString(SPECIAL_MESSAGE, message);
    }
    
    /**
     * Determines whether or not the given result has a specialMessage.
     * 
     * @param place The result to check
     * @return True if the result has a specialMessage, otherwise false.
     */
    public static boolean hasSpecial(SearchResult place) {
        boolean result = false;
        
        if (place != null) {
            // Only the special message is checked. A special title on its own does not make this
            // true.
            String val = place.getAttributes().getString(SPECIAL_MESSAGE);
            
            if ((val != null) && (val.length() > 0)) {
                result = true;
            }
        }
        
        return result;
    }
    
    /**
     * Gets the specialTitle that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The specialTitle for the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getSpecialTitle(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(SPECIAL_TITLE);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the specialTitle to the given string and adds it to the attributes
     * for the given search result.
     * 
     * @param place The search result for which to add the specialTitle
     * @param title The specialTitle to add
     */
    public static void setSpecialTitle(SearchResult place, String title) {
        place.getAttributes().putString(SPECIAL_TITLE, title);
    }
    
    /**
     * Gets the recommendation that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The recommendation for the location if it exists in the result,
     *         otherwise null is returned.
     */
    public static String getRecommendation(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(RECOMMENDATION);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the recommendation to the given string and adds it to the attributes
     * for the given search result.
     * 
     * @param place The search result for which to add the recommendation
     * @param recommendation The recommendation to add
     */
    public static void setRecommendation(SearchResult place, String recommendation) {
        place.getAttributes().putString(RECOMMENDATION, recommendation);
    }
    
    /**
     * Gets the menuUrl that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The menuUrl for the location if it exists in the result, otherwise
     *         null is returned.
     */
    public static String getMenuUrl(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(MENU);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the menuUrl to the given string and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add the menuUrl
     * @param url The menuUrl to add
     */
    public static void setMenuUrl(SearchResult place, String url) {
        place.getAttributes().putString(MENU, url);
    }
    
    /**
     * Sets the beenHere to the given value and adds it to the attributes for the
     * given search result.
     * 
     * @param place The search result for which to add beenHere
     * @param beerHere The beenHere to add
     */
    public static void setBeenHere(SearchResult place, int beerHere) {
        // Any int is stored as given. A stored -1 reads back the same as a missing value.
        place.getAttributes().putInt(BEENHERE, beerHere);
    }
    
    /**
     * Gets the beenHere that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return -1.
     * 
     * @param place The search result
     * @return Indicates if beenHere of a location exists in the result. -1 is returned, if it doesn't exists.
     */
    public static int getBeenHere(SearchResult place) {
        // -1 marks a missing value, as in getCheckins.
        int beerHere = -1;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null && b.containsKey(BEENHERE)) {
                beerHere = b.getInt(BEENHERE);
            }
        }
        return beerHere;
    }

    /**
     * Gets the Mayor that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return null.
     *
     * @param place The search result
     * @return The detailed mayor bundle if it exists in the result. null is returned if it doesn't exists.
     */
    public static Bundle getMayor(SearchResult place) {
        Bundle mayor = null;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null) {
                // Also gives null when the key holds a non-Bundle value.
                mayor = b.getBundle(MAYOR);
            }
        }
        return mayor;
    }

    /**
     * Sets the detailed Mayor information in the attributes for the given search result.
     *
     * @param place The search result for which to add the mayor.
     * @param mayor The detailed mayor information as a bundle.
     */
    public static void setMayor(SearchResult place, Bundle mayor) {
        place.getAttributes().putBundle(MAYOR, mayor);
    }

    /**
     * Gets the events that is contained in the attributes of the given search
     * result. If this attribute isn't in the result, this will return null.
     * 
     * @param place The search result
     * @return The events if it exists in the result. null is returned if it doesn't exists.
     */
    public static String getEvents(SearchResult place) {
        String events = null;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null) {
                events = b.getString(EVENTS);
            }
        }
        return events;
    }
    
    /**
     * Sets the events in the attributes for the given search result.
     * 
     * @param place The search result for which to add the events.
     * @param events The events to add as a string.
     */
    public static void setEvents(SearchResult place, String events) {
        place.getAttributes().putString(EVENTS, events);
    }

    /**
     * Gets the tip as a string that is contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The tip if it exists in the result. null is returned if it doesn't exists.
     */
    public static String getTip(SearchResult place) {
        String tips = null;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null) {
                tips = b.getString(TIP);
            }
        }
        return tips;
    }

    /**
     * Sets the tip in the attributes for the given search result.
     * 
     * @param place The search result for which to add the tip.
     * @param tip The tip to add as a string.
     */
    public static void setTip(SearchResult place, String tip) {
        place.getAttributes().putString(TIP, tip);
    }

    /**
     * Sets the opened hours in the attributes for the given search result.
     * 
     * @param place The search result for which to add the openedHours.
     * @param openedHours The openedHours to add as a string.
     */
    public static void setOpenedHours(SearchResult place, String openedHours) {
        place.getAttributes().putString(OPENED_HOURS, openedHours);
    }

    /**
     * Gets the opened hours as a string that are contained in the attributes of the given
     * search result. If this attribute isn't in the result, this will return a null.
     * 
     * @param place The search result
     * @return The opened hours if it exists in the result. null is returned if it doesn't exists.
     */
    public static String getOpenedHours(SearchResult place) {
        String openedHours = null;
        if (place != null) {
            Bundle b = place.getAttributes();
            if (b != null) {
                openedHours = b.getString(OPENED_HOURS);
            }
        }
        return openedHours;
    }
    
    /**
     * Sets the Tips User First name in the attributes for the given search
     * result.
     * 
     * @param place The search result for which to add the first name
     * @param tipUserFirstName The Tips User First name to add
     */
    public static void setTipsUserFirstName(SearchResult place, String tipUserFirstName) {
        // Written under the bare key "firstName", shared with anything else in the attributes
        // bundle.
        place.getAttributes().putString(TIP_USER_FIRST_NAME, tipUserFirstName);
    }
    
    /**
     * Gets the Tips User First name that is contained in the attributes of the
     * given search result. If this attribute isn't in the result, this will
     * return a null.
     * 
     * @param place The search result
     * @return The Tips User First name for the location if it exists in the
     *         result, otherwise null is returned.
     */
    public static String getTipsUserFirstName(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(TIP_USER_FIRST_NAME);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the Tips User Last name in the attributes for the given search
     * result.
     * 
     * @param place The search result for which to add the last name
     * @param tipUserLastName The Tips User Last name to add
     */
    public static void setTipsUserLastName(SearchResult place, String tipUserLastName) {
        place.getAttributes().putString(TIP_USER_LAST_NAME, tipUserLastName);
    }
    
    /**
     * Gets the Tips User Last name that is contained in the attributes of the
     * given search result. If this attribute isn't in the result, this will
     * return a null.
     * 
     * @param place The search result
     * @return The Tips User Last name for the location if it exists in the
     *         result, otherwise null is returned.
     */
    public static String getTipsUserLastName(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(TIP_USER_LAST_NAME);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the Tips User Photo in the attributes for the given search result.
     * 
     * @param place The search result for which to add the photo
     * @param tipUserPhoto The Tips User Photo to add
     */
    public static void setTipsUserPhoto(SearchResult place, String tipUserPhoto) {
        place.getAttributes().putString(TIP_USER_PHOTO, tipUserPhoto);
    }
    
    /**
     * Gets the Tips User Photo that is contained in the attributes of the
     * given search result. If this attribute isn't in the result, this will
     * return a null.
     * 
     * @param place The search result
     * @return The Tips User Photo for the location if it exists in the
     *         result, otherwise null is returned.
     */
    public static String getTipsUserPhoto(SearchResult place) {
        String data = null;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                data = attrs.getString(TIP_USER_PHOTO);
            }
        }
        
        return data;
    }
    
    /**
     * Sets the Tips User Date in the attributes for the given search result.
     * 
     * @param place The search result for which to add the date
     * @param date The Tips User Date to add
     */
    public static void setTipsUserDate(SearchResult place, long date) {
        // Stored as a long, so it must be written with this method. A value put under "createdAt"
        // with another type reads back as 0.
        place.getAttributes().putLong(TIP_USER_DATE, date);
    }
    
    /**
     * Gets the Tips User Date that is contained in the attributes of the
     * given search result. If this attribute isn't in the result, this will
     * return 0.
     * 
     * @param place The search result
     * @return The Tips User Date for the location if it exists in the
     *         result, otherwise 0 is returned.
     */
    public static long getTipsUserDate(SearchResult place) {
        long data = 0;
        
        if (place != null) {
            Bundle attrs = place.getAttributes();
            
            if (attrs != null) {
                // Bundle.getLong returns 0 for a missing key, and there is no containsKey check
                // here. A stored 0 and a missing date therefore read the same.
                data = attrs.getLong(TIP_USER_DATE);
            }
        }
        
        return data;
    }
}

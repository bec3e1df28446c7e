/*
 * Reads and writes six optional text fields of a local search result as strings in the
 * SearchResult's attribute bundle: description, email, hours, URL, link and report link. Each
 * field has a getter that returns null when the place, bundle or key is missing, and a setter that
 * stores the value as given. Each also has a has-check that is true only for a non-empty string.
 * setDescription differs from the other setters by stripping spans between angle brackets before
 * storing. hasData is true when any of the six has-checks is true.
 */
package com.garmin.android.obn.client.location.attributes;

import android.os.Bundle;

import com.garmin.android.gal.objs.SearchResult;

/*
 * Helper functions for getting information from Local results
 */
public class LocalSearchAttribute {

    /** The key used in the {@link Place} attribute bundle that maps to a {@link String}. */
    private final static String DESCRIPTION_ID = "place.local_description";

    /** The key used in the {@link Place} attribute bundle that maps to a {@link String}. */
    private final static String EMAIL = "place.local_email";

    /** The key used in the {@link Place} attribute bundle that maps to a {@link String}. */
    private final static String HOURS = "place.local_hours";

    /** The key used in the {@link Place} attribute bundle that maps to a URL. */
    private final static String URL = "place.local_url";

    /** The key used in the {@link Place} attribute bundle that maps to the link. */
    private final static String LINK = "place.local_link";

    /** The key used in the {@link Place} attribute bundle that maps to the report link. */
    private final static String REPORT_LINK = "place.local_report_link";

    /**
     * Returns null for a null place, a null bundle or an absent key.
     */
    public static String getDescription(SearchResult place){
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(DESCRIPTION_ID);
            }
        }

        return null;
    }

    public static void setDescription(SearchResult place, String description){
        // strip markup tags from the description
        while ((description != null) && (description.contains("<")) && (description.contains(">"))) {
            // Each pass finds the first '<' and the first '>' after it, then removes every copy of
            // that exact span, not just the first. Example: "a<b>c<b>d" loses both "<b>" in one
            // pass, giving "acd". The loop ends once either bracket character is gone.
            int start = description.indexOf("<");
            int end = description.indexOf(">", start);
            // Stops the loop when no '>' follows the first '<'. For example, "x>y<z" has both
            // characters but nothing to remove, so it is stored unchanged.
            if (end < 0) {
                break;
            }
            String removedString = description.substring(start, end + 1);
            description = description.replace(removedString, "");
        }
        // A null description is stored as null. The place must be non-null.
        place.getAttributes().putString(DESCRIPTION_ID, description);
    }

    /**
     * An empty string counts as absent here, even though getDescription would return it. The
     * place's bundle must exist, because it is read directly.
     */
    public static boolean hasDescription(SearchResult place){
        boolean result = false;
        if (place != null) {
            String description = place.getAttributes().getString(DESCRIPTION_ID);
            result = (description!= null) && (description.length() > 0);

        }
        return result;
    }

    public static String getEmail(SearchResult place){
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(EMAIL);
            }
        }

        return null;
    }

    /**
     * Stored without stripping, unlike setDescription; null is stored as null.
     */
    public static void setEmail(SearchResult place, String email){
        place.getAttributes().putString(EMAIL, email);
    }

    /**
     * Uses the same rule as hasDescription: the email counts as present only when it is stored and
     * non-empty.
     */
    public static boolean hasEmail(SearchResult place){
        boolean result = false;
        if (place != null) {
            String email = place.getAttributes().getString(EMAIL);
            result = (email!= null) && (email.length() > 0);

        }
        return result;
    }

    public static String getHours(SearchResult place){
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(HOURS);
            }
        }

        return null;
    }

    public static void setHours(SearchResult place, String hours){
        place.getAttributes().putString(HOURS, hours);
    }

    /**
     * The hours count as present only when stored and non-empty; a null place gives false.
     */
    public static boolean hasHours(SearchResult place){
        boolean result = false;
        if (place != null) {
            String hours = place.getAttributes().getString(HOURS);
            result = (hours!= null) && (hours.length() > 0);

        }
        return result;
    }

    public static String getUrl(SearchResult place){
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(URL);
            }
        }

        return null;
    }

    public static void setUrl(SearchResult place, String url){
        place.getAttributes().putString(URL, url);
    }

    public static boolean hasUrl(SearchResult place){
        boolean result = false;
        if (place != null) {
            String url = place.getAttributes().getString(URL);
            result = (url!= null) && (url.length() > 0);

        }
        return result;
    }

    public static String getLink(SearchResult place){
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(LINK);
            }
        }

        return null;
    }

    public static void setLink(SearchResult place, String link){
        place.getAttributes().putString(LINK, link);
    }

    public static boolean hasLink(SearchResult place){
        boolean result = false;
        if (place != null) {
            String link = place.getAttributes().getString(LINK);
            result = (link!= null) && (link.length() > 0);

        }
        return result;
    }

    public static String getReportLink(SearchResult place){
        if (place != null) {
            Bundle bundle = place.getAttributes();
            if (bundle != null) {
                return bundle.getString(REPORT_LINK);
            }
        }

        return null;
    }

    public static void setReportLink(SearchResult place, String report_link){
        place.getAttributes().putString(REPORT_LINK, report_link);
    }

    public static boolean hasReportLink(SearchResult place){
        boolean result = false;
        if (place != null) {
            String report_link = place.getAttributes().getString(REPORT_LINK);
            result = (report_link!= null) && (report_link.length() > 0);

        }
        return result;
    }

    /**
     * Stops at the first field that holds text, so the order only changes how many lookups run. A
     * null place gives false, because each check returns false for it.
     */
    public static boolean hasData(SearchResult place){
        return (LocalSearchAttribute.hasDescription(place) ||
                LocalSearchAttribute.hasEmail(place) ||
                LocalSearchAttribute.hasHours(place) ||
                LocalSearchAttribute.hasLink(place) ||
                LocalSearchAttribute.hasReportLink(place) ||
                LocalSearchAttribute.hasUrl(place));

    }

}

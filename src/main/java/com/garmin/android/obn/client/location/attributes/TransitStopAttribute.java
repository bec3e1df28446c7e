/*
 * Stores and reads transit-stop details (transport mode, line name, line end, colour, departure
 * time, itinerary text, map and node ids, adjacent stops, icon resource, along-route flag) as
 * entries in the attributes Bundle of a SearchResult, under fixed string keys. Each setter writes
 * one key, and the matching getter reads it back with its own default. Getters tolerate a null
 * place or null Bundle, but the setters and the icon accessors dereference both directly. Icon
 * bitmaps are decoded once per resource id into a static cache that all places share until purge
 * empties it.
 */
package com.garmin.android.obn.client.location.attributes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.apps.navigation.multimodal.TransitStop;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility wrapper class for the TransitStopAttribute.
 */
public class TransitStopAttribute {

    /**
     * Key names are shared between each setter and its getter; renaming one changes the Bundle
     * entry, so values stored earlier under the old key are no longer found.
     */
    private static final String TYPE                   = "transitstop.type";
    private static final String MAP_ID                 = "transitstop.MAP_ID";
    private static final String NODE_ID                = "transitstop.NODE_ID";
    private static final String LINE_NAME              = "transitstop.line_name";
    private static final String LINE_END               = "transitstop.line_end";
    private static final String ITINERARY_TEXT         = "transitstop.ITINERARY_TEXT";
    private static final String LINE_DEPARTURE_DATE    = "transitstop.LINE_DEPARTURE_DATE";
    private static final String ICON_RES               = "transitstop.icon";
    private static final String ADJACENT_STOPS         = "transitstop.ADJACENT_STOPS";
    private static final String STOP_ALONG_ROUTE       = "transitstop.STOP_ALONG_ROUTE";
    private static final String LINE_COLOR             = "transitstop.line_color";
    
    /**
     * Keyed by drawable resource id and shared by every SearchResult; all reads and writes lock on
     * this object.
     */
    private static final SparseArray<Bitmap> CACHE = new SparseArray<Bitmap>();

    /**
     * Call this before getAdjacentStops when the place's Bundle has been through a Parcel,
     * otherwise the TransitStop entries cannot be rebuilt.
     */
    public static void setClassLoader(Context context, SearchResult place) {
        Bundle attributes = place.getAttributes();
        // Use the application's ClassLoader so the stored stops can be unparcelled
        attributes.setClassLoader(context.getClassLoader());
    }

    public static void setStopAlongRoute(SearchResult place, boolean bAlongRoute) {
        Bundle attributes = place.getAttributes();
        attributes.putBoolean(STOP_ALONG_ROUTE, bAlongRoute);
    }

    public static boolean isStopAlongRoute(SearchResult place) {
        Bundle attributes = place.getAttributes();
        return attributes.getBoolean(STOP_ALONG_ROUTE, false);
    }
    
    public static void setTransporationMode(SearchResult place, int type) {
        Bundle attributes = place.getAttributes();
        attributes.putInt(TYPE, type);
    }

    public static int getTransporationMode(SearchResult place) {
        // The default 1 is returned only when place or its Bundle is null; a Bundle without the
        // key yields getInt's default of 0 instead.
        int transportMode = 1;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                transportMode = attributes.getInt(TYPE);
            }
        }

        return transportMode;
    }
    
    public static void setLineName(SearchResult place, String lineName) {
        Bundle attributes = place.getAttributes();
        attributes.putString(LINE_NAME, lineName);
    }
    
    public static String getLineName(SearchResult place) {
        String lineName = null;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                lineName = attributes.getString(LINE_NAME);
            }
        }

        return lineName;
    }
    
    public static void setLineEnd(SearchResult place, String lineEnd) {
        Bundle attributes = place.getAttributes();
        attributes.putString(LINE_END, lineEnd);
    }
    
    public static String getLineEnd(SearchResult place) {
        String lineEnd = null;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                lineEnd = attributes.getString(LINE_END);
            }
        }

        return lineEnd;
    }
    
    public static void setLineColor(SearchResult place, int color) {
        Bundle attributes = place.getAttributes();
        attributes.putInt(LINE_COLOR, color);
    }

    public static int getLineColor(SearchResult place) {
        // -1 is the "no colour stored" result, which lets callers tell an unset colour from a
        // stored 0.
        int color = -1;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                // keep the default -1 when no color has been stored
                if (attributes.containsKey(LINE_COLOR)) {
                    // This is guarded by containsKey because getInt alone would return 0 for a
                    // missing key.
                    color = attributes.getInt(LINE_COLOR);
                }
            }
        }

        return color;
    }

    public static void setDepartureDate(SearchResult place, long departureDate) {
        Bundle attributes = place.getAttributes();
        attributes.putLong(LINE_DEPARTURE_DATE, departureDate);
    }
    
    public static long getDepartureDate(SearchResult place) {
        // As with the transport mode, -1 comes back only for a null place or Bundle; a missing key
        // gives 0.
        long departureDate = -1;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                departureDate = attributes.getLong(LINE_DEPARTURE_DATE);
            }
        }

        return departureDate;
    }
    
    public static void setItineraryText(SearchResult place, String itinText) {
        Bundle attributes = place.getAttributes();
        attributes.putString(ITINERARY_TEXT, itinText);
    }
    
    public static String getItineraryText(SearchResult place) {
        String itineraryText = null;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                itineraryText = attributes.getString(ITINERARY_TEXT);
            }
        }

        return itineraryText;
    }
    
    /**
     * This method sets the route's MapId value
     * @param place The place to set the transit map id for
     * @param mapId The route MapId value
     */
    public static void setMapId(SearchResult place, int mapId) {
        Bundle attributes = place.getAttributes();
        attributes.putInt(MAP_ID, mapId);
    }
    
    public static int getMapId(SearchResult place) {
        // 0 is returned both for a null place and for a missing key, so a stored map id of 0
        // cannot be told apart from an unset one.
        int mapId = 0;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                mapId = attributes.getInt(MAP_ID);
            }
        }

        return mapId;
    }
    
    /**
     * This method sets the Node's Id value of the place
     * @param place The stop place to set the nodeId on
     * @param nodeId The nodeId to store
     */
    public static void setNodeId(SearchResult place, int nodeId) {
        Bundle attributes = place.getAttributes();
        attributes.putInt(NODE_ID, nodeId);
    }
    
    public static int getNodeId(SearchResult place) {
        int nodeId = 0;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                nodeId = attributes.getInt(NODE_ID);
            }
        }

        return nodeId;
    }
    
    /**
     * This method sets the adjacent stops value.
     * @param place The place maintaining the adjacent stops
     * @param adjacentStops The adjacent stops collection
     */
    public static void setAdjacentStops(SearchResult place, ArrayList<TransitStop> adjacentStops) {
        // The list is put into the Bundle under ADJACENT_STOPS, and getAdjacentStops reads it back
        // as a List.
        Bundle attributes = place.getAttributes();
        attributes.putParcelableArrayList(ADJACENT_STOPS, adjacentStops);
    }
    
    public static List<TransitStop> getAdjacentStops(SearchResult place) {
        List<TransitStop> stops = null;

        if (place != null) {
            Bundle attributes = place.getAttributes();
            if (attributes != null) {
                // Returns null when no stops were stored; see setClassLoader for Bundles that were
                // parcelled.
                stops = attributes.getParcelableArrayList(ADJACENT_STOPS);
            }
        }

        return stops;
    }

    /**
     * Unlike the other getters, this and the next two methods require a non-null place and
     * attributes Bundle.
     */
    public static boolean hasIcon(SearchResult place) {
        return place.getAttributes().containsKey(ICON_RES);
    }

    public static void setIcon(SearchResult place, int icon) {
        place.getAttributes().putInt(ICON_RES, icon);
    }

    public static int getIconRes(SearchResult place) {
        // Gives 0 when no icon is stored, which getIcon treats as "no icon".
        return place.getAttributes().getInt(ICON_RES);
    }
    
    /**
     * Returns the cached bitmap for the stored icon resource, decoding and caching it on first
     * use, or null when no icon is set.
     */
    public static Bitmap getIcon(Context context, SearchResult place) {
        Bitmap bitmap = null;

        int iconRes = getIconRes(place); 
        if (iconRes != 0) {
            // The lookup and insert run under one lock, so two threads cannot both miss and decode
            // the same resource at once.
            synchronized (CACHE) {
                bitmap = CACHE.get(iconRes);
                if (bitmap == null) {
                    // The application context's resources are used to decode, so the result does
                    // not depend on which Context the caller passes. If decoding yields null, the
                    // null is cached, so the next call misses again and retries the decode.
                    bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), iconRes);
                    CACHE.put(iconRes, bitmap);
                }
            }
        }
        
        return bitmap;
    }
    
    /**
     * Drops every cached bitmap; later getIcon calls decode again from resources.
     */
    public static void purge() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }
    
}

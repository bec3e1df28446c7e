package com.garmin.android.gal.jni;

import android.os.RemoteException;

import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.Signpost;
import com.garmin.android.gal.service.ServiceManager;

/**
 * A set of static utility methods used to interact with the Signpost map service.
 */
public class SignpostManager {
        /**
         * Returns a signpost representing the signpost at the current point.
         * 
         * @return a signpost representing the signpost at the current point.
         * 
         * @throws GarminServiceException is thrown when an embedded exception occurs inside
         * the GAL library.
         */
        public static Signpost getSignpost() throws GarminServiceException {
            try {
                // Only RemoteException is wrapped; a GarminServiceException from getService()
                // propagates as the original instance.
                return ServiceManager.getService().getSignpost();
            } catch (RemoteException e) {
                throw new GarminServiceException(e);
            }
        }       

        
    /**
     * Returns the road class equivalent for a given country index and type
     * 
     * @param aRoadClass The road class to be converted
     * @param aCountryIndex The country whose peculiar road definition we want
     * to access
     * @return the index of the given road class for a particular country.
     * 
     * @throws GarminServiceException
     */
    public static int getRoadLevel(int aRoadClass, int aCountryIndex) throws GarminServiceException {
        try {
            // aRoadClass and aCountryIndex go to the service as raw ints; nothing here checks
            // their range.
            return ServiceManager.getService().getRoadLevel(aRoadClass, aCountryIndex);
        } catch (RemoteException e) {
            throw new GarminServiceException(e);
        } catch (GarminServiceException e) {
            // A GarminServiceException is caught and passed into a new GarminServiceException, so
            // callers get a new instance built from the original rather than the original itself,
            // unlike getSignpost.
            throw new GarminServiceException(e);
        }
    }        
    
    /**
     * Ordinals start at 0 in declaration order. ROAD_TYPE_COUNT is last, so its ordinal, 5, equals
     * the number of road types. New types must go before it, and inserting one mid-list shifts
     * every later ordinal.
     */
    public static enum RoadTypes {
        /** A car road. */
        ROAD_TYPE_CAR,
        
        /** A car road that is an entry. */
        ROAD_TYPE_CAR_ENTRY_TO,
        
        /** A car road that is an exit. */
        ROAD_TYPE_CAR_EXIT_FROM,
        
        /** Road class FC12. */
        ROAD_TYPE_NCAR_FC12,
        
        /** Other non-car road. */
        ROAD_TYPE_NCAR_OTHER,
        
        /** Number of road types. */
        ROAD_TYPE_COUNT
    }

    /**
     * The seven levels take ordinals 0 to 6, which gives ROAD_LEVEL_COUNT ordinal 7; this holds
     * only while it stays last.
     */
    public static enum RoadLevels {
        /** Road class level 1. */
        ROAD_LEVEL_ONE,
        
        /** Road class level 2. */
        ROAD_LEVEL_TWO,
        
        /** Road class level 3. */
        ROAD_LEVEL_THREE,
        
        /** Road class level 4. */
        ROAD_LEVEL_FOUR,
        
        /** Road class level 5. */
        ROAD_LEVEL_FIVE,
        
        /** Road class level 6. */
        ROAD_LEVEL_SIX,

        /** Road class level 7. */
        ROAD_LEVEL_SEVEN,           
        
        /** Number of road levels. */
        ROAD_LEVEL_COUNT
    }

    /**
     * The forty countries take ordinals 0 to 39 in alphabetical order, which gives
     * COUNTRY_INDEX_TYPE_COUNT ordinal 40. Adding a country in alphabetical place shifts the
     * ordinal of every later country and of the count.
     */
    public static enum CountryIndexType {
        
        /** Andorra country index. */
        COUNTRY_INDEX_TYPE_ANDORRA,
        
        /** Austria country index. */
        COUNTRY_INDEX_TYPE_AUSTRIA,
        
        /** Belgium country index. */
        COUNTRY_INDEX_TYPE_BELGIUM,
        
        /** Bulgaria country index. */
        COUNTRY_INDEX_TYPE_BULGARIA,
        
        /** Canada country index. */
        COUNTRY_INDEX_TYPE_CANADA,
        
        /** Croatia country index. */
        COUNTRY_INDEX_TYPE_CROATIA,
        
        /** Cyprus country index. */
        COUNTRY_INDEX_TYPE_CYPRUS,
        
        /** Czech country index. */
        COUNTRY_INDEX_TYPE_CZECH,
        
        /** Denmark country index. */
        COUNTRY_INDEX_TYPE_DENMARK,
        
        /** Estonia country index. */
        COUNTRY_INDEX_TYPE_ESTONIA,
        
        /** Finland country index. */
        COUNTRY_INDEX_TYPE_FINLAND,
        
        /** France country index. */
        COUNTRY_INDEX_TYPE_FRANCE,
        
        /** Germany country index. */
        COUNTRY_INDEX_TYPE_GERMANY,
        
        /** Greece country index. */
        COUNTRY_INDEX_TYPE_GREECE,
        
        /** Hungary country index. */
        COUNTRY_INDEX_TYPE_HUNGARY,
        
        /** Iceland country index. */
        COUNTRY_INDEX_TYPE_ICELAND,
        
        /** Ireland country index. */
        COUNTRY_INDEX_TYPE_IRELAND,
        
        /** Israel country index. */
        COUNTRY_INDEX_TYPE_ISRAEL,
        
        /** Italy country index. */
        COUNTRY_INDEX_TYPE_ITALY,
        
        /** Kuwait country index. */
        COUNTRY_INDEX_TYPE_KUWAIT,
        
        /** Lithuania country index. */
        COUNTRY_INDEX_TYPE_LITHUANIA,
        
        /** Luxembourg country index. */
        COUNTRY_INDEX_TYPE_LUXEMBOURG,
        
        /** Macedonia country index. */
        COUNTRY_INDEX_TYPE_MACEDONIA,
        
        /** Netherlands country index. */
        COUNTRY_INDEX_TYPE_NETHERLANDS,
        
        /** New Zealand country index. */
        COUNTRY_INDEX_TYPE_NEW_ZEALAND,
        
        /** Norway country index. */
        COUNTRY_INDEX_TYPE_NORWAY,
        
        /** Poland country index. */
        COUNTRY_INDEX_TYPE_POLAND,
        
        /** Portugal country index. */
        COUNTRY_INDEX_TYPE_PORTUGAL,
        
        /** Qatar country index. */
        COUNTRY_INDEX_TYPE_QATAR,
        
        /** Romania country index. */
        COUNTRY_INDEX_TYPE_ROMANIA,
        
        /** Russia country index. */
        COUNTRY_INDEX_TYPE_RUSSIA,
        
        /** Slovakia country index. */
        COUNTRY_INDEX_TYPE_SLOVAKIA,
        
        /** Slovenia country index. */
        COUNTRY_INDEX_TYPE_SLOVENIA,
        
        /** Spain country index. */
        COUNTRY_INDEX_TYPE_SPAIN,
        
        /** Sweden country index. */
        COUNTRY_INDEX_TYPE_SWEDEN,
        
        /** Switzerland country index. */
        COUNTRY_INDEX_TYPE_SWITZERLAND,
        
        /** Turkey country index. */
        COUNTRY_INDEX_TYPE_TURKEY,
        
        /** Ukraine country index. */
        COUNTRY_INDEX_TYPE_UKRAINE,
        
        /** United Kingdom country index. */
        COUNTRY_INDEX_TYPE_UNITED_KINGDOM,
        
        /** United States country index. */
        COUNTRY_INDEX_TYPE_UNITED_STATES,
        
        /** Number of country types. */
        COUNTRY_INDEX_TYPE_COUNT
    }
}

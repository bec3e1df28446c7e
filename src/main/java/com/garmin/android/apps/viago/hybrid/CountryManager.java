package com.garmin.android.apps.viago.hybrid;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.startup.StartupCompletedCallback;
import com.garmin.android.apps.viago.hybrid.utils.CountriesIOUtil;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.jni.SearchManager;
import com.garmin.android.gal.objs.CSC;
import com.garmin.android.gal.objs.ISearchResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Manager containing all known countries
 */
public class CountryManager {
    private static CountryManager sInstance;

    private static final String REGION_TAG = "country";
    
    Map<Country, List<CSC>> countries;
    private List<Country> nameOrderedCountries;
    private List<Country> onboardCountries;
    private TreeSet<String> onboardCountryCodes;
    private CountryStateOffboardSupport statesOffboardSupport;
    // some special case were the country code is not the one of the DB
    public static String MACEDONIA_SPECIAL_CASE_COUNTRY_CODE = "FYROM";
    
    private Context mContext;
    static final String LOG_TAG = CountryManager.class.getSimpleName();
    
	boolean fullyLoaded;
    
    private StartupCompletedCallback startupCallback;
    
    public enum NavType {
    	ONBOARD,
    	OFFBOARD;
    }

    /**
     * Lazily created singleton; the context passed on the first call is kept, and contexts passed
     * on later calls are ignored.
     */
    public static CountryManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new CountryManager(context);
        }
        
    	return sInstance;
    }
    
    /**
     * Returns null until getInstance(Context) has been called once.
     */
    public static CountryManager getInstance() {
        return sInstance;
    }
    
    private CountryManager(Context context) {
        mContext = context;
        countries = new HashMap<Country, List<CSC>>();
        
    }

    /**
     * Initialise all the static country data required in memory.
     */
    private void initialise() {
        
        // NA
        loadMapSet(R.xml.rr_mapset_na, 16);
        
        //combined EU
        loadMapSet(R.xml.rr_mapset_eu, 1);
        
        //AU_NZ
        loadMapSet(R.xml.rr_mapset_au, 3);
        
        // NA States
        loadMapSet(R.xml.rr_mapset_na_states, 16); 
        
        loadMapSet(R.xml.rr_mapset_ru, 17); // RU
        
        loadMapSet(R.xml.rr_mapset_south_america, 18);
        
        // ME last.
        loadMapSet(R.xml.rr_mapset_middle_east, 2);
        
        // Must run after every loadMapSet() call. Lookups and the onboard list iterate this
        // name-sorted copy, not the map.
        setupNameOrderedCountries();  
        
        // Built after all map sets are loaded, so every parsed country is reachable by its code
        // during the search.
        Map<String, Country> localCountries = buildDiskLoadedCountries();
 
        Set<String> downloadedCountryIsoCodes = buildDownloadedIsoCodes();
        enrichCountryDataCSC(localCountries, downloadedCountryIsoCodes);
    }
    
    /**
     * The coverage file holds ISO2 codes, and they are converted to ISO3 for matching. A code with
     * no ISO3 mapping is logged and left out.
     */
    private Set<String> buildDownloadedIsoCodes() {
        Set<String> downloadedCountryIsos = CountriesIOUtil.readCountryCoverageFile();
        Set<String> transformedCountryIsos = new HashSet<String>();
        Map<String, String> iso2ToIso3Map = AddressFormatter.getIso2ToIso3Map();
        
        //We cant use directly downloadedCountryIsos, we need to use ISO3 only when we iterate the iso codes 
        //The rest of the current code expect ISO3, but it should be adjusted to be ISO2 (including the local db)
        for(String iso2: downloadedCountryIsos) {
            String iso3Code = iso2ToIso3Map.get(iso2);
            if(iso3Code != null) {
                transformedCountryIsos.add(iso3Code);
            } else {
                Log.e(LOG_TAG, ".buildDownloadedIsoCodes() Could not map to ISO 3 the following country code " + iso2);
            }
        }
        Log.d("CountryManager", ".getDownloadedIsoCodes(): " + transformedCountryIsos);
        return transformedCountryIsos;
    }
    
    private void enrichCountryDataCSC(final Map<String, Country> loadedCountries, 
            final Set<String> downloadedCountryIsos) {
        // Posts the search start to the main looper, so the listener changes countries on the main
        // thread.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            public void run() {
                ISearchResultListener<CSC> cscListener = new ISearchResultListenerImpl(loadedCountries, downloadedCountryIsos);
                Log.d(LOG_TAG, "Starting the findCountriesTask");
                SearchManager.findCountriesTask("", cscListener).execute();
            }
        });
    
    }
    
    private void setupNameOrderedCountries() {
        nameOrderedCountries = new ArrayList<Country>(countries.keySet());
        Collections.sort(nameOrderedCountries, new Comparator<Country>() {
            @Override
            public int compare(Country c1, Country c2) {
                final String n1 = c1.getCountryName();
                final String n2 = c2.getCountryName();

                // A null name on the left sorts before a named country, and two null names compare
                // equal. Named countries compare case-insensitively.
                return (n1 == null) ? (n2 == null) ? 0 : -1 : n1.compareToIgnoreCase(n2);
            }
        });        
    }
    
    private Map<String, Country> buildDiskLoadedCountries() {
        // Safety copy of the country code and countries because we are going
        // to change the content on the main thread.
        TreeMap<String, Country> localCountries = new TreeMap<String, Country>(String.CASE_INSENSITIVE_ORDER);
        Country country = null;
        //Build a map country code->country to make the lookup faster
        Set<Country> keySet = countries.keySet();
        for(Iterator<Country> iter = keySet.iterator(); iter.hasNext(); ) {
            country = iter.next();
            localCountries.put(country.getCountryCode(), country);
        }
        return localCountries;
    }
    
    /**
     * 
     * Main entry point for this operation.
     * 
     * @param startupCallback this callback gets notified when all the post gal init steps complete
     */
    public void setup(StartupCompletedCallback startupCallback) {
        
    	// After a successful load, the callback fires at once and nothing is reloaded.
    	if(fullyLoaded) {
    		// if CountryManager is already loaded, notify the callback right away.
    		startupCallback.startupTaskComplete();
    	} else {
    		// A later setup() call made before loading completes replaces the stored callback, and
    		// only the latest one is notified.
    		this.startupCallback = startupCallback;
    		initialise();
    	}
    }
    
    void countriesLoaded() {
    	// The onboard lists are built before fullyLoaded is set, so callers notified below see
    	// them filled.
    	setupOnboardCountries();
    	// if it is not already loaded notify someone we are finished
    	fullyLoaded = true;
    	// The callback is notified at most once and then released.
    	if(startupCallback != null){
    	    startupCallback.startupTaskComplete();
    	    // remove any reference to the callback
    	    startupCallback = null;
    	}
    }
    
    private void setupOnboardCountries() {
        onboardCountries = new ArrayList<Country>();
        onboardCountryCodes = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (Country c : nameOrderedCountries) {
            if (c.getNavigationType() == NavType.ONBOARD) {
                onboardCountries.add(c);
                onboardCountryCodes.add(c.getCountryCode());
            }
        }
    }
    
    /**
     * Read in the static country requirement data
     * 
     * @param xmlToRead the map set resource
     * @param mapSet the map set
     */
    private void loadMapSet(int xmlToRead, int mapSet) {
        // Only START_TAG events named "country" create entries. Each attribute is accepted under
        // either of its two names, and unknown attributes are ignored.
        XmlResourceParser xml = mContext.getResources().getXml(xmlToRead);
        try
        {
            int eventType = xml.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT)
            {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = xml.getName();
                        if (name.equals(REGION_TAG)) {
                            int attrCount = xml.getAttributeCount();
                            Country country = new Country();
                            // Every country from this resource gets the given map set number,
                            // whatever its attributes hold.
                            country.setMapSet(mapSet);
                            for(int i = 0; i < attrCount; i ++) {
                                String attrName = xml.getAttributeName(i);
                                if ("rText".equals(attrName) || "text".equals(attrName)) {
                                    int resourceValue = xml.getAttributeResourceValue(i, 0);
                                    country.setCountryName(mContext.getString(resourceValue));
                                } else if("forceCityZip".equals(attrName) || "rForceCityZip".equals(attrName)) {
                                    country.setForceZip(xml.getAttributeBooleanValue(i, false));
                                } else if("addrFormatCode".equals(attrName) || "rAddrFormatCode".equals(attrName)) {
                                    country.setAddressFormat(xml.getAttributeIntValue(i, 0));
                                } else if("rCountryCode".equals(attrName) || "countryCode".equals(attrName)) {
                                    country.setCountryCode(xml.getAttributeValue(i));
                                } else if("rRegionCode".equals(attrName) || "regionCode".equals(attrName)) {
                                    country.setRegionCode(xml.getAttributeValue(i));
                                } else if("rFlag".equals(attrName)) {
                                    country.setCountryFlagDrawableId(xml.getAttributeResourceValue(i, 0));
                                }
                            }
                            // A parse or IO error stops reading this resource, but countries
                            // already added stay registered.
                            countries.put(country, new ArrayList<CSC>());
                        }
                        break;
                }
                eventType = xml.next();
            }

        } catch (XmlPullParserException e1) {
            Log.e(LOG_TAG, null, e1);
        } catch (IOException e1) {
            Log.e(LOG_TAG, null, e1);
        }
    }

    /**
     * Returns the CSCs collected for the given country.
     * @param country
     * @return
     */
    public List<CSC> getCountryCSC(Country country) {
        return countries.get(country);
    }
    
    /**
     * Return countries ordered by their name.
     * @return
     */
    public List<Country> getCountriesOrderedByName() {
        return nameOrderedCountries;
    }
    
    /*
     * return true on the basis of country code
     */
    public boolean isCountryCodeOnboard (String countryCode) {
        // onboardCountryCodes is null until countriesLoaded() runs, so this is only usable after
        // startup completes. Matching is case-insensitive.
        return onboardCountryCodes.contains(countryCode);
    }
    
    public boolean isPlaceOnboard (Place place) {
        String countryCode = AddressFormatter.getCountryCode(place);
        // A place without a country code is treated as not onboard.
        return !TextUtils.isEmpty(countryCode) ? isCountryCodeOnboard(countryCode) : false;
    }
    
    /**
     * Get a country given its ID.
     * 
     * @param countryId
     * @return country with the ID, or null if not found
     */
    public Country getCountryById(int countryId) {
        Country result = null;
        // Linear scan in name order, returning the first match or null. nameOrderedCountries must
        // already be set up.
        for (Country country : nameOrderedCountries) {
            if(country.getCountryId() == countryId) {
                result = country;
                break;
            }
        }
        return result;
    }
    
    public Country getCountryByCode(String countryCode) {
        return getCountryByCode(countryCode, false);
    }
    
    /**
     * Get a country given its country code.
     * 
     * @param countryCode
     * @return country with the country code, or the first country if not found and getFirstIfNotFound is true.
     */
    public Country getCountryByCode(String countryCode, boolean getFirstIfNotFound) {
        Country result = null;
        
        // Need to check whether the countries is null or not. If it is null, no structure is initialized.
        if (nameOrderedCountries == null || nameOrderedCountries.isEmpty()) {
            return result;
        }
        
        // An empty code with the fallback flag returns the alphabetically first country without
        // scanning.
        if (TextUtils.isEmpty(countryCode) && getFirstIfNotFound) {
            return nameOrderedCountries.get(0);
        } else {
            for (Country country : nameOrderedCountries) {
                if(country.getCountryCode().equalsIgnoreCase(countryCode)) {
                    result = country;
                    break;
                }
            }
            // Example: an unknown code "XYZ" with getFirstIfNotFound true returns the first
            // country by name, and with false returns null.
            if(result == null && getFirstIfNotFound) {
                result = nameOrderedCountries.get(0);
            }
            return result;
        }
    }
    
    
    /**
     * Get a country given its name.
     * 
     * @param countryName
     * @return country with the country name, or null if not found
     */
    public Country getCountryByName(String countryName) {
        Country result = null;
        
        // Case-insensitive match on the localised name; the first match in name order wins.
        for (Country country : nameOrderedCountries) {
            if (country.getCountryName().equalsIgnoreCase(countryName)) {
                result = country;
                break;
            }
        }
        
        return result;
    }
    
    public boolean hasOnboardCountries() {
        // Stays false until countriesLoaded() has built the list.
        return (null != onboardCountries && !onboardCountries.isEmpty());
    }
    
    
    /**
     * Returns the country state offboard support, creating it on first use.
     * @param context
     * @return CountryStateOffboardSupport
     */
	public CountryStateOffboardSupport getStatesOffboardSupport(Context context) {
		// Created once; the context passed on the first call is kept.
		if (statesOffboardSupport == null) {
			statesOffboardSupport = new CountryStateOffboardSupport(context);
		}
		return statesOffboardSupport;
	}
    
    private class ISearchResultListenerImpl implements ISearchResultListener<CSC> {

        private Map<String, Country> loadedCountries;
        private Set<String> downloadedCountryIsos;
        public ISearchResultListenerImpl(Map<String,Country> loadedCountries, Set<String> downloadedCountryIsos) {
            this.loadedCountries = loadedCountries;
            this.downloadedCountryIsos = downloadedCountryIsos;
        }
        
        @Override
        public void newResult(CSC csc) {
            Log.d(LOG_TAG,"#newResult  " + (csc != null ? csc.getName() + " country: " + csc.getCountry() + " iso code " + AddressFormatter.getCountryCode(csc) : "NULL CSC"));
            // Only country results are used; null results and any other region type are ignored.
            if(csc == null || (CSC.COUNTRY_REGION != csc.getRegionType())) { 
                return;
            }
            
            // Any result whose address country code is GBR stops here and is never added under GBR
            // itself.
            if (isUkSpecialCase(csc)) {
                return;
            }

            String countryCode = AddressFormatter.getCountryCode(csc);
            Log.d(LOG_TAG,"#newResult: Country code found: "+countryCode + "; resultCountryCode: " + AddressAttribute.getAddress(csc).getCountryCode() + "; CountryName: " + csc.getCountry());
            
            // Without a resolvable code, the only result kept is one whose address carries
            // MACEDONIA_SPECIAL_CASE_COUNTRY_CODE. It is filed under MKD.
            if (countryCode == null){
                if (AddressAttribute.getAddress(csc).getCountryCode() != null &&
                        MACEDONIA_SPECIAL_CASE_COUNTRY_CODE.equalsIgnoreCase(AddressAttribute.getAddress(csc).getCountryCode())){
                    Log.d(LOG_TAG," searching for MKD but found FYROM !");
                    addCSC("MKD", csc);
                }
                return;
            }
            // For a special country, a state-level result is resolved to its state by the helper.
            // A country-level result is added to the country and to each of its states.
            if (SpecialCountriesHelper.isSpecialCountry(countryCode)) {
                if (csc.isState()) {
                    SpecialCountriesHelper.findStatesCSC(countryCode, csc, new SpecialCountriesHelper.StateResultAdapter() {
                        @Override
                        public void newResult(SpecialCountriesHelper.State state, CSC result) {
                            addCSC(state.getCountryCode(), result);
                        }
                    }, mContext
                    );
                } 
                else {
                    // Add the CSC for the country itself and for each of its states
                    SpecialCountriesHelper.State[] states = SpecialCountriesHelper.getStates(countryCode);
                    // The same CSC instance is added to several lists, so they share one object.
                    addCSC(countryCode, csc);
                    for (SpecialCountriesHelper.State s : states) {
                        addCSC(s.getCountryCode(), csc);
                    }
                }
            } else {
                 addCSC(countryCode, csc);
            }
        }
        
        // UK results are not added as a country; a Channel Islands result is
        // added to each of its dependencies instead.
        private boolean isUkSpecialCase (CSC csc) {
            String countryCode = AddressAttribute.getAddress(csc).getCountryCode();
            if("GBR".equalsIgnoreCase(countryCode)){
                // A Channel Islands result, matched by either country name, is copied to every
                // dependency from getChannelIslandsStates().
                if ("channel islands".equalsIgnoreCase(csc.getCountry()) ||
                        "Les \ufffdles Anglo-Normandes".equalsIgnoreCase(csc.getCountry())) {
                    SpecialCountriesHelper.State[] channelIslandsCountries = SpecialCountriesHelper.getChannelIslandsStates();
                    for (SpecialCountriesHelper.State dependency : channelIslandsCountries) {
                        addCSC(dependency.getCountryCode(), csc);
                    }
                }
                return true;
            }
            return false;
        }
        
        private void addCSC(String countryCode, CSC csc) {
            //Drop the CSC if we are not able to map it to a ISO3 code that we know that is downloaded
            if(!downloadedCountryIsos.contains(countryCode)){
                Log.e(LOG_TAG," .newResult(): Dropping Core Country Code because it is not mapped in the downloaded country codes file " + countryCode);
                return;
            }
            // Case-insensitive lookup, because localCountries is a TreeMap ordered by
            // CASE_INSENSITIVE_ORDER.
            Country c = loadedCountries.get(countryCode);
            if (c != null) {
                
                // MKD is FYROM for core
                if (countryCode.equals("MKD")){
                    Log.d(LOG_TAG,"#newResult: Country onboard: " + c);
                    Log.d(LOG_TAG,"#newResult: Country onboard: " + c.getCountryCode());
                }
                // This only flags the country. The onboard lists are rebuilt from these flags in
                // countriesLoaded().
                c.setNavigationType(NavType.ONBOARD);
                // The list always exists, because loadMapSet() puts an empty list for every parsed
                // country.
                countries.get(c).add(csc);
            } else {
                Log.e(LOG_TAG, "Unregistered country found: " + countryCode);
            }
        }

        @Override
        public void searchCancelled() {}

        @Override
        public void searchCancelRequested() {}

        @Override
        public void searchComplete() {
            // Only completion finishes startup. On error or cancel, fullyLoaded stays false and
            // the stored callback is never notified.
            countriesLoaded();
            Log.d(LOG_TAG, "OnboardCountries loaded: " + onboardCountryCodes);
        }

        @Override
        public void searchError() {
            Log.d(LOG_TAG, "#searchError ...");
        }
        
    }
}

package com.garmin.android.obn.client.garminonline.query.cld;

import com.garmin.android.obn.client.garminonline.query.ParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers for the CLD line protocol: tab-separated name=value fields whose names encode
 * nested maps and lists, plus the basic escaping used by the escape-simple content type.
 */
public class CldProtocolUtil
{

    public static final String  CURRENT_CLD_VERSION         = "1.1.2";

    public static String        AP_CLD_PROTOCOL_VERSION     = "CLD-Protocol-Version";

    public static String        AUTH_NAME                   = "authName";

    public static String        AUTH_PASSWORD               = "authPass";

    public static String        ACCT_STATUS_FLAG            = "acctStatus";

    public static String        ACTIVITY_STATUS             = "activityStatus";

    public static String        ACTIVITY_TYPE               = "activityType";

    public static String        META_RECORD                 = "metaRecord";

    public static String        ADDRESS                     = "address";

    public static String        ALLOW_DUPLICATES            = "allowDuplicates";

    public static String        AREA_NAME                   = "areaName";

    public static String        BOUNDING_BOX_LIST           = "bboxList";

    public static String        BRAND                       = "brand";

    public static String        CATEGORY_INDEX              = "categoryIndex";

    public static String        POI_CATEGORY_LIST           = "poiCategoryList";

    public static String        CITY                        = "city";

    public static String        CONTENT_TYPE                = "contentType";

    public static String        COUNTRY                     = "country";

    public static String        CLD_VERSION                 = "version";

    public static String        DAY_OF_WEEK                 = "dayOfWeek";

    public static String        DESCRIPTION                 = "description";

    public static String        DEST_LATITUDE               = "dlat";

    public static String        DEST_LONGITUDE              = "dlon";

    public static String        DISTANCE                    = "Distance";

    public static String        DOWNLOAD_ID                 = "downloadId";

    public static String        DUPLICATE_NAME_INDEX        = "dupNameIdx";

    public static String        EXPIRE_DATE                 = "expireDate";

    public static String        FLAG_ADD_NA_COUNTRYCODE     = "prefixNACountryCode";

    public static String        FUEL_INFO                   = "fuelInfo";
    
    public static String        GARMIN_CATEGORY             = "grmnCategory";

    public static String        GUIDANCE_TEXT               = "GuidanceText";

    public static String        HEADING                     = "heading";

    public static String        HIGH_TEMP                   = "highTemp";

    public static String        ICON_INDEX                  = "iconIndex";

    public static String        ID                          = "id";

    public static String        LOW_TEMP                    = "lowTemp";

    public static String        LABEL_NAME                  = "labelName";

    public static String        LOCATION_ASSOC_IND          = "locAssocInd";

    public static String        LOCATION_COUNT              = "locCount";

    public static String        LOCATION_ID                 = "lid";

    public static String        LOCATION_NAME               = "locationName";

    public static String        MANEUVER_INDEX              = "ManeuverIndex";

    public static String        MAX_LOCATIONS_ALLOWED       = "maxLocsAllowed";

    public static String        MAX_RECORD_NUM              = "maxRecordNum";

    public static String        NAME                        = "name";

    public static String        NUM_SOUNDS                  = "numSounds";

    public static String        NUM_DAYS                    = "numDays";

    public static String        ORIG_LATITUDE               = "olat";

    public static String        ORIG_LONGITUDE              = "olon";

    public static String        OVERFLOW_NUM                = "overflowNum";

    public static String        PHONE_NUM                   = "phone";

    public static String        PHONE_NUM_DISPLAY           = "phoneDisplay";

    public static String        NORMALIZE_PHONE_NUM         = "normalizePhoneNum";

    public static String        PORTAL_ID                   = "pid";

    public static String        POSTAL_CODE                 = "zip";

    public static String        PRESERVE_LABELS             = "preserveLabels";

    public static String        PRESERVE_LOCATIONS          = "preserveLocs";

    public static String        PRICE                       = "price";

    public static String        PROVIDER                    = "provider";

    public static String        SPEED                       = "speed";

    public static String        SUPP_PROPERTY               = "suppProp";

    public static String        QUERY_STATUS_STR            = "queryStatusStr";

    public static String        RECORD_NUM                  = "recordNum";

    public static String        RESULT_SET_NUM              = "resultSetNum";

    public static String        SEARCH_RADIUS               = "radius";

    public static String        SOUND_TYPE                  = "soundType";

    public static String        STATE                       = "state";

    public static String        STATE_INDEX                 = "stateIndex";

    public static String        STATUS                      = "status";

    public static String        START_RECORD_NUM            = "startRecordNum";

    public static String        STREET_NAME                 = "street";

    public static String        STREET_NAME_1               = "streetName1";

    public static String        STREET_NAME_2               = "streetName2";

    public static String        STREET_NUMBER               = "number";

    public static String        STREET_NUMBER_STREET        = "numberStreet";

    public static String        SUBSCRIPTION_ID             = "subscriptionId";

    public static String        SUBTYPE                     = "subtype";

    public static String        TIMESTAMP                   = "timestamp";

    public static String        TRAFFIC_SEVERITY            = "severity";

    public static String        TRANSACTION_STATUS          = "transactionStatus";

    public static String        TURN_IMAGE                  = "TurnImage";

    public static String        TYPE                        = "type";

    public static String        VALID_DATE                  = "validDate";

    public static String        VALUE                       = "value";

    public static String        CACHE_LOCATION              = "cacheLocation";

    public static String        CACHE_KEY                   = "cacheKey";

    public static String        SORT_TYPE                   = "sortBy";

    public static String        HOTEL_ID                    = "hotelId";

    public static String        LANGUAGE_ID                 = "language";

    public static String        ROUTE                       = "route";

    public static String        SCHEDULE_DATE               = "scheduleDate";

    public static String        ZIPCODE                     = "zipcode";

    public static String        FUNCTION                    = "function";

    public static String        QRY_STATUS_CITIES_FOLLOW          = "citiesFollow";

    public static String        QRY_STATUS_NEED_MORE_INFO         = "needMoreInfo";

    public static String        QRY_STATUS_NO_RESULTS             = "noResults";

    public static String        QRY_STATUS_OVERFLOW               = "resultsOverflow";

    public static String        QRY_STATUS_RESULTS_FOLLOW         = "resultsFollow";

    public static String        QRY_STATUS_SERVICE_NOT_AVAILABLE  = "serviceNotAvailable";

    public static final String  CONTENT_TYPE_BASIC         = "basic";

    public static final String  CONTENT_TYPE_ESCAPE_SIMPLE = "escape-simple";

    /**
     * Activity request types
     */
    public static String        ACT_TYPE_ADDRESS                    = "address";

    public static String        ACT_TYPE_ADDRESS_ROUTING            = "addrt";

    public static String        ACT_TYPE_CITY_CENTER                = "cityCenter";

    public static String        ACT_TYPE_DELETE_LOCATION            = "deleteLocation";

    public static String        ACT_TYPE_DISCOUNT_LOCATIONS         = "getDiscountLocations";

    public static String        ACT_TYPE_ESTABLISH_ACCOUNT          = "establishAccount";

    public static String        ACT_TYPE_INTERSECTION               = "intersection";

    public static String        ACT_TYPE_FUEL_PRICES_LOCATIONS      = "gasPrices";

    public static String        ACT_TYPE_GET_DISCOUNT_CARD_IDS      = "getDiscountCardIds";

    public static String        ACT_TYPE_GET_DISCOUNT_CATEGORIES    = "getDiscountCategories";

    public static String        ACT_TYPE_GET_LOCATION               = "getLocation";

    public static String        ACT_TYPE_GET_LOCATION_COUNT         = "getLocationCount";

    public static String        ACT_TYPE_GET_LOCATION_LABELS        = "getLocationLabels";

    public static String        ACT_TYPE_GET_PORTAL_ID              = "getPortalId";

    public static String        ACT_TYPE_GET_WEATHER                = "getWeather";

    public static String        ACT_TYPE_MAP                        = "map";

    public static String        ACT_TYPE_POI_BY_NAME                = "poibyname";

    public static String        ACT_TYPE_POI_BY_TYPE                = "poibytype";

    public static String        ACT_TYPE_POI                        = "poi";

    public static String        ACT_TYPE_ROUTE_PLANNING             = "routePlanning";

    public static String        ACT_TYPE_SAVE_LOCATION              = "updateLocation";

    public static String        ACT_TYPE_SOUND                      = "sound";

    public static String        ACT_TYPE_STATE_FROM_LAT_LON         = "statefromlatlon";

    public static String        ACT_TYPE_TEXT_TO_SPEECH             = "tts";

    public static String        ACT_TYPE_TRAFFIC_LIST               = "traffic";

    public static String        ACT_TYPE_HOTEL_PRICE                = "hotels";

    public static String        ACT_TYPE_HOTEL_INFO                 = "hotelinfo";

    public static String        ACT_TYPE_TRIAL_REGISTRATION         = "trialRegistration";

    public static String        ACT_TYPE_VALIDATE_SUBSCRIPTION      = "validateSubscription";
    
    public static String        ACT_TYPE_TRAFFIC_PROBE              = "trafficprobe";
    
    public static String        ACT_TYPE_MOVIE_TIMES                = "movies";
    
    public static String        ACT_TYPE_LOCAL_SEARCH               = "localsearch";
    
    public static String        ACT_TYPE_CURRENCY                   = "currency";

    /**
     * Boolean fields travel as the digits "0" and "1", not as words.
     */
    public static String        VALUE_FALSE                         = "0";

    public static String        VALUE_TRUE                          = "1";

    /**
     * Name syntax handled below: "a=1" is a plain field, "+a=1" appends to list a, "a.b=1" sets b
     * inside map a, and "a:2.b=1" sets b inside element 2 of a list of maps.
     */
    private static final char   FIELD_SEP                           = '\t';

    private static final char   NAME_VALUE_SEP                      = '=';

    private static final char   STRUCT_SEP                          = '.';

    private static final char   LIST_PREFIX_CHAR                    = '+';

    private static final char   LIST_STRUCT_SEP                     = ':';
              
    private static final char   AMPER                               = '&';
        
    private static final char SEMI = ';';
    
    private static final char POUND = '#';
    
    
    /**
     * Parse one line of CLD protocol and convert into a hash table of fields.
     * Field values that contain multiple (indexed list) fields (same name, uses
     * a '+' prefix on the name) are turned into a list of objects. A field
     * value that contains is field name that includes a period denoting the
     * start of a structure, the name between the period and a colon (if one
     * exists denoting a indexed list of structures) or field separator tab
     * becomes the key name of the structure table. All other fields up to a
     * period or colon become the hash table's key for the next embedded object
     * (which will either be a hash or list depending on position of the '+' character.
     * 
     * @param line
     * @param contentType
     * @return hashtable
     */
    public static HashMap<String, Object> parseLine(String line, String contentType)
    {
        // contentType must be non-null because equals is called on it per field. For example,
        // "n=Cafe\t+p=1\t+p=2\tr:0.id=7" gives {n=Cafe, p=[1, 2], r=[{id=7}]}.
        int i = 0;
        int sepPos;
        int equalPos = line.indexOf(NAME_VALUE_SEP);
        String name;
        String value;
        
        HashMap<String, Object> dataTable = new HashMap<String, Object>();
        
        // Stops at the first segment with no '=' after it, and never runs when the line starts
        // with '='. An empty or '='-free line therefore yields an empty map.
        while (equalPos > 0)
        {
            // The name spans everything since the last tab, so a segment without '=' stays glued
            // to the next field's name.
            name = line.substring(i, equalPos);
            // A value ends at the next tab or at end of line, so it may hold '=' but never a raw
            // tab.
            sepPos = line.indexOf(FIELD_SEP, equalPos);
            if (sepPos < 0)
            {
                sepPos = line.length();
            }
            value = line.substring(equalPos + 1, sepPos);
            // With any other content type, values are stored exactly as received.
            if( contentType.equals(CONTENT_TYPE_ESCAPE_SIMPLE) )
            {
                value = unescapeValueBasic( value );
            }
            setFieldIntoStructure(dataTable, name, value);
            
            // The search starts after the value, so an '=' inside a value is not taken as the next
            // field's separator.
            equalPos = line.indexOf(NAME_VALUE_SEP, sepPos);
            i = sepPos + 1;
        }
        return dataTable;
    }

    /**
     * Stores one value into struct, creating intermediate maps and lists from the dotted name, and
     * recurses once per '.' segment.
     */
    private static void setFieldIntoStructure(Map<String, Object> struct, String fieldName, String fieldValue)
    {
        String subName;
        int sepPos = fieldName.indexOf(STRUCT_SEP);

        // Oooo... boy. No period. Then it could:
        // start with a list denoting prefix or have a normal name.
        if (sepPos < 0)
        {
            // Normal field. just set it.
            if (fieldName.charAt(0) != LIST_PREFIX_CHAR)
            {
                // A repeated plain name overwrites the earlier value.
                struct.put(fieldName, fieldValue);
            }
            // Starts with a list prefix +
            else
            {
                String listName = fieldName.substring(1);
                // Any existing entry under the list name must already be a list.
                ArrayList<Object> list = uncheckedCast(struct.get(listName));
                if (list == null)
                {
                    list = new ArrayList<Object>();
                    struct.put(listName, list);
                }
                list.add(fieldValue);
            }
        }
        // Period found, possibly non-list structure
        else
        {
            String structName = fieldName.substring(0, sepPos);

            // List structure (colon) reference
            int cPos = structName.indexOf(LIST_STRUCT_SEP);
            // A colon at position 0 is not a list index, so such a name falls through to the
            // plain-map branch.
            if (cPos > 0)
            {
                try
                {
                    // A non-numeric or empty index, as in "a:x.b" or "a:.b", throws here and the
                    // whole field is dropped.
                    int listStructIndex = Integer.parseInt(structName.substring(cPos + 1));

                    // Make the names reflect this is a list, just like in the
                    // protocol
                    String listName = structName.substring(0, cPos);
                    ArrayList<Map<String, Object>> listStruct = uncheckedCast(struct.get(listName));

                    // Nothing in the table. Create the list.
                    if (listStruct == null)
                    {
                        listStruct = new ArrayList<Map<String, Object>>();
                        struct.put(listName, listStruct);
                    }

                    // Loop from current size to desired index; create objects
                    // if needed. Elements are numbered in order, so an index
                    // may name an existing element or the next one only.
                    int listSize = listStruct.size();
                    if (listStructIndex < 0 || listStructIndex > listSize)
                    {
                        return;
                    }
                    // After the range check this loop adds at most one map. With size 2, index 2
                    // appends element 2, while index 3 was already rejected and its field lost.
                    if (listSize <= listStructIndex)
                    {
                        int fillIndex;

                        for (fillIndex = listSize; fillIndex <= listStructIndex; ++fillIndex)
                        {
                            listStruct.add(new HashMap<String, Object>());
                        }
                    }
                    // The rest of the name may hold further '.' or ':' segments, which the
                    // recursive call resolves.
                    subName = fieldName.substring(sepPos + 1);
                    Map<String, Object> setStruct = uncheckedCast(listStruct.get(listStructIndex));

                    // set this field into the specified element.
                    setFieldIntoStructure(setStruct, subName, fieldValue);
                }
                // The String to int conversion not working can be from missing
                // index value, etc.
                catch (NumberFormatException nfe)
                {
                    // It can only be a data parsing error; the field is skipped.
                }
            }
            // Simple. Recurse using new structure. Create it if needed and
            // store.
            else
            {
                subName = fieldName.substring(sepPos + 1);

                // Any existing entry under structName must already be a map.
                Map<String, Object> subStruct = uncheckedCast(struct.get(structName));

                if (subStruct == null)
                {
                    subStruct = new HashMap<String, Object>();
                    struct.put(structName, subStruct);
                }

                // Fill up the sub-structure with the next call.
                setFieldIntoStructure(subStruct, subName, fieldValue);
            }
        }
    }

    /**
     * Convert hashtable of fields and values into a CLD protocol formatted
     * string. If a field name includes a period, it denotes a structure of data
     * values. If the name of the hashed object is a list, then it denotes a
     * list of data values and will be output with a '+' prepended to each value
     * of the segments (structure and list/field). If a structure has a list of
     * data, the list name will be followed by a colon for the number of the
     * structure. Name segments (after the period, ':', or '+' characters) are
     * prepended field names and fieldName (if non-null).
     * 
     * Example Produced output form for a 3 element list called FEPs with
     * structure that has two fields (naval and shortTune) is:<br>
     * FEPs:x.naval=true FEPs:x.shortTune=false for x=0,1,2. If only one element
     * of the list is used, x=0.
     * 
     * @param table
     * @param fieldName (prefix for all field names)
     * @param contentType
     * @return formatted string, "" for a null table, null if nothing was written
     * @throws ParseException
     */
    public static String formatHashtable(Map<String, ?> table, String fieldName, String contentType) throws ParseException
    {
        String sKey = null;
        Object oValue = null;
        int i = -1;
        int vectorSize = 0;
        String val = null;
        List<Object> vec = null;
        Object vecType = null;

        // If recursion prepends fieldNames, set key later.
        String rKey = null;

        // A null table gives "", but a table that writes nothing gives null (see the return).
        if (table == null)
        {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        // Field order follows the map's iteration order, so for a HashMap the output order is not
        // fixed.
        for (Map.Entry<String, ?> entry : table.entrySet())
        {
            // Keys are trimmed, but plain string values are written as given.
            sKey = entry.getKey().trim();
            if (fieldName != null && fieldName.length() > 0)
            {
                // Nested keys are written with their full dotted path, such as parent "addr" and
                // key "city" giving "addr.city".
                rKey = fieldName + "." + sKey;
            }
            else
            {
                rKey = sKey;
            }

            oValue = entry.getValue();

            // Simple string value. mapped directly from table
            if (oValue instanceof String)
            {
                // Construct fail/throw could go here, if keys/values empty or
                // broken.
                sb.append(rKey).append(NAME_VALUE_SEP);

                if( contentType.equals(CONTENT_TYPE_ESCAPE_SIMPLE) )
                {
                    sb.append(escapeValueBasic((String) oValue)).append(FIELD_SEP);
                }
                else
                {
                    sb.append((String) oValue).append(FIELD_SEP);
                }
            }
            // Internal list of fields/values. Mapped directly from list
            else if (oValue instanceof List < ? >)
            {
                vec = uncheckedCast(oValue);
                vectorSize = vec.size();

                // An empty list writes no field at all.
                if (vectorSize > 0)
                {
                    // Only the first element decides how the whole list is written, so later
                    // elements must be of the same kind.
                    vecType = vec.get(0);

                    // Simple string list
                    if (vecType instanceof String)
                    {
                        for (i = 0; i < vectorSize; ++i)
                        {
                            // List string values are trimmed, unlike plain string values.
                            val = ((String) vec.get(i)).trim();

                            sb.append(LIST_PREFIX_CHAR).append(rKey).append(NAME_VALUE_SEP);
                            if( contentType.equals(CONTENT_TYPE_ESCAPE_SIMPLE) )
                            {
                                sb.append(escapeValueBasic(val)).append(FIELD_SEP);
                            }
                            else
                            {
                                sb.append(val).append(FIELD_SEP);
                            }
                        }
                    }
                    // Objects. assume hashtable
                    else if (vecType instanceof Map)
                    {
                        // Objects. assume hashtable
                        for (i = 0; i < vectorSize; ++i)
                        {
                            Map<String, Object> subHash = uncheckedCast(vec.get(i));
                            // grabs the local field name for use in doing sub's
                            // of sub's and so on. Makes for indices on all num's
                            // in hierarchical sub-structures.
                            String parentName = rKey + LIST_STRUCT_SEP + i;
                            // Each element gets the prefix "name:i", the same form parseLine reads
                            // back into a list of maps.
                            String subFields = formatHashtable(subHash, parentName, contentType);
                            if (subFields != null)
                            {
                                sb.append(subFields).append(FIELD_SEP);
                            }
                        }
                    }
                    // so become an exception.
                    else
                    {
                        throw new ParseException("Formatting error on write of list. Unknown object type "
                                + oValue.getClass().getName(), ParseException.CLD_PARSE_ERROR);
                    }
                }
            }
            // Object sub-structure, presumably in hashtable
            else if (oValue instanceof Map)
            {
                Map<String, Object> map = uncheckedCast(oValue);
                String subFields = formatHashtable(map, rKey, contentType);
                if (subFields != null)
                {
                    sb.append(subFields).append(FIELD_SEP);
                }
            }
            // Other morbidly strange objects. Presumably, don't know how format.
            else
            { // Strange object. don't know how to process. go to exception.
                throw new ParseException("Formatting error on write. Unknown object type "
                        + oValue.getClass().getName(), ParseException.CLD_PARSE_ERROR);
            }
        }

        // Drops the single trailing tab left by the last appended field.
        if (sb.length() > 0)
        {
            sb.deleteCharAt(sb.length() - 1);
        }

        // Callers can tell an empty result by null.
        return (sb.length() > 0) ? sb.toString() : null;
    }

    /**
     * Functions escapes special characters for CLD protocol with contentType = escape-simple. 
     * Example:
     * tab characters '\t' => "&#09;"
     * ampersand '&' => "&#38;"
     * newline '\n' => "&#10;"
     * 
     */
    private static String escapeValueBasic( String value )
    {
        // Encodes only '&', tab and newline as decimal character references. For example, "a&b\tc"
        // becomes "a&#38;b&#09;c".
        if( value == null )
        {
            return null;
        }
            
        StringBuffer eVal = new StringBuffer();
        
        int size = value.length();
        char c = 0;
        
        for( int i = 0; i < size; i++ )
        {
            c = value.charAt(i);
            
            switch (c)
            {
                // '&' is encoded so that a literal "&#..." in a value is not decoded by
                // unescapeValueBasic on the other side.
                case AMPER:
                    eVal.append(AMPER).append(POUND).append("38").append(SEMI);
                    break;

                case FIELD_SEP:
                    eVal.append(AMPER).append(POUND).append("09").append(SEMI);
                    break;
                    
                case '\n':
                    eVal.append(AMPER).append(POUND).append("10").append(SEMI);
                    break;

                default:
                    eVal.append( c );
                    break;
            }
        }
        
        return eVal.toString();
    }
    
    /**
     * Reverses escapeValueBasic by decoding any "&#<decimal>;" reference. Anything that does not
     * form one is copied through unchanged.
     */
    private static String unescapeValueBasic( String value )
    {
        if( value == null )
        {
            return null;
        }
        
        StringBuffer dVal = new StringBuffer();
        
        int size = value.length();
        int semiPos = 0;

        boolean error = false;
        
        for( int i = 0; i < size; i++ )
        {
            error = false;
            
            char c = value.charAt(i);
            
            if( c == '&' && i + 1 < size && value.charAt(i+1) == '#' )
            {
                // The ';' must lie at most 5 chars after '&', which allows up to 3 digits. "&#38;"
                // has its ';' 4 chars away, while "&#1234;" is left as text.
                if( (semiPos = value.indexOf(';', i)) > i && semiPos - i <= 5 )
                {
                    try
                    {
                        // An empty or non-numeric body, as in "&#;", throws here and the '&' is
                        // kept literally.
                        char code = (char)Integer.parseInt( value.substring(i+2, semiPos) );
                        
                        dVal.append(code);
                        
                        // The loop's increment then moves past the ';'.
                        i = semiPos;
                    }
                    catch( NumberFormatException e )
                    {
                        error = true;
                    }
                }
                else
                {
                    error = true;
                }
            }
            else
            {
                error = true;
            }
            
            // Only the current char is copied, so scanning resumes at the next char of the
            // unparsed sequence.
            if( error )
            {
                dVal.append( c );
            }
        }
        
        return dVal.toString();
    }

    /**
     * Keeps the unchecked warning in one place. Because of erasure, a wrong type only shows up as
     * a ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T uncheckedCast(Object obj)
    {
        return (T) obj;
    }
}

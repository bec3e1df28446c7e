/*
 * Converts protocol-buffer responses from online services into the app's own search, content and
 * shop objects, and app values such as places, locations, locales and speeds into proto messages.
 * The search converters build a SearchResult per record, with a position from semicircle
 * coordinates, an Address and, for some record types, a Bundle of string attributes under the keys
 * declared below. decorateContentDownloadOnMapRequest drives the map-download path: it turns each
 * map entry into a key item and calls the private helpers for child images, a compound item of
 * extra files and additional products. The other methods are independent one-step mappers. Apart
 * from the map-download path, which sets two flags on the shared content manager, the methods only
 * build and return new objects.
 */
package com.garmin.android.apps.viago.hybrid.utils;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.content.CompoundContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentCategory;
import com.garmin.android.apps.viago.hybrid.content.ContentDownload;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentUpdateResponseData;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.shop.GcsInAppContent;
import com.garmin.android.apps.viago.hybrid.shop.GcsLiveService;
import com.garmin.android.apps.viago.hybrid.shop.GcsProduct;
import com.garmin.android.apps.viago.hybrid.shop.Package;
import com.garmin.android.apps.viago.util.ContextSupport;
import com.garmin.android.apps.viago.util.Convert;
import com.garmin.android.apps.viago.util.FileUtils;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.AddressFormatter;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.proto.generated.AddressProto;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.CityCenterProto;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.GarageProto;
import com.garmin.proto.generated.IntersectionProto;
import com.garmin.proto.generated.LocalSearchProto;
import com.garmin.proto.generated.MapDownload;
import com.garmin.proto.generated.MyGarminMessagesProto;
import com.garmin.proto.generated.POIDataSearchProto;
import com.garmin.proto.generated.PositionInfoProto;
import com.garmin.proto.generated.RealTimeSafetyCameraProto;
import com.garmin.proto.generated.RoadSafetyAlertsProto;
import com.garmin.proto.generated.UnifiedQueryProto;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static methods and constants, so no instance is ever created or needed.
 */
public class ProtoConvertor {

    /**
     * Appended on its own line to the product description of the two packages matched by
     * isMmrPackage.
     */
    private static final String MMR_COVERAGE_URL = "https://static.cdn.example/shared/custom/coverage/UrbanGuidance_coverage.pdf";

    /**
     * Returns one SearchResult per non-null record, in input order, and an empty list when the
     * array is null. The country is only a fallback for the country-code attribute.
     */
    public static List<SearchResult> convertAddressFromProto(AddressProto.AddressRecord[] protoResponse,
                                                             Country country) {
        List<SearchResult> response = new ArrayList<>();
        if (protoResponse != null) {
            for (AddressProto.AddressRecord addressRecord : protoResponse) {
                if (addressRecord != null) {
                    Bundle attributes = new Bundle();
                    // A missing latitude or longitude becomes 0, so such a record still produces a
                    // result placed at that zero coordinate.
                    SemiCirclePosition scPosition = new SemiCirclePosition(addressRecord.destLatitude != null ? addressRecord.destLatitude : 0, addressRecord.destLongitude != null ? addressRecord.destLongitude : 0);
                    SearchResult searchResult = new SearchResult(scPosition.toLocation());
                    if (addressRecord.streetAddress != null) {
                        // The full street address is preferred as the display name; the bare
                        // street name is used only when it is null.
                        searchResult.setName(addressRecord.streetAddress);
                    } else {
                        searchResult.setName(addressRecord.streetName);
                    }
                    // String.valueOf on a null Integer stores the text "null" here, even though
                    // the position above used 0.
                    attributes.putString(LATITUDE_SEARCH_KEY, String.valueOf(addressRecord.destLatitude));
                    attributes.putString(LONGITUDE_SEARCH_KEY, String.valueOf(addressRecord.destLongitude));
                    attributes.putString(CITY_SEARCH_KEY, addressRecord.city);
                    attributes.putString(COUNTRY_SEARCH_KEY, addressRecord.country);
                    attributes.putString(STATE_SEARCH_KEY, addressRecord.state);

                    // Only the attribute bundle gets the fallback code; the Address below keeps
                    // the record's own value, which may be empty.
                    final String countryCode = addressRecord.countryCode;
                    // If the server does not have the country code for that region we use the one of the search criteria.
                    if (!TextUtils.isEmpty(countryCode)) {
                        attributes.putString(COUNTRY_CODE_SEARCH_KEY, addressRecord.countryCode);
                    } else if (country != null) {
                        attributes.putString(COUNTRY_CODE_SEARCH_KEY, country.getCountryCode());
                    }

                    attributes.putString(ADDRESS_SEARCH_STREET_ADDRESS, addressRecord.streetAddress);
                    attributes.putString(ADDRESS_SEARCH_STREET_NAME, addressRecord.streetName);
                    attributes.putString(ADDRESS_SEARCH_STREET_NUMBER, addressRecord.streetNumber);
                    attributes.putString(ADDRESS_SEARCH_ZIP_CODE, addressRecord.zipCode);
                    searchResult.setAttributes(attributes);
                    // The Address uses the device's default locale, not the search country.
                    final Address address = new Address(Locale.getDefault());
                    address.setAdminArea(addressRecord.state);
                    if (addressRecord.streetAddress != null) {
                        address.setFeatureName(addressRecord.streetAddress);
                    } else {
                        address.setFeatureName(addressRecord.streetName);
                    }
                    address.setCountryName(addressRecord.country);
                    address.setPostalCode(addressRecord.zipCode);
                    address.setLocality(addressRecord.city);
                    address.setThoroughfare(addressRecord.streetName);
                    address.setSubThoroughfare(addressRecord.streetNumber);
                    address.setCountryCode(countryCode);
                    AddressAttribute.setAddress(searchResult, address);
                    address.setExtras(new Bundle());
                    AddressAttribute.setFullState(searchResult, addressRecord.state);
                    AddressAttribute.setStreetName(searchResult, addressRecord.streetName);
                    AddressAttribute.setStreetNumber(searchResult, addressRecord.streetNumber);
                    response.add(searchResult);
                }
            }
        }
        return response;
    }

    /**
     * Builds one city result per record, named after the city, and returns an empty list for a
     * null array. The country parameter is not read here.
     */
    public static List<SearchResult> convertCityCenterFromProto(CityCenterProto.CityCenterRecord[] protoResponse,
                                                                Country country) {

        List<SearchResult> response = new ArrayList<>();
        if (protoResponse != null) {
            for (CityCenterProto.CityCenterRecord cityCenterRecord : protoResponse) {
                SemiCirclePosition scPosition = new SemiCirclePosition(cityCenterRecord.latitude != null ? cityCenterRecord.latitude : 0, cityCenterRecord.longitude != null ? cityCenterRecord.longitude : 0);
                SearchResult searchResult = new SearchResult(scPosition.toLocation());
                Address address = new Address(Locale.getDefault());
                address.setExtras(new Bundle());
                final String countryCode = cityCenterRecord.countryCode;
                // An empty or null code leaves the Address country code unset rather than storing
                // an empty string.
                if (!TextUtils.isEmpty(countryCode)) {
                    address.setCountryCode(countryCode);
                }
                address.setCountryName(cityCenterRecord.country);
                address.setLocality(cityCenterRecord.city);
                address.setAdminArea(cityCenterRecord.state);
                AddressAttribute.setAddress(searchResult, address);
                AddressAttribute.setFullState(searchResult, cityCenterRecord.state);
                searchResult.setName(cityCenterRecord.city);
                response.add(searchResult);
            }
        }
        return response;
    }

    /**
     * Turns the place's decimal-degree coordinates into the integer semicircle pair that proto
     * requests expect.
     */
    public static DataTypesProto.ScPoint convertDaoPlaceToScPoint(Place place) {
        DataTypesProto.ScPoint scPoint = new DataTypesProto.ScPoint();
        int lat = SemicircleMath.decmalToSemicircle(place.getLat());
        int lon = SemicircleMath.decmalToSemicircle(place.getLon());
        scPoint.lat = lat;
        scPoint.lon = lon;
        return scPoint;
    }

    /**
     * Wraps coordinates that are already in semicircles, with no conversion.
     */
    public static DataTypesProto.ScPoint convertIntCoordinatesToScPoint(int lat, int lon) {
        DataTypesProto.ScPoint scPoint = new DataTypesProto.ScPoint();
        scPoint.lat = lat;
        scPoint.lon = lon;
        return scPoint;
    }

    /**
     * Same conversion as convertDaoPlaceToScPoint, taking the coordinates from an Android
     * Location.
     */
    public static DataTypesProto.ScPoint convertLocationToScPoint(Location location) {
        DataTypesProto.ScPoint scPoint = new DataTypesProto.ScPoint();
        int lat = SemicircleMath.decmalToSemicircle(location.getLatitude());
        int lon = SemicircleMath.decmalToSemicircle(location.getLongitude());
        scPoint.lat = lat;
        scPoint.lon = lon;
        return scPoint;
    }

    /**
     * Builds a bare Place whose Address carries only the country code from the response; the
     * coordinates come from the given semicircle position, not from the response.
     */
    public static Place convertOffboardCoordinateToSearchResult(SemiCirclePosition semiCirclePosition, PositionInfoProto.StateFromLatLonResponse stateFromLatLonResponse) {
        Place place = new SearchResult();
        Address address = new Address(Locale.getDefault());
        address.setCountryCode(stateFromLatLonResponse.countryCode);
        place.setLat(semiCirclePosition.toLocation().getLatitude());
        place.setLon(semiCirclePosition.toLocation().getLongitude());
        AddressAttribute.setAddress(place, address);
        return place;
    }

    /**
     * Maps each downloadable map to the list of items that go with it, in response order. The
     * response must hold at least one download detail, or null is returned. Details with no hosts,
     * no maps or a skipped map type add nothing. Additional products are not put in the returned
     * map; they are handed to contentDownload as grouped content.
     */
    public static Map<ContentItem, List<ContentItem>> decorateContentDownloadOnMapRequest(Context context,
                                                                                           MapDownload.DownloadDetailsResponse response,
                                                                                           ContentDownload contentDownload, ContentItem baseMap,
                                                                                           ContentItem ttzBaseMap) {
        // One category object is built and shared by every key and child item created below.
        ContentCategory mapsCategory = ContentCategory.buildContentCategory(context, 0);
        Map<ContentItem, List<ContentItem>> contentsToDownload;
        int count = response.downloadDetails != null ? response.downloadDetails.length : 0;

        if (count == 0) {
            contentsToDownload = null;
            Log.e("RRDownloadMGR", "DownloadDetailsResponse doesn't contain map content");
        } else {
            // keeps the parents in insertion order
            contentsToDownload = new LinkedHashMap<>();
            for (MapDownload.DownloadDetails fileDetail : response.downloadDetails) {
                String[] arrDownloadHosts = fileDetail.downloadHosts;
                // A detail without download hosts is skipped silently, since no item URL could be
                // built from it.
                if ((arrDownloadHosts != null) && (arrDownloadHosts.length != 0)) {
                    List<String> downloadHosts = new ArrayList<>();
                    for (String adh : arrDownloadHosts) {
                        downloadHosts.add(adh);
                    }

                    if (fileDetail.maps != null && fileDetail.maps.length != 0) {
                        // map type 1 is ignored, as is a missing map type
                        if ((fileDetail.mapType != null) &&
                                (fileDetail.mapType != 1)) {
                            String unlockCode = fileDetail.unlockCode;
                            byte[] gma = null;
                            if (fileDetail.gmaFile != null) {
                                gma = fileDetail.gmaFile;
                            }
                            // These flags are set on the shared content manager once for each
                            // accepted detail, when the base map or time-zone file already exists
                            // in the app directory.
                            if (baseMap.fileExists(new File(ViagoConstants.FilePathConstants.GARMIN_DIR), true)) {
                                ViagoSingleton.getInstance().getContentManager().setBaseMapState(true);
                            }
                            if (ttzBaseMap.fileExists(new File(ViagoConstants.FilePathConstants.GARMIN_DIR), true)) {
                                ViagoSingleton.getInstance().getContentManager().setTimeZoneState(true);
                            }
                            for (MapDownload.Content contentItem : fileDetail.maps) {
                                // Passing a null content name keeps the server's display name as
                                // the item name.
                                ContentItem keyContentItem = convertContent(contentItem, downloadHosts, null, context);
                                Log.d("RRDownloadMGR", "Converted key map: " + keyContentItem);
                                keyContentItem.setContentCategory(mapsCategory);

                                // Key items and their child images share the detail's unlock code
                                // and gma bytes, which may be null.
                                keyContentItem.setUnlockCode(unlockCode);
                                keyContentItem.setGma(gma);

                                // The value list puts the compound item, if any, first and the
                                // child images after it.
                                List<ContentItem> downloadItems = new ArrayList<>();
                                List<ContentItem> childItems = getChildrenContent(downloadHosts, contentItem, mapsCategory, unlockCode, gma, context);
                                ContentItem compound = getCompoundItem(contentItem, downloadHosts, baseMap, ttzBaseMap, context);
                                if (compound != null) {
                                    downloadItems.add(compound);
                                }
                                downloadItems.addAll(childItems);
                                contentsToDownload.put(keyContentItem, downloadItems);

                                List<ContentItem> additional = getParentAdditionalContent(context, downloadHosts, contentItem);
                                if (!additional.isEmpty()) {
                                    // Additional products are grouped under a null key, apart from
                                    // the map they came with.
                                    contentDownload.addGroupedContent(null, additional);
                                }
                            }

                        } else {
                            Log.e("RRDownloadMGR", "Ignoring OSM content for now ...");
                        }
                    } else {
                        Log.e("RRDownloadMGR", "DownloadDetailsResponse doesn't contain map content");
                    }
                }
            }
        }

        return contentsToDownload;
    }

    /**
     * Bundles the instasearch file and the base and time-zone maps into one compound item named
     * from a string resource. Returns null only when all three are absent, so callers must check
     * for null before adding it.
     */
    private static CompoundContentItem getCompoundItem(MapDownload.Content contentItem, List<String> downloadHosts, ContentItem baseMap,
        ContentItem ttzBaseMap, Context context) {
        CompoundContentItem compound;
        ArrayList<ContentItem> compoundItems = new ArrayList<>();
        ContentItem insta = getInstasearchItem(contentItem, downloadHosts, context);
        if (insta != null) {
            compoundItems.add(insta);
        }
        if(baseMap != null) {
            compoundItems.add(baseMap);
        }
        if(ttzBaseMap != null){
            compoundItems.add(ttzBaseMap);
        }
        if (!compoundItems.isEmpty()) {
            compound = new CompoundContentItem(compoundItems);
            compound.setName(context.getResources().getString(R.string.RR_ADDITIONAL_FILES));
        } else {
            compound = null;
        }
        return compound;
    }

    /**
     * Returns the first additional file with an "instasearch" data type, matched ignoring case, or
     * null when there are none. Its folder sub-path gets a "SID/" prefix, for example "data.bin"
     * becomes "SID/data.bin".
     */
    private static ContentItem getInstasearchItem(MapDownload.Content contentItem, List<String> downloadHosts, Context context) {
        if (contentItem.additionalFiles == null || contentItem.additionalFiles.length == 0) {
            return null;
        }
        for (MapDownload.Content additional : contentItem.additionalFiles) {
            for (String dataType : additional.dataTypes) {
                if ("instasearch".equalsIgnoreCase(dataType)) {
                    ContentItem item = convertContent(additional, downloadHosts, "instasearch", context);
                    item.setGarminFolderSubPath("SID/" + item.getGarminFolderSubPath());
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Converts the additional files that getAdditionalContentName recognises into items described
     * by the parent's region; files it does not recognise are left out. Returns an empty list when
     * there are no additional files.
     */
    private static List<ContentItem> getParentAdditionalContent(Context context, List<String> downloadHosts, MapDownload.Content contentItem) {
        List<ContentItem> additionalContentItem = new ArrayList<>();
        if (contentItem.additionalFiles != null && contentItem.additionalFiles.length != 0) {
        } else {
            return additionalContentItem;
        }

        for (MapDownload.Content aContent : contentItem.additionalFiles) {
            String contentName = getAdditionalContentName(context, aContent);
            if (contentName != null) {
                ContentItem additional = convertContent(aContent, downloadHosts, contentName, context);
                String garminRelativePath = additional.getGarminFolderSubPath();
                String region = getAdditionalContentRegion(context, contentItem.partNumber, contentItem.displayName);
                additional.setDescription(region);
                // The check is case-insensitive, so "area.JCV" also matches and becomes
                // "JCV/area.JCV"; other files keep their plain file name.
                if (garminRelativePath.toLowerCase(Locale.ENGLISH).endsWith(".jcv")) {
                    additional.setGarminFolderSubPath("JCV/" + additional.getGarminFolderSubPath());
                }
                additionalContentItem.add(additional);
            }
        }
        return additionalContentItem;
    }

    /**
     * Looks up a string resource by the core of the part number. When the core has no entry, the
     * server's display name is returned instead.
     */
    private static String getAdditionalContentRegion(Context context, String partNumber, String displayName) {
        final Map<String, Integer> regionPartNoCoreToRes = ContentUtils.getRegionDisplayName();
        String partNoCore = ContentUtils.getContentPartCore(partNumber);
        Integer contentDescrRes = regionPartNoCoreToRes.get(partNoCore);
        String regionName = (contentDescrRes != null) ? context.getString(contentDescrRes) : displayName;
        return regionName;
    }

    private static String getAdditionalContentName(Context context, MapDownload.Content addContent) {
        String productName = getProductName(addContent, context);
        return productName;
    }

    /**
     * Names the product after the first recognised data type, reading the list in order, and
     * returns null when none matches. The last lane-assist value is compared case-sensitively and
     * all others ignore case.
     */
    private static String getProductName(MapDownload.Content addContent, Context context) {
        String name = null;
        for (String dataType : addContent.dataTypes) {
            if ("3DMaps".equalsIgnoreCase(dataType)) {
                name = context.getString(R.string.RR_3D_BUILDINGS_AND_LANDMARKS);
                break;
            }
            if ("LaneAssistPortrait".equalsIgnoreCase(dataType) ||
                    "LaneAssistPortraitMedium".equalsIgnoreCase(dataType) ||
                    "LaneAssistPortraitFull".equals(dataType)) {
                name = context.getString(R.string.RR_PHOTO_REAL_JUNCTION_VIEW);
                break;
            }
            if ("trafficTrendsv3".equalsIgnoreCase(dataType)) {
                name = context.getString(R.string.RR_TRAFFIC_TRENDS);
                break;
            }
            if ("PreProgrammedDEMMaps".equalsIgnoreCase(dataType)) {
                name = context.getString(R.string.RR_PANORAMA_VIEW_3D);
                break;
            }
        }
        return name;
    }

    /**
     * Converts each child image of a map into an item carrying the parent's category, unlock code
     * and gma. Returns an empty list when there are no child images.
     */
    private static List<ContentItem> getChildrenContent(List<String> downloadHosts, MapDownload.Content contentItem, ContentCategory mapsCategory, String unlockCode, byte[] gma, Context context) {
        List<ContentItem> downloadItems = new ArrayList<>();
        if (contentItem.childImages != null && contentItem.childImages.length != 0) {
        } else {
            return downloadItems;
        }
        for (MapDownload.Content imageContent : contentItem.childImages) {
            ContentItem image = convertContent(imageContent, downloadHosts, null, context);
            image.setContentCategory(mapsCategory);
            image.setUnlockCode(unlockCode);
            image.setGma(gma);
            downloadItems.add(image);
            Log.d("RRDownloadMGR", "Converted child map: " + image);
        }
        return downloadItems;
    }

    /**
     * Sorts content updates into voice items plus one base-map item and one time-zone item,
     * matched by part-number core. When cutMapInfo is true, only voices are collected and both map
     * items stay null. If several updates match the same core, the later one replaces the earlier.
     */
    public static ContentUpdateResponseData convertContentUpdate(Context context, MyGarminMessagesProto.ContentUpdate[] listContentUpdate, boolean cutMapInfo) {
        ContentUpdateResponseData contentUpdateData = new ContentUpdateResponseData();
        List<ContentItem> contentItemList = new ArrayList<>();
        ContentItem mapContentItem = null;
        ContentItem timeZoneContentItem = null;
        if (listContentUpdate != null) {
            for (MyGarminMessagesProto.ContentUpdate contentUpdate : listContentUpdate) {

                if (isVoice(contentUpdate)) {
                    ContentItem contentItem = convertToContentItem(contentUpdate);
                    // Voice files go under a "Voice/" sub-folder, for example "en.vpm" becomes
                    // "Voice/en.vpm".
                    contentItem.setGarminFolderSubPath("Voice/" + contentItem.getGarminFolderSubPath());
                    contentItem.setContentCategory(ContentCategory.buildContentCategory(context, ContentCategory.TYPE_AUDIO));
                    contentItemList.add(contentItem);
                } else if (!cutMapInfo) {
                    if (contentMatchOnPartCore(contentUpdate, "F0057")) { // check if there is any base map present
                        mapContentItem = convertToContentItem(contentUpdate);
                    } else if (contentMatchOnPartCore(contentUpdate, "D1074")) {
                        timeZoneContentItem = convertToContentItem(contentUpdate);
                    }
                }
            }
        }
        contentUpdateData.setVoiceItems(contentItemList);
        contentUpdateData.setBaseMapItem(mapContentItem);
        contentUpdateData.setTimeZoneItem(timeZoneContentItem);
        return contentUpdateData;
    }

    /**
     * Returns one item per garage entry and an empty list when the response is null. Missing
     * format codes fall back to 0, which getGarageFileFormat turns into an empty extension unless
     * 0 is one of its format constants.
     */
    public static List<ContentItem> convertGarminGarage(Context context, GarageProto.GarageDetailsResponse garageDetailsResponse) {
        List<ContentItem> garageContentItems = new ArrayList<>();
        if (garageDetailsResponse != null) {
            String contentBaseUrl = garageDetailsResponse.contentBaseUrl;
            int contentformat = garageDetailsResponse.contentFormat != null ? garageDetailsResponse.contentFormat : 0;
            String previewBaseUrl = garageDetailsResponse.previewBaseUrl;
            int previewFormat = garageDetailsResponse.previewFormat != null ? garageDetailsResponse.previewFormat : 0;
            GarageProto.GarageContent[] listGarageContent = garageDetailsResponse.garageContent;
            for (GarageProto.GarageContent garageContent : listGarageContent) {
                ContentItem item = convertToContentItem(context, garageContent, contentBaseUrl, contentformat, previewBaseUrl, previewFormat);
                garageContentItems.add(item);
            }
        }
        return garageContentItems;
    }

    /**
     * Compares part-number cores ignoring case; a null core never matches because equalsIgnoreCase
     * returns false for null.
     */
    private static boolean contentMatchOnPartCore(MyGarminMessagesProto.ContentUpdate contentUpdate, String partNoCore) {
        String partNo = contentUpdate.partNumber;
        String partCore = ContentUtils.getContentPartCore(partNo);
        return partNoCore.equalsIgnoreCase(partCore);
    }

    /**
     * Only the "VCTVoices" and "TTS3" data types, ignoring case, count as voice content.
     */
    private static boolean isVoice(MyGarminMessagesProto.ContentUpdate contentUpdate) {
        String dataType = contentUpdate.dataType;
        return "VCTVoices".equalsIgnoreCase(dataType) || "TTS3".equalsIgnoreCase(dataType);
    }

    /**
     * The item gets a single download URL, mapped to a null value, and takes its folder sub-path
     * from the file name at the end of that URL. A missing size becomes 0.
     */
    private static ContentItem convertToContentItem(MyGarminMessagesProto.ContentUpdate contentUpdate) {
        String downloadURL = contentUpdate.downloadUrl;
        ContentItem contentItem = new ContentItem();
        contentItem.setName(contentUpdate.productName);
        contentItem.setMd5(contentUpdate.md5Checksum);
        contentItem.setPartNumber(contentUpdate.partNumber);
        contentItem.setSizeInBytes(contentUpdate.fileSizeInBytes != null ? contentUpdate.fileSizeInBytes : 0);
        contentItem.setDataType(contentUpdate.dataType);
        String fileName = FileUtils.extractFilename(downloadURL);
        contentItem.setGarminFolderSubPath(fileName);
        Map<String, Long> fullURL = new HashMap<>();
        fullURL.put(downloadURL, null);
        contentItem.addFullURLs(fullURL);
        return contentItem;
    }

    /**
     * The content size stands in for both the checksum and the part number: a size of 2048 gives
     * md5 "2048" and part number "00-2048-00".
     */
    private static ContentItem convertToContentItem(Context context, GarageProto.GarageContent garageContent, String contentBaseUrl, int contentformat,
                                                    String previewBaseUrl, int previewFormat) {
        ContentItem contentItem = new ContentItem();
        contentItem.setContentCategory(ContentCategory.buildContentCategory(context, ContentCategory.TYPE_GARMIN_GARAGE));
        contentItem.setName(garageContent.filename);
        contentItem.setMd5(String.valueOf(garageContent.contentSize));
        contentItem.setPartNumber("00-" + garageContent.contentSize + "-00");
        contentItem.setSizeInBytes(garageContent.contentSize);
        // For file name "car" and a zip format this gives "car.zip" under the "Vehicle" folder; an
        // unknown format leaves a trailing dot, as in "car.".
        String filename = garageContent.filename + "." + getGarageFileFormat(contentformat);
        contentItem.setGarminFolderSubPath("Vehicle" + File.separator + filename);
        // Joined with no separator, so each base URL must already end with one.
        String downloadURL = contentBaseUrl + filename;
        Map<String, Long> fullURL = new HashMap<>();
        fullURL.put(downloadURL, null);
        contentItem.addFullURLs(fullURL);
        String previewFilename = garageContent.filename + "." + getGarageFileFormat(previewFormat);
        String previewURL = previewBaseUrl + previewFilename;
        contentItem.setPreviewImageUrl(previewURL);
        return contentItem;
    }

    /**
     * Maps the three garage format constants to file extensions; any other value gives an empty
     * string.
     */
    public static String getGarageFileFormat(int contentFormat) {
        String format;
        switch (contentFormat) {
            case GarageProto.ZIP:
                format = "zip";
                break;
            case GarageProto.JPG:
                format = "jpg";
                break;
            case GarageProto.PNG:
                format = "png";
                break;
            default:
                format = "";
                break;
        }
        return format;
    }

    /**
     * Builds a content item with one full URL per download host, each mapped to a null value. With
     * two hosts and relative URL "/m/a.img", both host + "/m/a.img" strings are added. An empty
     * relative URL adds no URLs at all.
     */
    public static ContentItem convertContent(MapDownload.Content parentContent, List<String> downloadHosts, String contentName, Context context) {
        ContentItem contentItem = new ContentItem();
        String relativeUrl = parentContent.relativeDownloadUrl;
        Map<String, Long> fullURLs = new HashMap<>();
        if (!TextUtils.isEmpty(relativeUrl)) {
            for (String host : downloadHosts) {
                fullURLs.put(host + relativeUrl, null);
            }
        }
        contentItem.addFullURLs(fullURLs);
        contentItem.setMd5(parentContent.md5FileChecksum);
        if (contentName == null) {
            contentItem.setName(parentContent.displayName); // TODO: Convert this to a localized string
        } else {
            contentItem.setName(contentName);
        }
        contentItem.setPartNumber(parentContent.partNumber);
        contentItem.setSizeInBytes(parentContent.fileSizeInBytes != null ? parentContent.fileSizeInBytes : 0);
        String fileRelativePath = FileUtils.extractFilename(parentContent.relativeDownloadUrl);
        if (TextUtils.isEmpty(fileRelativePath)) {
            // With no file name in the URL, the part number is used instead, so part "P1" gives
            // "P1.img".
            fileRelativePath = parentContent.partNumber + ".img";
        }
        contentItem.setGarminFolderSubPath(fileRelativePath);

        String[] countriesArray = parentContent.includedCountries;
        // Countries are stored on the item and also formatted into a localized description; with
        // none, the description stays unset.
        if ((countriesArray != null) && (countriesArray.length > 0)) {
            List<String> countriesList = new ArrayList<>();
            for (String country : countriesArray) {
                countriesList.add(country);
            }
            contentItem.addIncludedCountries(countriesList);
            String description = ContextSupport.formatLocalizedCountryNames(countriesList, context);
            contentItem.setDescription(description);
        }
        return contentItem;
    }

    public static int convertLocaleToLanguages(Locale locale) {
        // TODO: Add something such as Locale Manager which will have all locale info
        Log.d("ProtoConvertor", "convertLocaleToLanguages: L - " + locale.getLanguage() + " C - " + locale.getCountry());
        return 0;
    }

    /**
     * Passes the device's current default locale to convertLocaleToLanguages.
     */
    public static int convertCurrentLocaleToLanguages() {
        return convertLocaleToLanguages(Locale.getDefault());
    }

    /**
     * Copies the locale's country and language codes, as returned by Locale, into the proto
     * locale.
     */
    public static DataTypesProto.Locale convertLocaleToGCSLocaleFormat(Locale aLocale) {
        DataTypesProto.Locale locale = new DataTypesProto.Locale();
        locale.countryCode = aLocale.getCountry();
        locale.languageCode = aLocale.getLanguage();
        return locale;
    }

    /**
     * Converts product information into a GcsProduct, turning escaped "\n" sequences in the
     * description into real line breaks. Each optional flag defaults to false when missing.
     */
    public static GcsProduct convertProductInfoToGcsProduct(Auth.ProductInformation productInformation) {
        GcsProduct gcsProduct = new GcsProduct(productInformation.productId);
        gcsProduct.setProductTitle(productInformation.productTitle);

        StringBuilder productDescription = new StringBuilder(unescape(productInformation.productDescription));
        if (isMmrPackage(productInformation.productId)) {
            // For example, a description "Guide" for a matching package becomes "Guide" followed
            // by a newline and the coverage URL.
            productDescription.append("\n").append(MMR_COVERAGE_URL);
        }
        gcsProduct.setProductDescription(productDescription.toString());

        gcsProduct.setIsAlreadyOwned(productInformation.alreadyOwned != null ? productInformation.alreadyOwned : false);
        gcsProduct.setIsAvailableInCurrentLocale(productInformation.availableInCurrentLocale != null ? productInformation.availableInCurrentLocale : false);
        gcsProduct.setRequiresActivation(productInformation.requiresActivation != null ? productInformation.requiresActivation : false);
        gcsProduct.setRequiresMarketingOptin(productInformation.requiresMarketingOptin != null ? productInformation.requiresMarketingOptin : false);
        return gcsProduct;
    }

    // Use to detect packages matching the MMR one.
    private static boolean isMmrPackage(final String productId) {
        // Matches the product ID, ignoring case, against the SKUs of two Package constants.
        return Package.getSkuForPackage(Package.URBAN_GUIDANCE).equalsIgnoreCase(productId)
                || Package.getSkuForPackage(Package.SAMSUNG_URBAN_GUIDANCE).equalsIgnoreCase(productId);
    }

    /**
     * Returns null, not an empty list, when the bundle has no live services, so callers must check
     * for null.
     */
    public static List<GcsLiveService> getGcsLiveServiceList(Auth.SubscriptionBundleProductInformation productInformation) {
        List<GcsLiveService> gcsLiveServiceList = null;
        if (productInformation.liveServices != null && productInformation.liveServices.length != 0) {
            gcsLiveServiceList = new ArrayList<>();
            for (Auth.SubscriptionBundleProductInformation.LiveService service : productInformation.liveServices) {
                gcsLiveServiceList.add(convertToGcsLiveService(service));
            }
        }
        return gcsLiveServiceList;
    }

    /**
     * A missing coverage array gives an empty country list rather than null.
     */
    public static GcsLiveService convertToGcsLiveService(Auth.SubscriptionBundleProductInformation.LiveService service) {
        Auth.Coverage[] coverageList = service.coverage;
        List<String> gcsCoverageList = new ArrayList<>();
        if (coverageList != null) {
            for (Auth.Coverage coverage : coverageList) {
                gcsCoverageList.add(coverage.country);
            }
        }
        GcsLiveService gcsLiveService = new GcsLiveService(service.category, gcsCoverageList);
        return gcsLiveService;
    }

    /**
     * Returns null, not an empty list, when the bundle has no in-app contents.
     */
    public static List<GcsInAppContent> getGcsInAppContentList(Auth.SubscriptionBundleProductInformation productInformation) {
        List<GcsInAppContent> gcsInAppContentList = null;
        if (productInformation.inAppContents != null && productInformation.inAppContents.length != 0) {
            gcsInAppContentList = new ArrayList<>();
            Auth.SubscriptionBundleProductInformation.InAppContent[] inAppContentArray = productInformation.inAppContents;
            for (Auth.SubscriptionBundleProductInformation.InAppContent inAppContent : inAppContentArray) {
                gcsInAppContentList.add(convertToGcsInAppContent(inAppContent));
            }
        }
        return gcsInAppContentList;
    }

    /**
     * Collects each coverage entry's country into a list, which is passed to the GcsInAppContent
     * with the content name.
     */
    public static GcsInAppContent convertToGcsInAppContent(Auth.SubscriptionBundleProductInformation.InAppContent inAppContent) {
        Auth.Coverage[] coverageList = inAppContent.coverage;
        List<String> gcsCoverageList = new ArrayList<>();
        for (Auth.Coverage coverage : coverageList) {
            gcsCoverageList.add(coverage.country);
        }
        GcsInAppContent gcsInAppContent = new GcsInAppContent(inAppContent.contentName, gcsCoverageList);
        return gcsInAppContent;
    }

    /**
     * Builds one POI result per record, in order, and returns an empty list for a null array. Only
     * non-null fields are copied into the Address.
     */
    public static List<SearchResult> convertPoiSearchResponseFromProto(POIDataSearchProto.POIRecord[] proto) {
        List<SearchResult> response = new ArrayList<>();
        if (proto != null) {
            for (POIDataSearchProto.POIRecord aProto : proto) {
                DataTypesProto.ScPoint point = aProto.point;
                // A null coordinate becomes 0, as in the other search converters.
                SemiCirclePosition position = new SemiCirclePosition(point.lat != null ? point.lat : 0, point.lon != null ? point.lon : 0);
                SearchResult searchResult = new SearchResult(position.toLocation());
                Address address = new Address(Locale.getDefault());
                if (aProto.countryCode != null) {
                    address.setCountryCode(aProto.countryCode);
                }
                if (aProto.country != null) {
                    address.setCountryName(aProto.country);
                }
                if (aProto.address != null) {
                    address.setThoroughfare(aProto.address);
                }
                if (aProto.city != null) {
                    address.setLocality(aProto.city);
                }
                if (aProto.state != null) {
                    address.setAdminArea(aProto.state);
                }
                if (aProto.zipCode != null) {
                    address.setPostalCode(aProto.zipCode);
                }
                address.setExtras(new Bundle());
                // The Address is stored directly in the attribute bundle under the key
                // "android.location.Address", not through AddressAttribute.setAddress.
                searchResult.getAttributes().putParcelable("android.location.Address", address);
                searchResult.setName(aProto.name);
                if (aProto.phoneNumber != null) {
                    AddressAttribute.setDisplayPhoneNumber(searchResult, aProto.phoneNumber);
                }
                response.add(searchResult);
            }
        }
        return response;
    }

    // 1 m/s  =  3.6 kmh
    public static RealTimeSafetyCameraProto.SpeedLimitType convertSpeedToSpeedLimitType(float meterPerSecond) {
        RealTimeSafetyCameraProto.SpeedLimitType speedLimitType = new RealTimeSafetyCameraProto.SpeedLimitType();
        // The int cast drops any fraction, so a result of 50.04 km/h is stored as 50, and the unit
        // is marked as not miles per hour.
        speedLimitType.speedValue = (int) Convert.mpsToKmh(meterPerSecond);
        speedLimitType.isMph = false;
        return speedLimitType;
    }

    public static RoadSafetyAlertsProto.SpeedLimit convertSpeedToProtoSpeedLimit(float meterPerSecond) {
        RoadSafetyAlertsProto.SpeedLimit speedLimit = new RoadSafetyAlertsProto.SpeedLimit();
        // The float is cut toward zero, so 13.9 becomes 13, and the unit field is set to the fixed
        // code 3.
        speedLimit.speedValue = (int) meterPerSecond;
        speedLimit.speedUnit = 3;
        return speedLimit;
    }

    // Method used to remove escape sequences for line ends in a string.
    private static String unescape(String string) {
        // The pattern matches a literal backslash followed by n, and the replacement yields a
        // newline, so the two characters "\n" become one line break. A null input gives an empty
        // string.
        return string != null ? string.replaceAll("\\\\n", "\\\n") : "";
    }

    /**
     * Bundle keys under which the address and intersection converters store record fields as
     * strings.
     */
    public static final String CITY_SEARCH_KEY = "city.search.key";
    public static final String COUNTRY_SEARCH_KEY = "country.search.key";
    public static final String STATE_SEARCH_KEY = "state.search.key";
    public static final String LATITUDE_SEARCH_KEY = "latitude.search.key";
    public static final String LONGITUDE_SEARCH_KEY = "longitude.search.key";
    public static final String COUNTRY_CODE_SEARCH_KEY = "country_code_search_key";
    public static final String ADDRESS_SEARCH_STREET_ADDRESS = "address.record.street.address";
    public static final String ADDRESS_SEARCH_STREET_NUMBER = "address.record.street.number";
    public static final String ADDRESS_SEARCH_ZIP_CODE = "address.record.zip.code";
    public static final String ADDRESS_SEARCH_STREET_NAME = "address.record.street.name";

    /**
     * Builds one result per intersection record and skips any record that is null or lacks either
     * coordinate, unlike the address converter, which falls back to 0. The country is needed when
     * a record has no country code.
     */
    public static List<SearchResult> convertIntersectionFromProto(IntersectionProto.IntersectionRecord[] protoResponse, Country country) {
        List<SearchResult> response = new ArrayList<>();
        if (protoResponse != null) {
            for (IntersectionProto.IntersectionRecord intersectionRecord : protoResponse) {
                if (intersectionRecord != null) {
                    if ((intersectionRecord.destLatitude != null) && (intersectionRecord.destLongitude != null)) {
                        Bundle attributes = new Bundle();
                        SemiCirclePosition scPosition = new SemiCirclePosition(intersectionRecord.destLatitude, intersectionRecord.destLongitude);
                        SearchResult searchResult = new SearchResult(scPosition.toLocation());
                        attributes.putString(LATITUDE_SEARCH_KEY, String.valueOf(intersectionRecord.destLatitude));
                        attributes.putString(LONGITUDE_SEARCH_KEY, String.valueOf(intersectionRecord.destLongitude));
                        attributes.putString(CITY_SEARCH_KEY, intersectionRecord.city);
                        attributes.putString(COUNTRY_SEARCH_KEY, intersectionRecord.country);
                        attributes.putString(STATE_SEARCH_KEY, intersectionRecord.state);
                        final String countryCode = intersectionRecord.countryCode;
                        // If the server does not have the country code for that region we use the one of the search criteria.
                        if (!TextUtils.isEmpty(countryCode)) {
                            attributes.putString(COUNTRY_CODE_SEARCH_KEY, intersectionRecord.countryCode);
                        } else {
                            attributes.putString(COUNTRY_CODE_SEARCH_KEY, country.getCountryCode());
                        }

                        attributes.putString(ADDRESS_SEARCH_ZIP_CODE, intersectionRecord.zipCode);

                        searchResult.setAttributes(attributes);
                        final Address address = new Address(Locale.getDefault());
                        address.setAdminArea(intersectionRecord.state);
                        address.setCountryName(intersectionRecord.country);
                        address.setPostalCode(intersectionRecord.zipCode);
                        address.setLocality(intersectionRecord.city);
                        address.setCountryCode(countryCode);
                        // Only this converter copies the result's coordinates into the Address.
                        address.setLatitude(searchResult.getLat());
                        address.setLongitude(searchResult.getLon());
                        AddressAttribute.setAddress(searchResult, address);
                        address.setExtras(new Bundle());
                        AddressAttribute.setFullState(searchResult, intersectionRecord.state);

                        // build the intersection streets
                        ArrayList<String> intersectionStreets = new ArrayList<>();
                        intersectionStreets.add(intersectionRecord.street1);
                        intersectionStreets.add(intersectionRecord.street2);
                        AddressAttribute.setIntersectionStreets(searchResult, intersectionStreets);

                        // also set the first street as street name
                        AddressAttribute.setStreetName(searchResult, intersectionRecord.street1);

                        // build the name
                        searchResult.setName(AddressFormatter.getIntersectionAddressNames(searchResult));

                        response.add(searchResult);
                    }
                }
            }
        }
        return response;
    }

    /**
     * Builds one result per local-search record and returns an empty list when the response or its
     * record array is null. Each record's place and position are read without a null check.
     */
    public static List<SearchResult> convertHERELocalSearchResponseFromProto(Context context, LocalSearchProto.LocalSearchDataResponse localSearchDataResponse) {
        List<SearchResult> response = new ArrayList<>();

        if (localSearchDataResponse != null) {
            LocalSearchProto.LocalSearchRecord[] localSearchRecordsArray = localSearchDataResponse.record;
            if (localSearchRecordsArray != null) {
                for (LocalSearchProto.LocalSearchRecord aRecord : localSearchRecordsArray) {

                    DataTypesProto.Place place = aRecord.place;
                    DataTypesProto.ScPoint point = place.position;
                    SemiCirclePosition position = new SemiCirclePosition(point.lat != null ? point.lat : 0, point.lon != null ? point.lon : 0);
                    SearchResult searchResult = new SearchResult(position.toLocation());
                    // Uses the locale of the app's resource configuration rather than the default
                    // locale used by the other converters.
                    Address address = new Address(context.getResources().getConfiguration().locale);
                    if (place.countryCode != null) {
                        address.setCountryCode(place.countryCode);
                    }
                    if (place.country != null) {
                        address.setCountryName(place.country);
                    }
                    if (place.address != null) {
                        address.setThoroughfare(place.address);
                    }
                    if (place.city != null) {
                        address.setLocality(place.city);
                    }
                    if (place.state != null) {
                        address.setAdminArea(place.state);
                    }
                    if (place.zip != null) {
                        address.setPostalCode(place.zip);
                    }
                    if (place.addressLine2 != null) {
                        // The second address line is stored at index 0, the first line of the
                        // Address.
                        address.setAddressLine(0, place.addressLine2);
                    }
                    address.setExtras(new Bundle());
                    searchResult.getAttributes().putParcelable("android.location.Address", address);
                    if (place.name != null) {
                        searchResult.setName(place.name);
                    } else {
                        // placeholder name when the record has none
                        searchResult.setName("?name");
                    }
                    if (place.phoneNumber != null) {
                        AddressAttribute.setDisplayPhoneNumber(searchResult, place.phoneNumber);
                    }

                    response.add(searchResult);
                }
            }
        }
        return response;
    }

    /**
     * Merges address, city and POI results into one list, in that order. Returns null only when
     * the response itself is null and an empty list when it holds no records.
     */
    public static ArrayList<SearchResult> convertQuickSearchProtoToSearchResult(UnifiedQueryProto.UQSearchResponse response) {
        ArrayList<SearchResult> resultList = null;
        if (response != null) {
            AddressProto.AddressRecord[] addressRecordArray = response.address;
            CityCenterProto.CityCenterRecord[] cityCenterRecordArray = response.city;
            POIDataSearchProto.POIRecord[] poiSearchRecordArray = response.poi;

            resultList = new ArrayList<>();
            if ((addressRecordArray != null) && (addressRecordArray.length > 0)) {
                // Passing a null country means address records without their own country code get
                // no country-code attribute.
                resultList.addAll(ProtoConvertor.convertAddressFromProto(addressRecordArray, null));
            }
            if ((cityCenterRecordArray != null) && (cityCenterRecordArray.length > 0)) {
                resultList.addAll(ProtoConvertor.convertCityCenterFromProto(cityCenterRecordArray, null));
            }
            if ((poiSearchRecordArray != null) && (poiSearchRecordArray.length > 0)) {
                resultList.addAll(ProtoConvertor.convertPoiSearchResponseFromProto(poiSearchRecordArray));
            }
        }
        return resultList;
    }
}

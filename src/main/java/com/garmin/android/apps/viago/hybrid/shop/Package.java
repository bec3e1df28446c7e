/*
 * Maps store SKU strings to the Package constants the shop offers, and each package to a private
 * Category that carries a numeric type and optional part identifiers. Each constant holds two
 * drawable resource ids, one for its icon and one for its description image, plus a flag saying
 * whether content must be downloaded. Lookups run SKU to Package through getPackageFromSku or
 * getPackageFromPartialName, Package back to SKU through getSkuForPackage, and Package to Category
 * through getCategoryForPackage, on which isPackageOfType and doesPackageContainsPartName build.
 * Both maps are filled once in the static initializer and are only read afterwards.
 */
package com.garmin.android.apps.viago.hybrid.shop;

import com.garmin.android.apps.viago.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Constants form two groups of nineteen that offer mostly the same features; the third constructor
 * argument is what isDownloadRequired reports, and it is true for map, audio, real directions,
 * panorama and bonus packages and false for the rest.
 */
public enum Package {
  MAP_EUROPE(R.drawable.rr_icns_top_worldmap_europe, R.drawable.rr_icns_worldmap_europe, true),
  MAP_NORTH_AMERICA(R.drawable.rr_icns_top_worldmap_northamerica, R.drawable.rr_icns_worldmap_northamerica, true),
  MAP_SOUTH_AMERICA(R.drawable.rr_icns_top_worldmap_southamerica, R.drawable.rr_icns_worldmap_southamerica, true),
  MAP_MIDDLE_EAST(R.drawable.rr_icns_top_worldmap_middleeast, R.drawable.rr_icns_worldmap_middleeast, true),
  MAP_RUSSIA(R.drawable.rr_icns_top_worldmap_russia, R.drawable.rr_icns_worldmap_russia, true),
  MAP_AUSTRALIA(R.drawable.rr_icns_top_worldmap_australia, R.drawable.rr_icns_worldmap_australia, true),
  PREMIUM(R.drawable.rr_icns_shop_soundsandbuildings, R.drawable.shop_sound_buildings_description, true),
  SAFETY(R.drawable.rr_icns_shop_safetypackage, R.drawable.shop_safety_description, false),
  REAL_DIRECTIONS(R.drawable.rr_icns_shop_garminrealdirections, R.drawable.shop_realdirection_descrition, true),
  PANORAMA_VIEW_3D(R.drawable.rr_icns_shop_panoramaview3d, R.drawable.shop_panorama_description, true),
  URBAN_GUIDANCE(R.drawable.rr_icns_shop_urbanguidance, R.drawable.shop_urbanguidance, false),
  TRAFFIC_LIVE_EUROPE(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  TRAFFIC_LIVE_NORTH_AMERICA(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  TRAFFIC_LIVE_SOUTH_AMERICA(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  TRAFFIC_LIVE_MIDDLE_EAST(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  BONUS_PACKAGE(R.drawable.rr_icns_shop_bonus, R.drawable.shop_bonus_description, true),
  SPEEDCAM_SERVICE_EUROPE(R.drawable.rr_icns_shop_mobilealert, R.drawable.shop_mal_description, false),
  SPEEDCAM_SERVICE_NORTH_AMERICA(R.drawable.rr_icns_shop_mobilealert, R.drawable.shop_mal_description, false),

  /**
   * Second group, reached only through the SKUs with the samsungapps segment; it reuses the first
   * group's drawables except where an argument differs, such as SAMSUNG_SAFETY's description image
   * and the two packs with no first-group counterpart.
   */
  SAMSUNG_MAP_AUSTRALIA(R.drawable.rr_icns_top_worldmap_australia, R.drawable.rr_icns_worldmap_australia, true),
  SAMSUNG_MAP_EUROPE(R.drawable.rr_icns_top_worldmap_europe, R.drawable.rr_icns_worldmap_europe, true),
  SAMSUNG_MAP_NORTH_AMERICA(R.drawable.rr_icns_top_worldmap_northamerica, R.drawable.rr_icns_worldmap_northamerica, true),
  SAMSUNG_MAP_SOUTH_AMERICA(R.drawable.rr_icns_top_worldmap_southamerica, R.drawable.rr_icns_worldmap_southamerica, true),
  SAMSUNG_MAP_MIDDLE_EAST(R.drawable.rr_icns_top_worldmap_middleeast, R.drawable.rr_icns_worldmap_middleeast, true),
  SAMSUNG_MAP_RUSSIA(R.drawable.rr_icns_top_worldmap_russia, R.drawable.rr_icns_worldmap_russia, true),
  SAMSUNG_SOUND_AND_FUN(R.drawable.rr_icns_shop_soundsandbuildings, R.drawable.shop_sound_buildings_description, true),
  SAMSUNG_SAFETY(R.drawable.rr_icns_shop_safetypackage, R.drawable.shop_safety_and_relax_description, false),
  SAMSUNG_REAL_DIRECTIONS(R.drawable.rr_icns_shop_garminrealdirections, R.drawable.shop_realdirection_descrition, true),
  SAMSUNG_PANORAMA_VIEW_3D(R.drawable.rr_icns_shop_panoramaview3d, R.drawable.shop_panorama_description, true),
  SAMSUNG_URBAN_GUIDANCE(R.drawable.rr_icns_shop_urbanguidance, R.drawable.shop_urbanguidance, false),
  SAMSUNG_4_IN_1(R.drawable.rr_icns_shop_multipack, R.drawable.shop_multipack_description, true),
  SAMSUNG_TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  SAMSUNG_TRAFFIC_LIVE_EUROPE(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  SAMSUNG_TRAFFIC_LIVE_NORTH_AMERICA(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  SAMSUNG_TRAFFIC_LIVE_SOUTH_AMERICA(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  SAMSUNG_TRAFFIC_LIVE_MIDDLE_EAST(R.drawable.rr_icns_shop_3dtrafficlive, R.drawable.shop_traffic_description, false),
  SAMSUNG_BONUS_PACKAGE(R.drawable.rr_icns_shop_bonus, R.drawable.shop_bonus_description, true),
  SAMSUNG_COCKPIT(R.drawable.rr_icns_shop_cockpit, R.drawable.shop_traffic_description, false);

  /**
   * Keyed by lowercase SKU string, despite the name; lookups lowercase their input first, so every
   * key added here must be lowercase or it can never be found.
   */
  private static final HashMap<String, Package> PACKAGE_TO_SKU = new HashMap<String, Package>();

  /**
   * Assigned in the static block after the SKU map is filled; every constant gets an entry there,
   * so a lookup finds null only for a null package.
   */
  private static final HashMap<Package, Category> PACKAGE_TO_CATEGORY;

  static {
    // Every one of the 38 constants is put under exactly one SKU, which keeps the reverse scan in
    // getSkuForPackage unambiguous.
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.mapstogoeurope", MAP_EUROPE);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.mapstogonorthamerica", MAP_NORTH_AMERICA);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.mapstogolatinamerica", MAP_SOUTH_AMERICA);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.mapstogomiddleeast", MAP_MIDDLE_EAST);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.mapstogorussia", MAP_RUSSIA);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.mapstogoaustralia", MAP_AUSTRALIA);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.soundandbuildings", PREMIUM);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.safetykit", SAFETY);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.garminrealdirections", REAL_DIRECTIONS);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.panoramaview3d", PANORAMA_VIEW_3D);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.urbanguidance", URBAN_GUIDANCE);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.trafficliveeurope", TRAFFIC_LIVE_EUROPE);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.trafficlivenorthamerica", TRAFFIC_LIVE_NORTH_AMERICA);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.trafficlivelatinamerica", TRAFFIC_LIVE_SOUTH_AMERICA);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.trafficliveaustralia", TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.trafficlivemiddleeast", TRAFFIC_LIVE_MIDDLE_EAST);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.mobilealertliveeurope", SPEEDCAM_SERVICE_EUROPE);
    PACKAGE_TO_SKU.put("com.garmin.viago.googleplay.mobilealertlivenorthamerica", SPEEDCAM_SERVICE_NORTH_AMERICA);
    // This key has no store segment, so a partial name such as "bonuspackage" matches both it and
    // the samsungapps bonus key, and which one wins depends on map order.
    PACKAGE_TO_SKU.put("com.garmin.viago.bonuspackage", BONUS_PACKAGE);

    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.safetykit", SAMSUNG_SAFETY);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.soundandbuildings", SAMSUNG_SOUND_AND_FUN);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.trafficliveaustralia", SAMSUNG_TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.trafficliveeurope", SAMSUNG_TRAFFIC_LIVE_EUROPE);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.trafficlivenorthamerica", SAMSUNG_TRAFFIC_LIVE_NORTH_AMERICA);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.trafficlivelatinamerica", SAMSUNG_TRAFFIC_LIVE_SOUTH_AMERICA);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.trafficlivemiddleeast", SAMSUNG_TRAFFIC_LIVE_MIDDLE_EAST);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.panoramaview3d", SAMSUNG_PANORAMA_VIEW_3D);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.garminrealdirections", SAMSUNG_REAL_DIRECTIONS);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.urbanguidance", SAMSUNG_URBAN_GUIDANCE);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.4in1", SAMSUNG_4_IN_1);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.mapstogoaustralia", SAMSUNG_MAP_AUSTRALIA);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.mapstogoeurope", SAMSUNG_MAP_EUROPE);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.mapstogonorthamerica", SAMSUNG_MAP_NORTH_AMERICA);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.mapstogolatinamerica", SAMSUNG_MAP_SOUTH_AMERICA);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.mapstogomiddleeast", SAMSUNG_MAP_MIDDLE_EAST);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.mapstogorussia", SAMSUNG_MAP_RUSSIA);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.cockpit", SAMSUNG_COCKPIT);
    PACKAGE_TO_SKU.put("com.garmin.viago.samsungapps.bonuspackage", SAMSUNG_BONUS_PACKAGE);
    // Several categories are shared: both MAP_EUROPE and SAMSUNG_MAP_EUROPE map to EUROPE, and
    // most services fall into TYPE_OTHER.
    PACKAGE_TO_CATEGORY = new HashMap<Package, Package.Category>();
    PACKAGE_TO_CATEGORY.put(MAP_EUROPE, Category.EUROPE);
    PACKAGE_TO_CATEGORY.put(MAP_NORTH_AMERICA, Category.NORTH_AMERICA);
    PACKAGE_TO_CATEGORY.put(MAP_SOUTH_AMERICA, Category.SOUTH_AMERICA);
    PACKAGE_TO_CATEGORY.put(MAP_MIDDLE_EAST, Category.MIDDLE_EAST);
    PACKAGE_TO_CATEGORY.put(MAP_RUSSIA, Category.RUSSIA);
    PACKAGE_TO_CATEGORY.put(MAP_AUSTRALIA, Category.AUSTRALIA);
    PACKAGE_TO_CATEGORY.put(PREMIUM, Category.AUDIO);
    PACKAGE_TO_CATEGORY.put(SAFETY, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(REAL_DIRECTIONS, Category.REALDIRECTIONS);
    PACKAGE_TO_CATEGORY.put(PANORAMA_VIEW_3D, Category.PANORAMAVIEW3D);
    PACKAGE_TO_CATEGORY.put(URBAN_GUIDANCE, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(TRAFFIC_LIVE_EUROPE, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(TRAFFIC_LIVE_NORTH_AMERICA, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(TRAFFIC_LIVE_SOUTH_AMERICA, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(TRAFFIC_LIVE_MIDDLE_EAST, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SPEEDCAM_SERVICE_EUROPE, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SPEEDCAM_SERVICE_NORTH_AMERICA, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(BONUS_PACKAGE, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_SAFETY, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_SOUND_AND_FUN, Category.AUDIO);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_TRAFFIC_LIVE_EUROPE, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_TRAFFIC_LIVE_NORTH_AMERICA, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_TRAFFIC_LIVE_SOUTH_AMERICA, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_TRAFFIC_LIVE_MIDDLE_EAST, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_PANORAMA_VIEW_3D, Category.PANORAMAVIEW3D);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_REAL_DIRECTIONS, Category.REALDIRECTIONS);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_URBAN_GUIDANCE, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_4_IN_1, Category.MULTIPACK);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_MAP_AUSTRALIA, Category.AUSTRALIA);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_MAP_EUROPE, Category.EUROPE);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_MAP_NORTH_AMERICA, Category.NORTH_AMERICA);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_MAP_SOUTH_AMERICA, Category.SOUTH_AMERICA);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_MAP_MIDDLE_EAST, Category.MIDDLE_EAST);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_MAP_RUSSIA, Category.RUSSIA);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_COCKPIT, Category.TYPE_OTHER);
    PACKAGE_TO_CATEGORY.put(SAMSUNG_BONUS_PACKAGE, Category.TYPE_OTHER);
  }

  /**
   * Returns null for an unknown SKU; a null sku throws NullPointerException from toLowerCase.
   */
  public static Package getPackageFromSku(String sku) {
    // A fixed locale keeps case folding independent of the device language, so
    // "COM.GARMIN.VIAGO.BONUSPACKAGE" matches the lowercase key on every device.
    final String skuKey = sku.toLowerCase(Locale.ENGLISH);
    return PACKAGE_TO_SKU.containsKey(skuKey) ? PACKAGE_TO_SKU.get(skuKey) : null;
  }

  /**
   * Reverse lookup by linear scan over the SKU map; cost grows with the map size, and a null value
   * throws NullPointerException at the equals call.
   */
  public static String getSkuForPackage(Package value) {
    // Each package appears once as a value, so the first match is the only match and iteration
    // order does not matter here.
    for (Map.Entry<String, Package> entry : PACKAGE_TO_SKU.entrySet()) {
      if (value.equals(entry.getValue())) {
        return entry.getKey();
      }
    }
    return null;
  }

  /**
   * Returns the package of the first SKU that contains the lowercased name as a substring, or null
   * when none does.
   */
  public static Package getPackageFromPartialName(final String name) {
    final String nameKey = name.toLowerCase(Locale.ENGLISH);
    // HashMap iteration order is unspecified, so a name that several keys contain, like
    // "trafficliveeurope" in both store prefixes, may yield either package; an empty name is
    // contained in every key and returns an arbitrary package.
    for (String key : PACKAGE_TO_SKU.keySet()) {
      if (key.contains(nameKey)) {
        return PACKAGE_TO_SKU.get(key);
      }
    }
    return null;
  }

  /**
   * Scans entries and compares by identity, which is enough because enum constants are singletons;
   * a null key matches no entry and yields null.
   */
  public static Category getCategoryForPackage(Package key) {
    for (Map.Entry<Package, Category> entry : PACKAGE_TO_CATEGORY.entrySet()) {
      if (key == entry.getKey()) {
        return entry.getValue();
      }
    }
    return null;
  }

  /**
   * Type codes come from Category: 0 for the six region maps, 1 audio, 3 real directions, 4
   * panorama, 5 bonus, 6 multipack, 7 other. For example MAP_RUSSIA resolves to RUSSIA with type
   * 0, so isPackageOfType(MAP_RUSSIA, 0) is true.
   */
  public static boolean isPackageOfType(Package pack, int type) {
    if (pack != null) {
      Package.Category category = getCategoryForPackage(pack);
      // No category carries type 2, so asking for it returns false for every package; a null
      // package also returns false.
      if (category != null && category.getPackageType() == type) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when partName exactly equals one of the identifiers of the package's category; the match
   * is case-sensitive, and a null partName never matches.
   */
  public static boolean doesPackageContainsPartName(Package pack, String partName) {
    if (pack != null) {
      Package.Category category = getCategoryForPackage(pack);
      // Categories built with the one-argument constructor have null identifiers, so this guard
      // keeps REALDIRECTIONS, BONUSPACKAGE and TYPE_OTHER packages from throwing and makes them
      // return false.
      if (category != null && category.getIdentifiers() != null && category.getIdentifiers().length != 0) {
        for (String id : category.getIdentifiers()) {
          // AUDIO and MULTIPACK list the same six identifiers, so PREMIUM, SAMSUNG_SOUND_AND_FUN
          // and SAMSUNG_4_IN_1 all answer true for the same part names.
          if (id.equals(partName)) return true;
        }
      }
    }
    return false;
  }

  /**
   * Drawable resource ids passed in by each constant; several constants share the same ids, so
   * these do not tell packages apart.
   */
  private int mProductIcon;
  private int mProductDescriptionIcon;
  /**
   * Reported by isDownloadRequired.
   */
  private boolean mRequiresDownload;

  /**
   * Runs once per constant during class initialization, before the static block fills the maps.
   */
  private Package(int productIcon, int productDescriptionIcon, boolean requiresDownload) {
    mProductIcon = productIcon;
    mProductDescriptionIcon = productDescriptionIcon;
    mRequiresDownload = requiresDownload;
  }

  public int getProductIcon() {
    return mProductIcon;
  }

  public int getProductDescriptionIcon() {
    return mProductDescriptionIcon;
  }

  /**
   * Private grouping used only by the lookups above; packageType is what isPackageOfType compares,
   * and identifiers are what doesPackageContainsPartName matches.
   */
  private enum Category {
    EUROPE(0, new String[]{"D2755"}),
    NORTH_AMERICA(0, new String[]{"D2338"}),
    SOUTH_AMERICA(0, new String[]{"D3322"}),
    MIDDLE_EAST(0, new String[]{"D0823"}),
    RUSSIA(0, new String[]{"D1675"}),
    AUSTRALIA(0, new String[]{"D2485"}),
    /**
     * Identical list to MULTIPACK; changing one without the other makes the audio and multipack
     * packages answer part-name checks differently.
     */
    AUDIO(1, new String[]{"D2039", "D2564", "D2457", "D2364", "D3323", "D2975"}),
    /**
     * One-argument form leaves identifiers null, which doesPackageContainsPartName treats as
     * having no parts.
     */
    REALDIRECTIONS(3),
    PANORAMAVIEW3D(4, new String[]{"D2403", "D2404", "D2402", "D2248", "D3544", "D2249"}),
    BONUSPACKAGE(5),
    MULTIPACK(6, new String[]{"D2039", "D2564", "D2457", "D2364", "D3323", "D2975"}),
    TYPE_OTHER(7);

    /**
     * Shared across categories: all six region categories use 0, so a type check alone cannot tell
     * regions apart.
     */
    private int packageType;
    private String[] identifiers;

    private Category(int type) {
      packageType = type;
    }

    private Category(int type, String[] ids) {
      this(type);
      identifiers = ids;
    }

    public int getPackageType() {
      return packageType;
    }

    /**
     * Returns the internal array itself, so a caller that writes into it changes the result of
     * every later part-name check for that category.
     */
    public String[] getIdentifiers() {
      return identifiers;
    }
  }

  /**
   * Value fixed per constant at construction; for example MAP_EUROPE returns true and SAFETY
   * returns false.
   */
  public boolean isDownloadRequired() {
    return mRequiresDownload;
  }
}

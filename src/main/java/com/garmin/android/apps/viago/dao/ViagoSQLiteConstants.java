/*
 * Builds the SQL "create table" statements for the local SQLite tables (places, content items and
 * their upgradable copies, shop products, downloads, routes, route points and notifications) and
 * holds the column names used to read and write them. Each statement is a static final field
 * filled at class initialisation by a private builder that joins column names and types with a
 * StringBuilder. The builders can read the column-name fields whatever their position in the
 * class, because string literals assigned to static final fields are compile-time constants and
 * are set before any initialiser runs.
 */
package com.garmin.android.apps.viago.dao;

/**
 * Defines the structure of the local SQLite database
 */
class ViagoSQLiteConstants {

    /**
     * Primary key column shared by the places, route_places and notifications tables; PLACE_ID
     * holds the same string, so both name the same column of places.
     */
    public static final String N_ID = "_id";

    public static final String PLACES_TABLE = "places";
    public static final String PLACE_ID = "_id";
    public static final String PLACE_TYPE = "pl_type";
    public static final String PLACE_NAME = "pl_name";
    public static final String PLACE_ADDRESS = "pl_address";
    public static final String PLACE_STREET = "pl_street";
    public static final String PLACE_CITY = "pl_city";
    public static final String PLACE_POSTAL_CODE = "pl_postal_code";
    public static final String PLACE_COUNTRY_NAME = "pl_country_name";
    public static final String PLACE_LAT = "pl_lat";
    public static final String PLACE_LNG = "pl_lng";
    public static final String PLACE_TIMESTAMP = "pl_timestamp";
    public static final String PLACE_DESC = "pl_desc";
    public static final String PLACE_FAV_ID = "pl_favorite_id";
    public static final String PLACE_COUNTRY_CODE = "pl_country";
    public static final String PLACE_PHONE = "pl_phone";

    /**
     * Yields "create table places(_id integer primary key autoincrement,pl_type integer not
     * null,...,pl_favorite_id integer not null);" with no spaces between the columns.
     */
    public static final String PLACES_TABLE_CREATE = getPlacesTableCreate();

    private static String getPlacesTableCreate() {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(PLACES_TABLE);
        sb.append("(");
        // With autoincrement, SQLite never hands out the id of a deleted row again, so a stale
        // place id cannot silently match a newer place.
        sb.append(N_ID).append(" integer primary key autoincrement,");
        sb.append(PLACE_TYPE).append(" integer not null,");
        sb.append(PLACE_NAME).append(" text not null,");
        sb.append(PLACE_STREET).append(" text,");
        sb.append(PLACE_CITY).append(" text,");
        sb.append(PLACE_POSTAL_CODE).append(" text,");
        sb.append(PLACE_COUNTRY_NAME).append(" text,");
        sb.append(PLACE_LAT).append(" real not null,");
        sb.append(PLACE_LNG).append(" real not null,");
        sb.append(PLACE_ADDRESS).append(" text,");
        sb.append(PLACE_COUNTRY_CODE).append(" text,");
        sb.append(PLACE_PHONE).append(" text,");
        sb.append(PLACE_DESC).append(" text,");
        sb.append(PLACE_TIMESTAMP).append(" integer not null,");
        // The last column carries no trailing comma; any column appended after it must add a comma
        // here, or the statement will not parse.
        sb.append(PLACE_FAV_ID).append(" integer not null");

        sb.append(");");
        return sb.toString();
    }

    public static final String CONTENT_ITEMS_TABLE = "content_items";
    /**
     * Both content tables get exactly the same columns from one parameterised builder, so a row
     * can move between them column for column.
     */
    public static final String UPGRADABLE_CONTENT_ITEMS_TABLE = "upgradable_content_items";
    public static final String CITEM_ID = "ci_id";
    public static final String CITEM_NAME = "ci_name";
    public static final String CITEM_DESCRIPTION = "ci_desc";
    public static final String CITEM_SIZE = "ci_size";
    public static final String CITEM_MD5 = "ci_md5";
    public static final String CITEM_PARTNUMBER = "ci_partno";
    public static final String CITEM_FILE_PATH = "ci_filepath";
    public static final String CITEM_CAT_NAME = "ci_catname";
    public static final String CITEM_CAT_DESC = "ci_catdesc";
    public static final String CITEM_CAT_GROUP = "ci_catgroup";
    public static final String CITEM_PARENT_ID = "ci_parent";
    public static final String CITEM_FULL_URL = "ci_fullurl";
    public static final String CITEM_DOWNLOAD_ID = "ci_dwnid";
    public static final String CITEM_IS_BASE_FILE = "ci_basefile";
    public static final String CITEM_UNLOCK_CODE = "ci_ulock";
    public static final String CITEM_COUNTRIES = "ci_countries";
    public static final String CITEM_CHILDREN_IDS = "ci_children";
    public static final String CITEM_OLD_FILE_PATH = "ci_old_filepath";
    public static final String CITEM_GMA = "ci_gma";
    public static final String CITEM_PREVIEW_IMAGE_URL = "ci_preview_url";

    public static final String CONTENT_ITEMS_CREATE = getContentItemTableCreate();
    public static final String UPDATE_CONTENT_ITEMS_CREATE = getUpgradableContentItemTableCreate();

    private static final String getContentItemTableCreate() {
        return getContentItemTableCreate(CONTENT_ITEMS_TABLE);
    }

    private static final String getUpgradableContentItemTableCreate() {
        return getContentItemTableCreate(UPGRADABLE_CONTENT_ITEMS_TABLE);
    }

    /**
     * Column order here fixes only the schema layout; readers should look columns up by name
     * rather than by position.
     */
    private static final String getContentItemTableCreate(String tableName) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(tableName);
        sb.append("(");
        sb.append(CITEM_ID).append(" integer primary key autoincrement,");
        sb.append(CITEM_NAME).append(" text,");
        sb.append(CITEM_DESCRIPTION).append(" text,");
        // Size, MD5, part number, file path, parent id, full URL, download id and base-file flag
        // are not null, so an insert that omits any of them fails.
        sb.append(CITEM_SIZE).append(" integer not null,");
        sb.append(CITEM_MD5).append(" text not null,");
        sb.append(CITEM_PARTNUMBER).append(" text not null,");
        sb.append(CITEM_FILE_PATH).append(" text not null,");
        sb.append(CITEM_OLD_FILE_PATH).append(" text,");
        sb.append(CITEM_CAT_NAME).append(" text,");
        sb.append(CITEM_CAT_DESC).append(" text,");
        sb.append(CITEM_CAT_GROUP).append(" integer,");
        sb.append(CITEM_PARENT_ID).append(" integer not null,");
        sb.append(CITEM_CHILDREN_IDS).append(" text,");
        sb.append(CITEM_FULL_URL).append(" text not null,");
        sb.append(CITEM_DOWNLOAD_ID).append(" integer not null,");
        sb.append(CITEM_IS_BASE_FILE).append(" integer not null,");
        sb.append(CITEM_UNLOCK_CODE).append(" text,");
        // The only binary column in the content tables; all others are text or integer.
        sb.append(CITEM_GMA).append(" blob,");
        sb.append(CITEM_COUNTRIES).append(" text,");
        sb.append(CITEM_PREVIEW_IMAGE_URL).append(" text");
        sb.append(");");
        return sb.toString();
    }

    public static final String PRODUCT_TABLE = "google_shop_products";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_GOOGLE_STATE = "google_state";
    public static final String PRODUCT_GOOGLE_JSON = "google_json";
    public static final String PRODUCT_GCS_STATE = "gcs_state";

    public static final String PRODUCTS_CREATE = getProductsTableCreate();

    private static final String getProductsTableCreate() {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(PRODUCT_TABLE);
        sb.append("(");
        // The product id is a text primary key, so the table holds at most one row per product id
        // and a second plain insert with the same id is rejected.
        sb.append(PRODUCT_ID).append(" text primary key,");
        sb.append(PRODUCT_GOOGLE_STATE).append(" integer not null,");
        // The only nullable product column, so a product row can exist before any JSON for it is
        // stored.
        sb.append(PRODUCT_GOOGLE_JSON).append(" text,");
        sb.append(PRODUCT_GCS_STATE).append(" integer not null");
        sb.append(");");

        return sb.toString();
    }

    public static final String DOWNLOADS_TABLE = "downloads";
    public static final String DWN_ID = "dwn_id";
    public static final String DWN_URL = "dwn_url";
    public static final String DWN_FALLBACK_URL = "dwn_fallback_url";
    public static final String DWN_LOCAL_PATH = "dwn_path";
    public static final String DWN_TOTAL_SIZE = "dwn_total";
    public static final String DWN_DOWNLOADED_BYTES = "dwn_bytes";
    public static final String DWN_AIR_CHANNEL = "dwn_chnl";
    public static final String DWN_STATUS = "dwn_status";
    public static final String DWN_TIMESTAMP = "dwn_stamp";

    public static final String DOWNLOADS_TABLE_CREATE = getDownloadsTableCreate();

    private static String getDownloadsTableCreate() {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(DOWNLOADS_TABLE);
        sb.append("(");
        // The download id is the key that content rows store in ci_dwnid to link an item to its
        // download.
        sb.append(DWN_ID).append(" integer primary key autoincrement,");
        sb.append(DWN_URL).append(" text not null,");
        sb.append(DWN_FALLBACK_URL).append(" text,");
        sb.append(DWN_LOCAL_PATH).append(" text not null,");
        sb.append(DWN_TOTAL_SIZE).append(" integer not null,");
        sb.append(DWN_DOWNLOADED_BYTES).append(" integer not null,");
        sb.append(DWN_AIR_CHANNEL).append(" integer not null,");
        sb.append(DWN_STATUS).append(" integer not null,");
        // Every download column except the fallback URL is not null, so a request must supply all
        // of them when saved.
        sb.append(DWN_TIMESTAMP).append(" integer not null");
        sb.append(");");
        return sb.toString();
    }

    public static final String ROUTES_TABLE = "routes";
    public static final String ROUTE_ID = "route_id";
    public static final String ROUTE_NAME = "route_name";
    public static final String ROUTE_ORDER = "route_order";

    public static final String ROUTES_CREATE = getRoutesTableCreate();

    private static final String getRoutesTableCreate() {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(ROUTES_TABLE);
        sb.append("(");
        // Route ids also autoincrement; route_places rows refer to them through the same column
        // name.
        sb.append(ROUTE_ID).append(" integer primary key autoincrement,");
        sb.append(ROUTE_NAME).append(" text not null,");
        // Stores each route's sort position; the schema does not keep these values unique.
        sb.append(ROUTE_ORDER).append(" integer not null");
        sb.append(");");

        return sb.toString();
    }

    public static final String ROUTE_PLACES_TABLE = "route_places";
    public static final String ROUTE_PLACE_ID = "route_place_id";
    public static final String ROUTE_PLACE_ORDER = "route_place_order";

    public static final String ROUTE_PLACES_CREATE = getRoutesPlacesTableCreate();

    private static final String getRoutesPlacesTableCreate() {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(ROUTE_PLACES_TABLE);
        sb.append("(");
        // Plain integer primary key without autoincrement: SQLite may reuse the id of the highest
        // deleted row here, unlike in the other tables.
        sb.append(N_ID).append(" integer primary key,");
        // A reference with no column list points at the parent's primary key, route_id. The
        // cascade removes a route's points when the route is deleted, but only if foreign-key
        // enforcement is switched on for the SQLite connection.
        sb.append(ROUTE_ID).append(" integer not null references ").append(ROUTES_TABLE).append(" on delete cascade,");
        // The same cascade from places: deleting a place row also removes every route point that
        // uses it, so one shared place affects every route that references it.
        sb.append(ROUTE_PLACE_ID).append(" integer not null references ").append(PLACES_TABLE).append("(").append(N_ID).append(")")
                .append(" on delete cascade,");
        // Sort position of a point within its route; nothing in the schema prevents two points of
        // one route from having the same value.
        sb.append(ROUTE_PLACE_ORDER).append(" integer not null");
        sb.append(");");

        return sb.toString();
    }

    public static final String NOTIFICATIONS_TABLE = "notifications";
    public static final String NOTIFICATION_ID = "notif_id";
    public static final String NOTIFICATION_EXPIRATION = "expiration";
    public static final String NOTIFICATION_TITLE = "title";
    public static final String NOTIFICATION_TEXT = "text";
    public static final String NOTIFICATION_DISPLAY = "display";

    public static final String NOTIFICATIONS_TABLE_CREATE = getNotificationsTableCreate();

    private static final String getNotificationsTableCreate() {
        StringBuilder sb = new StringBuilder();
        sb.append("create table ").append(NOTIFICATIONS_TABLE);
        sb.append("(");
        sb.append(N_ID).append(" integer primary key autoincrement,");
        // The notification id is plain nullable text with no unique constraint, so keeping one row
        // per id depends on the code that inserts rows, not on the schema.
        sb.append(NOTIFICATION_ID).append(" text,");
        // The doubled space before the type is harmless; SQLite ignores extra whitespace between
        // tokens.
        sb.append(NOTIFICATION_EXPIRATION).append("  text,");
        sb.append(NOTIFICATION_TITLE).append("  text,");
        sb.append(NOTIFICATION_TEXT).append("  text,");
        // The display flag is stored as text, not as an integer.
        sb.append(NOTIFICATION_DISPLAY).append(" text");
        sb.append(");");
        return sb.toString();
    }
}

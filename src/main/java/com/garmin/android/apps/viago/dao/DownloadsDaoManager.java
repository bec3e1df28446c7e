package com.garmin.android.apps.viago.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmin.android.apps.viago.hybrid.download.ItemDownload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages the DAO for <b>downloads</b> table.
 */
class DownloadsDaoManager {

    /** Database helper. */
    private SQLiteOpenHelper mDbHelper;

    /**
     * Constructor.
     *
     * @param dbHelper a proper database opener and maintainer.
     */
    public DownloadsDaoManager(SQLiteOpenHelper dbHelper) {
        mDbHelper = dbHelper;
    }

    /**
     * Save the download request.
     *
     * @param request the download request to be saved
     * @return true if save succeeded
     */
    public boolean saveDownloadRequest(final ItemDownload request) {
        // This worker is not transactional, because the insert or the update is a single
        // statement.
        DAOWorker<Boolean> worker = new DAOWorker<Boolean>(mDbHelper) {
            @Override
            public Boolean getData(SQLiteDatabase db) {
                long downloadId = request.getDownloadId();
                // Id 0 means the request has not been stored yet. After an insert, the row id is
                // written back to the request, so saving the same object again updates the row
                // instead of inserting a new one.
                if (downloadId == 0) {
                    // insert
                    return addDownloadRequest(db, request);
                } else {
                    // update existing
                    updateDownloadRequest(db, request, downloadId);
                    return true;
                }
            }
        };

        return worker.performJob();
    }

    /**
     * Inserts a download request to database.
     *
     * @param db the database
     * @param request the request to insert
     * @return <b>TRUE</b> if successful
     */
    boolean addDownloadRequest(SQLiteDatabase db, ItemDownload request) {
        ContentValues cv = buildContentValues(request);
        long index = db.insert("downloads", null, cv);

        boolean result;
        // db.insert returns -1 when the row could not be inserted. The request id then stays 0.
        if (index == -1) {
            result = false;
        } else {
            // setting up the index on download request
            request.setDownloadId(index);
            result = true;
        }

        return result;
    }

    /**
     * Updates a pending request.
     *
     * @param db the database
     * @param request the request to be updated
     * @param downloadId the id (in the repository) of the download
     */
    void updateDownloadRequest(SQLiteDatabase db, ItemDownload request, long downloadId) {
        ContentValues cv = buildContentValues(request);
        // Every column from buildContentValues is overwritten, not only the ones that changed.
        db.update("downloads", cv, "dwn_id"
                + " = " + downloadId, null);
    }

    /**
     * Gets the requested downloads.
     *
     * @param downloadIds the IDs for requested download items
     * @return the list of {@link ItemDownload} that match the provided IDs
     */
    public List<ItemDownload> getDownloadRequests(final List<Long> downloadIds) {
        DAOWorker<List<ItemDownload>> daoWorker = new DAOWorker<List<ItemDownload>>(mDbHelper) {
            @Override
            public List<ItemDownload> getData(SQLiteDatabase db) {
                return getDownloadRequests(db, downloadIds);
            }
        };

        return daoWorker.performJob();
    }

    /**
     * Gets the request items.
     *
     * @param db the database instance
     * @param downloadIds the download ids to search for
     * @return the list of download items
     */
    List<ItemDownload> getDownloadRequests(SQLiteDatabase db, List<Long> downloadIds) {
        // Example: ids 4 and 9 give "dwn_id in (4,9)". The last comma is trimmed before the
        // bracket is closed.
        StringBuilder whereCondition =
                new StringBuilder("dwn_id")
                        .append(" in (");
        for (long downloadId : downloadIds) {
            whereCondition.append(downloadId).append(",");
        }
        if (!downloadIds.isEmpty()) {
            whereCondition.setLength(whereCondition.length() - 1);
        }
        whereCondition.append(")");

        List<ItemDownload> list = new ArrayList<ItemDownload>();
        Cursor cursor = null;
        try {
            String[] columns = getDownloadsColumns();
            String where = whereCondition.toString();

            cursor = db.query("downloads", columns,
                    where, null, null, null, null);
            // moveToFirst is false for an empty result, which leaves the list empty. The column
            // map is built only when at least one row exists.
            if (cursor.moveToFirst()) {
                Map<String, Integer> idx = DAOWorker.buildCursorColumnIndexes(cursor);
                do {
                    ItemDownload request = readFromCursor(cursor, idx);
                    list.add(request);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Reads a download item from cursor.
     *
     * @param cursor the cursor to be browsed
     * @param columnPositions the column positions in cursor row
     * @return the download item read form cursor
     */
    private ItemDownload readFromCursor(Cursor cursor, Map<String, Integer> columnPositions) {
        // Every name read here must be in the cursor's columns. A missing name gives a null
        // Integer, and unboxing it throws.
        long itemId = cursor.getLong(columnPositions.get("dwn_id"));
        int airPath = cursor.getInt(columnPositions.get("dwn_chnl"));
        long bytesDownloaded = cursor.getLong(columnPositions.get("dwn_bytes"));
        String fullLocalPath = cursor.getString(columnPositions.get("dwn_path"));
        int status = cursor.getInt(columnPositions.get("dwn_status"));
        long totalSizeBytes = cursor.getLong(columnPositions.get("dwn_total"));
        String url = cursor.getString(columnPositions.get("dwn_url"));
        String fallbackUrl = cursor.getString(columnPositions.get("dwn_fallback_url"));

        ItemDownload request = new ItemDownload();
        request.setDownloadId(itemId);
        request.setAirChannel(airPath);
        request.setBytesDownloaded(bytesDownloaded);
        request.setFullLocalPath(fullLocalPath);
        request.setStatus(status);
        request.setTotalSizeBytes(totalSizeBytes);
        request.setUrl(url);
        request.setFallbackUrl(fallbackUrl);

        return request;
    }

    /**
     * Gets the currently used columns.
     *
     * @return the column names of the downloads table
     */
    private String[] getDownloadsColumns() {
        // This order also sets the SELECT order in getJoinedQuery. Rows are read by column name,
        // so the order does not affect reading. dwn_stamp is selected and written, but
        // readFromCursor does not read it back.
        return new String[] {
                "dwn_id",
                "dwn_chnl",
                "dwn_bytes",
                "dwn_path",
                "dwn_status",
                "dwn_total",
                "dwn_url",
                "dwn_fallback_url",
                "dwn_stamp"
        };
    }

    /**
     * Build content values.
     *
     * @param request the download request to read the values from
     * @return the content values
     */
    private ContentValues buildContentValues(ItemDownload request) {
        ContentValues cv = new ContentValues();
        cv.put("dwn_url", request.getUrl());
        cv.put("dwn_fallback_url", request.getFallbackUrl());
        cv.put("dwn_path", request.getFullLocalPath());
        cv.put("dwn_total", request.getTotalSizeBytes
                ());
        cv.put("dwn_bytes", request.getBytesDownloaded());
        cv.put("dwn_chnl", request.getAirChannel());
        cv.put("dwn_status", request.getStatus());
        cv.put("dwn_stamp", request.getTimestamp());
        return cv;
    }

    /**
     * Gets the content with download results.
     *
     * @param downloadStatus the statuses to collect the response for.
     * @return a map of content item id -> download item
     */
    public Map<Long, ItemDownload> getContentIdsToDownload(final int... downloadStatus) {

        DAOWorker<Map<Long, ItemDownload>> worker =
                new DAOWorker<Map<Long, ItemDownload>>(mDbHelper) {
            @Override
            public Map<Long, ItemDownload> getData(SQLiteDatabase db) {
                return getContentIdsToDownload(db, downloadStatus);
            }
        };

        return worker.performJob();
    }

    /**
     * Gets the download items matching a status. Joins between 'content_items' and 'downloads'
     * tables.
     *
     * @param db the database instance
     * @param downloadStatus the status of items to search for
     * @return the map of content id -> downloaded item
     */
    Map<Long, ItemDownload> getContentIdsToDownload(SQLiteDatabase db, int... downloadStatus) {

        Cursor cursor = null;

        // The map is keyed by content item id, so if several rows share a ci_id, the last row read
        // wins. Several content items that point at one download each get their own ItemDownload
        // object.
        Map<Long, ItemDownload> downloadItems = new HashMap<Long, ItemDownload>();
        try {
            String query = getJoinedQuery(downloadStatus);
            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                Map<String, Integer> columnPositions = DAOWorker.buildCursorColumnIndexes(cursor);
                // reading the joined cursor
                do {
                    // building the download item
                    ItemDownload download = readFromCursor(cursor, columnPositions);
                    // building the content item id
                    long itemId = cursor.getLong(columnPositions.get("ci_id"));
                    // populating the result
                    downloadItems.put(itemId, download);

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadItems;
    }

    /**
     * Builds the joined query string.
     *
     * @param downloadStatus the status of items to search for
     * @return a joined query
     */
    private String getJoinedQuery(int... downloadStatus) {
        StringBuilder sbQueryString = new StringBuilder();

        sbQueryString.append("SELECT ");
        for (String column : getDownloadsColumns()) {
            sbQueryString.append(column).append(',');
        }
        // ci_id comes last with no trailing comma, so the select list needs no trimming.
        sbQueryString.append("ci_id");

        // building SQL query string
        sbQueryString.append(" from ").append("content_items");
        // Column names are unqualified, so they must stay unique across content_items and
        // downloads. The dwn_ and ci_ prefixes keep them apart.
        sbQueryString.append(" inner join ").append("downloads");
        sbQueryString.append(" on ");


        // join conditions
        sbQueryString.append("dwn_id");
        sbQueryString.append(" = ");
        sbQueryString.append("ci_dwnid");

        sbQueryString.append(" and ");
        // Example: status 2 gives "dwn_status = 2", and statuses 2 and 3 give "dwn_status in
        // (2,3)". In an inner join, a status filter in the join condition limits rows the same way
        // a WHERE clause would.
        if (downloadStatus.length == 1) {
            // single download status
            sbQueryString.append("dwn_status" + " = " +
                downloadStatus[0]);
        } else {
            String sQueryCriteria = DAOWorker.getIntsInParanthesis(downloadStatus);
            // multiple download statuses
            sbQueryString.append("dwn_status" + " in " +
                sQueryCriteria);
        }

        return sbQueryString.toString();
    }
}

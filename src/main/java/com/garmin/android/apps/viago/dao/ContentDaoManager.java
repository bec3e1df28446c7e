/*
 * Reads and writes downloaded content records in SQLite. It uses the content_items and
 * upgradable_content_items tables, which share one column layout, and a downloads table. Each
 * public method wraps its query in a DAOWorker whose getData receives the database from the
 * helper. Package-private overloads take an open SQLiteDatabase so they can run inside another
 * worker's job. Rows are converted by buildContentItemValues on write and buildContentItem on
 * read, using the column list from getContentItemColumns. Saving matches an existing row either by
 * the item's stored id or by a LIKE search on its part number core.
 */
package com.garmin.android.apps.viago.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.garmin.android.apps.viago.hybrid.content.ContentCategory;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.util.CollectionUtils;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ContentDaoManager{
	/**
	 * This is the value written into ci_parent for every item saved through saveContentItem.
	 */
	private static final int DEFAULT_PARENT_ID = -1; 
	private SQLiteOpenHelper mDbHelper;
	
	public ContentDaoManager( SQLiteOpenHelper dbHelper ) {
		mDbHelper = dbHelper;
	}

	/**
	 * Deletes from both tables and returns true only when each delete removed at least one row. A
	 * download with no content rows is still removed from downloads but reports false. downloadId
	 * is concatenated straight into both WHERE clauses.
	 */
	public boolean deleteContentByDownloadId(final long downloadId) {
		DAOWorker<Boolean> worker = new DAOWorker<Boolean>( mDbHelper, true ){
			
			@Override
			public Boolean getData( SQLiteDatabase db ) {
				int numContentRows = db.delete("content_items", "ci_dwnid = " + downloadId, null); //all content items which relate to the download ID whether top level item or sub items
				int numDownloadsRows = db.delete("downloads", "dwn_id = " + downloadId, null); //the download item itself
				return (numContentRows > 0 && numDownloadsRows > 0);
			} 
		};
		return worker.performJob();
	}
	
	/**
	 * Returns null when no row has this id.
	 */
	public ContentItem getContentItemById(final long itemId){
		DAOWorker<ContentItem> worker = new DAOWorker<ContentItem>( mDbHelper ){

			@Override
			public ContentItem getData( SQLiteDatabase db ) {
				return getContentItemById( db, itemId );
			}
			
		};
		
		return worker.performJob();
	}
	
	/**
	 * Reads only the first row. It works on an already open database, so it can be called from
	 * inside another worker.
	 */
	ContentItem getContentItemById( SQLiteDatabase db, long itemId) {
		Cursor cursor = null;
		try {
			cursor = db.query( "content_items", getContentItemColumns(), "ci_id = "
					+ itemId, null, null, null, null );
			if( cursor.moveToFirst() ) {
				return buildContentItem( cursor );				
			}
		} finally {
			if( cursor != null ) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Returns an empty list when the table has no rows.
	 */
	public List<ContentItem> getAllContent(){
		DAOWorker<List<ContentItem>> worker = new DAOWorker<List<ContentItem>>( mDbHelper ){

			@Override
			public List<ContentItem> getData( SQLiteDatabase db ) {
				return getAllContent( "content_items", db );
			}
			
		};
		
		return worker.performJob();
	}
	
	/**
	 * Get list of ContentItems where is new version so they can be upgraded
	 */
	public List<ContentItem> getContentToUpgrade(){
		// Uses the same column list and mapping as content_items, so the upgradable table must
		// have every column in getContentItemColumns.
		DAOWorker<List<ContentItem>> worker = new DAOWorker<List<ContentItem>>( mDbHelper ){
			@Override
			public List<ContentItem> getData( SQLiteDatabase db ) {
				return getAllContent( "upgradable_content_items", db );
			}
			
		}; 
		return worker.performJob();
	}

	/**
	 * Returns rows in the database's natural order, because no ORDER BY clause is passed.
	 */
	List<ContentItem> getAllContent( String tableName, SQLiteDatabase db ) {
		ArrayList<ContentItem> result = new ArrayList<ContentItem>();
		Cursor c = null;
		try {
			c = db.query( tableName, getContentItemColumns(), null,  null, null, null,  null );
			while( c.moveToNext() ){
				ContentItem item = buildContentItem( c );
				result.add( item );
			}
		} finally {
			if( c != null ) c.close();
		}
		
		return result;
	}

	public void clearContentToBeUpdated(){
		DAOWorker<Void> worker = new DAOWorker<Void>( mDbHelper ){
			@Override
			public Void getData( SQLiteDatabase db ) {
				// Passing a null where clause removes every row in the upgradable table.
				db.delete( "upgradable_content_items", null, null ); 
				return null;
			}
		};
		worker.performJob();
	}
	

    /**
     * 
     * @return a map with key = content category, and the value is a list of ContentItems in that category;
     * items without a category are stored under the null key
     */
    public LinkedHashMap<ContentCategory, List<ContentItem>> getGroupedContent() {
		DAOWorker<LinkedHashMap<ContentCategory, List<ContentItem>>> worker = 
				new DAOWorker<LinkedHashMap<ContentCategory,List<ContentItem>>>( mDbHelper, true ){

			@Override
			public LinkedHashMap<ContentCategory, List<ContentItem>> getData( SQLiteDatabase db ) {
				return getGroupedContent( db );
			}
		};
		return worker.performJob();
	}
    
    /**
     * Because rows are sorted by ci_catgroup and ci_catname, items of one category arrive
     * together. The LinkedHashMap keeps categories in the order they were first seen. Matching
     * categories depends on ContentCategory's equals and hashCode. Items without a category are
     * put under the null key last, so that group always comes at the end and is absent when empty.
     */
    LinkedHashMap<ContentCategory, List<ContentItem>> getGroupedContent( SQLiteDatabase db) {
		LinkedHashMap<ContentCategory, List<ContentItem>> result = new LinkedHashMap<ContentCategory, List<ContentItem>>();
		Cursor cursor = null;
		try{
			String orderBy = getContentOrderBy();
			cursor = db.query( "content_items", getContentItemColumns(), null, null, null, null, orderBy );
			
			List<ContentItem> nullCategories = new ArrayList<ContentItem>();
			
			while( cursor.moveToNext() ) {
				ContentItem item = buildContentItem( cursor );
				ContentCategory category = item.getContentCategory();
				
				if( category == null ) {
					nullCategories.add( item );
					continue;
				}
				if( result.containsKey( category ) ) {
					List<ContentItem> list = result.get( category );
					list.add( item );
				} else {
					List<ContentItem> list = new ArrayList<ContentItem>();
					list.add( item );
					result.put( category, list );
				}
			}
			if( !nullCategories.isEmpty() ) {
				result.put( null, nullCategories );
			}
		} finally {
			if( cursor != null ) cursor.close();
		}
		
		
		return result;
	}

	private String getContentOrderBy() {
		// Builds "ci_catgroup,ci_catname ASC". The ASC applies only to ci_catname, and ci_catgroup
		// sorts ascending by SQL default.
		StringBuilder sb = new StringBuilder( "ci_catgroup" );
		sb.append( "," ).append( "ci_catname" );
		sb.append( " ASC" );
		return sb.toString();
	}

	/**
	 * 
	 * @param contentItem ContentItem to be saved
	 * @param downloadId download ID for this ContentItem.
	 * @param url URL from which the content was downloaded
	 * @return the database item ID
	 */
	public long saveContentItem( ContentItem contentItem, long downloadId, String url ) {
		return saveContentItem( "content_items", contentItem, downloadId, url );
	}
	
	public long saveUpgradableContentItem( ContentItem contentItem, long downloadId, String url ){
		return saveContentItem( "upgradable_content_items", contentItem, downloadId, url );
	}
	
	/**
	 * An item with a stored id above 0 updates that row directly. Otherwise the first row whose
	 * part number contains the item's part number core is updated, or a new row is inserted when
	 * none matches. The resulting id is stored back on the item, so a second save of a new item
	 * takes the direct-update path. For example, an insert that returns 12 sets the item's id to
	 * 12. A failed insert returns -1 without setting the id.
	 */
	public long saveContentItem( final String tableName, final ContentItem contentItem, final long downloadId, final String url ) {
		DAOWorker<Long> worker = new DAOWorker<Long>( mDbHelper, true ){
			
			@Override
			public Long getData (SQLiteDatabase db ) {
				// When url is empty, ci_fullurl is left out of cv. An update then keeps the row's
				// old URL.
				final ContentValues cv = buildContentItemValues( contentItem, url, downloadId, DEFAULT_PARENT_ID );
				
				long id = contentItem.getItemDaoId();
				if( id > 0 ) { //we are updating the existing content item there's no need to check if the item already exists
					db.update( tableName, cv, "ci_id = " + id, null );
				} else {
					//check whether an item with the same part number core already exists
					String contentPartNoCore = contentItem.getPartNoCore();
					ContentItem currentContent = findContentItem( tableName, db, contentPartNoCore );
					if( currentContent == null ) {
						id = db.insert( tableName, null, cv );
						if( id == -1 ) {
							Log.e( "RRDownloadMGR", "An error has occured on saving ContentItem: " + contentItem);
							return id;
						}
					} else {
						id = currentContent.getItemDaoId();
						db.update( tableName, cv, "ci_id = " + id, null );
					}
					contentItem.setItemDaoId( id );
				}
				return id; 
			}
		};
		return worker.performJob();
	}
	
	/**
	 * Compares the part numbers of the list of {@link ContentItem}s with the contents of the database. 
	 * @param contentItems the list of ContentItemsto validate against the contents of the database
	 * @return true if the database contains all the ContentItems passed in. False if one or more items 
	 * are missing.
	 */
	
	public boolean allContentItemsExist( final List<ContentItem> contentItems ){
		DAOWorker<Boolean> worker = new DAOWorker<Boolean>( mDbHelper ){
			@Override
			public Boolean getData( SQLiteDatabase db ) {
				return allContentItemsExist( db, contentItems );
			}
		};

		return worker.performJob();		
	}
	
	/*
	 * Compares the list of {@link ContentItem}s with the database contents
	 * @param db
	 * @param contentItems
	 * @return true if the database contains all the items in contentItems.
	 */
	boolean allContentItemsExist(SQLiteDatabase db, List<ContentItem> contentItems) {
		// Builds one OR'ed LIKE term per part number core and collects the full part numbers of
		// every row that matches. It then requires the same count and the same sorted values as
		// the items' full part numbers. For example, two items whose cores match three rows give
		// sizes 3 and 2, so the result is false. An empty list also gives false: the empty
		// selection either finds no row or produces a count above zero.
		List<String> partsNo = getContentPartCoresList( contentItems );
		Cursor cursor = null;
		try {
			String selection = getPartNoSelectio( partsNo.size() );
			String[] selectionWhere = getPartNoWhereSelection( partsNo );
			cursor = db.query( "content_items", 
							   new String[] { "ci_partno" }, 
							   selection, 
							   selectionWhere, 
							   null, null, null );
			if( !cursor.moveToFirst() ) {
				return false; //no content item found in the database
			}
			List<String> dbPartNos = new ArrayList<String>();
			do {
				String partNo = cursor.getString( cursor.getColumnIndex( "ci_partno" ) );
				dbPartNos.add( partNo );
			} while( cursor.moveToNext() );

			//now compare both lists
			List<String> paramPartNo = getContentPartNumbers( contentItems );
			
			if( dbPartNos.size() != paramPartNo.size() ) {
				return false; //unequal list size means content doesn't match
			}
			
			//ok. let's sort the lists before comparing them
			Collections.sort( dbPartNos );
			Collections.sort( paramPartNo );
			
			return CollectionUtils.compareSortedNonNullValuesLists( dbPartNos, paramPartNo );
		} finally {
			if( cursor != null ) {
				cursor.close();
			}
		}
				
	}
	
	/**
	 * For size 3 this returns "ci_partno like ? or ci_partno like ? or ci_partno like ?". For size
	 * 0 it returns an empty string.
	 */
	private String getPartNoSelectio( int size ) {
		StringBuilder result = new StringBuilder();
		for( int i = 0; i < size; i++ ) {
			result.append( "ci_partno like ?" );
			if( i < size - 1 ){
				result.append( " or " );
			}
		}
		return result.toString();
	}

	/**
	 * Wraps each core in % so it matches anywhere in ci_partno. The arguments come in the same
	 * order as the placeholders from getPartNoSelectio.
	 */
	private String[] getPartNoWhereSelection( List<String> partNoCores ) {
		String[] result = new String[ partNoCores.size() ];
		for( int i = 0, size = partNoCores.size(); i < size; i++ ){
			String contentParNoCore = partNoCores.get( i );
			result[i] = '%' + contentParNoCore + '%';
		}
		return result;
	}

	private List<String> getContentPartCoresList( List<ContentItem> contentItems ) {
		ArrayList<String> result = new ArrayList<String>();
		for( ContentItem item : contentItems ) {
			result.add( item.getPartNoCore() );
		}
		return result;
	}
	
	private List<String> getContentPartNumbers( List<ContentItem> contentItems ) {
		ArrayList<String> result = new ArrayList<String>();
		for( ContentItem item : contentItems ) {
			result.add( item.getPartNumber() );
		}
		return result;
	}

	/*
	 * @param contentParNoCore the part number core for the item
	 * @return the first matching item, or null if none was found
	 */
	ContentItem findContentItem( String tableName, SQLiteDatabase db, String contentParNoCore) {
		ContentItem result = null;
		Cursor cursor = null;
		try {
			cursor = db.query( tableName, getContentItemColumns(), 
					"ci_partno like ?", new String[] { '%' + contentParNoCore + '%'} 
					, null, null, null );
			if( !cursor.moveToFirst() ) {
				return result;
			}
			result = buildContentItem( cursor );
		} finally {
			if( cursor != null ) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Matches the name exactly and returns only the first row, or null when none has that name.
	 */
	ContentItem getContentItem( SQLiteDatabase db, String itemName ) {
		Cursor cursor = null;
		try {
			cursor = db.query( "content_items", getContentItemColumns(), "ci_name = ?", 
					new String[]{itemName}, null, null, null );
			if( cursor.moveToNext() ) {
				return buildContentItem( cursor );
			}
		}  finally {
			if( cursor != null ) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * buildContentItem looks up every one of these names, so each column it reads must stay in
	 * this list.
	 */
	private String[] getContentItemColumns() {
		return new String[] {
				"ci_id",
				"ci_catname",
				"ci_catgroup",
				"ci_catdesc",
				"ci_name",
				"ci_desc",
				"ci_size",
				"ci_md5",
				"ci_partno",
				"ci_filepath",
				"ci_old_filepath",
				"ci_parent",
				"ci_children",
				"ci_fullurl",
				"ci_dwnid",
				"ci_basefile",
				"ci_ulock",
				"ci_gma",
				"ci_countries",
				"ci_preview_url"
		};  
	}

	private ContentValues buildContentItemValues( ContentItem contentItem, String downloadURL, long downloadId, long parentId ) {
		ContentValues cv = new ContentValues();
		cv.put( "ci_name", contentItem.getName() );   
		cv.put( "ci_desc", contentItem.getDescription() );
		cv.put( "ci_size", contentItem.getSizeInBytes() );   
		cv.put( "ci_md5", contentItem.getMd5() );
		cv.put( "ci_partno", contentItem.getPartNumber() );
		cv.put( "ci_filepath", contentItem.getGarminFolderSubPath() );
		cv.put( "ci_old_filepath", contentItem.getOldGarminFolderSubPath() );
		// Every saved row gets DEFAULT_PARENT_ID here, regardless of the item.
		cv.put( "ci_parent", parentId );
		
		if( !TextUtils.isEmpty( downloadURL ) ) {
			cv.put("ci_fullurl", downloadURL);			
		}
		cv.put("ci_dwnid", downloadId);
		cv.put( "ci_basefile", contentItem.isBaseContent()? 1 : 0 );
		
		ContentCategory category = contentItem.getContentCategory(); 
		// Category columns are written only when the item has a category. An update of an item
		// without a category therefore keeps the row's old category values.
		if( category != null ) {
			cv.put( "ci_catname", category.getCategoryName() );   
			cv.put( "ci_catdesc", category.getDescription() );
			cv.put( "ci_catgroup", category.getGroupType() );
		}
		
	    cv.put( "ci_ulock", contentItem.getUnlockCode() ); 
	    cv.put( "ci_gma", contentItem.getGma() );
	    cv.put( "ci_countries", contentItem.getIncludedCountriesAsString() );
	    cv.put( "ci_preview_url", contentItem.getPreviewImageUrl() );
		return cv;
	}

	private ContentItem buildContentItem( Cursor cursor ) {
		ContentItem result = new ContentItem();
		// colIndexes.get returns an Integer that is unboxed. A column missing from the query would
		// make these lookups throw a NullPointerException.
		Map<String, Integer> colIndexes = DAOWorker.buildCursorColumnIndexes( cursor );
		
		result.setItemDaoId( cursor.getLong( colIndexes.get( "ci_id" ) ) );
		result.setName( cursor.getString( colIndexes.get( "ci_name" ) ) );
		result.setDescription( cursor.getString( colIndexes.get( "ci_desc" ) ) );
		result.setSizeInBytes( cursor.getLong( colIndexes.get( "ci_size" ) ) );
		result.setMd5( cursor.getString( colIndexes.get( "ci_md5" ) ) );
		result.setPartNumber( cursor.getString( colIndexes.get( "ci_partno" ) ) );
		result.setGarminFolderSubPath( cursor.getString( colIndexes.get( "ci_filepath" ) ) );
		result.setOldGarminFolderSubPath( cursor.getString( colIndexes.get( "ci_old_filepath" ) ) );

		// A category is rebuilt only when the stored name is non-empty. Otherwise the item is left
		// without a category and is grouped under the null key by getGroupedContent.
		String catName = cursor.getString( colIndexes.get( "ci_catname" ) );
		if( !TextUtils.isEmpty( catName ) ) {
			String catDescription = cursor.getString( colIndexes.get( "ci_catdesc" ) );
			int catGroupType = cursor.getInt( colIndexes.get( "ci_catgroup" ) );
			ContentCategory category = new ContentCategory( catName, catGroupType, catDescription );
			result.setContentCategory( category );
		}
		
		String fullURL = cursor.getString( colIndexes.get( "ci_fullurl" ) );
		// The row's single URL and download id become a one-entry map. The URL may be null, which
		// HashMap accepts as a key.
		Long downloadId = cursor.getLong( colIndexes.get( "ci_dwnid" ) );
		HashMap<String, Long> map = new HashMap<String, Long>();
		map.put( fullURL, downloadId );
		result.addFullURLs( map );
		// ci_basefile is stored as 1 or 0 by buildContentItemValues, so only 1 reads back as base
		// content.
		result.setBaseContent( cursor.getInt( colIndexes.get( "ci_basefile" ) ) == 1 );
	    result.setUnlockCode( cursor.getString( colIndexes.get( "ci_ulock" ) ) );
	    result.setGma( cursor.getBlob( colIndexes.get( "ci_gma" ) ) );	    
	    String includedCountries = cursor.getString( colIndexes.get( "ci_countries" ) );
	    result.restoreIncludedCountriesFromString( includedCountries );
	    result.setPreviewImageUrl( cursor.getString( colIndexes.get( "ci_preview_url" ) ) );

		return result;
	}


}

package com.garmin.android.apps.viago.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garmin.android.apps.viago.hybrid.shop.GcsProduct;
import com.garmin.android.apps.viago.hybrid.shop.GcsSubscriptionBundlePurchaseOption;
import com.garmin.android.framework.garminonline.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class takes advantage of {@link DAOWorker} methods for doing data access tasks.
 */
public class GoogleShopDaoManager {
	/**
	 * All methods work on the google_shop_products table keyed by product_id. -1 is the value
	 * written for a state that is not known yet, and a gcs_state of 0 marks a product as owned.
	 */
	private static final String TAG = GoogleShopDaoManager.class.getSimpleName();

	private SQLiteOpenHelper mDbHelper;

	/**
	 * Constructor. Ask for a handler to the database.
	 * 
	 * @param dbHelper
	 *            a reference towards a SQLiteOpenHelper object.
	 */
	public GoogleShopDaoManager(SQLiteOpenHelper dbHelper) {
		mDbHelper = dbHelper;
	}

	public List<String> getGoogleProducts() {
		DAOWorker<List<String>> worker = new DAOWorker<List<String>>(mDbHelper, true) {

			@Override
			public List<String> getData(SQLiteDatabase db) {
				return getGoogleProducts(db);
			}
		};

		return worker.performJob();
	}

	/**
	 * Get the list of products saved in sqlite.
	 * 
	 * @param db
	 *            database object
	 * @return {@link List} of products stored in db
	 */
	private List<String> getGoogleProducts(SQLiteDatabase db) {
		List<String> products = new ArrayList<String>();
		Cursor cursor = null;

		try {
			cursor = db.query("google_shop_products", new String[] { "product_id" }, null, null, null, null, null);

			if (cursor.moveToFirst()) {
				// Column indexes are looked up once and only when at least one row exists; an
				// empty table returns an empty list.
				Map<String, Integer> cursorPositions = DAOWorker.buildCursorColumnIndexes(cursor);

				do {
					String productId = cursor.getString(cursorPositions.get("product_id"));
					products.add(productId);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return products;
	}

	/**
	 * Saves a new product into database, or updates an existing one.
	 * 
	 * @param productId
	 *            the product Id
	 * @param googleState
	 *            the state of product according to google (purchased, etc.)
	 * @param jsonData
	 *            the json retrieved from google servers
	 * @param gcsState
	 *            the state of the product according to the content server
	 */
	public void saveProduct(final String productId, final int googleState, final String jsonData, final int gcsState) {
		DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper, true) {
			@Override
			public Void getData(SQLiteDatabase db) {

				ContentValues cv = buildFullContentValues(productId, googleState, jsonData, gcsState);

				// If product not in database, then insert it
				if (!isProductInDb(db, productId)) {
					// insert returns -1 on failure; the error is only logged and the method
					// returns normally.
					if (db.insert("google_shop_products", null, cv) == -1) {
						Log.e(TAG, "An error has occured on saving google product: " + productId);
					}
				}
				// Else, we update the existing product
				else {
					if (db.update("google_shop_products", cv, "product_id = ?", new String[] { productId }) == 0) {
						Log.e(TAG, "An error has occured on updating google product: " + productId);
					}

				}
				return null;
			}
		};

		worker.performJob();
	}

	/**
	 * Updates the state of product in table.
	 * 
	 * @param productId
	 *            the product, which state will be updated
	 * @param googleState
	 *            the new state of the product.
	 * @param jsonData
	 *            json data provided by goolge servers
	 */
	public void updateProductGoogleState(String productId, int googleState, String jsonData) {
		updateProductStateWithGoogleData(productId, "google_state", googleState, jsonData);
	}

	/**
	 * Updates the state of product in table.
	 * 
	 * @param productId
	 *            the product, which state will be updated
	 * @param gcsState
	 *            the new state of the product.
	 */
	public void updateProductGcsState(String productId, int gcsState) {
		updateProductState(productId, "gcs_state", gcsState);
	}

	/**
	 * Marks the product as owned on the content server and clears its google data.
	 * 
	 * @param productId
	 *            the product ID
	 */
	public void setStateAsPurchased(final String productId) {
		DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper, true) {
			@Override
			public Void getData(SQLiteDatabase db) {
				setStateAsPurchased(db, productId);
				return null;
			}
		};

		worker.performJob();
	}

	/**
	 * Get the products that have google data but whose content server state is still unknown.
	 * 
	 * @return a map with product ID and json created from google.
	 */
	public Map<String, String> getUnprocessedProducts() {
		DAOWorker<Map<String, String>> worker = new DAOWorker<Map<String, String>>(mDbHelper, true) {

			@Override
			public Map<String, String> getData(SQLiteDatabase db) {

				HashMap<String, String> products = new HashMap<String, String>();
				Cursor cursor = null;
				try {
					String selection = getWhereCondition();
					cursor = db.query("google_shop_products", new String[] { "product_id", "google_json",
							"gcs_state" }, selection, null, null, null, null);

					// The cursor starts before the first row, so moveToNext visits every row, and
					// an empty result gives an empty map. If two rows share a product_id, the
					// later one overwrites the earlier entry.
					while (cursor.moveToNext()) {
						String key = cursor.getString(cursor.getColumnIndex("product_id"));
						String value = cursor.getString(cursor.getColumnIndex("google_json"));
						products.put(key, value);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				return products;
			}

			private String getWhereCondition() {
				StringBuilder whereCond = new StringBuilder();
				// length(NULL) is NULL, so rows with a NULL google_json are excluded along with
				// empty ones. Rows created by initProductsList (google_state -1, json "") never
				// match until updateProductGoogleState stores state 0 with non-empty json.
				whereCond.append("length(google_json) > 0 AND ");
				whereCond.append("google_state = ").append(0).append(" AND ");
				whereCond.append("gcs_state = ")
						.append(-1);
				return whereCond.toString();
			}
		};

		return worker.performJob();
	}

	/**
	 * Updates the state of product in table.
	 * 
	 * @param productId
	 *            the product, which state will be updated
	 * @param column
	 *            the column that needs to be updated
	 * @param state
	 *            the new state of the product.
	 */
	private void updateProductState(String productId, final String column, final int state) {
		DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper, true) {
			@Override
			public Void getData(SQLiteDatabase db) {
				updateProductState(db, productId, column, state);
				return null;
			}
		};

		worker.performJob();
	}

	/**
	 * Updates the state of product in table.
	 * 
	 * @param productId
	 *            the product, which state will be updated
	 * @param column
	 *            the column that needs to be updated
	 * @param state
	 *            the new state of the product.
	 * @param jsonData
	 *            the json retrieved from google servers
	 */
	private void updateProductStateWithGoogleData(String productId, final String column, final int state, final String jsonData) {
		DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper, true) {
			@Override
			public Void getData(SQLiteDatabase db) {
				ContentValues cv = buildContentValues(productId, column, state);
				cv.put("google_json", jsonData);

				// This path only updates. For a product with no row, nothing is written and only
				// the error is logged, so updateProductGoogleState never creates rows.
				if (db.update("google_shop_products", cv, "product_id = ?", new String[] { productId }) == 0) {
					Log.e(TAG, "An error has occured on updating " + column + " column for google product: " + productId);
				}
				return null;
			}
		};

		worker.performJob();
	}

	/**
	 * Update products state depending on the column to update.
	 * 
	 * @param db
	 *            database object
	 * @param productId
	 *            the product ID
	 * @param column
	 *            the column to update
	 * @param state
	 *            the state to set
	 */
	private void updateProductState(SQLiteDatabase db, String productId, String column, int state) {
		// The values include product_id, so an update rewrites the key with the same value it is
		// matched on.
		ContentValues cv = buildContentValues(productId, column, state);

		// If product not in database, then insert it
		if (!isProductInDb(db, productId)) {
			// The state column not being updated is set to -1
			if ("gcs_state".equalsIgnoreCase(column)) {
				cv.put("google_state", -1);
			} else {
				cv.put("gcs_state", -1);
			}
			// Now we have filled all the data missing, so we save in database
			if (db.insert("google_shop_products", null, cv) == -1) {
				Log.e(TAG, "An error has occured on saving google product: " + productId);
			}
		}
		// Else, we update the existing product
		else {
			if (db.update("google_shop_products", cv, "product_id = ?", new String[] { productId }) == 0) {
				Log.e(TAG, "An error has occured on updating " + column + " column for google product: " + productId);
			}
		}
	}

	/**
	 * Marks the product as owned on the content server and clears its google data.
	 * 
	 * @param db
	 *            database object
	 * @param productId
	 *            the product ID
	 */
	private void setStateAsPurchased(SQLiteDatabase db, String productId) {
		ContentValues cv = new ContentValues();
		cv.put("product_id", productId);
		cv.put("gcs_state", 0);
		cv.put("google_state", -1);
		cv.put("google_json", "");
		// Update only. All three values break the unprocessed filter (gcs_state 0, google_state
		// -1, empty json), so the product is never reported again.
		if (db.update("google_shop_products", cv, "product_id = ?", new String[] { productId }) == 0) {
			Log.e(TAG, "An error has occured on setStateAsPurchased " + productId);
		}
	}

	/**
	 * Returns the state of the product stored in table, according to google.
	 * 
	 * @param productId
	 *            the id of product to get the state of.
	 * @return the state of the product, or -1 if the product isn't stored.
	 */
	public int getGoogleState(String productId) {
		return getState(productId, "google_state");
	}

	/**
	 * Returns the state of the product stored in table, according to the content server.
	 * 
	 * @param productId
	 *            the id of product to get the state of.
	 * @return the state of the product, or -1 if the product isn't stored.
	 */
	public int getGcsState(String productId) {
		return getState(productId, "gcs_state");
	}

	/**
	 * Get the product state depending on the column.
	 * 
	 * @param productId
	 *            the product ID
	 * @param column
	 *            the column to look for
	 * @return the state of the product, or -1 if the product isn't stored.
	 */
	private int getState(final String productId, final String column) {
		DAOWorker<Integer> worker = new DAOWorker<Integer>(mDbHelper, true) {

			@Override
			public Integer getData(SQLiteDatabase db) {
				return getState(db, productId, column);
			}
		};

		return worker.performJob().intValue();
	}

	/**
	 * Init products list when loading the page for the first time.
	 * 
	 * @param productsList
	 *            the products to insert
	 */
	public void initProductsList(final List<GcsSubscriptionBundlePurchaseOption> productsList) {
		DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper, true) {
			@Override
			public Void getData(SQLiteDatabase db) {
				for (GcsSubscriptionBundlePurchaseOption product : productsList) {
					GcsProduct gcsProduct = product.getGcsProduct();
					String productId = gcsProduct.getProductId();
					// No existence check is made, unlike updateProductsListGcsState. An insert
					// failure is logged and the loop continues with the next product. Owned
					// products start with gcs_state 0, others with -1.
					ContentValues cv = buildFullContentValues(productId, -1, "", gcsProduct.isAlreadyOwned() ? 0 : -1);

					if (db.insert("google_shop_products", null, cv) == -1) {
						Log.e(TAG, "An error has occured on saving google product: " + productId);
					}
				}
				return null;
			}
		};

		worker.performJob();
	}

	/**
	 * Updates products list when loading the page for a new time. We only update the GCS column here
	 * 
	 * @param productsList
	 *            the products to update
	 */
	public void updateProductsListGcsState(final List<GcsSubscriptionBundlePurchaseOption> productsList) {
		DAOWorker<Void> worker = new DAOWorker<Void>(mDbHelper, true) {
			@Override
			public Void getData(SQLiteDatabase db) {
				for (GcsSubscriptionBundlePurchaseOption product : productsList) {
					GcsProduct gcsProduct = product.getGcsProduct();
					String productId = gcsProduct.getProductId();
					// Routing through updateProductState inserts missing products with
					// google_state -1 and leaves google_state of existing rows untouched. Owned
					// products (0) also get google_json cleared.
					updateProductState(db, productId, "gcs_state", gcsProduct.isAlreadyOwned() ? 0 : -1);
				}
				return null;
			}
		};

		worker.performJob();
	}

	/**
	 * Get the product state depending on the column.
	 * 
	 * @param db
	 *            database object
	 * @param productId
	 *            the product ID
	 * @param column
	 *            the column to look for
	 * @return the state of the product, or -1 if the product isn't stored.
	 */
	private int getState(SQLiteDatabase db, String productId, String column) {
		// -1 is returned when no row matches, so a missing product and a stored state of -1 look
		// the same to callers.
		int state = -1;
		Cursor cursor = null;
		try {
			cursor = db.query("google_shop_products", null, "product_id = ?", new String[] { productId }, null, null, null);

			if (cursor.moveToFirst()) {
				int cursorIndex = cursor.getColumnIndex(column);
				state = cursor.getInt(cursorIndex);
			}
		} finally {
			cursor.close();
		}
		return state;
	}

	/**
	 * Returns if the product Id is already in the database.
	 * 
	 * @param db
	 *            database object
	 * @param productId
	 *            the product ID
	 * @return true if product in database, false otherwise.
	 */
	private boolean isProductInDb(SQLiteDatabase db, String productId) {
		Cursor cursor = null;
		try {
			cursor = db.query("google_shop_products", null, "product_id = ?", new String[] { productId }, null, null, null);
			// Only the presence of a first row matters; the number of matching rows is not
			// counted.
			if (cursor.moveToFirst()) {
				return true;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * Builds a {@link ContentValues} object with all the columns of a row.
	 * 
	 * @param productId
	 *            the ID of the new product
	 * @param googleState
	 *            the google state of the product
	 * @param jsonData
	 *            the json retrieved from google servers
	 * @param gcsState
	 *            the state of the product according to the content server
	 * @return {@link ContentValues} object ready to insert in {@link SQLiteDatabase} object.
	 */
	private ContentValues buildFullContentValues(String productId, int googleState, String jsonData, int gcsState) {

		ContentValues cv = new ContentValues();
		cv.put("product_id", productId);
		cv.put("google_state", googleState);
		cv.put("google_json", jsonData);
		cv.put("gcs_state", gcsState);
		return cv;

	}

	/**
	 * Builds a new content value, with fields in parameter.
	 * 
	 * @param productId
	 *            the ID of the new product
	 * @param column
	 *            the column to update, which depends on the state
	 * @param state
	 *            the state of the product to set according to the column
	 * @return {@link ContentValues} object ready to insert in {@link SQLiteDatabase} object.
	 */
	private ContentValues buildContentValues(String productId, String column, int state) {

		ContentValues cv = new ContentValues();
		cv.put("product_id", productId);
		// Setting gcs_state to 0 also empties google_json, which drops the row out of
		// getUnprocessedProducts. For example, updateProductGcsState(id, 0) writes product_id,
		// google_json "" and gcs_state 0.
		if ("gcs_state".equals(column) && state == 0) {
			cv.put("google_json", "");
		}
		cv.put(column, state);
		return cv;

	}
}

/*
 * Fetches the purchasable product bundles from the GCS product-list query on a background thread
 * and converts the protobuf response into GcsSubscriptionBundlePurchaseOption objects. It also
 * synchronises their state with the local DB through ViagoDAOManager. The converted list is cached
 * in mProducts: onStartLoading delivers the cache if present and otherwise forces
 * loadInBackground, while onReset clears it so the next start queries again.
 */
package com.garmin.android.apps.viago.shop;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.viago.dao.ViagoDAOManager;
import com.garmin.android.apps.viago.gcs.delegate.ProductListDelegate;
import com.garmin.android.apps.viago.gcs.query.ProductListQuery;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.shop.GcsSubscriptionBundlePurchaseOption;
import com.garmin.android.apps.viago.hybrid.shop.Package;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.Auth;

import java.util.ArrayList;
import java.util.List;

public class ProductListLoader extends AsyncTaskLoader<List<GcsSubscriptionBundlePurchaseOption>>
{
    private static final String TAG = ProductListLoader.class.getSimpleName();

    private List<GcsSubscriptionBundlePurchaseOption> mProducts;
    /**
     * Created from the loader's context and used only inside loadInBackground, so its DB reads and
     * writes run on the loader's worker thread.
     */
    private ViagoDAOManager mDaoManager;

    public ProductListLoader(final Context context) {
        super(context);
        mDaoManager = new ViagoDAOManager(context);
    }

    @Override
    protected void onStartLoading() {
        if (mProducts != null) {

            // If we already have products, deliver it
            deliverResult(mProducts);
        } else {

            // Otherwise force a load
            forceLoad();
        }
    }

    @Override
    public List<GcsSubscriptionBundlePurchaseOption> loadInBackground() {
        BaseProtoBufDelegate<Auth.ProductListResponse> productListDelegate = new ProductListDelegate(getContext());
        final ProductListQuery query = new ProductListQuery(getContext(), productListDelegate);
        try {
            final Auth.ProductListResponse response = query.performQuery();
            if (response != null) {
                // The cache is overwritten only on a non-null response. If the query throws or
                // returns null, the previous list is returned, or null on the first load, and the
                // fragment then shows its no-results dialog.
                mProducts = convertProductListResponse(response);

                // Initialize or update the GCS products in the DB to keep them
                // synchronized with what we have in GCS.
                List<String> daoProducts = mDaoManager.getGoogleShopProducts();
                // A non-empty stored list means products were saved before, so existing rows are
                // updated and checked; an empty one means every product is inserted fresh.
                if (!daoProducts.isEmpty()) {

                    // update products list GCS state
                    mDaoManager.updateProductsListGcsPurchasedState(mProducts);

                    // activate products if they are activated in Google but
                    // not
                    // in GCS
                    for (GcsSubscriptionBundlePurchaseOption product : mProducts) {
                        int googleStateInDB = mDaoManager.getGoogleProductState(product.getGcsProduct().getProductId());
                        // A stored Google state of 0 flags the product as needing activation; any
                        // other value leaves the flag as converted from the response.
                        if (googleStateInDB == 0) {
                            product.getGcsProduct().setRequiresActivation(true);
                        }
                    }
                } else {

                    // init a completely new products list
                    mDaoManager.initGoogleProductsList(mProducts);
                }

                // Debug dump of each product with its stored Google and GCS states, costing two
                // extra DB reads per product.
                for (GcsSubscriptionBundlePurchaseOption result : mProducts) {
                    String productId = result.getGcsProduct().getProductId();
                    Log.d(getClass().getSimpleName(), "==================================");
                    Log.d(getClass().getSimpleName(), result.toString());
                    Log.d(getClass().getSimpleName(), "DB - Google: " + mDaoManager.getGoogleProductState(productId)
                            + "  GCS: " + mDaoManager.getGcsProductState(productId));
                    Log.d(getClass().getSimpleName(), "==================================");
                }
            }
        } catch (final QueryException e) {
            // Query failures are logged and not rethrown, so the loader still returns whatever
            // mProducts holds.
            Log.e(TAG, "Exception when trying to get product list: " + e.getMessage(), e);
        }

        return mProducts;
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // Dropping the cache makes the next onStartLoading call forceLoad instead of redelivering
        // old data.
        if (mProducts != null) {
            mProducts = null;
        }
    }

    /**
     * Builds one purchase option per bundle in response order, or returns an empty list when the
     * array is null or empty. The 3D panorama product is skipped when the device lacks onboard map
     * support. The GCS product is set only when productInfo is present, and the subscription type
     * only when it is 0, 1 or 2.
     */
    private List<GcsSubscriptionBundlePurchaseOption> convertProductListResponse(final Auth.ProductListResponse response) {

        final List<GcsSubscriptionBundlePurchaseOption> productsList = new ArrayList<GcsSubscriptionBundlePurchaseOption>();
        final Auth.SubscriptionBundleProductInformation[] subsArray = response.subscriptionBundlePurchaseOption;
        if (subsArray != null && subsArray.length != 0) {
            for (final Auth.SubscriptionBundleProductInformation subscriptionBundleInfo : subsArray) {
                final Auth.ProductInformation productInfo = subscriptionBundleInfo.productInfo;
                final GcsSubscriptionBundlePurchaseOption gcsSubscription = new GcsSubscriptionBundlePurchaseOption();
                if (Package.getSkuForPackage(Package.PANORAMA_VIEW_3D).equalsIgnoreCase(productInfo.productId)
                        && !ViagoSingleton.getInstance().getFeatureUnlockManager().isOnboardMapsSupported()) {

                    // Don't show onboard maps if the device does not support
                    // them.
                    continue;
                }

                if (subscriptionBundleInfo.productInfo != null) {
                    gcsSubscription.setGcsProduct(ProtoConvertor.convertProductInfoToGcsProduct(productInfo));
                }
                if (subscriptionBundleInfo.type >= 0 && subscriptionBundleInfo.type <= 2) {
                    gcsSubscription.setSubscriptionType(subscriptionBundleInfo.type);
                }
                gcsSubscription.setLiveServices(ProtoConvertor.getGcsLiveServiceList(subscriptionBundleInfo));
                gcsSubscription.setInAppContents(ProtoConvertor.getGcsInAppContentList(subscriptionBundleInfo));
                productsList.add(gcsSubscription);
            }
        }

        return productsList;
    }
}

/*
 * Shows the shop's product catalogue fetched by ProductListLoader and routes taps either to a
 * purchase flow or to grouped maps-list screens. onAttach starts the loader, and onCreateView
 * wires the list with the progress view as its empty view. onLoadFinished swaps in the real empty
 * view, splits the results into four lists and hands the main list to the adapter. Those lists are
 * then shared state: onItemClick passes the grouped ones to the maps-list screen, and
 * handleRegistrationResponse picks one by SKU to update after a registration.
 */
package com.garmin.android.apps.viago.shop;

import static com.garmin.android.apps.viago.hybrid.shop.Package.getSkuForPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.hybrid.shop.AbstractShopFragment;
import com.garmin.android.apps.viago.hybrid.shop.GcsProduct;
import com.garmin.android.apps.viago.hybrid.shop.GcsSubscriptionBundlePurchaseOption;
import com.garmin.android.apps.viago.hybrid.shop.Package;
import com.garmin.android.apps.viago.util.SupportErrorDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class GoogleShopListFragment extends AbstractShopFragment
        implements LoaderManager.LoaderCallbacks<List<GcsSubscriptionBundlePurchaseOption>>,
        AdapterView.OnItemClickListener
{
    /**
     * Identifies the single loader this fragment registers; initLoader reuses an existing loader
     * with this id rather than creating a second one.
     */
    private static final int PRODUCTS_LIST_LOADER_ID = 0;
    /**
     * Tag used to find an already shown no-results dialog, so repeated load failures do not stack
     * copies.
     */
    private static final String NO_RESULTS_DIALOG_TAG = "NO_RESULTS_DIALOG_TAG";
    private View mEmptyView;

    private View mProgressView;
    private ListView mProductsListView;
    /**
     * These four lists are rebuilt from scratch by buildProductsLists on every non-empty load and
     * are null before the first one.
     */
    private ArrayList<GcsSubscriptionBundlePurchaseOption> mHereMapsList;
    private ArrayList<GcsSubscriptionBundlePurchaseOption> mTrafficMapsList;
    private ArrayList<GcsSubscriptionBundlePurchaseOption> mMalList;
    private ArrayList<GcsSubscriptionBundlePurchaseOption> mProductsList;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.purchase_fragment, container, false);
        mEmptyView = rootView.findViewById(R.id.productListEmptyView);
        mProgressView = rootView.findViewById(R.id.layout_progress);
        mProductsListView = (ListView) rootView.findViewById(R.id.products_list_view);
        // Until data arrives the progress view acts as the empty view, so an empty list shows
        // progress instead of the no-products message.
        mProductsListView.setEmptyView(mProgressView);
        return rootView;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Registering in onAttach starts loading as soon as the fragment joins its activity; if a
        // loader with this id already exists, its result is delivered again instead of querying
        // anew.
        getLoaderManager().initLoader(PRODUCTS_LIST_LOADER_ID, null, this);
    }

    @Override
    public Loader<List<GcsSubscriptionBundlePurchaseOption>> onCreateLoader(final int id, final Bundle args) {
        return new ProductListLoader(getActivity());
    }

    @Override
    public void onLoadFinished(final Loader<List<GcsSubscriptionBundlePurchaseOption>> loader,
            final List<GcsSubscriptionBundlePurchaseOption> data) {

        // Once loading has finished, an empty list should show the no-products view, not progress,
        // so the empty view is switched and the progress view hidden.
        mProductsListView.setEmptyView(mEmptyView);
        mProgressView.setVisibility(View.GONE);
        // A null result (failed query) and an empty one are both treated as failure and only raise
        // the dialog; the previous lists and adapter stay as they were.
        if (data != null && !data.isEmpty()) {
            buildProductsLists(data);

            // The adapter is created once and reused, so later loads only replace its data and the
            // click listener is registered once.
            if (mAdapter == null) {
                mAdapter = new GoogleProductListAdapter(getActivity(), mProductsList);
                mProductsListView.setAdapter(mAdapter);
                mProductsListView.setOnItemClickListener(this);
            } else {
                mAdapter.setData(mProductsList);
            }
        } else {
            showProductsListNotRetrievedDialog();
        }
    }

    @Override
    public void onLoaderReset(final Loader<List<GcsSubscriptionBundlePurchaseOption>> loader) {
        // Not used
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (mAdapter != null) {
            Intent intent = null;
            // The adapter's view type decides the action: type 0 starts the purchase flow for that
            // option, types 1 to 3 build an intent to a maps-list screen for the matching group
            // with its title, and any other type does nothing.
            final int itemType = mAdapter.getItemViewType(position);
            final GcsProduct product = mAdapter.getGcsProduct(position);
            switch (itemType) {
                case 0:
                    final GcsSubscriptionBundlePurchaseOption item = (GcsSubscriptionBundlePurchaseOption) mAdapter
                            .getItem(position);
                    onNewGCSPurchaseFlowRequested(product, item);
                    break;

                case 1:
                    intent = ActivityLauncherUtils.getShopMapsListIntent(getActivity(), mHereMapsList, true,
                            getString(R.string.RC_SUBSCRIPTIONS_AND_MAPS));
                    break;

                case 2:
                    intent = ActivityLauncherUtils.getShopMapsListIntent(getActivity(), mTrafficMapsList, false,
                            getString(R.string.RR_3D_TRAFFIC));
                    break;

                case 3:
                    intent = ActivityLauncherUtils.getShopMapsListIntent(getActivity(), mMalList, false,
                            getString(R.string.RR_MOBILE_ALERT_LIVE));
                    break;

                default:
                    // nothing
            }
            // Only the list-screen cases set an intent; the purchase case and unknown types leave
            // it null, so nothing is started.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Shows dialog to inform the user that for some reason the products list
     * was not retrieved successfully.
     */
    private void showProductsListNotRetrievedDialog() {
        final FragmentManager fm = getFragmentManager();
        SupportErrorDialogFragment frag = (SupportErrorDialogFragment) fm.findFragmentByTag(NO_RESULTS_DIALOG_TAG);
        if (frag == null) {
            frag = SupportErrorDialogFragment.newInstance(getString(R.string.RC_NO_RESULTS_FOUND_IN_GOOGLE), true);
            if (!frag.isAdded()) {
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, where a plain commit would throw; the dialog may then be lost
                // on restore.
                fm.beginTransaction().add(frag, NO_RESULTS_DIALOG_TAG).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Puts each product into exactly one list, testing in order: map content, then the five live
     * traffic SKUs, then the two speed camera SKUs, with everything else going to the main list.
     * SKU checks ignore case. The bonus package is inserted at index 0 so it heads the main list;
     * for example, input [A, bonus, B] gives [bonus, A, B].
     */
    private void buildProductsLists(final List<GcsSubscriptionBundlePurchaseOption> products) {
        mHereMapsList = new ArrayList<GcsSubscriptionBundlePurchaseOption>();
        mTrafficMapsList = new ArrayList<GcsSubscriptionBundlePurchaseOption>();
        mMalList = new ArrayList<GcsSubscriptionBundlePurchaseOption>();
        mProductsList = new ArrayList<GcsSubscriptionBundlePurchaseOption>();

        for (final GcsSubscriptionBundlePurchaseOption product : products) {
            if (product.isMapContent()) {
                mHereMapsList.add(product);
            } else if (getSkuForPackage(Package.TRAFFIC_LIVE_EUROPE).equalsIgnoreCase(product.getGcsProduct()
                    .getProductId())
                    || getSkuForPackage(Package.TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND).equalsIgnoreCase(
                            product.getGcsProduct().getProductId())
                    || getSkuForPackage(Package.TRAFFIC_LIVE_MIDDLE_EAST).equalsIgnoreCase(
                            product.getGcsProduct().getProductId())
                    || getSkuForPackage(Package.TRAFFIC_LIVE_NORTH_AMERICA).equalsIgnoreCase(
                            product.getGcsProduct().getProductId())
                    || getSkuForPackage(Package.TRAFFIC_LIVE_SOUTH_AMERICA).equalsIgnoreCase(
                            product.getGcsProduct().getProductId())) {
                mTrafficMapsList.add(product);
            } else if (getSkuForPackage(Package.SPEEDCAM_SERVICE_EUROPE).equalsIgnoreCase(
                    product.getGcsProduct().getProductId())
                    || getSkuForPackage(Package.SPEEDCAM_SERVICE_NORTH_AMERICA).equalsIgnoreCase(
                            product.getGcsProduct().getProductId())) {
                mMalList.add(product);
            } else if (getSkuForPackage(Package.BONUS_PACKAGE).equalsIgnoreCase(product.getGcsProduct().getProductId())) {
                mProductsList.add(0, product);
            } else {
                mProductsList.add(product);
            }
        }
    }

    /**
     * Matches the five live traffic SKUs, ignoring case; a null SKU matches none, because
     * equalsIgnoreCase returns false for null.
     */
    private boolean isTrafficPackage(final String productId) {
        return getSkuForPackage(Package.TRAFFIC_LIVE_AUSTRALIA_AND_NEW_ZEALAND).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.TRAFFIC_LIVE_EUROPE).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.TRAFFIC_LIVE_MIDDLE_EAST).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.TRAFFIC_LIVE_NORTH_AMERICA).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.TRAFFIC_LIVE_SOUTH_AMERICA).equalsIgnoreCase(productId);
    }

    private boolean isMapPackage(final String productId) {
        return getSkuForPackage(Package.MAP_AUSTRALIA).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.MAP_EUROPE).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.MAP_MIDDLE_EAST).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.MAP_NORTH_AMERICA).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.MAP_RUSSIA).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.MAP_SOUTH_AMERICA).equalsIgnoreCase(productId);
    }

    /**
     * Matches the same two speed camera SKUs that buildProductsLists places in mMalList.
     */
    private boolean isMALPackage(final String productId) {
        return getSkuForPackage(Package.SPEEDCAM_SERVICE_EUROPE).equalsIgnoreCase(productId)
                || getSkuForPackage(Package.SPEEDCAM_SERVICE_NORTH_AMERICA).equalsIgnoreCase(productId);
    }

    @Override
    protected void handleRegistrationResponse(final Intent intent) {
        // The checks below route the registered SKU to the list holding that kind of product. Only
        // a main-list SKU also refreshes the adapter, since the adapter was built from
        // mProductsList alone.
        final String sku = intent.getStringExtra("ActivityIntentKeys.SHOP.EXTRA_REGISTERED_SKU");
        if (isTrafficPackage(sku)) {
            updateSkuState(mTrafficMapsList, sku);
        } else if (isMapPackage(sku)) {
            updateSkuState(mHereMapsList, sku);
        } else if (isMALPackage(sku)) {
            updateSkuState(mMalList, sku);
        } else {
            updateSkuState(mProductsList, sku);
            if (mAdapter != null) {
                mAdapter.updateSkuState(sku);
            }
        }
    }
}

package com.garmin.android.apps.viago.hybrid.multimodal;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.garmin.android.apps.viago.gcs.delegate.RouteDelegate;
import com.garmin.android.apps.viago.gcs.query.MmrQuery;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.RouteProto;

import java.util.List;

/**
 * Loads multimodal route responses between origin and destination off the main thread. The last
 * result is kept, so restarting does not query again.
 */
public class MultimodalRouteLoader extends AsyncTaskLoader<List<RouteProto.RouteResponse>> {
    private static final String TAG = MultimodalRouteLoader.class.getSimpleName();

    private List<RouteProto.RouteResponse> mRouteResponse;
    private DataTypesProto.ScPoint mOrigin;
    private DataTypesProto.ScPoint mDest;
    private Context mAppContext;

    public MultimodalRouteLoader(DataTypesProto.ScPoint origin, DataTypesProto.ScPoint destination, Context context) {
        super(context);
        mOrigin = origin;
        mDest = destination;
        mAppContext = context;
    }

    /**
     * Subclasses must implement this to take care of loading their data, as
     * per {@link #startLoading()}.
     */
    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // A kept result skips the query. A failed query leaves null, so the query is retried on
        // the next start.
        if (mRouteResponse == null) {
            forceLoad();
        }
    }

    /**
     * Subclasses must implement this to take care of stopping their loader, as
     * per {@link #stopLoading()}.
     */
    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        // Stopping cancels a load in progress, so a stopped loader does not deliver that result.
        cancelLoad();
    }

    /**
     * Subclasses must implement this to take care of resetting their loader,
     * as per {@link #reset()}.
     */
    @Override
    protected void onReset() {
        super.onReset();
        // Dropping the kept result makes the next start query again.
        mRouteResponse = null;
    }

    /**
     * Sends the result of the load to the registered listener
     */
    @Override
    public void deliverResult(List<RouteProto.RouteResponse> routeResponse) {
        // After reset a result is discarded. While stopped it is only kept, not delivered.
        if (!isReset()) {
            mRouteResponse = routeResponse;
            if (isStarted()) {
                super.deliverResult(routeResponse);
            }
        }
    }

    @Override
    public List<RouteProto.RouteResponse> loadInBackground() {
        BaseProtoBufDelegate<List<RouteProto.RouteResponse>> delegate = new RouteDelegate(mAppContext, mOrigin, mDest);
        MmrQuery query = new MmrQuery(mAppContext, delegate);
        List<RouteProto.RouteResponse> resp = null;
        try {
            resp = query.performQuery();
        } catch (QueryException ex) {
            // A QueryException is logged with its error code, and the loader returns null instead
            // of throwing.
            Log.e(TAG, "Error sending MMR request: " + ex.getMessage() + " " + ex.getErrorCode());
        }
        return resp;
    }

}

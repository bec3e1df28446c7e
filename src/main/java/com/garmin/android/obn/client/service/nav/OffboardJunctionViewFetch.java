/*
 * Fetches junction view images for a list of points as a Callable task. call queries each point in
 * list order through requestJCV, decodes the returned bytes with BitmapFactory and maps each point
 * to its bitmap. Points whose query fails, returns no data or can't be decoded are logged and left
 * out, so the map can be smaller than the list or empty.
 */
package com.garmin.android.obn.client.service.nav;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.BaseProtoBufDelegate;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.obn.client.garminonline.subscription.gcs.JCVDelegate;
import com.garmin.android.obn.client.garminonline.subscription.gcs.JCVQuery;
import com.garmin.android.obn.client.service.nav.OffboardJunctionViewHelper.JunctionViewPoint;
import com.garmin.proto.generated.JunctionView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class OffboardJunctionViewFetch implements Callable<Map<JunctionViewPoint, Bitmap>> {
    private List<JunctionViewPoint> mPoints;
    private Context mContext;
    private boolean mDaymode;

    public OffboardJunctionViewFetch (Context context, List<JunctionViewPoint> points, boolean daymode)
    {
        // Only the application context is held, so the caller's context isn't kept alive while the
        // task runs.
        mContext = context.getApplicationContext();
        mPoints = points;
        // Passed unchanged to every JCVDelegate that call creates.
        mDaymode = daymode;
    }

    @Override
    public Map<JunctionViewPoint, Bitmap> call() throws Exception {
        Map<JunctionViewPoint, Bitmap> junctionViewList = new HashMap<JunctionViewPoint, Bitmap> ();
        byte [] junctionData;
        Bitmap junctionImage;

        DisplayMetrics dm = mContext.getResources ().getDisplayMetrics ();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        for (JunctionViewPoint point : mPoints) {
            junctionData = requestJCV (point);

            if (junctionData == null) {
                Log.w ("JCVWatch", " OffboardJunctionViewFetch : Data is null ");
                continue;
            }

            // decodeByteArray returns null for bytes it can't decode, which the check below skips.
            junctionImage = BitmapFactory.decodeByteArray (junctionData, 0, junctionData.length);
            if (junctionImage == null) {
                Log.w ("JCVWatch", " OffboardJunctionViewFetch : Bitmap is null "+junctionData);
                continue;
            }

            junctionViewList.put (point, junctionImage);
        }

        return junctionViewList;
    }

    /**
     * Copies raw pixels into a new bitmap. The array must hold at least width times height times
     * the config's bytes per pixel, e.g. 100 by 50 in ARGB_8888 needs 20000 bytes, or
     * copyPixelsFromBuffer throws.
     */
    public static Bitmap getBitmapFromRawByteArray (byte[] rawJunctionData, int width, int height, Bitmap.Config config)
    {
        final Bitmap bmp = Bitmap.createBitmap (width, height, config);
        bmp.copyPixelsFromBuffer (ByteBuffer.wrap (rawJunctionData));
        return bmp;
    }

    /**
     * Runs one blocking query per point. It returns null when the response is null or a
     * QueryException is caught; unchecked exceptions propagate out of call.
     */
    private byte [] requestJCV (JunctionViewPoint jc)
    {
        byte [] data = null;
        BaseProtoBufDelegate<JunctionView.JunctionViewResponse> jcvDelegate = new JCVDelegate (mContext,jc, mDaymode);
        JCVQuery jcvQuery = new JCVQuery (mContext, jcvDelegate);

        try {
            final JunctionView.JunctionViewResponse response = jcvQuery.performQuery ();
            if (response != null) {
                data = response.data;
            }
        }
        catch(QueryException e) {
            Log.e (this.getClass ().getSimpleName (), "GCS: auth failed! " + e.getMessage ());
        }
        return data;
    }
}

/*
 * Renders one map tile into an RGB_565 bitmap. startTile creates the bitmap, its canvas and one
 * Paint; drawArea, drawLine, drawTraffic and drawDebug paint onto them; endTile copies the pixels
 * into the caller's buffer and releases the bitmap. Calls must run in that order, since endTile
 * clears the bitmap and canvas. Paint settings carry over from one draw call to the next, so the
 * draw methods set most of the style, cap, effect and color they rely on first. Traffic items are
 * fetched from the map layer manager, shifted to one side of the road and drawn as a white stroke
 * under a colored one.
 */
package com.garmin.android.obn.client.mpm.opengl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.FloatMath;

import com.garmin.android.gal.objs.SearchResult;
import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.location.attributes.TrafficAttribute;
import com.garmin.android.obn.client.mpm.MercatorProjection;
import com.garmin.android.obn.client.mpm.pois.MapLayerManager;
import com.garmin.android.obn.client.nav.NavigationManager;
import com.garmin.android.apps.viago.offboardroute.Position;
import com.garmin.android.obn.client.service.nav.Route;
import com.garmin.android.obn.client.settings.SettingsConstants;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders map elements into an in-memory bitmap using a Canvas. The pixels are
 * copied to a buffer when the tile is finished.
 *
 * @see MapTileCache
 */
public class MapTileRenderTask {
    private static final int LINE_TYPE_RAILROAD = 20;
    private static final int LINE_TYPE_MAJOR_POLITICAL = 28;

    private static final int X = 0;
    private static final int Y = 1;

    /**
     * Dash intervals in pixels with phase 0: 3 on and 15 off for railroads, 3 on and 6 off for
     * major political borders.
     */
    private static final DashPathEffect RAILROAD_DASH_EFFECT = new DashPathEffect(new float[] { 3, 15 }, 0);
    private static final DashPathEffect MAJOR_POLITICAL_DASH = new DashPathEffect(new float[] { 3, 6 }, 0);

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPaint;
    /**
     * Read by drawTraffic, which draws nothing while a route of type 2 is being navigated.
     */
    NavigationManager mNavManager;

    public MapTileRenderTask() {
        mNavManager = MapLib.getNavigationManager();
    }

    public native static void setThemeColor(int colorID, String hexColor, String hexColorNT, String hexSelectionColor, String hexSelectionColorNT, float selectionAlpha, float defaultOverrideTranslucency);

    public static native void restoreDefaultTheme();

    /** Initializes the map tile image buffer */
    public void startTile(int width, int height, int background) {
        // RGB_565 stores 2 bytes per pixel and no alpha, so a 256×256 tile fills 131072 bytes of
        // the buffer passed to endTile.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        canvas.clipRect(new Rect(0, 0, width, height));
        // This Paint is shared by every draw call until the next startTile.
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        mBitmap = bitmap;
        mCanvas = canvas;
        mPaint = paint;
    }

    /** Draws a filled polygon with a border */
    public void drawArea(int[] xCoords, int[] yCoords, int borderWidth, int borderColor, int fillColor) {
        // The loop is driven by xCoords.length, so yCoords must be at least as long as xCoords.
        if (xCoords.length < 2 || yCoords.length < 2) {
            return;
        }
        Paint paint = mPaint;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(null);
        // The border is at least 2 pixels wide; a borderWidth of 0 or 1 gives 2.
        paint.setStrokeWidth(Math.max(borderWidth, 2));
        Path path = new Path();
        path.moveTo(xCoords[0], yCoords[0]);
        for (int i = 1; i < xCoords.length; i++) {
            path.lineTo(xCoords[i], yCoords[i]);
        }
        path.close();
        Canvas canvas = mCanvas;
        // The fill is drawn after the stroke and covers the inner half of the border, so only its
        // outer half remains visible.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);
    }

    /** Draws a polyline; railroads and major political borders are dashed */
    public void drawLine(int lineID, int[] xCoords, int[] yCoords, float lineWidth, int lineColor) {
        if (xCoords.length < 2 || yCoords.length < 2) {
            return;
        }
        Paint paint = mPaint;
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Path path = new Path();
        path.moveTo(xCoords[0], yCoords[0]);
        for (int i = 1; i < xCoords.length; i++) {
            path.lineTo(xCoords[i], yCoords[i]);
        }
        Canvas canvas = mCanvas;
        if (lineID == LINE_TYPE_RAILROAD) {
            paint.setPathEffect(RAILROAD_DASH_EFFECT);
            paint.setStrokeCap(Paint.Cap.SQUARE);
        } else if (lineID == LINE_TYPE_MAJOR_POLITICAL) {
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setColor(0xFF000000);
            canvas.drawPath(path, paint);
            paint.setPathEffect(MAJOR_POLITICAL_DASH);
        } else {
            // Clearing the path effect removes any dash left on the shared Paint by an earlier
            // railroad or border line.
            paint.setPathEffect(null);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        // STROKE must be set here because drawArea leaves the Paint in FILL style.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        canvas.drawPath(path, paint);
    }

    // Intersects the line through (x0, y0)-(x1, y1) with the line through (x2, y2)-(x3, y3).
    // Parallel lines yield the midpoint of (x0, y0) and (x3, y3); always returns true.
    private static boolean intersection(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float[] result) {
        float x, y;
        float dx, dy;
        float denominator;
        float t0;

        x = x1 - x0;
        y = y1 - y0;
        dx = x2 - x3;
        dy = y2 - y3;
        // t0 is the position along the first line where the two lines cross. Example: (0,0)-(2,0)
        // and (1,-1)-(1,1) give x=2, y=0, dx=0, dy=-2, denominator=4 and t0=2/4=0.5, so the result
        // is (1,0).
        denominator = (dx * y) - (dy * x);
        if (denominator == 0.0) {
            result[0] = (x0 + x3) / 2.0f;
            result[1] = (y0 + y3) / 2.0f;
            return true;
        }
        t0 = (((y3 - y0) * dx) - ((x3 - x0) * dy)) / denominator;
        result[0] = x0 + (t0 * x);
        result[1] = y0 + (t0 * y);
        return true;
    }

    private boolean isValidTraffic(SearchResult traffic) {
        int severity;
        boolean isValid = false;

        // Skip data with low severity or fewer than two line points.
        severity = TrafficAttribute.getSeverity(traffic);
        if ((severity != TrafficAttribute.TRAFFIC_SEVERITY_LOW) && TrafficAttribute.hasTrafficLines(traffic)) {
            ArrayList<Position> trafficLines = TrafficAttribute.getTrafficLines(traffic);
            if (trafficLines.size() >= 2) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Fills result[0] and result[1]. drawTraffic strokes with widths[0] for the colored line and
     * widths[1] for the white line beneath it.
     */
    private native void getLineWidth(long cfg, int lineID, float[] result);

    /**
     * Speed categories 1–2 map to line ID 6, categories 5–7 to 1, and all others to 2. Widths are
     * fetched only when the new ID differs from lineId, so a run of items with the same ID reuses
     * them.
     */
    private int setupLine(SearchResult traffic, float[] widths, int lineId, long cfg) {
        int category = TrafficAttribute.getSpeedCategory(traffic);
        int newlineId;

        switch (category) {
            case 1:
            case 2:
                newlineId = 6;
                break;
            case 5:
            case 6:
            case 7:
                newlineId = 1;
                break;
            default:
                newlineId = 2;
                break;
        }
        if (newlineId != lineId) {
            getLineWidth(cfg, newlineId, widths);
        }
        return newlineId;
    }

    /**
     * Produces Mercator pixel coordinates at the given level, made relative to the tile by
     * subtracting its origin.
     */
    private void calcCoord(Position pos, int level, int originX, int originY, int[] coord) {
        MercatorProjection.calculateCoordinates(pos.lat, pos.lon, level, coord, 0);
        coord[X] -= originX;
        coord[Y] -= originY;
    }

    private static final float THREE_60 = 6.2831855f;
    private static final float NINETY = 1.5707964f;
    private static final float TWO_70 = 4.712389f;

    /**
     * Moves atan2's negative results up by 2π, so the result lies in [0, 2π]; for example, -π/2
     * becomes 3π/2.
     */
    private float atan2Normalized(double dy, double dx) {
        float rv = (float)Math.atan2(dy, dx);
        if (rv < 0.0f) {
            rv += Math.PI * 2.0f;
        }
        return rv;
    }

    public boolean drawTraffic(int level, int offsetX, int offsetY, int minLat, int minLon, int maxLat, int maxLon, long cfg) {
        // No traffic is drawn while navigating a route of type 2.
        if (mNavManager.isNavigating()) {
            Route route = mNavManager.getRoute();
            if (route != null && 2 == route.getRouteType()) {
                return false;
            }
        }

        boolean isNightMode = false;
        int prevSpeed;
        float[] widths = new float[2];
        float[] intersect = new float[2];
        int[] pt1 = new int[2];
        int[] pt2 = new int[2];
        Path path = new Path();
        boolean drawnTraffic = false;
        MapLayerManager mapLayerMgr = MapLib.getMapLayerManager();

        // Only traffic items inside the lat/lon bounds are returned. If there are none, the method
        // returns before changing the Paint.
        List<SearchResult> pois = mapLayerMgr.getPois(SettingsConstants.MAP_LAYER_TRAFFIC, minLat, minLon, maxLat, maxLon);
        if (pois.isEmpty()) {
            return false;
        }

        int i, poiCount;
        Canvas canvas = mCanvas;
        Paint paint = mPaint;
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setPathEffect(null);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        // Reference paints, not used for drawing
        Paint blackPaint = new Paint();
        blackPaint.setColor(0xFF000000);
        Paint redPaint = new Paint();
        redPaint.setColor(0xFFFF0000);
        Paint greenPaint = new Paint();
        greenPaint.setColor(0xFF00FF00);

        // -1 matches no ID that setupLine returns, so the first valid item always fetches its
        // widths.
        prevSpeed = -1;

        for (poiCount = pois.size(), i = 0; i < poiCount; i++) {
            SearchResult traffic = pois.get(i);

            if (!isValidTraffic(traffic)) {
                continue;
            }
            // This is set even when every point of the item projects to the same pixel and nothing
            // is drawn.
            drawnTraffic = true;

            path.reset();
            prevSpeed = setupLine(traffic, widths, prevSpeed, cfg);
            boolean left = TrafficAttribute.isLeft(traffic);
            // Each segment is shifted sideways by three quarters of the colored stroke width.
            float radius = 0.75f * widths[0];
            float radA;
            float lastX = 0f, adjX0 = 0f, adjX1 = 0f, tmpX;
            float lastY = 0f, adjY0 = 0f, adjY1 = 0f, tmpY;
            float sina, cosa;
            float atCorner = 0f, ta, da;
            boolean first = true;

            ArrayList<Position> coords = TrafficAttribute.getTrafficLines(traffic);
            int coordCount = coords.size();

            calcCoord(coords.get(0), level, offsetX, offsetY, pt1);

            for (int j = 1; j < coordCount; j++) {
                calcCoord(coords.get(j), level, offsetX, offsetY, pt2);
                // A repeated pixel would give a zero-length segment with no direction, so it is
                // skipped.
                if ((pt1[X] == pt2[X]) && (pt1[Y] == pt2[Y])) {
                    continue;
                }

                radA = atan2Normalized(pt2[Y] - pt1[Y], pt2[X] - pt1[X]);
                // Scaling sin and cos by the radius gives a perpendicular offset. For an eastward
                // segment (radA 0), sina is 0 and cosa is radius, so the left side moves y by
                // -radius and the right side moves it by +radius.
                sina = radius * FloatMath.sin(radA);
                cosa = radius * FloatMath.cos(radA);

                // offset the segment to the traffic side
                if (left) {
                    tmpX = pt1[X] + sina;
                    tmpY = pt1[Y] - cosa;
                    adjX0 = pt2[X] + sina;
                    adjY0 = pt2[Y] - cosa;
                } else {
                    tmpX = pt1[X] - sina;
                    tmpY = pt1[Y] + cosa;
                    adjX0 = pt2[X] - sina;
                    adjY0 = pt2[Y] + cosa;
                }

                // Only the first segment's start opens the path; each segment's end is added
                // later, either at a corner or by the final lineTo.
                if (first) {
                    first = false;
                    path.moveTo(tmpX, tmpY);
                } else {
                    // check the sharpness of the turn
                    ta = radA;

                    // radA and atCorner both lie in [0, 2π], so at most one wrap is added, and da
                    // becomes the turn angle from the previous heading. A turn within 90° either
                    // way (heading 0 to π/4 gives da = π/4) joins the shifted segments at their
                    // crossing point. A sharper turn (0 to π gives da = π) connects the previous
                    // end straight to the new start instead.
                    while (ta < atCorner) {
                        ta += THREE_60;
                    }
                    da = ta - atCorner;
                    if (da <= NINETY || da >= TWO_70) {
                        if (intersection(lastX, lastY, adjX1, adjY1, tmpX, tmpY, adjX0, adjY0, intersect)) {
                            path.lineTo(intersect[X], intersect[Y]);
                        }
                    } else {
                        path.lineTo(adjX1, adjY1);
                        path.lineTo(tmpX, tmpY);
                    }
                }

                // The current heading, shifted start and shifted end are kept as the previous
                // segment for the next corner test.
                atCorner = radA;
                pt1[X] = pt2[X];
                pt1[Y] = pt2[Y];
                lastX = tmpX;
                lastY = tmpY;
                adjX1 = adjX0;
                adjY1 = adjY0;
            }

            // first stays true when all points collapse to one pixel, and then no path is drawn.
            if (!first) { // path has more than one point
                path.lineTo(adjX1, adjY1);

                // The white stroke is drawn first and the severity-colored stroke over it, along
                // the same path.
                paint.setStrokeWidth(widths[1]);
                paint.setColor(0xFFFFFFFF);
                canvas.drawPath(path, paint);

                int color;
                if (isNightMode) {
                    // High severity is drawn red and any other nonzero severity yellow.
                    color = (TrafficAttribute.getSeverity(traffic) == TrafficAttribute.TRAFFIC_SEVERITY_HIGH) ? Color.rgb(230, 0, 0) : Color.rgb(230, 230, 0);
                } else {
                    // In day colors, high severity is pure red and every other severity is pure
                    // yellow.
                    color = (TrafficAttribute.getSeverity(traffic) == TrafficAttribute.TRAFFIC_SEVERITY_HIGH) ? Color.rgb(255, 0, 0) : Color.rgb(255, 255, 0);
                }
                paint.setStrokeWidth(widths[0]);
                paint.setColor(color);
                canvas.drawPath(path, paint);
            }
        }
        // Returns true if at least one item passed isValidTraffic, even if none of them produced a
        // visible path.
        return drawnTraffic;
    }

    /** Render debugging info */
    public void drawDebug(int x, int y, int width, int height) {
        // Draws a red 5-pixel frame over the tile, then the x and y values as 20-pixel text; this
        // leaves the shared Paint in FILL style.
        mPaint.setColor(0xFFFF0000);
        mPaint.setStrokeWidth(5);
        mCanvas.drawRect(0, height, width, 0, mPaint);
        mPaint.setTextSize(20);
        mPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawText("" + x, 30, 30, mPaint);
        mCanvas.drawText("" + y, 30, 70, mPaint);
    }

    /** Completes image and copies pixels to buffer */
    public void endTile(ByteBuffer pixelBuffer) {
        Bitmap bitmap = mBitmap;
        // pixelBuffer needs room for every pixel, 2 bytes each for this bitmap; Android throws if
        // it is too small.
        bitmap.copyPixelsToBuffer(pixelBuffer);
        // Recycling frees the pixel memory. With the bitmap and canvas cleared, startTile must run
        // again before any further drawing.
        bitmap.recycle();
        mBitmap = null;
        mCanvas = null;
    }
}

/*
 * Holds a latitude/longitude box in integer semicircle units inside an Android Rect, with south
 * and north stored as top and bottom. It answers point and box containment, intersection and
 * center queries, and computes width, height and area. The area is computed on first request and
 * cached, which stays valid because the rectangle is only written in the constructor.
 */
package com.garmin.android.obn.client.mpm.util;

import android.graphics.Rect;

import java.math.BigInteger;

public final class GeoBoundingBox {

    private final Rect mRect = new Rect();
    private BigInteger mArea;

    public GeoBoundingBox(int southLatitude, int westLongitude, int northLatitude, int eastLongitude) {
        mRect.left = westLongitude;
        mRect.right = eastLongitude;

        mRect.top = southLatitude;
        mRect.bottom = northLatitude;
    }

    public int getCenterLat() {
        // Each bound is halved before adding so two large values cannot overflow int; integer
        // division truncates, e.g. min 3 and max 5 give 1 + 2 = 3.
        return getMinLat()/2 + getMaxLat()/2;
    }

    public int getCenterLon() {
        return getMinLon()/2 + getMaxLon()/2;
    }

    public int getMaxLat() {
        return mRect.bottom;
    }

    public int getMaxLon() {
        return mRect.right;
    }

    public int getMinLat() {
        return mRect.top;
    }

    public int getMinLon() {
        return mRect.left;
    }

    public boolean contains(int lat, int lon) {
        // Inclusive on all four edges, so a point on the border counts as inside.
        return (lat <= getMaxLat()) && (lat >= getMinLat()) && (lon <= getMaxLon()) && (lon >= getMinLon());
    }

    public boolean intersects(GeoBoundingBox bbox) {
        // Rect.intersects uses strict comparisons, so boxes that only share an edge do not
        // intersect, unlike the inclusive point test.
        return Rect.intersects(mRect, bbox.mRect);
    }

    public boolean contains(GeoBoundingBox box) {
        return mRect.contains(box.mRect);
    }

    public long getSemicircleWidth() {
        // Both bounds are widened to long before subtracting, so a span near the full int range
        // cannot overflow.
        long width = ((long)mRect.right - (long)mRect.left);
        return Math.abs(width);
    }

    public long getSemicircleHeight() {
        long height = ((long)mRect.top - (long)mRect.bottom);
        return Math.abs(height);
    }

    /**
     * The product can exceed a long, e.g. two spans of 2^32 give 2^64, hence BigInteger.
     */
    public BigInteger getSemicircleArea() {
        if (mArea == null) {
            BigInteger w = BigInteger.valueOf(getSemicircleWidth());
            BigInteger h = BigInteger.valueOf(getSemicircleHeight());
            mArea = w.multiply(h);
        }

        return mArea;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        // Only the rectangle is compared; the cached area is derived from it, so it is left out.
        GeoBoundingBox other = (GeoBoundingBox) obj;
        if (mRect == null) {
            if (other.mRect != null)
                return false;
        } else if (!mRect.equals(other.mRect))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 31 + ((mRect == null) ? 0 : mRect.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(").append(getMinLat()).append(", ").append(getMinLon()).append(")");
        sb.append(" & ");
        sb.append("(").append(getMaxLat()).append(", ").append(getMaxLon()).append(")");
        return sb.toString();
    }
}

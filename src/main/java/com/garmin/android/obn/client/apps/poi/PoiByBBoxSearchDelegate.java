/*
 * Searches for POIs inside one or more geographic boxes by filling a POIRecord with the parsed
 * categories and one Bbox per GeoBoundingBox. The boxes are converted in list order, so the
 * request's boundingBox array matches the input list index for index.
 */
package com.garmin.android.obn.client.apps.poi;

import android.content.Context;

import com.garmin.android.obn.client.mpm.util.GeoBoundingBox;
import com.garmin.proto.generated.DataTypesProto.Bbox;
import com.garmin.proto.generated.DataTypesProto.ScPoint;
import com.garmin.proto.generated.POIDataSearchProto.POICategory;
import com.garmin.proto.generated.POIDataSearchProto.POIRecord;

import java.util.ArrayList;
import java.util.List;

public class PoiByBBoxSearchDelegate extends BasePoiSearchDelegate {

    /**
     * Must be non-null when createPoiRecord runs; null entries are allowed and become empty boxes.
     */
    private List<GeoBoundingBox> mBoundingBoxes;

    public PoiByBBoxSearchDelegate(Context context, String categories, List<GeoBoundingBox> boxes) {
        super(context, categories);
        mBoundingBoxes = boxes;
    }

    @Override
    protected POIRecord createPoiRecord() {

        POIRecord builder = new POIRecord();

        List<POICategory> listCategs = createCategoriesList();
        builder.category = listCategs.toArray(new POICategory[listCategs.size()]);

        List<Bbox> listBBox = getAllBBoxes();
        builder.boundingBox = listBBox.toArray(new Bbox[listBBox.size()]);

        return builder;
    }

    private List<Bbox> getAllBBoxes() {
        List<Bbox> bboxes = new ArrayList<Bbox>();
        for (GeoBoundingBox geoBox : mBoundingBoxes) {
            bboxes.add(createBBox(geoBox));
        }
        return bboxes;
    }

    /**
     * A null input still yields a Bbox, with neither corner set, and it is still added to the
     * request.
     */
    private Bbox createBBox(GeoBoundingBox mBoundingBox) {
        Bbox box = new Bbox();

        if (mBoundingBox != null) {
            // The north-east corner takes the maximum latitude and longitude, and the south-west
            // corner takes the minimums.
            box.nec = new ScPoint();
            box.nec.lat = mBoundingBox.getMaxLat();
            box.nec.lon = mBoundingBox.getMaxLon();
            box.swc = new ScPoint();
            box.swc.lat = mBoundingBox.getMinLat();
            box.swc.lon = mBoundingBox.getMinLon();
        }
        return box;

    }

}

/*
 * Loads the downloadable voice list in the background. It queries the voice service, converts the
 * protobuf response into content items, and applies VoiceDownloadHelper's filter, description,
 * naming and sort steps. The resulting items then pass through
 * ContentUtils.getUpdatedContentsList.
 */
package com.garmin.android.apps.viago.hybrid.content;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.delegate.VoiceManagerDelegate;
import com.garmin.android.apps.viago.gcs.query.VoiceManagerQuery;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MyGarminMessagesProto;

import java.util.ArrayList;
import java.util.List;

public class VoiceDownloader extends BaseContentListLoader<List<ContentItem>> {
    public VoiceDownloader(Context context) {
        super(context);
    }

    @Override
    public List<ContentItem> loadInBackground() {
        Context context = getContext();
        VoiceManagerDelegate voiceManagerDelegate = new VoiceManagerDelegate(context);
        VoiceManagerQuery voiceManagerQuery = new VoiceManagerQuery(context,voiceManagerDelegate);

        try {
            MyGarminMessagesProto.ContentsUpdateResponse protoContentsUpdate = voiceManagerQuery.performQuery();

            if (protoContentsUpdate != null) {

                ContentUpdateResponseData updateResponseObject =
                        ProtoConvertor.convertContentUpdate(context, protoContentsUpdate.contentUpdate, true);

                List<ContentItem> voiceProductList = updateResponseObject.getVoiceItems();

                // Changes the list in place, so voiceProductList is already filtered, renamed and
                // sorted when passed on.
                VoiceDownloadHelper.updateVoiceItems(getContext(), voiceProductList);

                return ContentUtils.getUpdatedContentsList(context, voiceProductList);
            }
        } catch (QueryException e) {
            Log.e("RRVoiceDownloadMGR", null, e);
        }

        // A null response or a QueryException ends here with an empty list, so this method never
        // returns null; other exceptions propagate.
        return new ArrayList<ContentItem>();
    }
}

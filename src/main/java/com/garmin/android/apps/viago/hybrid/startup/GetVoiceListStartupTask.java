/*
 * Parallel startup step that makes sure a voice list exists. If voices are already available it
 * signals completion at once; otherwise it runs a voice manager query. A non-null response is
 * converted to content data, and its voice items go to VoiceDownloadHelper. They are then merged
 * through getUpdatedContentsList and set as the content manager's voice list. Each path counts
 * down the shared latch once, which releases the code waiting on it.
 */
package com.garmin.android.apps.viago.hybrid.startup;

import android.content.Context;

import com.garmin.android.apps.viago.gcs.delegate.VoiceManagerDelegate;
import com.garmin.android.apps.viago.gcs.query.VoiceManagerQuery;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.content.ContentItem;
import com.garmin.android.apps.viago.hybrid.content.ContentUpdateResponseData;
import com.garmin.android.apps.viago.hybrid.content.ContentUtils;
import com.garmin.android.apps.viago.hybrid.content.VoiceDownloadHelper;
import com.garmin.android.apps.viago.hybrid.utils.ProtoConvertor;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.proto.generated.MyGarminMessagesProto;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class GetVoiceListStartupTask extends ParallelStartupTask {

    private Context mContext;

    public GetVoiceListStartupTask(Context context, CountDownLatch latch) {
        super(latch);
        this.mContext = context;
    }

    @Override
    public void run() {

        if (ContentUtils.isVoiceAvailable()) {
            startupTaskComplete();
        } else {
            VoiceManagerDelegate delegate = new VoiceManagerDelegate(mContext);
            VoiceManagerQuery query = new VoiceManagerQuery(mContext, delegate);
            try {
                MyGarminMessagesProto.ContentsUpdateResponse response = query.performQuery();
                // A null response leaves the existing voice list untouched, and the task still
                // completes.
                if (response != null) {
                    ContentUpdateResponseData
                            contentUpdateData = ProtoConvertor.convertContentUpdate(mContext,
                            response.contentUpdate, true);
                    List<ContentItem> contentItems = contentUpdateData.getVoiceItems();
                    VoiceDownloadHelper.updateVoiceItems(mContext, contentItems);
                    List<ContentItem> list = ContentUtils.getUpdatedContentsList(mContext,
                            contentItems);
                    ViagoSingleton.getInstance().getContentManager().setVoiceList(list);
                }
            } catch (QueryException e) {
                Log.e("RRVoiceDownloadMGR", null, e);
            } finally {
                startupTaskComplete();
            }
        }
    }
}

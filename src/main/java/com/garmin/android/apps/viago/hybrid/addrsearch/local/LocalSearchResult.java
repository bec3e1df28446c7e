/*
 * Carries the outcome of one local search: either an exception, or a result list together with the
 * raw response it came from, which the fragment reads for the legal notice.
 */
package com.garmin.android.apps.viago.hybrid.addrsearch.local;

import com.garmin.android.apps.viago.hybrid.addrsearch.OffboardSearchResult;
import com.garmin.android.gal.objs.SearchResult;
import com.garmin.proto.generated.LocalSearchProto;

import java.util.List;

@SuppressWarnings("serial")
public class LocalSearchResult extends OffboardSearchResult {

    /**
     * Raw server response, set only by the list constructor; it stays null for the exception
     * constructor.
     */
    private LocalSearchProto.LocalSearchDataResponse mOriginalResponse;

    public LocalSearchResult(Exception exception) {
        super(exception);
    }

    public LocalSearchResult(List<SearchResult> results, LocalSearchProto.LocalSearchDataResponse hereDataResponse) {
        super(results);
        mOriginalResponse = hereDataResponse;
    }

    public LocalSearchProto.LocalSearchDataResponse getOriginalDataResopnse() {
        return mOriginalResponse;
    }
}

/*
 * Shows one TrafficDetail as a single page: description, label, rounded length and delay. Left and
 * right arrows hint that neighbouring pages exist. A factory packs the detail, its page index and
 * the page count into the fragment arguments. onCreate reads them back, and onViewCreated binds
 * the views, sets the arrows and fills the text.
 */
package com.garmin.android.apps.viago.traffic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.gal.objs.TrafficDetail;

public class TrafficDetailFragment extends Fragment {

    private static final String TRAFFIC_PARAM_KEY = "TRAFFIC_PARAM_KEY";
    private static final String INDEX_KEY = "INDEX_KEY";
    private static final String SIZE_KEY = "SIZE_KEY";
    private static final String IS_ONBOARD_KEY = "IS_ONBOARD_KEY";

    private TrafficDetail trafficDetail;
    private int index;
    private int size;

    private TextView lblTrafficDescription;
    private TextView lblTrafficLabel;
    private TextView lblLength;
    private TextView lblDelay;

    /**
     * Uses the arguments bundle rather than constructor fields, so the framework can restore the
     * values when it recreates the fragment.
     */
    public static TrafficDetailFragment newInstance(TrafficDetail trafficDetail, int index, int size) {
        TrafficDetailFragment result = new TrafficDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(TRAFFIC_PARAM_KEY, trafficDetail);
        args.putInt(INDEX_KEY, index);
        args.putInt(SIZE_KEY, size);
        result.setArguments(args);

        return result;
    }

    /**
     * Builds the same bundle as the three-argument factory and adds the boolean to it.
     */
    public static TrafficDetailFragment newInstance(TrafficDetail trafficDetail, int index, int size, boolean isOnboard) {
        TrafficDetailFragment result = newInstance(trafficDetail, index, size);
        result.getArguments().putBoolean(IS_ONBOARD_KEY, isOnboard);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys written by newInstance. A fragment created without a factory has no
        // arguments, and these reads would fail.
        trafficDetail = getArguments().getParcelable(TRAFFIC_PARAM_KEY);
        index = getArguments().getInt(INDEX_KEY);
        size = getArguments().getInt(SIZE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.traffic_detail_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        lblTrafficDescription = (TextView) view.findViewById(R.id.lbl_traffic_description);
        lblTrafficLabel = (TextView) view.findViewById(R.id.lbl_trafic_label);
        lblLength = (TextView) view.findViewById(R.id.lbl_length);
        lblDelay = (TextView) view.findViewById(R.id.lbl_delay);

        View arrowLeft = view.findViewById(R.id.arrow_left);
        View arrowRight = view.findViewById(R.id.arrow_right);    
        // With one page, both arrows are removed. Otherwise only the edge arrow is hidden, using
        // INVISIBLE so it keeps its space. For example, with size 3, index 0 hides the left arrow,
        // index 2 hides the right one, and index 1 shows both.
        if ( size == 1 ) {
            arrowLeft.setVisibility(View.GONE);
            arrowRight.setVisibility(View.GONE);
        }  else {
            // Hide arrow if current index is at begin or end

            if ( index == 0 )
                arrowLeft.setVisibility(View.INVISIBLE);
            else if ( index == size - 1 )
                arrowRight.setVisibility(View.INVISIBLE);
        }
       
        showTrafficInfo();
    }

    protected void showTrafficInfo() {
        lblTrafficDescription.setText(trafficDetail.getDetailsDescription());
        lblTrafficLabel.setText(trafficDetail.getTrafficLabel());

        int length = trafficDetail.getLength();
        UnitSettings.UnitValueStrings distance = FormatUtils.toRoundedUnitValueDistance(length, getActivity());
        // Value and unit are joined with no separator between them.
        String formattedLength = distance.value + distance.units;
        lblLength.setText(formattedLength);

        int delay = trafficDetail.getDelay();
        // Delay is treated as seconds. Multiplying by 1000L does the maths in long, so a large
        // delay cannot overflow int; for example, 90 becomes 90000 ms.
        if (delay > 0) {
            long delayInMillis = delay * 1000L;
            String durationFormatted = FormatUtils.formatDurationIn1TimeFormat(delayInMillis, getActivity());
            lblDelay.setText(durationFormatted);
        } else {
            // A zero or negative delay hides the delay label instead of showing an empty duration.
            lblDelay.setVisibility(View.GONE);
        }
    }
}

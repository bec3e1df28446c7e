/*
 * Shows one or more places in a small map bubble, with the first place's label as its text and a
 * "more" button when there are several. Taps are routed by the action of the hosting Activity's
 * launch intent. The "more" button hands every place to the search results flow. A tap on the
 * bubble itself opens an overview of the first place, and the bubble hides after any tap. The
 * place list is kept across instance-state saves through SavedState, and restoring calls
 * showPlaces again. Day or night styling is applied when the view is built and again on each
 * showPlaces call.
 */
package com.garmin.android.apps.viago.hybrid.map.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressSearchHelper;
import com.garmin.android.apps.viago.hybrid.map.ActivityLauncherUtils;
import com.garmin.android.apps.viago.util.PlaceLabelUtil;
import com.garmin.android.apps.viago.utils.ViagoConstants;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.gal.objs.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing a bubble on the map. The small bubble shows the name of a place. Tapping the
 * bubble shows a canvas showing details about the place, or if there is more than one place the bubble
 * shows a "more" button and tapping it shows the search canvas with the list of
 * places.
 */
public class MapBubbleView extends RelativeLayout implements View.OnClickListener {

    /**
     * onClick casts this to Activity, so the view must be inflated with an Activity context.
     */
    private Context mContext;
    /**
     * Null means there is nothing to act on: onClick only hides the bubble, and
     * onSaveInstanceState writes no custom state.
     */
    private List<Place> mPlaces;
    private TextView mBubbleText;
    private TextView mMore;

    public MapBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context c) {
        mContext = c;
        LayoutInflater inflater = LayoutInflater.from(c);
        // With attachToRoot true, the layout's children are added to this RelativeLayout and
        // inflate returns this view, so the lookups on v below find those children.
        View v = inflater.inflate(R.layout.rr_map_bubble, this, true);

        // The style is fixed from the day or night state at creation; showPlaces reapplies it, so
        // a later switch shows up on the next call.
        boolean dayTime = ViagoSingleton.getInstance().getDayNightManager().isMapDayTime();
        setBackgroundResource(dayTime ? R.drawable.map_bubble_day : R.drawable.map_bubble_night);
        setClickable(true);
        setOnClickListener(this);

        mBubbleText = (TextView) v.findViewById(R.id.bubble_text);
        mBubbleText.setTextAppearance(getContext(), dayTime ? R.style.TextColorDayMediumRoadRunner
                : R.style.TextColorNightMediumRoadRunner);

        mMore = (TextView) v.findViewById(R.id.bubble_more);
    }

    /**
     * A null or empty list still replaces mPlaces and refreshes the styling, but it leaves the
     * visibility and text as they were.
     */
    public void showPlaces(List<Place> places) {

        // Set the list of places. Set the bubble text to the first place. If there is
        // more than 1 place then highlight the "more" button.
        mPlaces = places;

        if (mPlaces != null && mPlaces.size() > 0) {
            setVisibility(View.VISIBLE);

            Place place = places.get(0);
            mBubbleText.setText(getPlaceText(place));

            // For example, two places show the first one's label with "more" visible and
            // clickable, while a single place hides "more" with GONE.
            if (mPlaces.size() > 1) {
                mMore.setVisibility(View.VISIBLE);
                mMore.setClickable(true);
                // The bubble and "more" share this listener, and onClick tells them apart by
                // comparing the tapped view with mMore.
                mMore.setOnClickListener(this);
            } else {
                mMore.setVisibility(View.GONE);
            }
        }

        boolean dayTime = ViagoSingleton.getInstance().getDayNightManager().isMapDayTime();
        setBackgroundResource(dayTime ? R.drawable.map_bubble_day : R.drawable.map_bubble_night);
        mBubbleText.setTextAppearance(getContext(), dayTime ? R.style.TextColorDayMediumRoadRunner
                : R.style.TextColorNightMediumRoadRunner);
    }

    /**
     * Builds at most two lines from PlaceLabelUtil: element 0, then element 1 after a newline if
     * it is non-empty; for example {"Cafe", "Main St"} gives "Cafe\nMain St", {"Cafe", ""} gives
     * "Cafe", and a null array gives empty text.
     */
    private CharSequence getPlaceText(Place place) {

        StringBuilder rv = new StringBuilder("");
        String[] strings = PlaceLabelUtil.getRoutePointText(place, mContext);

        if (strings != null) {
            rv.append(strings[0]);

            if (!TextUtils.isEmpty(strings[1])) {
                rv.append("\n");
                rv.append(strings[1]);
            }
        }

        return rv;
    }

    /**
     * Clearing mPlaces makes later taps and state saves do nothing until showPlaces is called
     * again.
     */
    public void hide() {
        setVisibility(View.GONE);
        mPlaces = null;
    }

    @Override
    public void onClick(View v) {

        // Act based on the caller and where we are, either the "where to"
        // canvas or the map canvas.
        if (mPlaces != null) {
            // The launch intent's action decides which screen a tap opens.
            Activity a = (Activity) mContext;
            Intent intent = a.getIntent();
            String action = intent.getAction();

            if (mMore == v) {
                List<SearchResult> results = new ArrayList<>();

                for (Place p : mPlaces) {
                    // Each place is cast to SearchResult, so a list holding any other Place type
                    // throws ClassCastException here.
                    results.add((SearchResult) p);
                }

                if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
                    // In the select-location flow, the action is changed to the map-selection
                    // action only when the intent carries the place-selection extra; otherwise it
                    // is passed unchanged, and the else branch passes null for any other host.
                    if (intent.hasExtra("ActivityIntentKeys.PLACE_SELECTION_INTENT_KEY")) {
                        action = "com.garmin.android.apps.viago.ViagoConstants.ACTION_MAP_SELECTION";
                    }
                    AddressSearchHelper.handleSearchResults(a, action, null, results, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_MAP_SELECTION);
                } else {
                    AddressSearchHelper.handleSearchResults(a, null, null, results, ViagoConstants.ActivityIntentKeys.PLACE_DET_PARENT_MAP_SELECTION);
                }

            } else if ("com.garmin.android.apps.viago.ViagoConstants.ACTION_SELECT_LOCATION".equals(action)) {
                // A tap on the bubble body uses only the first place, even when several are held.
                ActivityLauncherUtils.showPlaceOverviewLocation(mContext, mPlaces.get(0));
            } else if ("com.garmin.android.apps.viago.Actions.DISPLAY_PLACE_ON_MAP_ACTION".equals(action)) {
                // The parent type extra is forwarded as is, and -1 is used when the intent lacks
                // it.
                int type = intent.getIntExtra("INHERIT_PARENT_TYPE_DISPLAY_ON_MAP", -1);
                ActivityLauncherUtils.displayPlaceOverview(mContext, mPlaces.get(0), type);
            } else {
                ActivityLauncherUtils.showPlaceOverview(mContext, mPlaces.get(0));
            }
        }

        // Runs after every tap, including when mPlaces is null, so the bubble always disappears
        // once tapped.
        hide();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // With no places, only the superclass state is saved, so restore takes the non-SavedState
        // branch.
        if (mPlaces == null || mPlaces.isEmpty()) {
            return super.onSaveInstanceState();
        }

        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The cast expects showPlaces to have received an ArrayList; any other List implementation
        // throws ClassCastException during the save.
        ss.mPlaces = (ArrayList<Place>) mPlaces;

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mPlaces = ss.mPlaces;
        // Rebuilds the text, the "more" button, the visibility and the styling from the restored
        // list.
        showPlaces(mPlaces);
    }


    /**
     * Carries the superclass state plus the place list through a Parcel; the Parcel constructor
     * must read in the same order writeToParcel writes, superclass state first and the list
     * second.
     */
    static class SavedState extends BaseSavedState {
        private ArrayList<Place> mPlaces;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);

            // Place's class loader is used so the parcelled Place objects can be recreated.
            mPlaces = in.readArrayList(Place.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeList(mPlaces);
        }

        /**
         * The Parcelable framework looks up this static CREATOR to rebuild SavedState from a
         * Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}

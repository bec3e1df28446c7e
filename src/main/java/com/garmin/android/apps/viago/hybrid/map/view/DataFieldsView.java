/*
 * Shows up to four navigation data fields, each a GadgetTextView inside a FrameLayout, and opens
 * DataFieldsSettingsActivity when tapped. A type list from DataFieldsSettingsActivity (the user's,
 * the default or the multimodal list) decides which value each slot shows and which icon it
 * carries. Position i in that list maps to the i-th frame and gadget. The init methods set only
 * icons: above the text in portrait, left of it in landscape. The constructor loads the user list
 * through initDataFields, so the list-driven updateNavigationInfoViews(AbstractNavInfo) can run at
 * once. The fixed-slot methods updateNavigationInfoViews(float, long, int) and updateMmrInfoViews
 * write straight into slots one to four, whatever the list says.
 */
package com.garmin.android.apps.viago.hybrid.map.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.settings.DataFieldsSettingsActivity;
import com.garmin.android.apps.viago.hybrid.settings.DataFieldsSettingsActivity.DataFieldType;
import com.garmin.android.apps.viago.settings.HeadingSettings;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DataFieldsView extends LinearLayout implements View.OnClickListener {

    /**
     * Field types in slot order. Each init method clears and then replaces this list, and its size
     * bounds every loop below.
     */
    private ArrayList<DataFieldType> mDdataFieldTypesList;
    /**
     * The four gadgets in slot order, so index i pairs with index i of mFrameArrayList and with
     * entry i of the type list.
     */
    private ArrayList<GadgetTextView> mGadgetArrayList;
    private ArrayList<FrameLayout> mFrameArrayList;

    /**
     * Used for inflation, the 24-hour clock check, unit formatting and starting the settings
     * activity.
     */
    private Context mContext;
    private FrameLayout mFrameLayout1;
    private FrameLayout mFrameLayout2;
    private FrameLayout mFrameLayout3;
    private FrameLayout mFrameLayout4;
    private GadgetTextView mDataField1;
    private GadgetTextView mDataField2;
    private GadgetTextView mDataField3;
    private GadgetTextView mDataField4;
    /**
     * When true, getIconId picks the day or night static icons instead of the regular ones; only
     * unregisterDataFieldListener sets it, and nothing in this class sets it back to false.
     */
    private boolean isStaticInfo;

    public DataFieldsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initUi();
    }

    /**
     * Inflates the layout, collects the four slots into the two lists, sets the starting
     * visibility and tap handling, then loads the user's field types.
     */
    protected void initUi() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot true the layout's children are added to this LinearLayout, and the
        // returned view is this one, so the lookups below search those children.
        View view = inflater.inflate(R.layout.data_fields_layout, this, true);
        mDdataFieldTypesList = new ArrayList<DataFieldType>();
        mGadgetArrayList = new ArrayList<GadgetTextView>();
        mFrameArrayList = new ArrayList<FrameLayout>();
        mDataField1 = (GadgetTextView) view.findViewById(R.id.data_field_1);
        mDataField2 = (GadgetTextView) view.findViewById(R.id.data_field_2);
        mDataField3 = (GadgetTextView) view.findViewById(R.id.data_field_3);
        mDataField4 = (GadgetTextView) view.findViewById(R.id.data_field_4);
        mFrameLayout1 = (FrameLayout) view.findViewById(R.id.layout_field_1);
        mFrameLayout2 = (FrameLayout) view.findViewById(R.id.layout_field_2);
        mFrameLayout3 = (FrameLayout) view.findViewById(R.id.layout_field_3);
        mFrameLayout4 = (FrameLayout) view.findViewById(R.id.layout_field_4);

        // The order matters: list index must equal slot number, because the type list and the
        // loops address slots by index.
        mFrameArrayList.add(mFrameLayout1);
        mFrameArrayList.add(mFrameLayout2);
        mFrameArrayList.add(mFrameLayout3);
        mFrameArrayList.add(mFrameLayout4);

        mGadgetArrayList.add(mDataField1);
        mGadgetArrayList.add(mDataField2);
        mGadgetArrayList.add(mDataField3);
        mGadgetArrayList.add(mDataField4);

        // Slot one starts INVISIBLE so it keeps its space while empty; slots two and three start
        // GONE and take no space.
        mDataField1.setVisibility(View.INVISIBLE);
        mDataField2.setVisibility(View.GONE);
        mDataField3.setVisibility(View.GONE);
        mFrameLayout1.setVisibility(View.INVISIBLE);
        mFrameLayout2.setVisibility(View.GONE);
        mFrameLayout3.setVisibility(View.GONE);

        // Any tap on the panel opens the data-field settings; unregisterDataFieldListener can turn
        // this off later through setClickable(false).
        setOnClickListener(this);

        // initDataFields repeats this visibility reset and also hides slot four.
        initDataFields();
    }

    /**
     * Swaps in the default type list and re-applies icons for the current orientation; unlike
     * initDataFields it leaves slot visibility as it is.
     */
    public void initDefaultDataFileds(){
        mDdataFieldTypesList.clear();
        mDdataFieldTypesList = DataFieldsSettingsActivity.getDefaultDataFieldTypeList();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initializePortraitDataFields();
        } else {
            initializeLandscapeDataFields();
        }
    }

    /**
     * Same as initDefaultDataFileds, but with the multimodal type list.
     */
    public void initMultimodalDataFileds(){
        mDdataFieldTypesList.clear();
        mDdataFieldTypesList = DataFieldsSettingsActivity.getMultimodalDataFieldTypeList();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initializePortraitDataFields();
        } else {
            initializeLandscapeDataFields();
        }
    }

    /**
     * Loads the user's chosen types from settings and hides all four slots (slot one INVISIBLE,
     * the rest GONE) so that old values disappear until the next update. It then sets icons for
     * the current orientation.
     */
    public void initDataFields(){
        mDdataFieldTypesList.clear();
        mDdataFieldTypesList = DataFieldsSettingsActivity.getDataFieldTypeList(mContext);
        mDataField1.setVisibility(View.INVISIBLE);
        mDataField2.setVisibility(View.GONE);
        mDataField3.setVisibility(View.GONE);
        mDataField4.setVisibility(View.GONE);
        mFrameLayout1.setVisibility(View.INVISIBLE);
        mFrameLayout2.setVisibility(View.GONE);
        mFrameLayout3.setVisibility(View.GONE);
        mFrameLayout4.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initializePortraitDataFields();
        } else {
            initializeLandscapeDataFields();
        }
    }

    /**
     * Null-safe entry point that passes only destination distance and time to the fixed-slot
     * overload; the two-argument form sends transferCount -1, so slot two shows distance and slot
     * four is left alone.
     */
    public void updateViews(final AbstractNavInfo pNavInfo) {
        if (pNavInfo != null) {
            updateNavigationInfoViews(pNavInfo.getDestinationDistance(), pNavInfo.getTimeToDestination());
        }
    }

    /**
     * Puts each type's icon above its text as the top drawable. The type list may hold at most
     * four entries, because index i is looked up in the four-element gadget list; formats outside
     * the six named cases get no icon change.
     */
    private void initializePortraitDataFields(){
        for(int i = 0; i < mDdataFieldTypesList.size(); i++){
            DataFieldType dataFieldType = mDdataFieldTypesList.get(i);
            int iconId = getIconId(dataFieldType);
            switch (dataFieldType.getDataFieldFormat()){
                case DURATION:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
                    break;
                case ETA:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
                    break;
                case DISTANCE:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
                    break;
                case ELEVATION:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
                    break;
                case DIRECTION:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
                    break;
                case COUNT:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Puts each type's icon left of its text. Every entry except the last also gets 5 px of
     * padding between icon and text; with three types, slots 0 and 1 get the padding and slot 2
     * does not.
     */
    private void initializeLandscapeDataFields(){
        int mDdataFieldTypesListSize = mDdataFieldTypesList.size();

        for(int i = 0; i < mDdataFieldTypesList.size(); i++){
            DataFieldType dataFieldType = mDdataFieldTypesList.get(i);
            int iconId = getIconId(dataFieldType);
            switch (dataFieldType.getDataFieldFormat()){
                case DURATION:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    if(i < mDdataFieldTypesListSize - 1)
                        mGadgetArrayList.get(i).setCompoundDrawablePadding(5);
                    break;
                case ETA:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    if(i < mDdataFieldTypesListSize - 1)
                        mGadgetArrayList.get(i).setCompoundDrawablePadding(5);
                    break;
                case DISTANCE:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    if(i < mDdataFieldTypesListSize - 1)
                        mGadgetArrayList.get(i).setCompoundDrawablePadding(5);
                    break;
                case ELEVATION:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    if(i < mDdataFieldTypesListSize - 1)
                        mGadgetArrayList.get(i).setCompoundDrawablePadding(5);
                    break;
                case DIRECTION:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    if(i < mDdataFieldTypesListSize - 1)
                        mGadgetArrayList.get(i).setCompoundDrawablePadding(5);
                    break;
                case COUNT:
                    mGadgetArrayList.get(i).setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                    if(i < mDdataFieldTypesListSize - 1)
                        mGadgetArrayList.get(i).setCompoundDrawablePadding(5);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * In non-static mode the result is always getDrawableId. In static mode it asks the day/night
     * manager on each call and uses getStaticDrawableId by day and getNightDrawableId otherwise.
     */
    private int getIconId(DataFieldType dataFieldType){
        return isStaticInfo ? ViagoSingleton.getInstance().getDayNightManager().isMenuDayTime() ?
                dataFieldType.getStaticDrawableId() : dataFieldType.getNightDrawableId() : dataFieldType.getDrawableId();
    }

    /**
     * Fills slot i from entry i of the type list. pNavInfo is read without a check for every type
     * except StartTime, so it must be non-null. Each case shows its frame and gadget when the
     * value is usable and hides both with GONE otherwise. Types with no case keep their slot as it
     * was.
     */
    public void updateNavigationInfoViews(final AbstractNavInfo pNavInfo) {
        // Remaining seconds, shared by the TimeToDestination and ArrivalTime cases.
        long timeToDest;
        for(int i = 0; i < mDdataFieldTypesList.size(); i++){
            DataFieldType dataFieldType = mDdataFieldTypesList.get(i);
            switch (dataFieldType){
                // Shows the current clock time, not a navigation value, as H:mm, or as h:mm with
                // an AM/PM suffix taken from the current calendar.
                case StartTime:
                    long startTime = System.currentTimeMillis();
                    String stFormatPattern = "H:mm";
                    String stUnit = "";
                    if (!DateFormat.is24HourFormat(mContext)) {
                        stFormatPattern = "h:mm";
                        stUnit = DateUtils.getAMPMString(Calendar.getInstance().get(Calendar.AM_PM));
                    }
                    // Format.format receives the long boxed as a Long, which SimpleDateFormat
                    // reads as epoch milliseconds.
                    Format stFormat = new SimpleDateFormat(stFormatPattern);
                    String stDisplayEta = stFormat.format(startTime);
                    mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                    mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                    mGadgetArrayList.get(i).setText(stDisplayEta, stUnit);
                    break;
                case TimeToDestination:
                    timeToDest = pNavInfo.getTimeToDestination();
                    // Integer.MAX_VALUE hides the slot; a value of zero or below leaves the slot's
                    // visibility and text unchanged.
                    if (timeToDest != Integer.MAX_VALUE) {
                        if (timeToDest > 0) {
                            // Converts seconds to milliseconds, then splits them into whole hours
                            // and leftover minutes. For 5400 s that is 5,400,000 ms, 1 hour and 30
                            // minutes, shown as " 1:30" because %2d pads a one-digit hour with a
                            // space. Leftover seconds are dropped, so 5459 s also gives " 1:30".
                            timeToDest = timeToDest * 1000;
                            long hr = TimeUnit.MILLISECONDS.toHours(timeToDest);
                            long min = TimeUnit.MILLISECONDS.toMinutes(timeToDest - TimeUnit.HOURS.toMillis(hr));
                            mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                            mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                            mGadgetArrayList.get(i).setText(String.format("%2d:%02d", hr, min),
                                    getResources().getString(R.string.RR_HOUR_ABBREVIATION));
                        }
                    } else {
                        mGadgetArrayList.get(i).setVisibility(View.GONE);
                        mFrameArrayList.get(i).setVisibility(View.GONE);
                    }
                    break;
                case ArrivalTime:
                    // Arrival clock time is now plus the remaining seconds. The AM/PM suffix comes
                    // from the arrival instant, not from the current time. Unlike
                    // TimeToDestination, a zero or negative time still shows.
                    timeToDest = pNavInfo.getTimeToDestination();
                    if (timeToDest != Integer.MAX_VALUE) {
                        long eta = System.currentTimeMillis() + (timeToDest * 1000);
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(eta);

                        String formatPattern = "H:mm";
                        String unit = "";
                        if (!DateFormat.is24HourFormat(mContext)) {
                            formatPattern = "h:mm";
                            unit = DateUtils.getAMPMString(c.get(Calendar.AM_PM));
                        }
                        Format format = new SimpleDateFormat(formatPattern);
                        String displayEta = format.format(eta);
                        mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setText(displayEta, unit);
                    } else {
                        mGadgetArrayList.get(i).setVisibility(View.GONE);
                        mFrameArrayList.get(i).setVisibility(View.GONE);
                    }
                    break;
                case DistanceToDestination:
                    float distance = pNavInfo.getDestinationDistance();
                    // Only the exact value 9.9E24F hides the slot; any other distance is rounded
                    // and given units by FormatUtils.
                    if (distance != 9.9E24F) {
                        final UnitSettings.UnitValueStrings dist = FormatUtils.toRoundedUnitValueDistance(distance, mContext.getApplicationContext());
                        mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setText(dist.value, "" + dist.units);
                    } else {
                        mGadgetArrayList.get(i).setVisibility(View.GONE);
                        mFrameArrayList.get(i).setVisibility(View.GONE);
                    }
                    break;
                case ViaArrivalTime:
                    // Same as ArrivalTime, but counts from getTimeToVia.
                    long viaArrivalTime = pNavInfo.getTimeToVia();
                    if (viaArrivalTime != Integer.MAX_VALUE) {
                        long eta = System.currentTimeMillis() + (viaArrivalTime * 1000);
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(eta);

                        String formatPattern = "H:mm";
                        String unit = "";
                        if (!DateFormat.is24HourFormat(mContext)) {
                            formatPattern = "h:mm";
                            unit = DateUtils.getAMPMString(c.get(Calendar.AM_PM));
                        }
                        Format format = new SimpleDateFormat(formatPattern);
                        String displayEta = format.format(eta);
                        mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setText(displayEta, unit);
                    } else {
                        mGadgetArrayList.get(i).setVisibility(View.GONE);
                        mFrameArrayList.get(i).setVisibility(View.GONE);
                    }
                    break;
                case DistanceToVia:
                    float distanceToVia = pNavInfo.getDistanceToVia();
                    // Same as DistanceToDestination, but uses getDistanceToVia.
                    if (distanceToVia != 9.9E24F) {
                        final UnitSettings.UnitValueStrings dist = FormatUtils.toRoundedUnitValueDistance(distanceToVia, mContext.getApplicationContext());
                        mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setText(dist.value, "" + dist.units);
                    } else {
                        mGadgetArrayList.get(i).setVisibility(View.GONE);
                        mFrameArrayList.get(i).setVisibility(View.GONE);
                    }
                    break;
                case TimeToVia:
                    long timeToVia = pNavInfo.getTimeToVia();
                    if (timeToVia != Integer.MAX_VALUE) {
                        // Unlike TimeToDestination, zero is shown here as " 0:00"; only negative
                        // values leave the slot unchanged.
                        if (timeToVia >= 0) {
                            timeToVia = timeToVia * 1000;
                            long hr = TimeUnit.MILLISECONDS.toHours(timeToVia);
                            long min = TimeUnit.MILLISECONDS.toMinutes(timeToVia - TimeUnit.HOURS.toMillis(hr));
                            mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                            mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                            mGadgetArrayList.get(i).setText(String.format("%2d:%02d", hr, min) ,
                                    getResources().getString(R.string.RR_HOUR_ABBREVIATION));
                        }
                    } else {
                        mGadgetArrayList.get(i).setVisibility(View.GONE);
                        mFrameArrayList.get(i).setVisibility(View.GONE);
                    }
                    break;
                case DirectionOfTravel:
                    float directionOfTravel = pNavInfo.getDirectionOfTravel();
                    // Any value below Float.MAX_VALUE is shown, and NaN fails the test and is
                    // hidden. The single-argument setText adds no unit and centres the gadget's
                    // text.
                    if(directionOfTravel < Float.MAX_VALUE) {
                        mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setText(HeadingSettings.toHeadingString(getContext(), directionOfTravel));
                    } else {
                        mGadgetArrayList.get(i).setVisibility(View.GONE);
                        mFrameArrayList.get(i).setVisibility(View.GONE);
                    }
                    break;
                case Elevation:
                    double elevation = pNavInfo.getElevation();
                    // Values below Double.MAX_VALUE are narrowed to float for
                    // FormatUtils.toElevation; Double.MAX_VALUE and NaN hide the slot.
                    if (elevation < Double.MAX_VALUE) {
                        final UnitSettings.UnitValueStrings distanceElevation = FormatUtils.toElevation((float) elevation, mContext.getApplicationContext());
                        mFrameArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setVisibility(View.VISIBLE);
                        mGadgetArrayList.get(i).setText(distanceElevation.value, "" + distanceElevation.units);
                    } else {
                        mGadgetArrayList.get(i).setVisibility(View.GONE);
                        mFrameArrayList.get(i).setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Distance and time with no transfers; the -1 count keeps slot two in use and leaves slot four
     * untouched.
     */
    public void updateNavigationInfoViews(float distance, long timeToDest) {
        updateNavigationInfoViews(distance, timeToDest, -1);
    }

    /**
     * Writes fixed slots whatever the type list holds: slot one gets the arrival clock time, slot
     * two the distance, slot three the remaining duration and slot four the transfer count.
     * timeToDest is in seconds.
     */
    public void updateNavigationInfoViews(float distance, long timeToDest, int transferCount) {

        // Distance shows only when there is no transfer count; a count of zero or more hides slot
        // two even when the distance is valid. A trailing space is added after the unit.
        if (distance != 9.9E24F && transferCount < 0) {
            final UnitSettings.UnitValueStrings dist = FormatUtils.toRoundedUnitValueDistance(distance, mContext.getApplicationContext());
            mFrameLayout2.setVisibility(View.VISIBLE);
            mDataField2.setVisibility(View.VISIBLE);
            mDataField2.setText(dist.value, "" + dist.units + " ");
        } else {
            mDataField2.setVisibility(View.GONE);
            mFrameLayout2.setVisibility(View.GONE);
        }

        if (timeToDest != Integer.MAX_VALUE) {
            // eta must be computed before timeToDest is converted to milliseconds on the next
            // line, because it multiplies the value in seconds.
            long eta = System.currentTimeMillis() + (timeToDest * 1000);
            timeToDest = timeToDest * 1000;
            long hr = TimeUnit.MILLISECONDS.toHours(timeToDest);
            long min = TimeUnit.MILLISECONDS.toMinutes(timeToDest - TimeUnit.HOURS.toMillis(hr));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(eta);

            String formatPattern = "H:mm";
            String unit = "";
            if (!DateFormat.is24HourFormat(mContext)) {
                formatPattern = "h:mm";
                unit = DateUtils.getAMPMString(c.get(Calendar.AM_PM));
            }
            Format format = new SimpleDateFormat(formatPattern);
            String displayEta = format.format(eta);
            mFrameLayout1.setVisibility(View.VISIBLE);
            mDataField1.setVisibility(View.VISIBLE);
            mDataField1.setText(displayEta, unit);
            // A zero or negative time still shows the arrival time in slot one but leaves slot
            // three as it was. For example, 7260 s shows as " 2:01" followed by the hour
            // abbreviation.
            if (timeToDest > 0) {
                mFrameLayout3.setVisibility(View.VISIBLE);
                mDataField3.setVisibility(View.VISIBLE);
                mDataField3.setText(String.format("%2d:%02d", hr, min),
                        getResources().getString(R.string.RR_HOUR_ABBREVIATION));
            }
        } else {
            // Slot one goes INVISIBLE and keeps its space, as at start-up; slot three is removed
            // from the layout.
            mFrameLayout1.setVisibility(View.INVISIBLE);
            mFrameLayout3.setVisibility(View.GONE);

            mDataField1.setVisibility(View.INVISIBLE);
            mDataField3.setVisibility(View.GONE);
        }

        // A negative count leaves slot four as it was. A count of zero or more goes through the
        // single-argument setText, so it has no unit and is centred.
        if (transferCount >=0 ) {
            mFrameLayout4.setVisibility(View.VISIBLE);
            mDataField4.setVisibility(View.VISIBLE);
            mDataField4.setText(transferCount + "");
        }
    }

    /**
     * Fixed slots: slot one shows the current time as a start time, slot two the remaining
     * duration, slot three the arrival time and slot four the transfer count; no distance is
     * shown. Slot one is shown even when timeToDest is Integer.MAX_VALUE.
     */
    public void updateMmrInfoViews(long timeToDest, int transferCount) {

        long startTime = System.currentTimeMillis();
        String stFormatPattern = "H:mm";
        String stUnit = "";
        if (!DateFormat.is24HourFormat(mContext)) {
            stFormatPattern = "h:mm";
            stUnit = DateUtils.getAMPMString(Calendar.getInstance().get(Calendar.AM_PM));
        }
        Format stFormat = new SimpleDateFormat(stFormatPattern);
        String stDisplayEta = stFormat.format(startTime);
        mFrameLayout1.setVisibility(View.VISIBLE);
        mDataField1.setVisibility(View.VISIBLE);
        mDataField1.setText(stDisplayEta, stUnit);

        if (timeToDest != Integer.MAX_VALUE) {
            // Counts from the same startTime shown in slot one, so arrival equals that start time
            // plus the trip. For example, 9:15 plus 2700 s gives 10:00 and a duration of " 0:45".
            // This is computed before the conversion to milliseconds.
            long eta = startTime + (timeToDest * 1000);
            timeToDest = timeToDest * 1000;
            long hr = TimeUnit.MILLISECONDS.toHours(timeToDest);
            long min = TimeUnit.MILLISECONDS.toMinutes(timeToDest - TimeUnit.HOURS.toMillis(hr));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(eta);

            String formatPattern = "H:mm";
            String unit = "";
            if (!DateFormat.is24HourFormat(mContext)) {
                formatPattern = "h:mm";
                unit = DateUtils.getAMPMString(c.get(Calendar.AM_PM));
            }
            Format format = new SimpleDateFormat(formatPattern);
            String displayEta = format.format(eta);
            mFrameLayout3.setVisibility(View.VISIBLE);
            mDataField3.setVisibility(View.VISIBLE);
            mDataField3.setText(displayEta, unit);
            // A zero or negative time shows the arrival time in slot three but leaves slot two as
            // it was.
            if (timeToDest > 0) {
                mFrameLayout2.setVisibility(View.VISIBLE);
                mDataField2.setVisibility(View.VISIBLE);
                mDataField2.setText(String.format("%2d:%02d", hr, min),
                        getResources().getString(R.string.RR_HOUR_ABBREVIATION));
            }
        } else {
            // Integer.MAX_VALUE hides both the duration and the arrival time; the start time in
            // slot one stays visible.
            mFrameLayout2.setVisibility(View.GONE);
            mFrameLayout3.setVisibility(View.GONE);

            mDataField2.setVisibility(View.GONE);
            mDataField3.setVisibility(View.GONE);
        }

        // A negative count leaves slot four unchanged; zero or more shows the count without a
        // unit.
        if (transferCount >=0 ) {
            mFrameLayout4.setVisibility(View.VISIBLE);
            mDataField4.setVisibility(View.VISIBLE);
            mDataField4.setText(transferCount + "");
        }
    }


    @Override
    public void onClick(View v) {
        // Starts the settings activity with the context given to the constructor.
        Intent intent = new Intent(mContext, DataFieldsSettingsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Passing false stops taps from opening settings. It also switches to static icons by setting
     * isStaticInfo and rerunning initDataFields, which reloads the types and hides all slots until
     * the next update. Passing true only makes the view clickable again, and the icons stay
     * static.
     */
    public void unregisterDataFieldListener(boolean isClickable){
        setClickable(isClickable);
        if(!isClickable) {
            isStaticInfo = true;
            initDataFields();
        }
    }
}

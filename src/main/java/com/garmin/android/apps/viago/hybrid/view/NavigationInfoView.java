/*
 * Fills and shows the navigation info panel, with signpost shield, destination, lane guidance,
 * turn schematic and distance to the next turn, from each nav info update. updateNavInfo first
 * decides which sub-views are visible from the signpost, the distance, the lane info and the turn
 * arrow. It then refreshes only the visible sub-views, coloring them from the signpost appearance.
 * The panel hides when all five sub-views are hidden, and a separator between the signpost group
 * and the turn group shows only in landscape. Tapping the panel or the schematic replays the next
 * turn instruction.
 */
package com.garmin.android.apps.viago.hybrid.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.LaneInfoWrapper;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostAppearance;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostData;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostInfo;
import com.garmin.android.apps.viago.hybrid.signpost.SignpostUtils;
import com.garmin.android.apps.viago.hybrid.view.base.ViewBase;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.gal.objs.Signpost;
import com.garmin.android.obn.client.MapLib;

public class NavigationInfoView extends ViewBase implements View.OnClickListener
{
    /**
     * Container whose visibility and background color follow the sub-views; it is also the click
     * target handled in onClick.
     */
    private RelativeLayout navigationInfoBar;

    private SignpostShieldView signpostShieldView;

    private SignpostDestinationView signpostDestinationView;

    private LaneGuidanceView laneGuidanceView;

    private TurnDistanceView turnDistanceView;

    private SchematicView schematicView;

    /**
     * Looked up only in landscape, so it stays null in portrait; every use checks for null first.
     */
    private View separatorBar;

    public NavigationInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View view) {
        navigationInfoBar = (RelativeLayout) view.findViewById(R.id.rr_nav_info_panel);
        // Panel taps reach onClick below, which picks the voice source by navigation mode.
        navigationInfoBar.setOnClickListener(this);

        signpostShieldView = (SignpostShieldView) view.findViewById(R.id.rr_signpost_shield_view);

        signpostDestinationView = (SignpostDestinationView) view
                .findViewById(R.id.rr_signpost_destination_view);

        laneGuidanceView = (LaneGuidanceView) view.findViewById(R.id.rr_lane_guidance_view);

        turnDistanceView = (TurnDistanceView) view.findViewById(R.id.rr_turn_distance_view);

        schematicView = (SchematicView) view.findViewById(R.id.rr_schematic_view);
        // The schematic replays the instruction through VoiceManager directly, without the onboard
        // or offboard check used for panel taps; service errors are only printed.
        schematicView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    VoiceManager.playNextTurnInstruction();
                } catch (GarminServiceException e) {
                    e.printStackTrace();
                }
            }
        });

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            separatorBar = view.findViewById(R.id.rr_signpost_separator_bar);
        }

    }

    /**
     * Update the nav info view's UI with new nav info
     *
     * @param navInfo New nav info
     */
    public void updateNavInfo(AbstractNavInfo navInfo) {
        // Visibility must be settled first because each update method below checks its view's
        // visibility flag before filling it.
        updateViewsVisibility(navInfo);

        if (navigationInfoBar != null) {
            updateNavigationInfoView(navInfo);
        }

        // For pedestrian routes the shield and lane views keep their old content, though
        // updateViewsVisibility has already set whether they show.
        if (!navInfo.isPedestrian()) {
            if (signpostShieldView != null) {
                updateSignpostShieldView(navInfo);
            }

            if (laneGuidanceView != null) {
                updateLaneGuidanceView(navInfo);
            }
        }

        if (signpostDestinationView != null) {
            updateSignpostDestinationView(navInfo);
        }

        if (schematicView != null) {
            updateSchematicView(navInfo);
        }

        if (turnDistanceView != null) {
            updateTurnDistanceView(navInfo);
        }
    }

    private void updateNavigationInfoView(AbstractNavInfo navInfo) {
        // A hidden bar is skipped. The background takes the appearance's bar background color, and
        // the separator takes the text and border color so it matches the text.
        if (isNavigationInfoVisible()) {
            SignpostAppearance appearance = getSignpostAppearance(navInfo);

            int backgroundColorResId = getBackroundColorResId(appearance);
            navigationInfoBar.setBackgroundColor(getResources().getColor(backgroundColorResId));

            if (separatorBar != null && isSeparatorBarVisible()) {
                int separatorBarColor = getResources().getColor(getTextColorResId(appearance));
                separatorBar.setBackgroundColor(separatorBarColor);
            }
        }
    }

    private void updateSignpostShieldView(AbstractNavInfo navInfo) {
        // The shield is visible only when updateViewsVisibility found a valid, non-exit signpost,
        // so getSignpost returns a signpost here.
        if (signpostShieldView.isSignpostShieldVisible()) {

            Signpost signpost = getSignpost(navInfo);
            SignpostAppearance appearance = getSignpostAppearance(navInfo);
            int shieldImageResId = getShieldImageResId(appearance);
            int shieldTextColorResId = getShieldTextColorResId(appearance);
            String routeName = signpost.getRoute();

            signpostShieldView.updateSignpostShield(shieldImageResId, shieldTextColorResId,
                    routeName);
        }
    }

    private void updateSignpostDestinationView(AbstractNavInfo navInfo) {
        if (signpostDestinationView.isSignpostDestinationVisible()) {
            SignpostAppearance appearance = getSignpostAppearance(navInfo);
            int textColorResId = getTextColorResId(appearance);

            String destination     = "";
            // With the shield showing, the text is the signpost destination; otherwise it is the
            // next turn street, which the visibility step required to be non-null before showing
            // this view.
            if (signpostShieldView.isSignpostShieldVisible()){
                Signpost signpost = getSignpost(navInfo);
                destination = signpost.getDestination();
            } else {
                destination = navInfo.getNextTurnStreet();
            }
            signpostDestinationView.updateSignpostDestination(textColorResId, destination);
        }
    }

    private void updateSchematicView(AbstractNavInfo navInfo) {
        if (schematicView.isSchematicVisible()) {
            SignpostAppearance appearance = getSignpostAppearance(navInfo);
            int textColorResId = getTextColorResId(appearance);

            NavInfo.TurnArrowIconType turnArrowIndex = navInfo.getTurnArrowIndex();
            schematicView.updateSchematic(turnArrowIndex, textColorResId);
        }
    }

    private void updateLaneGuidanceView(AbstractNavInfo navInfo) {
        LaneInfoWrapper laneInfo = navInfo.getCurrentLaneInfo();
        if (laneGuidanceView.isLaneGuidanceVisible()) {
            SignpostAppearance appearance = getSignpostAppearance(navInfo);
            int textColorResId = getTextColorResId(appearance);

            laneGuidanceView.updateLaneGuidance(laneInfo, textColorResId);
        }
    }

    private void updateTurnDistanceView(AbstractNavInfo navInfo) {
        float distance = navInfo.getDistanceToNextTurn();
        if (turnDistanceView.isTurnDistanceVisible()) {
            SignpostAppearance appearance = getSignpostAppearance(navInfo);
            int textColorResId = getTextColorResId(appearance);
            turnDistanceView.updateTurnDistance(distance, textColorResId);
        }
    }

    private void updateViewsVisibility(AbstractNavInfo navInfo) {
        Signpost signpost = getSignpost(navInfo);

        // An invalid or exit signpost hides the shield, and the destination line then falls back
        // to the next turn street, shown only if one exists.
        if (!SignpostUtils.isSignpostValid(signpost) || signpost.isExit()) {
            signpostShieldView.hideSignpostShield();
            if (navInfo.getNextTurnStreet() != null) {
                signpostDestinationView.showSignpostDestination();
            } else {
                signpostDestinationView.hideSignpostDestination();
            }
        } else {
            signpostShieldView.showSignpostShield();
            signpostDestinationView.showSignpostDestination();
        }

        // 9.9E24F marks an unknown distance to the next turn
        if (navInfo.getDistanceToNextTurn() == 9.9E24F) {
            turnDistanceView.hideTurnDistance();
        } else {
            turnDistanceView.showTurnDistance();
        }

        // Lane guidance wins over the schematic: with at least one lane the schematic is hidden;
        // otherwise the schematic shows unless the arrow is null or TURN_ARROW_INV_ICON.
        LaneInfoWrapper laneInfo = navInfo.getCurrentLaneInfo();
        if (laneInfo != null && laneInfo.getNumberOfLanes() > 0) {
            laneGuidanceView.showLaneGuidance();
            schematicView.hideSchematic();
        } else {
            laneGuidanceView.hideLaneGuidance();

            NavInfo.TurnArrowIconType turnArrowIndex = navInfo.getTurnArrowIndex();
            if (turnArrowIndex == null
                    || turnArrowIndex.equals(NavInfo.TurnArrowIconType.TURN_ARROW_INV_ICON)) {
                schematicView.hideSchematic();
            } else {
                schematicView.showSchematic();
            }
        }

        // The whole panel hides only when all five sub-views are hidden.
        if (signpostShieldView.isSignpostShieldVisible() == false
                && signpostDestinationView.isSignpostDestinationVisible() == false
                && laneGuidanceView.isLaneGuidanceVisible() == false
                && schematicView.isSchematicVisible() == false
                && turnDistanceView.isTurnDistanceVisible() == false) {
            hideNavigationInfo();
        } else {
            showNavigationInfo();
        }

        if (separatorBar != null && isNavigationInfoVisible()) {
            // The separator splits the signpost group (shield, destination) from the turn group
            // (lanes, schematic, distance) and shows only when each group has a visible view. For
            // example, a visible shield plus a visible distance shows it, while a destination
            // alone hides it.
            if (((signpostShieldView.isSignpostShieldVisible() 
                    || signpostDestinationView.isSignpostDestinationVisible()))
                    && (laneGuidanceView.isLaneGuidanceVisible()
                    || schematicView.isSchematicVisible()
                    || turnDistanceView.isTurnDistanceVisible())) {
                showSeparatorBar();
            } else {
                hideSeparatorBar();
            }
        }
    }

    private Signpost getSignpost(AbstractNavInfo navInfo) {
        SignpostInfo signpostInfo = navInfo.getSignpostInfo();
        // Null when the nav info carries no signpost info.
        return (signpostInfo != null) ? signpostInfo.getSignpost() : null;
    }

    private SignpostAppearance getSignpostAppearance(AbstractNavInfo navInfo) {
        SignpostInfo signpostInfo = navInfo.getSignpostInfo();
        SignpostAppearance appearance = (signpostInfo != null) ? signpostInfo.getSignpostAppearance() : null;
        // Without an appearance yet, the default one is used so the views still update.
        return (appearance != null) ? appearance : SignpostUtils.getSignpostAppearance(null);
    }

    private int getBackroundColorResId(SignpostAppearance signpostAppearance) {
        SignpostData.SignpostBarColors barColors = signpostAppearance.getSignpostBarColors();

        return barColors.getBackgroundColor().getColorResId();
    }

    private int getTextColorResId(SignpostAppearance signpostAppearance) {
        SignpostData.SignpostBarColors barColors = signpostAppearance.getSignpostBarColors();
        return barColors.getTextAndBorderColor().getColorResId();
    }

    private int getShieldImageResId(SignpostAppearance signpostAppearance) {
        return signpostAppearance.getShieldImage();
    }

    private int getShieldTextColorResId(SignpostAppearance signpostAppearance) {
        return signpostAppearance.getShieldTextColor().getColorResId();
    }

    /**
     * The show and hide methods change visibility only when it differs from the current state.
     */
    public void showNavigationInfo() {
        if (!isNavigationInfoVisible()) {
            navigationInfoBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideNavigationInfo() {
        if (isNavigationInfoVisible()) {
            navigationInfoBar.setVisibility(View.GONE);
        }
    }

    public boolean isNavigationInfoVisible() {
        return navigationInfoBar.getVisibility() == View.VISIBLE;
    }

    public void showSeparatorBar() {
        if (!isSeparatorBarVisible()) {
            separatorBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideSeparatorBar() {
        if (isSeparatorBarVisible()) {
            separatorBar.setVisibility(View.GONE);
        }
    }

    public boolean isSeparatorBarVisible() {
        return separatorBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.rr_nav_info_panel) {
            try {
                // Offboard navigation plays through the MapLib navigation manager and onboard
                // through VoiceManager; in neither mode nothing plays.
                if (NavigationUtils.isOffboardNavigation()) {
                    MapLib.getNavigationManager().playNextManeuverSound();
                } else if (NavigationUtils.isOnboardNavigation()) {
                    VoiceManager.playNextTurnInstruction();
                }
            } catch (GarminServiceException e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Connects app navigation, day/night and speed-camera events to a head-up display controller
 * obtained from HUDLibFactory. searchAndConnect either starts a device search or starts the
 * remembered device, then registers this object with the day/night, nav-info and speed-camera
 * managers. shutDown stops the controller and removes those registrations. Each nav-info change
 * goes to updateHUD, which turns speed, distance, turn arrow, lane and arrival data into
 * controller calls, or to clearHUD when the info is pedestrian. Controller callbacks finish the
 * search, react to connection and pass the firmware version on to registered HudListeners, while
 * flags such as bStarted, bIsSearching and bIsShowingNoGps carry controller state between calls.
 */
package com.garmin.android.apps.viago.hud;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.DayNightManager;
import com.garmin.android.apps.viago.hybrid.NavInfoManager;
import com.garmin.android.apps.viago.hybrid.ViagoSingleton;
import com.garmin.android.apps.viago.hybrid.map.AbstractNavInfo;
import com.garmin.android.apps.viago.hybrid.map.LaneInfoWrapper;
import com.garmin.android.apps.viago.hybrid.map.NavigationUtils;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamManager;
import com.garmin.android.apps.viago.hybrid.speedcam.SpeedCamera;
import com.garmin.android.apps.viago.map.MapSettings;
import com.garmin.android.apps.viago.settings.UnitSettings;
import com.garmin.android.apps.viago.util.FormatUtils;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.GarminOsLocationManager;
import com.garmin.android.gal.objs.NavInfo;
import com.garmin.android.hud.library.HUDLibFactory;
import com.garmin.android.hud.library.HudClientDeviceInfo;
import com.garmin.android.hud.library.HudException;
import com.garmin.android.hud.library.IHUDLibController;
import com.garmin.android.hud.library.IHUDNotificationHandler;
import com.garmin.android.hud.library.WrongStateOrCallParameters;
import com.garmin.android.obn.client.service.nav.LaneInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One instance is both the controller's notification handler and a listener for three app
 * managers, so controller callbacks and the data it forwards share the same flags and the same
 * controller.
 */
public class ViagoHudManager implements IHUDNotificationHandler, DayNightManager.DayNightMapListener, NavInfoManager.NavInfoChageListener, SpeedCamManager.SpeedCamUpdateLitener
{

    /**
     * Observer interface for app code. onHudConnected fires on each CONNECTED status, after the
     * display is cleared and brightness is set. onHudFwVersionRetrieved fires each time a non-null
     * firmware version arrives.
     */
    public interface HudListener {
        public void onHudConnected();
        public void onHudFwVersionRetrieved(String firmwareVersion);
    }

	// Local Variables
	private Context							 mAppContext			= null;		// The app context
	/**
	 * Created in the constructor with this object as its notification handler. updateHUD creates
	 * it again if it is ever null.
	 */
	private IHUDLibController 				 mHudLibController		= null;		// The controller for the lib
	/**
	 * Guards the start branch of searchAndConnect so start is not requested again once it has
	 * succeeded. shutDown resets it.
	 */
	private boolean                          bStarted               = false;    // Has start() succeeded (or was it already started)?
    /**
     * Only stored by warnTraffic. It is passed along with every arrival time that updateHUD sends.
     */
    private boolean                          bWarnTraffic           = false;
    /**
     * True from the moment a device search is requested until searchFinished or shutDown runs.
     */
    private boolean                          bIsSearching           = false;
	/**
	 * Mirrors whether the no-GPS text is shown, so it can be toggled only on changes. It also
	 * suppresses driving-direction updates while the text is shown.
	 */
	private boolean                          bIsShowingNoGps        = false;
	/**
	 * Set once the display has been cleared for pedestrian info, so clearHUD runs only once per
	 * switch. Any non-pedestrian update resets it.
	 */
	private boolean 						 isClearedWhenChangingToPedestrian; 
	/**
	 * Id of the camera whose warning icon is currently lit. -1 means no icon is lit.
	 */
	private int                              mLastSpeedCamera		 = -1;
	/**
	 * Null until the first firmwareVersionRetreived callback brings a non-null version.
	 */
	private String	                      	 mfirmwareVersionStr;

    /**
     * A copy-on-write set lets listeners be added or removed while a callback loop is iterating.
     * Set semantics make a duplicate add a no-op.
     */
    private final CopyOnWriteArraySet<HudListener> mListeners = new CopyOnWriteArraySet<HudListener>();

	public ViagoHudManager(Context appContext) {
		mAppContext = appContext;
        // Passing this registers the manager for the searchFinished, connectionStatus and firmware
        // callbacks below.
        mHudLibController = HUDLibFactory.GetLibController(mAppContext, this);
	}

	/**
	 * Same as searchAndConnect(false): reuse the remembered device when there is one, and search
	 * only when there is none.
	 */
	public void searchAndConnect() {
        searchAndConnect(false);
	}
    
	/**
	 * Connects to the known HUD device, or starts a search for one
	 */
	public void searchAndConnect(boolean forceSearch)
	{
		HudClientDeviceInfo device = mHudLibController.getDevice();
		// Search branch, taken when a search is forced or no device is remembered. It forgets the
		// remembered device and stops any live connection before searching, so the search result
		// can replace it.
		if (forceSearch || device == null)
		{
            //Clear the remembered device
            mHudLibController.clearDevice();
            //Stop if connected
            if (mHudLibController.isConnected())
            {
                mHudLibController.stop();
            }

			// Looper.prepare() may have already been called
			// so wrap this in a try catch
			try
			{
				Looper.prepare();
			} catch (Exception e) {}
			
			try
            {
                // Results come back later through searchFinished, which clears bIsSearching and
                // starts the first matching device.
                mHudLibController.searchForDevices();
            }
            catch (HudException e)
			{
                
			}
            // Set after the search request, so isSearching reports true until the searchFinished
            // callback.
            bIsSearching = true;
		} else {
            // Start branch: start is requested only while bStarted is false. After any
            // HudException other than the one handled below, bStarted stays false, so the next
            // call tries start again.
            if (!bStarted)
            {
                try
                {
                    Looper.prepare();
                } catch (Exception e)
                {
                }

                try
                {
                    mHudLibController.start(device);
                    bStarted = true;
                }
                catch(HudException hudEx)
                {
                    // The exact-class comparison means only WrongStateOrCallParameters itself, not
                    // a subclass, is treated as an already-started controller.
                    if (hudEx.getClass() == WrongStateOrCallParameters.class)
                    { //ok if already started, just mark as started
                        bStarted = true;
                    }
                }
            }
        }

		// Runs after either branch, so day/night, nav-info and speed-camera events reach this
		// object whether it is searching or started. shutDown removes all three registrations.
		ViagoSingleton.getInstance().getDayNightManager().addDayNightMapListener(this);
		NavInfoManager lNavInfoManager = ViagoSingleton.getInstance().getNavInfoManager();
		lNavInfoManager.addNavInfoChageListener(this);
		final SpeedCamManager lSpeedCamManager = ViagoSingleton.getInstance().getSpeedCamManager();
		lSpeedCamManager.registerListener(this);
	}

	/**
	 * Stops the controller and resets both state flags so a later searchAndConnect starts fresh.
	 * It then unregisters from the three managers so no further updates arrive.
	 */
	public void shutDown() {
		if (mHudLibController != null)
		{
			mHudLibController.stop();
            bIsSearching = false;
			bStarted = false;
		}

		ViagoSingleton.getInstance().getDayNightManager().removeDaynightMapListener(this);
		ViagoSingleton.getInstance().getNavInfoManager().removeNavInfoChageListener(this);
		ViagoSingleton.getInstance().getSpeedCamManager().unregisterListener(this);

	}

	/**
	 * Maps the app distance unit to the controller's enum. Any unit other than feet, kilometers,
	 * miles or meters falls to the default and becomes yards.
	 */
	private IHUDLibController.HudDistanceUnit appUnitsToHudunits(UnitSettings.Units aUnit)
	{

		IHUDLibController.HudDistanceUnit laReturnUnit;
		
		switch ( aUnit)
		{
		case Feet:
			laReturnUnit = IHUDLibController.HudDistanceUnit.HUD_DISTANCE_UNIT_FOOT;
			break;
		case Kilometers:
			laReturnUnit = IHUDLibController.HudDistanceUnit.HUD_DISTANCE_UNIT_KILOMETER;
			break;
		case Miles:
			laReturnUnit = IHUDLibController.HudDistanceUnit.HUD_DISTANCE_UNIT_MILE;
			break;
		case Meters:
			laReturnUnit = IHUDLibController.HudDistanceUnit.HUD_DISTANCE_UNIT_METER;
			break;
		default:
			laReturnUnit = IHUDLibController.HudDistanceUnit.HUD_DISTANCE_UNIT_YARD;
				break;
		
		}
		
		return laReturnUnit;
		
	}

    /**
     * Reflects the flag set by a search request and cleared by searchFinished or shutDown.
     */
    public boolean isSearching()
    {
        return bIsSearching;
    }
    
    /**
     * Takes effect only at the next arrival-time update in updateHUD.
     */
    public void warnTraffic(boolean warn)
    {
        bWarnTraffic = warn;
    }
    
	/**
	 * Update HUD with user and navigation data
	 */

	public void updateHUD(AbstractNavInfo info, boolean bIsNavigating)
	{
        // Try initing again
        if (mHudLibController == null)
        {
            // Re-creates the controller, with this object as handler, if the field is null.
            mHudLibController = HUDLibFactory.GetLibController(mAppContext, this);
        }

        // While disconnected nothing is sent, not even the keep-alive at the end.
        if (mHudLibController.isConnected())
        {
            //Speed
            final int currentSpeed = Math.round(UnitSettings.toSpeedFloat(mAppContext, info.getCurrentSpeed()));
            // Speed and limit are converted to the user's speed unit and rounded. A limit of 0 or
            // less means no limit is known, which disables both the warning threshold and the
            // over-speed flag.
            final int limit = Math.round(UnitSettings.toSpeedFloat(mAppContext, info.getSpeedLimit()));
            final int warningSpeed = limit > 0 ? Math.round(UnitSettings.toSpeedFloatWithTolerance(mAppContext, info.getSpeedLimit())) : 0;
            // Over-speed needs the SpeedWarning setting on, a known limit, and a current speed
            // strictly above the tolerance-adjusted threshold. For example, with a threshold of
            // 53, a speed of 53 is not flagged but 54 is.
            final boolean isOverSpeed = MapSettings.SpeedWarning.get(mAppContext) && limit > 0 && currentSpeed > warningSpeed;

            //GPS
            if (!info.getHasGpsFix())
            {
                // bIsShowingNoGps mirrors what the HUD currently shows, so setShowNoGpsText is sent
                // only when the fix state changes, not on every update.
                if (!bIsShowingNoGps)
                {
                	bIsShowingNoGps = true;
                    mHudLibController.setShowNoGpsText(true);
                }
            }
            else if (bIsShowingNoGps)
            {
            	bIsShowingNoGps = false;
                mHudLibController.setShowNoGpsText(false);
            }
            
            // Speed is hidden only when there is no fix and no active navigation. While
            // navigating, the speed is still sent even without a fix.
            if (bIsShowingNoGps && !bIsNavigating) {
            	mHudLibController.hideSpeedInfo();
            } else {
            	mHudLibController.setCurrentSpeed(currentSpeed, limit, isOverSpeed);
            }
            
            //Distance and maneuver
            if (bIsNavigating)
            {
                // The unit comes from getDistanceInUnits and the number from the rounded
                // formatter. Both start from the same distance to the next turn, and the unit is
                // converted with appUnitsToHudunits.
                final UnitSettings.UnitValuePair distAndUnit = UnitSettings.getDistanceInUnits(mAppContext, info.getDistanceToNextTurn(), UnitSettings.UnitStyle.AutoUnits);
                final UnitSettings.UnitValueStrings strDistAndUnits = FormatUtils.toRoundedUnitValueDistance(info.getDistanceToNextTurn(),mAppContext);
                
                try
                {
                	// Any exception from parsing the formatted value or from the controller call
                	// is caught. In that case the distance is left unchanged for this update, and
                	// the rest of the update still runs.
                	mHudLibController.setDistanceToNextManeuver(Float.parseFloat( strDistAndUnits.value),
                        appUnitsToHudunits(distAndUnit.units));
                }
                catch (Exception e)
                {
                	
                }
                
                // A null arrow hides the schematic in the else branch below.
                final NavInfo.TurnArrowIconType arrow = info.getTurnArrowIndex();
                
                if (arrow != null)
                {
                    switch (arrow) {
                    // The arriving icons, final and via alike, show a roadside marker instead of
                    // an arrow. A plain icon maps to unknown side, and _L or _R map to left or
                    // right.
                    case TURN_ARROW_ICON_ARRIVING:
                        mHudLibController.setSchematicApproachingDestinationOnRoadside(IHUDLibController.HudRoadside.HUD_ROADSIDE_UNKNOWN);
                        break;
                    case TURN_ARROW_ICON_ARRIVING_L:
                        mHudLibController.setSchematicApproachingDestinationOnRoadside(IHUDLibController.HudRoadside.HUD_ROADSIDE_LEFT);
                        break;
                    case TURN_ARROW_ICON_ARRIVING_R:
                        mHudLibController.setSchematicApproachingDestinationOnRoadside(IHUDLibController.HudRoadside.HUD_ROADSIDE_RIGHT);
                        break;
                    case TURN_ARROW_ICON_ARRIVING_VIA:
                        mHudLibController.setSchematicApproachingDestinationOnRoadside(IHUDLibController.HudRoadside.HUD_ROADSIDE_UNKNOWN);
                        break;
                    case TURN_ARROW_ICON_ARRIVING_VIA_L:
                        mHudLibController.setSchematicApproachingDestinationOnRoadside(IHUDLibController.HudRoadside.HUD_ROADSIDE_LEFT);
                        break;
                    case TURN_ARROW_ICON_ARRIVING_VIA_R:
                        mHudLibController.setSchematicApproachingDestinationOnRoadside(IHUDLibController.HudRoadside.HUD_ROADSIDE_RIGHT);
                        break;
                    case TURN_ARROW_ICON_BEAR_KEEP_L:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_SOFT_TURN_LEFT);
                        break;
                    case TURN_ARROW_ICON_BEAR_KEEP_R:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_SOFT_TURN_RIGHT);
                        break;
                    case TURN_ARROW_ICON_CONTINUE:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_STRAIGHT_AHEAD);
                        break;
                    case TURN_ARROW_ICON_DRIVE_TO:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_STRAIGHT_AHEAD);
                        break;
                    case TURN_ARROW_ICON_EXIT_L:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_SOFT_TURN_LEFT);
                        break;
                    case TURN_ARROW_ICON_EXIT_R:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_SOFT_TURN_RIGHT);
                        break;
                    // Each roundabout case passes a one-element list of exits, the same exit as
                    // the one to take, and a rotation. Plain icons rotate right and _REV icons
                    // rotate left with mirrored clock positions; for example, 135 gives 1:30
                    // rotating right and 135_REV gives 10:30 rotating left.
                    case TURN_ARROW_ICON_RNDABT_135:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_1_30_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_1_30_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_RIGHT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_135_REV:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_10_30_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_10_30_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_180:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_12_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_12_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_RIGHT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_180_REV:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_12_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_12_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_225:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_10_30_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_10_30_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_RIGHT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_225_REV:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_1_30_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_1_30_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_270:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_9_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_9_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_RIGHT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_270_REV:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_3_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_3_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_315:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_7_30_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_7_30_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_RIGHT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_315_REV:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_4_30_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_4_30_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_360:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_6_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_6_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_RIGHT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_360_REV:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_6_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_6_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_45:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_4_30_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_4_30_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_RIGHT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_45_REV:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_7_30_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_7_30_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_90:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_3_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_3_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_RIGHT);
                        break;
                    case TURN_ARROW_ICON_RNDABT_90_REV:
                        mHudLibController.setSchematicRoundabout(new ArrayList<IHUDLibController.HudRoundaboutExit>(Arrays.asList(new IHUDLibController.HudRoundaboutExit[]{IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_9_OCLOCK})), 
                                                                 IHUDLibController.HudRoundaboutExit.HUD_ROUNDABOUT_EXIT_9_OCLOCK, 
                                                                 IHUDLibController.HudRoundaboutRotation.HUD_ROUNDABOUT_ROTATION_LEFT);
                        break;
                    case TURN_ARROW_ICON_SHARPTURN_L:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_SHARP_TURN_LEFT);
                        break;            
                    case TURN_ARROW_ICON_SHARPTURN_R:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_SHARP_TURN_RIGHT);
                        break;
                    case TURN_ARROW_ICON_TURN_L:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_TURN_LEFT);
                        break;
                    case TURN_ARROW_ICON_TURN_R:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_TURN_RIGHT);
                        break;
                    case TURN_ARROW_ICON_UTURN_L:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_UTURN_LEFT);
                        break;        
                    case TURN_ARROW_ICON_UTURN_R:
                        mHudLibController.setSchematicArrow(IHUDLibController.HudSchematicArrow.HUD_SCHEMATIC_ARROW_UTURN_RIGHT);
                        break;
                    // Any icon not listed above hides the schematic instead of leaving the
                    // previous one on display.
                    default:
                        mHudLibController.hideSchematicInformation();
                    }
                }
                else
                {
                    mHudLibController.hideSchematicInformation();
                }
                
                final LaneInfoWrapper lane = info.getCurrentLaneInfo();
                if (lane != null)
                {
                    int uWaysLeft = 0;
                    int uWaysRight = 0;
                    int uActiveLanes = 0;
                    
                    // Lanes are scanned in list order. Wrong lanes before the first correct lane
                    // count as left and wrong lanes after it count as right. For example, [wrong,
                    // correct, correct, wrong] gives left 1, active 2, right 1, and [correct,
                    // wrong, correct] gives left 0, active 2, right 1.
                    List<LaneInfo> laneInfoVector = lane.getLaneInfo();
                    for(final LaneInfo laneinfo : laneInfoVector)
                    {
                        if (laneinfo.isCorrectLane())
                        {
                            uActiveLanes++;
                        }
                        else
                        {
                            if (uActiveLanes > 0)
                            {
                                uWaysRight++;
                            }
                            else
                            {
                                uWaysLeft++;
                            }
                        }
                    }
                    
                    // With no correct lane, or with a null lane wrapper below, the lane display is
                    // hidden.
                    if (uActiveLanes > 0)
                    {
                        mHudLibController.setLaneAssistantInfo(uWaysLeft, uWaysRight, uActiveLanes);
                    }
                    else
                    {
                        mHudLibController.hideLaneAssistant();
                    }
                }
                else
                {
                    mHudLibController.hideLaneAssistant();
                }
                
                // Integer.MAX_VALUE marks an unknown time to destination, in which case the
                // arrival time is hidden.
                if (info.getTimeToDestination() != Integer.MAX_VALUE)
                {
                    // Seconds are cast to long before the multiply by 1000 so large values do not
                    // overflow int. For example, 5400 seconds adds 5,400,000 ms, which is 90
                    // minutes, to the current time.
                    final long arrivalTime = System.currentTimeMillis() + (long)info.getTimeToDestination()*1000;
                    final Calendar calEta = Calendar.getInstance();
                    calEta.setTimeInMillis(arrivalTime);
                    
                    final int minutes = calEta.get(Calendar.MINUTE);
                    // In 12-hour mode Calendar.HOUR gives 0 to 11, so an arrival at 12:30 pm is
                    // sent as hours 0 and minutes 30.
                    final int hours = (DateFormat.is24HourFormat(mAppContext)) ? calEta.get(Calendar.HOUR_OF_DAY) : calEta.get(Calendar.HOUR);
                    mHudLibController.setTimeToDestination(hours, minutes, bWarnTraffic);
                	        
                }
                else
                {
                    mHudLibController.hideArrivalTime();
                }
            }
            else
            {
                // When not navigating, arrival time, lanes and schematic are hidden, and only the
                // driving direction is shown.
                mHudLibController.hideArrivalTime();
                mHudLibController.hideLaneAssistant();
                mHudLibController.hideSchematicInformation();

                final Location loc = GarminOsLocationManager.instance().getLastKnownLocation();
                
                // The last known location is read from the location manager, not from info. It is
                // skipped while the no-GPS text is shown. With the formula below, a bearing of 0
                // (north) gives 90, 90 (east) gives 0, and 270 (west) gives 180.
                if (loc != null && !bIsShowingNoGps)
                {
                    //Convert the compass bearing to a counter-clockwise angle from east, in range 0<->360
                    float fBearing = (450.0f-loc.getBearing())%360;
                    mHudLibController.setDrivingDirection(fBearing);
                }
            }

	        // A keep-alive ends every update sent while the controller is connected.
	        mHudLibController.sendKeepAlive();
	    }
	}
	
	/**
	 * Clear all HUD data
	 */

	public void clearHUD()
	{
		// Resetting the flag means the next update without a fix sends the no-GPS text again. This
		// matters because the same call chain hides the speed display.
		bIsShowingNoGps = false;
	    // Stops any animation and hides each display element in turn, then sends a keep-alive.
	    mHudLibController.stopAnimation();
        mHudLibController.hideArrivalTime();
        mHudLibController.hideDistanceToNextManeuver();
        mHudLibController.hideLaneAssistant();
        mHudLibController.hideSchematicInformation();
        mHudLibController.hideSpeedInfo();
        mHudLibController.sendKeepAlive();
	}

    /**
     * Callback when search for HUD device finished
     * @param deviceFound Devices found
     */
    @Override
	public void searchFinished(List<HudClientDeviceInfo> deviceFound)
	{
        // Cleared before the result is checked, so an empty or null result also ends the searching
        // state.
        bIsSearching = false;
        
		// Only the first device whose name contains "HUD" is used. If no device matches, nothing
		// is started.
		if (deviceFound != null && !deviceFound.isEmpty())
        {
        	for (HudClientDeviceInfo device : deviceFound)
        	{
        		if (device.getName().contains("HUD"))
        		{
        			// The controller is stopped before start so the chosen device replaces any
        			// existing session.
        			mHudLibController.stop();
            	    mHudLibController.start(device);
            	    break;
        		}
        	}
        }
	}

    /**
     * Callback when connected to HUD device
     * @param status Status of connection
     */
    @Override
	public void connectionStatus(IHUDLibController.HudConnectionStatus status)
	{
		switch(status)
		{
			case HUD_CONNECTION_STATUS_CONNECTED:
			    // On connect, the display is cleared and the firmware version is requested; the
			    // version arrives later in firmwareVersionRetreived. Brightness is then set from
			    // preferences, and finally every HudListener is notified.
			    Log.d("HUD", "Connected");
			    // Clear the HUD display
                clearHUD();
			 
                //Get HUD firmware version
                mHudLibController.readFirmwareVersion();
                
			    //set initial brightness
                initBrightness();
                
                // notify all HudListeners
                for ( HudListener aListener : mListeners )
                {
                	aListener.onHudConnected();
                }
                
			   break;
			case HUD_CONNECTION_STATUS_CONNECTING:
                Log.d("HUD", "Connecting");
                break;
			// Disconnect is only logged. bStarted and the other flags keep their values.
			case HUD_CONNECTION_STATUS_DISCONNECTED:
			    Log.d("HUD", "Disconnected");

			    break;
			default:
			    break;
		}
	}

	@Override
	public void firmwareUpdateStatus(IHUDLibController.HudFirmwareUpdateStatus status, int percent) {
		// We don't do anything with this status
	}

	@Override
	public void firmwareVersionRetreived(IHUDLibController.FirmwareVersionContainer version) {
		if (null != version)
        {
        	// A null version is ignored, so the previous string and the listeners stay untouched.
        	mfirmwareVersionStr = version.stringFWVersion;
        	for ( HudListener aListener : mListeners )
            {
            	aListener.onHudFwVersionRetrieved(mfirmwareVersionStr);
            }
        }
	}

	/**
	 * Callback when the serial number of the device is retrieved.
	 * @param serialNumber The Serial number received from device
	 */
	@Override
	public void serialNumberRetreived(String serialNumber) {
        // We don't do anything with this info
	}
	
	/**
	 * Returns null until a firmware version has been received.
	 */
	public String getFirmwareVersionStr()
	{
		return mfirmwareVersionStr;
	}

    /**
     * Set brightness of HUD
     * @param x Brightness in percent
     */
    public void setBrightnessLevel(int x)
    {
        // Level is passed through unchanged. The null check makes this a no-op if the controller
        // was never created.
        if (mHudLibController != null)
        	mHudLibController.setBrightnessLevel(x);
    }

    /**
     * Turn on automatic brightness of HUD
     */
    public void enableAutomaticBrightness()
    {
        if (mHudLibController != null)
        	mHudLibController.enableAutomaticBrightnessAdjustment();
    }

    public void initBrightness()
    {
    	initBrightness(ViagoSingleton.getInstance().getDayNightManager().isMapDayTime());
    }
    
    public void initBrightness(boolean isDay)
    {		
		// The auto-brightness preference defaults to false. When it is on, the manual day and
		// night levels are not read.
		if (PreferenceManager.getDefaultSharedPreferences(mAppContext).getBoolean(mAppContext.getString(R.string.key_hud_auto_brightness), false))
        {
        	enableAutomaticBrightness();
        }
        else
        {
        	// Day and night each have their own preference key and resource default. The default
        	// applies only when the preference has never been stored.
        	int brightnessKey = isDay? R.string.key_hud_brightness_day : R.string.key_hud_brightness_night;
			
        	final int defaultValue =
        			isDay? mAppContext.getResources().getInteger(R.integer.hud_default_day_brightness) :
        				mAppContext.getResources().getInteger(R.integer.hud_default_night_brightness);

        	final int level =	PreferenceManager.getDefaultSharedPreferences(mAppContext).getInt(
        						mAppContext.getString(brightnessKey),
        						defaultValue);

        	setBrightnessLevel(level);
        }
	}

	@Override
	public void dayNightMapSwitch(boolean isDay) {
		// Each day/night map switch re-applies brightness for the new mode.
		initBrightness(isDay);		
	}

	@Override
	public void onNavInfoChanged(final AbstractNavInfo aNavInfo) {
		// Non-pedestrian info always updates the display and re-arms the pedestrian clear.
		// Consecutive pedestrian updates clear the display only once.
		if ( !aNavInfo.isPedestrian() ) {
			isClearedWhenChangingToPedestrian = false;
			updateHUD(aNavInfo, NavigationUtils.isNavigating());
		} else {
			if ( !isClearedWhenChangingToPedestrian ) {
				isClearedWhenChangingToPedestrian = true;
				clearHUD();
			}
		}		
	}
    
    /**
     * Adding the same listener twice has no effect, because the backing set drops duplicates.
     */
    public void addHudListener(final HudListener aListener) {
        mListeners.add(aListener);
    }
    
    public void removeHudListener(final HudListener aListener) {
        mListeners.remove(aListener);
    }
    
	@Override
	public void newSpeedCam(SpeedCamera aCamera) {
		// The newest camera replaces any tracked one. Its id is later needed to turn the icon off
		// in speedCamPassed.
		mLastSpeedCamera = aCamera.getCamId();
		mHudLibController.setSpeedcamWarnerIconActive(true);
	}

	@Override
	public void speedCamPassed(SpeedCamera aCamera) {
		// Only the tracked camera can switch the icon off. Passing a different camera leaves the
		// icon lit.
		if (mLastSpeedCamera == aCamera.getCamId())
        {
            mHudLibController.setSpeedcamWarnerIconActive(false);
            mLastSpeedCamera = -1;
        }		
	}

	@Override
	public void clearSpeedCamera() {
		// Turns the icon off only if a camera is tracked, so repeated clears send nothing.
		if (mLastSpeedCamera  != -1)
        {
        	mHudLibController.setSpeedcamWarnerIconActive(false);
            mLastSpeedCamera = -1;
        }		
	}

	@Override
	public void inDangerZone(SpeedCamera aCamera) {
		// Handled the same as newSpeedCam: the camera becomes the tracked one and the icon is lit.
		mLastSpeedCamera = aCamera.getCamId();
		mHudLibController.setSpeedcamWarnerIconActive(true);
	}
}

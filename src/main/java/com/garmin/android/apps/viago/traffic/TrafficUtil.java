/*
 * Maps traffic details and severities to drawable and color resource ids, and turns traffic
 * details into start/length/color segments for a SegmentedView. It also plays spoken traffic
 * notifications, either as canned speech for recorded voices or as text-to-speech. Icon tables
 * come in US and Europe styles, and the flag from the vector-label TrafficUtil picks which one is
 * used. Every member is static, and the only shared state is the constant icon arrays.
 */
package com.garmin.android.apps.viago.traffic;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.view.SegmentedView;
import com.garmin.android.framework.garminonline.Log;
import com.garmin.android.gal.jni.VoiceManager;
import com.garmin.android.gal.objs.CannedSpeech;
import com.garmin.android.gal.objs.GarminServiceException;
import com.garmin.android.gal.objs.SemiCirclePosition;
import com.garmin.android.gal.objs.TrafficDetail;
import com.garmin.android.gal.objs.Voice;
import com.garmin.android.obn.client.apps.traffic.TrafficConverter;
import com.garmin.android.obn.client.nav.LanguageManager;
import com.garmin.android.obn.client.util.math.SemicircleMath;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Utility class to manage traffic Icons.
 */
public class TrafficUtil {

	private static final String LOG_TAG = TrafficUtil.class.getSimpleName();

	/**
	 * Array traffic icons in for use in the map traffic legend display mode
	 * Europe-style.
	 */
	private static int[] mTrafficLegendIconsEurope = new int[] {
		R.drawable.rr_icns_traffic_light, // Severity Low/default
		R.drawable.rr_icns_traffic_moderate, // Severity Medium
		R.drawable.rr_icns_traffic_heavy, // Severity High
		R.drawable.rr_icns_traffic_construction1, // Constructions
		R.drawable.rr_icns_traffic_construction2, // Road closed

		R.drawable.rr_icns_traffic_eu_1, // Accident
		R.drawable.rr_icns_traffic_eu_0, // Default
		R.drawable.rr_icns_traffic_eu_3, // Congestion
		R.drawable.rr_icns_traffic_eu_6, // Road closed
		R.drawable.rr_icns_traffic_eu_5, // Jam
		R.drawable.rr_icns_traffic_eu_2, // Lane closed
		R.drawable.rr_icns_traffic_eu_7, // Entry closed
		R.drawable.rr_icns_traffic_eu_8, // Exit closed
	};

	/**
	 * Array traffic icons for use in the map traffic legend display mode
	 * US-style.
	 */
	private static int[] mTrafficLengendIconsUS = new int[] {
		R.drawable.rr_icns_traffic_light, // Severity Low/default
		R.drawable.rr_icns_traffic_moderate, // Severity Medium
		R.drawable.rr_icns_traffic_heavy, // Severity High
		R.drawable.rr_icns_traffic_construction1, // Constructions
		R.drawable.rr_icns_traffic_construction2, // Road closed

		R.drawable.rr_icns_traffic_us_1, // Accident
		R.drawable.rr_icns_traffic_us_0, // Default
		R.drawable.rr_icns_traffic_us_3, // Congestion
		R.drawable.rr_icns_traffic_us_6, // Road closed
		R.drawable.rr_icns_traffic_us_5, // Jam
		R.drawable.rr_icns_traffic_us_2, // Lane closed
		R.drawable.rr_icns_traffic_us_7, // Entry closed
		R.drawable.rr_icns_traffic_us_8, // Exit closed
	};
	
	/**
	 * Array traffic icons for use in the on-route traffic notification Europe-style.
	 */
	private static int[] mTrafficOnRoutelsIconsEurope = new int[] {
		R.drawable.rr_icns_traffic_eu_0, // Default
		R.drawable.rr_icns_traffic_eu_0, // None
		R.drawable.rr_icns_traffic_eu_0, // Lull
		R.drawable.rr_icns_traffic_eu_1, // Accident
		R.drawable.rr_icns_traffic_eu_2, // Lane closed
		R.drawable.rr_icns_traffic_eu_3, // Congestion
		R.drawable.rr_icns_traffic_eu_4, // Construction
		R.drawable.rr_icns_traffic_eu_5, // Jam
		R.drawable.rr_icns_traffic_eu_6, // Road closed 
		R.drawable.rr_icns_traffic_eu_7, // Entry closed 
		R.drawable.rr_icns_traffic_eu_8, // Exit closed
        R.drawable.rr_icns_traffic_eu_0  // Undefined
	};

	/**
	 * Array traffic icons for use in the on-route traffic notification US-style.
	 */
	private static int[] mTrafficOnRouteIconsUS = new int[] {
		R.drawable.rr_icns_traffic_us_0, // Default
		R.drawable.rr_icns_traffic_us_0, // None
		R.drawable.rr_icns_traffic_us_0, // Lull
		R.drawable.rr_icns_traffic_us_1, // Accident
		R.drawable.rr_icns_traffic_us_2, // Lane closed
		R.drawable.rr_icns_traffic_us_3, // Congestion
		R.drawable.rr_icns_traffic_us_4, // Construction
		R.drawable.rr_icns_traffic_us_5, // Jam
		R.drawable.rr_icns_traffic_us_6, // Road closed 
		R.drawable.rr_icns_traffic_us_7, // Entry closed 
		R.drawable.rr_icns_traffic_us_0, // Exit closed
	};
	
	/**
	 * getTrafficIcon indexes the returned table by the TrafficDetail event-symbol ordinal, so the
	 * entry order in both tables has to follow that enum's order.
	 */
	public static int[] getTrafficOnRouteSigns( boolean isUs ) {
		return ( isUs ? mTrafficOnRouteIconsUS : mTrafficOnRoutelsIconsEurope );
	}

	/**
	 * @return the required traffic legend icons according to style
	 */
	public static int[] getTrafficLegendIcons() {
		// In both legend tables the first five entries (severity and construction icons) are the
		// same, and only the remaining entries differ by style.
		return com.garmin.android.obn.client.mpm.vector.label.TrafficUtil.isUsStyleIcons()
				? mTrafficLengendIconsUS : mTrafficLegendIconsEurope;
	}

	public static SegmentedView.ColorSegment convertToColorSegment(TrafficDetail detail) {
		// The distance to the start arrives in semicircle units and is converted to meters, then
		// truncated to int. The length is passed through unchanged.
		int start = ( int )SemicircleMath.semicircleDistanceToMeters( detail.getDistanceToStart() );
		int length = detail.getLength();
		int color = getTmcDetailColor(detail.getSeverity());
		return new SegmentedView.ColorSegment( start, length, color);
	}

	/**
	 * The start offset of each segment is the straight-line distance from referenceLoc to the
	 * detail's start point, not a distance along a route. Segments keep the input order, and an
	 * empty list yields an empty list.
	 */
	public static List< SegmentedView.ColorSegment > updateOffboardColorSegments( List<TrafficDetail> details, Location referenceLoc) {
		List< SegmentedView.ColorSegment > segments = new ArrayList<SegmentedView.ColorSegment>();
		SegmentedView.ColorSegment segm;
		for( TrafficDetail detail: details ) {
			// Semicircle distance truncated to int here, then converted to meters and truncated
			// again below.
			int distanceToStart = airDistanceFromLocation( detail, referenceLoc );
			//Calculate distance approx
			distanceToStart = ( int )SemicircleMath.semicircleDistanceToMeters( distanceToStart );
			segm = new SegmentedView.ColorSegment( distanceToStart, detail.getLength(), getTmcDetailColor(detail.getSeverity()));
			segments.add( segm );
		}
		return segments;
	}

	/**
	 * High maps to red and medium to yellow; low and any other severity map to green. The result
	 * is a color resource id, which callers must resolve to an actual color.
	 */
	public static int getTmcDetailColor( TrafficDetail.Severity severity ) {
		final int color;
		// Choose segment color, based on traffic event severity. 
		switch( severity ) {
			case TRF_SEVERITY_LEVEL_HIGH:
				color =  R.color.tmc_red;
				break;
			case TRF_SEVERITY_LEVEL_MEDIUM:
				color =  R.color.tmc_yellow;
				break;
			default:
				color =  R.color.tmc_green;
				break;
		}
		return color;
	}

	/**
	 * Uses the same three-way split as getTmcDetailColor: high gives the heavy icon, medium the
	 * moderate icon, and everything else the light icon.
	 */
	public static int getTmcSeverityIcon(TrafficDetail.Severity severity) {
		final int iconID;
		switch( severity ) {
			case TRF_SEVERITY_LEVEL_HIGH:
				iconID = R.drawable.rr_icns_traffic_heavy;
				break;
			case TRF_SEVERITY_LEVEL_MEDIUM:
				iconID = R.drawable.rr_icns_traffic_moderate;
				break;
			default:
				iconID = R.drawable.rr_icns_traffic_light;
				break;
		}
		return iconID;
	}
	
	public static int getTrafficIcon( TrafficDetail detail ) {
		boolean isUsIcons = com.garmin.android.obn.client.mpm.vector.label.TrafficUtil.isUsStyleIcons();
		// For example, an event symbol whose ordinal is 3 picks the fourth entry, the one marked
		// Accident in both on-route tables.
		return ( getTrafficOnRouteSigns( isUsIcons )[detail.getEventSymbol().ordinal()] );
	}

	public static int airDistanceFromLocation(TrafficDetail detail, Location referenceLoc) {
		SemiCirclePosition startPoint = detail.getStart();
		// The reference location is converted to a semicircle position so that both points share
		// units for semicircleDelta.
		SemiCirclePosition referencePoint = new SemiCirclePosition(referenceLoc);
		return( int )SemicircleMath.semicircleDelta( referencePoint.getLatitude(), referencePoint.getLongitude(), startPoint.getLatitude(), startPoint.getLongitude() );
	}

	/**
	 * A GarminServiceException is only printed and never rethrown, so callers cannot tell whether
	 * anything was played.
	 */
	public static void playTrafficNotification(Context context, VoiceManager.VpmVctMessageType whatToSay ) {
		Log.d( LOG_TAG, " .playNewTrafficOnRouteNotification() !!!" );
		try {
			// Get current voice from voice manager.
			final Voice voice = VoiceManager.getCurrentVoice();
			switch( voice.getVoiceType() ) {
				case VPM_RECORDED:
					Log.d( LOG_TAG, " .playNewTrafficOnRouteNotification() VPM_RECORDED" );
					// Play canned speech for VPM voice.
					final CannedSpeech cs = new CannedSpeech(whatToSay.name(), null, null);
					VoiceManager.playCannedSpeech(cs);
					break;

				// An invalid voice plays nothing.
				case VPM_INVALID:
					Log.d( LOG_TAG, " .playNewTrafficOnRouteNotification() VPM_INVALID" );
					break;

				// Every other voice type goes to text-to-speech.
				default:
					Log.d( LOG_TAG, " .playNewTrafficOnRouteNotification() TTS" );
					// Play TTS voice
					playTTSNotification( context, whatToSay );
					break;
			}
		} catch ( GarminServiceException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Only three message types have text. Any other type logs a warning, leaves textToSpeech
	 * empty, and the check below then skips playback. Strings come from the context's current
	 * locale.
	 */
	public static void playTTSNotification(Context context, VoiceManager.VpmVctMessageType whatToSay) throws GarminServiceException {
		String textToSpeech = "";
		switch( whatToSay ) {
			case VPM_VCT_TRAFFIC_AHEAD:
				textToSpeech = context.getString( R.string.RR_TRAFFIC_AHEAD );
				break;
			case VPM_VCT_ROAD_CLOSED_AHEAD_RECALCULATING:
				textToSpeech = context.getString( R.string.RR_TRAFFIC_ROAD_CLOSED_RECALCULATING );
				break;
			case VPM_VCT_SEVERE_TRAFFIC_AHEAD_RECALCULATING:
				textToSpeech = context.getString( R.string.RR_TRAFFIC_SEVERE_RECALCULATING );
				break;
			default:
				Log.w( LOG_TAG, " .playTTSNotification(): nothing to say" );
				break;
		}
		if( !TextUtils.isEmpty( textToSpeech ) ) {
			Log.d( LOG_TAG, " .playTTSNotification(): saying : " + textToSpeech );
			VoiceManager.playPhrase( textToSpeech, false );
		}
	}

	/**
	 * When the legacy language code is -1, the string is read from a Resources object built on the
	 * same assets and display metrics but with its locale forced to US. Otherwise it comes from
	 * the context's normal resources.
	 */
	private static String getStringForLocale( Context context, int stringID ) {
		String text;
		int languageCode = LanguageManager.getLegacyLanguageCode( context );
		Log.d( LOG_TAG, " .getStringForLocale(): " + languageCode );
		// -1 means no valid language code, fall back to US resources
		if( languageCode == -1 ) {
			Resources standardResources = context.getResources();
			AssetManager assets = standardResources.getAssets();
			DisplayMetrics metrics = standardResources.getDisplayMetrics();
			// The configuration is copied so that forcing the locale does not change the context's
			// own Resources configuration.
			Configuration config = new Configuration( standardResources.getConfiguration() );
			config.locale = Locale.US;
			Resources defaultResources = new Resources( assets, metrics, config );
			Log.d( LOG_TAG, " .getStringForLocale(): LANGUAGE_CODE_INVALID " + defaultResources.getString( stringID ) );
			text = defaultResources.getString( stringID );
		} else {
			Log.d( LOG_TAG, " .getStringForLocale(): LANGUAGE_CODE_INVALID " + context.getString( stringID ) );
			text = context.getString( stringID );
		}
		return text;
	}

	/**
	 * Only the first colon splits the text, and the rest is trimmed. For example, "A1: Jam ahead"
	 * gives "Jam ahead" and "A:B:C" gives "B:C". Text without a colon is returned unchanged.
	 */
	public static String getTrafficLineLabel( String trafficLabelFull ) {
		String trafficLabelShort;
		int roadLabelDelimiter = trafficLabelFull.indexOf(':');
		if( roadLabelDelimiter != -1 ) {
			trafficLabelShort = trafficLabelFull.substring( roadLabelDelimiter+1, trafficLabelFull.length()).trim();
		} else {
			trafficLabelShort = trafficLabelFull;
		}
		return trafficLabelShort;
	}

	/**
	 * Construction symbols get the first construction icon. Closed, entry-closed and exit-closed
	 * symbols share the second construction icon. Every other symbol falls back to the severity
	 * icon from getTmcSeverityIcon.
	 */
	public static int getTrafficDetailSeverityIcon( TrafficDetail detail ) {
		final int iconID;
		switch( detail.getEventSymbol() ){
			case TRF_SYM_CONSTRUCTION:
				iconID = R.drawable.rr_icns_traffic_construction1;
				break;
			case TRF_SYM_CLOSED:
			case TRF_SYM_ENTRY_CLOSED:
			case TRF_SYM_EXIT_CLOSED:
				iconID = R.drawable.rr_icns_traffic_construction2;
				break;
			default:
				iconID = getTmcSeverityIcon( detail.getSeverity() );
				break;
		}
		return iconID;
	}

	/**
	 * Road-closed and construction road states reuse the same construction icons as
	 * getTrafficDetailSeverityIcon. Severities not listed here get the light icon.
	 */
	public static int getTrafficOnRoadSeverityIcon( TrafficConverter.TrafficOnRoadSeverity severity ) {
		final int iconID;
		switch( severity ){
			case TRAFFIC_SEVERITY_HIGH:
				iconID = R.drawable.rr_icns_traffic_heavy;
				break;
			case TRAFFIC_SEVERITY_MEDIUM:
				iconID = R.drawable.rr_icns_traffic_moderate;
				break;
			case TRAFFIC_SEVERITY_ROAD_CLOSED:
				iconID = R.drawable.rr_icns_traffic_construction2;
				break;
			case TRAFFIC_SEVERITY_ROAD_STATE_CONSTRUCTION:
				iconID = R.drawable.rr_icns_traffic_construction1;
				break;
			default:
				iconID = R.drawable.rr_icns_traffic_light;
				break;
		}
		return iconID;
	}
}

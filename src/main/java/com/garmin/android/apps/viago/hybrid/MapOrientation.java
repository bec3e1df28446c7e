/*
 * Maps a stored integer to a map orientation: 0 is north-up, 1 is track-up, and 2 or any other
 * value falls back to 3D.
 */
package com.garmin.android.apps.viago.hybrid;

public enum MapOrientation {
	MAP_3D, MAP_NORTH_UP, MAP_TRACK_UP;
	
	public static MapOrientation getMapOrientation(int savedOrientation) {
		
		MapOrientation orientation;
		switch (savedOrientation) {
		case 0: orientation = MapOrientation.MAP_NORTH_UP;
		break;
		case 1: orientation = MapOrientation.MAP_TRACK_UP;
		break;
		case 2: orientation = MapOrientation.MAP_3D;
		break;
		default: orientation = MapOrientation.MAP_3D;
		break;
		}
		
		return orientation;
	}
}

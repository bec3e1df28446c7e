/*
 * Values reach MapBubblePopupListener.onQuickAction together with the chosen place.
 */
package com.garmin.android.obn.client.widget.popups;

/**
 * The quick actions a map bubble offers for its place.
 */
public enum MapBubbleAction {
    ACTION_CALL,
    ACTION_DETAILS,
    ACTION_GO,
    ACTION_SAVE,
    ACTION_NEAR,
}

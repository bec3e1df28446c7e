package com.garmin.android.apps.viago.whereto;

import com.garmin.android.framework.util.location.Place;

/**
 * Interface for callback method that shows a pop up for editing custom destination name.
 */
public interface DestinameNameEditDelegate {

    /**
     * The implementer shows the name editor for the given place.
     */
    void showDestinationEditName(Place place);

}

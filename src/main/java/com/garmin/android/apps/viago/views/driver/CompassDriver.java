package com.garmin.android.apps.viago.views.driver;

import com.garmin.android.apps.viago.views.model.Compass;

/**
 * Interface for all compass drivers. Supply this interface with {@link Compass}
 * objects. When started, the driver sends heading updates to all of its
 * supplied compasses.
 */
public interface CompassDriver {

    /**
     * Add the {@link Compass} to this driver
     */
    public CompassDriver add(Compass compass);

    /**
     * Remove the {@link Compass} from this driver
     */
    public CompassDriver remove(Compass compass);

    /**
     * Start this compass driver. This will start up the sensors and will begin
     * to send updates to its supplied compass objects every so often.
     */
    public void start();

    /**
     * Stop this compass driver. This will stop the sensors and will stop this
     * from sending updates to its supplied compass objects.
     */
    public void stop();

}

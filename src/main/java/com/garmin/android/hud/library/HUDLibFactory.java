package com.garmin.android.hud.library;

import android.content.Context;

/// HUD library factory/dep-injector
public class HUDLibFactory {
    
    private static IHUDLibController m_controller = null;
    
    /// Get the library controller. The sample code for each platform
    /// will get the controller. Then it will give its own notification
    /// handler.
    /// \param parent The client's context.
    /// \param notificationHandler The client notification handle
    /// \return The hud library controller reference.
    public static IHUDLibController GetLibController(Context parent, IHUDNotificationHandler notificationHandler) {
        // Only the first call builds the controller; later calls ignore parent and just swap in
        // the new notification handler on the shared instance.
        if (m_controller == null) {
            IHardwareInterface androidBL = HudHardwareFactory.createAndroidBluetoothDevice(parent);
            m_controller = new HUDLibController(androidBL, notificationHandler);
        } else {
            m_controller.setNotificationHandler(notificationHandler);
        }
        
        return m_controller;
    }

}

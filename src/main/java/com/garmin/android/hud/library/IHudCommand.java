/*
 * Declares what each HUD command exposes: its serialized bytes, its identity and size numbers, and
 * a test against a newer incoming command.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

/**
 * One message for the HUD: serializes itself through an {@link IPackageSerializer} into a framed
 * buffer, and says whether a newer command of the same kind makes an older queued one redundant.
 */
interface IHudCommand {

	ByteBuffer serialize(IPackageSerializer serializer);

	boolean shouldBeIgnored(IHudCommand incomingCommand);

	int getUniqueId();

	int getBufferSize();

	int getExtId();
}

/*
 * Builds an 8-byte command, 0x0f followed by seven zero bytes, sent under the TypicalGarminIop
 * extension id; it is never treated as a duplicate of another queued command.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;

class DisableAutoclearCommand implements IHudCommand {

    @Override
    public ByteBuffer serialize(IPackageSerializer packageSerializer) {
        packageSerializer.startCommand(this);
        packageSerializer.append((byte)0x0f);
        packageSerializer.append((byte)0x00);
        packageSerializer.append((byte)0x00);
        packageSerializer.append((byte)0x00);
        packageSerializer.append((byte)0x00);
        packageSerializer.append((byte)0x00);
        packageSerializer.append((byte)0x00);
        packageSerializer.append((byte)0x00);

        return packageSerializer.finishCommand();
    }

    @Override
    public boolean shouldBeIgnored(IHudCommand command) {
        return false;
    }

    @Override
    public int getUniqueId() {
        return 0x00032;
    }

    @Override
    public int getBufferSize() {
        // Must equal the eight bytes appended in serialize().
        return 0x00008;
    }

    @Override
    public int getExtId() {
        return ProtocolDescriptor.TypicalGarminIop.EXT_ID;
    }
}

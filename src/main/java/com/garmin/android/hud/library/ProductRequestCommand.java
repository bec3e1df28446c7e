/*
 * Requests product data with an empty payload and parses the reply. Its extension id 0xFE fits in
 * one byte, so finishCommand puts it in the first header byte; processResponse then fills the
 * product id, software version and description that the getters return.
 */
package com.garmin.android.hud.library;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class ProductRequestCommand implements IHudCommand, IHudCommandResponse {

    protected int product_ID;
    protected int software_version;
    protected String productDescriptionResponse = null;

    public ProductRequestCommand() {
        super();
    }

    @Override
    public ByteBuffer serialize(IPackageSerializer serializer) {
        // With no payload the frame is 10 FE 00 02 10 03: header FE 00, checksum 02, then framing.
        serializer.startCommand(this);
        return serializer.finishCommand();
    }

    @Override
    public boolean shouldBeIgnored(IHudCommand other) {
        return false;
    }

    @Override
    public int getUniqueId() {
        return HudConstants.CommandUniqueIds.HudSpecialProductRequest;
    }

    @Override
    public String toString() {
        return "[ProductRequestCommand]";
    }

    @Override
    public int getBufferSize() {
        return 0;
    }

    @Override
    public int getExtId() {
        return ProtocolDescriptor.TypicalGarminIop.PRODUCT_REQUEST_ID;
    }

    // --- HudCommandResponse ----

    @Override
    public boolean hasValidResult() {
        // Stays false when a product-data reply carried at most one byte after the two shorts,
        // even though processResponse returned COMMAND_SEND_OK.
        return productDescriptionResponse != null;
    }

    @Override
    public int responseWaitTimeout() {
        return IHudCommandResponse.WAIT_RESPONSE_DEFAULT_VALUE;
    }

    @Override
    public ICommandResponseListener.CommandStatus processResponse(int pktId, long szData, ByteBuffer data) {
        ICommandResponseListener.CommandStatus info = ICommandResponseListener.CommandStatus.COMMAND_RECEIVE_FAIL_PARSING_RESPONSE;
        // Any other packet id returns the parsing-failure status without reading data; reads are
        // relative and change data's byte order and position.
        if(pktId == ProtocolDescriptor.TypicalGarminIop.PRODUCT_REQUEST_PID_PRODUCT_DATA) {

            // product id
            setProductId(data.order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF);
            // software version
            setSoftwareVersion(data.order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF);

            // E.g. bytes 34 12 2C 01 41 42 00 give product id 0x1234, version 300 and description
            // "AB".
            if (data.remaining() > 1) { // is there some rest of the data ?

                // product description
                char[] charData = new char[data.remaining() - 1]; // don't read the last byte

                int z = 0;
                while (data.remaining() > 1) {
                    charData[z++] = (char) (data.get());
                }

                setProductDescription(new String(charData));
            }

            info = ICommandResponseListener.CommandStatus.COMMAND_SEND_OK;
        }
        return info;
    }
    // --- Getters & Setters ---

    public String getProductDescription() {
        return productDescriptionResponse;
    }

    private void setProductDescription(String newProductRequest) {
        productDescriptionResponse = newProductRequest;
    }

    public int getProductId() {
        return product_ID;
    }

    private void setProductId(int product_ID) {
        this.product_ID = product_ID;
    }

    public int getSoftwareVersion() {
        return software_version;
    }

    /**
     * Splits the decimal version, e.g. 345 gives 3 here and 45 from getVersionLo.
     */
    public int getVersionHi() {
        return software_version / 100;
    }

    public int getVersionLo() {
        return software_version % 100;
    }

    private void setSoftwareVersion(int softwareVersion) {
        this.software_version = softwareVersion;
    }
}

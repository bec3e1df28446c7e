/*
 * Writes debug-level log lines describing Auth protocol-buffer messages, one field per line, all
 * tagged with the class name and prefixed "GCS: ". Each print method walks the message's nested
 * sub-messages. A sub-message that is present prints as a heading followed by indented field
 * lines, and a null one prints a single "N/A" line, so the log shows which parts of a request were
 * filled in. The methods only read the messages; nothing is returned or changed.
 */
package com.garmin.android.apps.viago.gcs.util;

import com.garmin.android.framework.garminonline.Log;
import com.garmin.proto.generated.Auth;

public class GcsDebug {

    public static void printAuthRequest(Auth.MobileAppAuthorizeRequest request) {

        // device_identifier
        if (request.deviceIdentifier != null) {
            log("device_identifier");
            // Indented lines follow their parent field name so nested values read as one block.
            log("    device_identifier: " + request.deviceIdentifier.deviceIdentifier);
            log("    client_generated_token: " + request.deviceIdentifier.clientGeneratedToken);
        } else {
            log("device_identifier: N/A");
        }

        // application_version
        log("application_version: " + request.applicationVersion);

        // security_info
        if (request.securityInfo != null) {
            Auth.SecurityInfo securityInfo = request.securityInfo;
            log("security_info");
            log("    app_hash: " + securityInfo.appHash);
            log("    timestamp: " + securityInfo.timestamp);
            // Each entry of the repeated subscription token field gets its own line; a null array
            // prints nothing at all, not N/A.
            int[] subscritionToken = securityInfo.subscriptionToken;
            if (subscritionToken != null) {
                for (int token : subscritionToken) {
                    log("    subscription_token: " + token);
                }
            }
        } else {
            log("security_info: N/A");
        }

        // device_info
        if (request.deviceInfo != null) {
            log("device_info");
            Auth.MobileDeviceInfo deviceInfo = request.deviceInfo;
            log("    device_type: " + deviceInfo.deviceType);
            log("    operating_system: " + deviceInfo.operatingSystem);
        } else {
            log("device_info: N/A");
        }

        // current_country
        if (request.currentCountry != null) {
            log("current_country: " + request.currentCountry);
        } else {
            log("current_country: N/A");
        }

        // phoning_home
        if (request.phoningHome != null) {
            log("phoning_home: " + request.phoningHome);
        } else {
            log("phoning_home: N/A");
        }

        // garmin_device_identifier
        if (request.garminDeviceIdentifier != null) {
            Auth.DeviceId deviceId = request.garminDeviceIdentifier;
            log("garmin_device_identifier");
            // Every device id field is printed whether set or not; a null string field shows as
            // the text null through string concatenation.
            log("    unit_id: " + deviceId.unitId);
            log("    imei: " + deviceId.imei);
            log("    imsi: " + deviceId.imsi);
            log("    iccid: " + deviceId.iccid);
            log("    device_description: " + deviceId.deviceDescription);
            log("    serial_number: " + deviceId.serialNumber);
        } else {
            log("garmin_device_identifier: N/A");
        }

        // user_identifier
        if (request.userIdentifier != null) {
            log("user_identifier");
            log("    user_account_id: " + request.userIdentifier.userAccountId);
        } else {
            log("user_identifier: N/A");
        }

        // current_location
        if (request.currentLocation != null) {
            log("current_location");
            log("    lat: " + request.currentLocation.lat);
            log("    lon: " + request.currentLocation.lon);
        } else {
            log("current_location: N/A");
        }
    }

    /**
     * Status 0 counts as success; only a successful response has its service categories,
     * transaction key and service count logged, while any other status logs just the number.
     */
    public static void printAuthResponse(Auth.MobileAppAuthorizeResponse response) {

        int status = response.status;

        if (status != 0) {
            log("Status NOT OK! " + status);
        } else {
            log("Status OK!");
            Auth.ServiceInformation[] serviceInformations = response.serviceInfo;
            if (serviceInformations != null) {
                for (Auth.ServiceInformation serviceInformation : serviceInformations) {
                    // Logs only each service's category number, one per line.
                    log(String.valueOf(serviceInformation.category));
                }
            }
            // The count shows NULL rather than 0 when no service info array was received, which
            // tells an absent field from an empty one.
            log("transaction key: " + response.transactionKey
                    + "; service info count: "
                    + (serviceInformations == null ? "NULL" : serviceInformations.length));
        }
    }

    /**
     * Logs the product id and expiration date of each purchased product; a null product array
     * leaves only the heading line.
     */
    public static void printGetAccountSubscriptionInfoResponse(
            Auth.GetAccountSubscriptionInfoResponse response) {

        log("PurchasedProductInformation ....  ");
        Auth.PurchasedProductInformation[] prodInfoArray = response.purchasedProductInfo;
        if (prodInfoArray != null) {
            for (Auth.PurchasedProductInformation productInfo : prodInfoArray) {
                log("Product id: " + productInfo.productId + " expirationDate : "
                        + productInfo.expirationDate);

            }
        }
    }

    /**
     * Single sink for all output, so every line shares the class-name tag and the GCS prefix.
     */
    private static void log(String msg) {
        Log.d(GcsDebug.class.getSimpleName(), "GCS: " + msg);
    }

}

/*
 * Static helpers that build the generated protocol buffer messages a delegate puts into its
 * service requests from app data: a place with its address, a point, a paging range, a language or
 * locale, and the device identity. One more helper checks a response list. Each builder creates a
 * fresh message per call and copies the given values in without checking them, except getDeviceId,
 * which fails when the IMEI is missing.
 */
package com.garmin.android.framework.garminonline.query.proto;

import android.content.Context;
import android.location.Address;

import com.garmin.android.framework.garminonline.query.InvalidRequestException;
import com.garmin.android.framework.garminonline.query.InvalidResponseException;
import com.garmin.android.framework.garminonline.query.QueryException;
import com.garmin.android.framework.garminonline.query.QueryProperties;
import com.garmin.android.framework.util.location.AddressAttribute;
import com.garmin.android.framework.util.location.Place;
import com.garmin.android.framework.util.math.SemicircleMath;
import com.garmin.proto.generated.Auth;
import com.garmin.proto.generated.DataTypesProto;
import com.garmin.proto.generated.ResponseTypesProto;

import java.util.List;
import java.util.Locale;

/**
 * A class that is intended to provide handy functionality to the users of the
 * protocol buffer queries
 */
public class ProtoBufUtils
{
   public static DataTypesProto.Place getPlaceBuilderFromPlace(Place source)
   {
      // The address attached to the place supplies the coordinates, street, city, country, phone
      // and postal code; only the name comes from the Place itself.
      Address nativeAddress = AddressAttribute.getAddress(source);

      final DataTypesProto.ScPoint pointBuilder = new DataTypesProto.ScPoint();
      final DataTypesProto.Place result = new DataTypesProto.Place();

      // Coordinates are converted with SemicircleMath, unlike getPoint, which stores its values
      // unchanged.
      pointBuilder.lat = SemicircleMath.decmalToSemicircle(nativeAddress.getLatitude());
      pointBuilder.lon = SemicircleMath.decmalToSemicircle(nativeAddress.getLongitude());
      result.position = pointBuilder;
      // Only the first address line is sent, and any further lines are dropped.
      result.address = nativeAddress.getAddressLine(0);
      result.city = nativeAddress.getLocality();
      result.country = nativeAddress.getCountryName();
      result.name = source.getName();
      result.phoneNumber = nativeAddress.getPhone();
      result.zip = nativeAddress.getPostalCode();

      return result;
   }

   /**
    * Values are stored with no conversion, so callers must already hold them in the units the
    * ScPoint fields expect, for example the output of SemicircleMath.decmalToSemicircle.
    */
   public static DataTypesProto.ScPoint getPoint(int latitude, int longitude)
   {
      final DataTypesProto.ScPoint builder = new DataTypesProto.ScPoint();
      builder.lat = latitude;
      builder.lon = longitude;
      return builder;
   }

   /**
    * Builds a paging range: firstResult becomes the start record number and pageSize the maximum
    * record count, both copied unchanged.
    */
   public static DataTypesProto.RequestRecordData getRecordRequest(int firstResult, int pageSize)
   {
      final DataTypesProto.RequestRecordData result = new DataTypesProto.RequestRecordData();
      result.startRecordNum = firstResult;
      result.maxRecords = pageSize;
      return result;
   }

   public static DataTypesProto.Language getLanguage(String languageCode, String countryCode)
   {
      final DataTypesProto.Language lang = new DataTypesProto.Language();
      lang.countryCode = countryCode;
      lang.languageCode = languageCode;
      return lang;
   }

   public static DataTypesProto.Language getLanguage(Locale locale)
   {
      return getLanguage(locale.getLanguage(), locale.getCountry());
   }

   /**
    * The return type is written in full because java.util.Locale is imported and would otherwise
    * hide the generated Locale type; its fields match those set by getLanguage.
    */
   public static com.garmin.proto.generated.DataTypesProto.Locale getLocale(String languageCode, String countryCode)
   {
      final DataTypesProto.Locale lang = new DataTypesProto.Locale();
      lang.countryCode = countryCode;
      lang.languageCode = languageCode;
      return lang;
   }

   public static com.garmin.proto.generated.DataTypesProto.Locale getLocale(Locale locale)
   {
      // Uses the language and country codes exactly as the Java locale reports them.
      return getLocale(locale.getLanguage(), locale.getCountry());
   }

   /**
    * Rejects any list that does not hold exactly one response, including an empty one, with reason
    * INVALID_RESPONSE.
    */
   public static ResponseTypesProto.ServiceResponse getSingleServiceResponse(
         List<ResponseTypesProto.ServiceResponse> serviceResponses)
         throws InvalidResponseException
   {
      if (serviceResponses.size() != 1)
         throw new InvalidResponseException(
               "Response list size not exactly one. Size was: "
                     + serviceResponses.size(), InvalidResponseException.INVALID_RESPONSE);

      return serviceResponses.get(0);
   }

   /**
    * IMEI is required and its absence is reported as InvalidRequestException with reason
    * MISSING_DEVICE_PROPERTY. IMSI and ICCID are optional and stay unset when null.
    */
   public static Auth.DeviceId getDeviceId(Context context) throws QueryException
   {
      Auth.DeviceId idBuilder = new Auth.DeviceId();

      // All three identifiers are read before the IMEI check, so the IMSI and ICCID lookups run
      // even when the request then fails.
      final String IMEI = QueryProperties.getImei(context);
      final String IMSI = QueryProperties.getImsi(context);
      final String ICCID = QueryProperties.getSimICCID(context);

      if (IMEI == null)
      {
         throw new InvalidRequestException("auth request missing imei",
               InvalidRequestException.MISSING_DEVICE_PROPERTY);
      }

      idBuilder.imei = IMEI;
      if (IMSI != null)
      {
         idBuilder.imsi = IMSI;
      }

      // The unit id is the fixed value "1" on every device id built here.
      idBuilder.unitId = "1";
      if (ICCID != null)
      {
         idBuilder.iccid = ICCID;
      }

      return idBuilder;
   }

}

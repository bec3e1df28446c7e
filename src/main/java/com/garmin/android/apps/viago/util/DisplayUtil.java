/*
 * Helpers for screen and address-search UI. The rotation and heading methods pass straight through
 * to the library DisplayUtil of the same name. getScreenPixelSize reads the default display's
 * metrics and feeds the landscape map-margin sizing. updateCountryTextView decorates a country
 * label with flag and cloud icons. updateAddressInputView joins two lookups for one address field
 * id: a hint string and an icon. getBitmapFromRawByteArray wraps raw pixel bytes into a new
 * Bitmap.
 */
package com.garmin.android.apps.viago.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmin.android.apps.viago.R;
import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.CountryManager;
import com.garmin.android.apps.viago.hybrid.map.MapActivity;
import com.garmin.android.apps.viago.utils.ViagoConstants;

import java.nio.ByteBuffer;

/**
 * Holds no state; every method is static and works only on the arguments it receives.
 */
public class DisplayUtil {

    public static float adjustHeadingForRotation(final float heading) {
        return com.garmin.android.gal.settings.DisplayUtil.adjustHeadingForRotation(heading);
    }

    public static int getRotation() {
        return com.garmin.android.gal.settings.DisplayUtil.getRotation();
    }

    public static int getRotationInDegrees() {
        return com.garmin.android.gal.settings.DisplayUtil.getRotationInDegrees();
    }

    public static float convertRotationVectorToHeading(float[] eventValues) {
        return com.garmin.android.gal.settings.DisplayUtil
                .convertRotationVectorToHeading(eventValues);
    }

    /**
     * Index 0 is the width and index 1 the height, both in pixels; enableMapMargin reads index 0.
     */
    public static int[] getScreenPixelSize(Activity act) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        int[] pixels = {
                width, height
        };
        return pixels;
    }

    /**
     * A null country shows the generic country icon and the RR_COUNTRY text. Otherwise the flag
     * goes on the left only when its drawable id is nonzero, and the cloud icon goes on the right
     * only for OFFBOARD navigation.
     */
    public static void updateCountryTextView(Country country, TextView txtCountry, Resources res) {

        BitmapDrawable bCountry = null;
        BitmapDrawable bNav = null;
        Bitmap btmapCountry;
        Bitmap btmapNav;
        if (country != null) {
            if (country.getCountryFlagDrawableId() != 0) {
                btmapCountry = BitmapFactory.decodeResource(res,
                        country.getCountryFlagDrawableId());
                bCountry = new BitmapDrawable(res, btmapCountry);
            }
            if (CountryManager.NavType.OFFBOARD.equals(country.getNavigationType())) {
                btmapNav = BitmapFactory.decodeResource(res, R.drawable.rr_icns_search_cloud);
                bNav = new BitmapDrawable(res, btmapNav);
            }
            txtCountry.setText(country.getCountryName());
        } else {

            btmapCountry = BitmapFactory.decodeResource(res, R.drawable.rr_icns_search_country);
            bCountry = new BitmapDrawable(res, btmapCountry);
            txtCountry.setText(res.getString(R.string.RR_COUNTRY));

        }
        // Every slot is set at once, and null slots are cleared, so an icon left over from a
        // previous country disappears when the new one lacks it.
        txtCountry.setCompoundDrawablesWithIntrinsicBounds(bCountry, null, bNav, null);
    }

    public static void updateAddressInputView(ImageView img, EditText input, Resources res,
            int fieldId) {
        // An unknown field id still gets the house-number hint, but its icon is null, so the
        // image's background is removed.
        input.setHint(getAddressStringResource(fieldId));
        BitmapDrawable bImg = decodeAddrressBitmapResource(fieldId, res);
        img.setBackgroundDrawable(bImg);

    }

    /**
     * Creates a BitmapDrawable of the icon that represents the given address
     * field.
     * 
     * @param fieldId
     *            - the id of the address field
     * @param res
     *            - the application resources
     * @return - the BitmapDrawable object, or null if the field has no icon
     */
    public static BitmapDrawable decodeAddrressBitmapResource(int fieldId, Resources res) {
        Bitmap btmapImg;
        BitmapDrawable bImg = null;
        // The CITY, CITY_ZIP and CITY_OPTIONAL fields share the cities icon, and ZIP and
        // ZIP_OPTIONAL share the zipcode icon. There is no default case, so any other id returns
        // null.
        switch (fieldId) {
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
                btmapImg = BitmapFactory.decodeResource(res, R.drawable.rr_icns_search_cities);
                bImg = new BitmapDrawable(res, btmapImg);
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE:
                btmapImg = BitmapFactory
                        .decodeResource(res, R.drawable.rr_icns_search_housenumber);
                bImg = new BitmapDrawable(res, btmapImg);
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STREET:
                btmapImg = BitmapFactory.decodeResource(res, R.drawable.rr_icns_search_street);
                bImg = new BitmapDrawable(res, btmapImg);
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1:
                btmapImg = BitmapFactory.decodeResource(res,
                        R.drawable.rr_icns_search_intersection);
                bImg = new BitmapDrawable(res, btmapImg);
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP:
                btmapImg = BitmapFactory.decodeResource(res, R.drawable.rr_icns_search_cities);
                bImg = new BitmapDrawable(res, btmapImg);
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP:
                btmapImg = BitmapFactory.decodeResource(res, R.drawable.rr_icns_search_zipcode);
                bImg = new BitmapDrawable(res, btmapImg);
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
                btmapImg = BitmapFactory.decodeResource(res, R.drawable.rr_icns_search_cities);
                bImg = new BitmapDrawable(res, btmapImg);
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP_OPTIONAL:
                btmapImg = BitmapFactory.decodeResource(res, R.drawable.rr_icns_search_zipcode);
                bImg = new BitmapDrawable(res, btmapImg);
                break;

        }
        return bImg;
    }

    /*
     * This method maps the fieldId of the address to the corresponding String
     * in the strings.xml
     */
    private static int getAddressStringResource(int fieldId) {
        int resId;
        switch (fieldId) {
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY:
                resId = R.string.RR_CITY;
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP:
                resId = R.string.RR_ZIP;
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_HOUSE:
                resId = R.string.RR_HOUSE_NUMBER;
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_STREET:
                resId = R.string.RR_STREET;
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_INTERSECTION_STREET_1:
                resId = R.string.RR_STREET_1_AND_2;
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_ZIP:
                resId = R.string.RR_ZIP_OR_CITY;
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_CITY_OPTIONAL:
                resId = R.string.RR_CITY_OPTIONAL;
                break;
            case ViagoConstants.AddressSearchConstants.ADDRESS_ORDER_ZIP_OPTIONAL:
                resId = R.string.RR_ZIP_OPTIONAL;
                break;
            // Any id outside the listed fields falls back to the house-number string, so the hint
            // is never left unset.
            default:
                resId = R.string.RR_HOUSE_NUMBER;
        }
        return resId;
    }    
    
    /**
     * The bytes must already be in the pixel layout of config, and the array must hold at least
     * width × height × bytes-per-pixel. For example, 100 × 50 in ARGB_8888 needs 20000 bytes, or
     * the copy throws.
     */
    public static Bitmap getBitmapFromRawByteArray(byte[] bitmapData, int width, int height,
            Bitmap.Config config) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        ByteBuffer tmp = ByteBuffer.wrap(bitmapData);
        bitmap.copyPixelsFromBuffer(tmp);
        return bitmap;
    }
    
    public static void enableMapMargin(boolean enable, MapActivity activity){    	
		// Nothing changes in portrait; the padding view keeps whatever width it had.
		if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			View view = activity.findViewById(R.id.map_padding);
			// A layout without map_padding leaves the call with no effect.
			if(view != null){
				// The cast requires the padding view's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
				if(enable){
					// The padding takes 37% of the screen width, truncated. For example, a 1920-px
					// width gives (int) 710.4 = 710.
					params.width = (int) (DisplayUtil.getScreenPixelSize(activity)[0] * 0.37);
				}else{
					params.width = 0;
				}			
				// Setting the params again makes the view lay itself out with the new width.
				view.setLayoutParams(params);
			}
		}
    }
}

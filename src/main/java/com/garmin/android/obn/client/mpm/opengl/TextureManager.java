/*
 * Turns map icon keys, text strings, encoded image bytes and rendered vehicle pictures into OpenGL
 * ES textures, and measures text and icons in the same pixel units. Each texture path works the
 * same way: it draws into an Android Bitmap whose sides are padded up to a power of two, uploads
 * it with GLUtils into a newly generated GL texture, and sets a crop rectangle that covers only
 * the real content. It then passes the GL id, the real size and the padded size to the native
 * createTexture and returns that call's long result. startDrawing must run first on the thread
 * that owns the current EGL context, because every upload uses the GL object it caches. Text
 * drawing and text measuring share one TextPaint, so each call sets the paint's size and style
 * before using it.
 */
package com.garmin.android.obn.client.mpm.opengl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.opengl.GLUtils;
import android.text.TextPaint;
import android.util.FloatMath;

import com.garmin.android.obn.client.MapLib;
import com.garmin.android.obn.client.R;
import com.garmin.android.obn.client.mapdata.MapDataUtil;
import com.garmin.android.obn.client.mpm.vector.label.TrafficUtil;
import com.garmin.android.obn.client.mpm.vehicle.RenderedVehicle;
import com.garmin.android.obn.client.settings.SettingsConstants;
import com.garmin.android.obn.client.settings.SettingsHelper;

import java.io.IOException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Native texture manager routines.
 *
 */
public class TextureManager
{
	// Equivalent to native TTF Styles.
	private static final int TTF_NORMAL_STYLE = 1 << 0;
	private static final int TTF_EMBOSSED_STYLE = 1 << 1;
	private static final int TTF_ENGRAVED_STYLE = 1 << 2;
	/**
	 * Only TTF_HALO_STYLE is tested in the shown code; it turns on the outline path in
	 * getTextureForText and the outline padding in measureText.
	 */
	private static final int TTF_HALO_STYLE = 1 << 3;
	private static final int TTF_SUB_SCRIPT_STYLE = 1 << 4;
	private static final int TTF_SUPER_SCRIPT_STYLE = 1 << 5;
	private static final int TTF_UNDERLINE_STYLE = 1 << 6;
	private static final int TTF_STRIKE_THROUGH_STYLE = 1 << 7;

	/**
	 * Handle value returned when no texture is made: for key 0 or any key mapped to -1, and when
	 * the vehicle cannot be rendered.
	 */
	private static final int NULL = 0;

	/**
	 * Read once when the class loads and not re-read by this class, so it fixes which of the two
	 * icon tables resourceForTextureKey uses.
	 */
	private static boolean sIsTrafficUSIcons = TrafficUtil.isUsStyleIcons();

	/**
	 * Maps a texture key to a drawable id, or -1 for key 0. Keys 3 and 4 under the Australian map
	 * set get the Australian national shields. Any other key indexes IMAGE_RES_IDS_US or
	 * IMAGE_RES_IDS_EU by position, so a key past the end of the chosen array throws
	 * ArrayIndexOutOfBoundsException. Example: key 4 with MAP_SET_AUSTRALIA gives
	 * highway_national_au_wide, while key 4 with any other map set gives highway_national_wide.
	 */
	private static int resourceForTextureKey(int key, int mapSet)
	{
		int resourceId;
        // Australia uses its own national highway shields.
        if ((key == 3 || key == 4) && mapSet == MapDataUtil.MAP_SET_AUSTRALIA)
        {
            if (key == 3)
            {
                resourceId = R.drawable.highway_national_au;
            }
            else
            {
                resourceId = R.drawable.highway_national_au_wide;
            }
        }
        else if (sIsTrafficUSIcons)
        {
            resourceId = IMAGE_RES_IDS_US[key];
        }
        else
        {
            resourceId = IMAGE_RES_IDS_EU[key];
        }
		return resourceId;
	}

	// Texture key to image resource, with US or EU style traffic icons.
	private static final int[] IMAGE_RES_IDS_US =
	{
		-1,//NULL,
		R.drawable.highway_interstate,
		R.drawable.highway_interstate_wide,
		R.drawable.highway_national,
		R.drawable.highway_national_wide,
		R.drawable.highway_state,
		R.drawable.highway_state_wide,
		R.drawable.highway_us,
		R.drawable.highway_us_wide,
		R.drawable.rr_icns_traffic_us_6,
		R.drawable.rr_icns_traffic_us_3,
		R.drawable.rr_icns_traffic_us_2,
		R.drawable.rr_icns_traffic_us_1,
		R.drawable.rr_icns_traffic_us_5,
		R.drawable.rr_icns_traffic_us_7,
		R.drawable.rr_icns_traffic_us_0,
		R.drawable.rr_icns_traffic_us_4,
		R.drawable.traffic_border_diamond_green,
		R.drawable.traffic_border_circle_green,
		R.drawable.traffic_border_diamond_yellow,
		R.drawable.traffic_border_circle_yellow,
		R.drawable.traffic_border_diamond_red,
		R.drawable.traffic_border_circle_red,
		R.drawable.rr_icns_map_pin,
		R.drawable.map_static_poi_icon,
		R.drawable.rr_icns_map_destflag,
		R.drawable.rr_icns_map_intdestflag,
		R.drawable.rr_icns_map_startflag,
		R.drawable.map_lmn_destination_flag,
		R.drawable.map_car,

		R.drawable.map_icon_poi_safety_camera,
		R.drawable.map_icon_poi_knife,
		R.drawable.map_icon_poi_lodging,
		R.drawable.map_icon_poi_school,
		R.drawable.map_icon_poi_church,
		R.drawable.map_icon_poi_attraction,
		R.drawable.map_icon_poi_entertainment,
		R.drawable.map_icon_poi_fuel,
		R.drawable.map_icon_poi_shopping,
		R.drawable.map_icon_poi_car_repair,
		R.drawable.map_icon_poi_car,
		R.drawable.map_icon_poi_parking,
		R.drawable.map_icon_poi_car_repair,
		R.drawable.map_icon_poi_restroom,
		R.drawable.map_icon_poi_building,
		R.drawable.map_icon_poi_bank,
		R.drawable.map_icon_poi_car,
		R.drawable.map_icon_poi_bus,
		R.drawable.map_icon_poi_transportation,
		R.drawable.map_icon_poi_badge,
		R.drawable.map_icon_poi_first_aid,
		R.drawable.map_icon_poi_city_hall,
		R.drawable.map_icon_poi_scale,
		R.drawable.map_icon_favorites,
		R.drawable.map_icon_poi_more,

		R.drawable.map_icon_transit_bus,
		R.drawable.map_icon_transit_ferry,
		R.drawable.map_icon_transit_funicular,
		R.drawable.map_icon_transit_rail,
		R.drawable.map_icon_transit_trolley,
		R.drawable.map_icon_transit_taxi,
		R.drawable.map_icon_transit_train,
		R.drawable.map_icon_transit_tram,
		R.drawable.map_icon_transit_taxi,

		R.drawable.rr_icns_ped_bus,
		R.drawable.rr_icns_ped_train,
		R.drawable.rr_icns_ped_subway,
		R.drawable.rr_icns_ped_taxi,
		R.drawable.rr_icns_ped_ferry,
		R.drawable.rr_icns_ped_walk,
		R.drawable.map_transit_stop_dot,



		R.drawable.map_icon_suggestion_knife,
		R.drawable.map_icon_suggestion_lodging,
		R.drawable.map_icon_suggestion_school,
		R.drawable.map_icon_suggestion_church,
		R.drawable.map_icon_suggestion_attraction,
		R.drawable.map_icon_suggestion_entertainment,
		R.drawable.map_icon_suggestion_fuel,
		R.drawable.map_icon_suggestion_shopping,
		R.drawable.map_icon_suggestion_car_repair,
		R.drawable.map_icon_suggestion_car,
		R.drawable.map_icon_suggestion_parking,
		R.drawable.map_icon_suggestion_car_repair,
		R.drawable.map_icon_suggestion_restroom,
		R.drawable.map_icon_suggestion_building,
		R.drawable.map_icon_suggestion_bank,
		R.drawable.map_icon_suggestion_car,
		R.drawable.map_icon_suggestion_bus,
		R.drawable.map_icon_suggestion_transportation,
		R.drawable.map_icon_suggestion_badge,
		R.drawable.map_icon_suggestion_first_aid,
		R.drawable.map_icon_suggestion_city_hall,
		R.drawable.map_icon_suggestion_scale,

		R.drawable.map_icon_suggestion_more,




		R.drawable.map_icon_wikipedia,
		R.drawable.map_icon_facebook,
		R.drawable.map_icon_foursquare,


		R.drawable.poi_puck_blue,
	};

	/**
	 * Uses the same positions as IMAGE_RES_IDS_US. Entries 9 to 16 hold the EU traffic icons, and
	 * keys 17 to 22, which are green, yellow and red border shapes in the US table, reuse eu_2 and
	 * eu_0 here. A key added to one table needs a matching entry at the same index in the other.
	 */
	private static final int[] IMAGE_RES_IDS_EU =
	{
		-1,//NULL,
		R.drawable.highway_interstate,
		R.drawable.highway_interstate_wide,
		R.drawable.highway_national,
		R.drawable.highway_national_wide,
		R.drawable.highway_state,
		R.drawable.highway_state_wide,
		R.drawable.highway_us,
		R.drawable.highway_us_wide,
		R.drawable.rr_icns_traffic_eu_6,
		R.drawable.rr_icns_traffic_eu_3,
		R.drawable.rr_icns_traffic_eu_2,
		R.drawable.rr_icns_traffic_eu_1,
		R.drawable.rr_icns_traffic_eu_5,
		R.drawable.rr_icns_traffic_eu_7,
		R.drawable.rr_icns_traffic_eu_0,
		R.drawable.rr_icns_traffic_eu_4,
		R.drawable.rr_icns_traffic_eu_2,
		R.drawable.rr_icns_traffic_eu_0,
		R.drawable.rr_icns_traffic_eu_2,
		R.drawable.rr_icns_traffic_eu_0,
		R.drawable.rr_icns_traffic_eu_2,
		R.drawable.rr_icns_traffic_eu_0,
		R.drawable.rr_icns_map_pin,
		R.drawable.map_static_poi_icon,
		R.drawable.rr_icns_map_destflag,
		R.drawable.rr_icns_map_intdestflag,
		R.drawable.rr_icns_map_startflag,
		R.drawable.map_lmn_destination_flag,
		R.drawable.map_car,

		R.drawable.map_icon_poi_safety_camera,
		R.drawable.map_icon_poi_knife,
		R.drawable.map_icon_poi_lodging,
		R.drawable.map_icon_poi_school,
		R.drawable.map_icon_poi_church,
		R.drawable.map_icon_poi_attraction,
		R.drawable.map_icon_poi_entertainment,
		R.drawable.map_icon_poi_fuel,
		R.drawable.map_icon_poi_shopping,
		R.drawable.map_icon_poi_car_repair,
		R.drawable.map_icon_poi_car,
		R.drawable.map_icon_poi_parking,
		R.drawable.map_icon_poi_car_repair,
		R.drawable.map_icon_poi_restroom,
		R.drawable.map_icon_poi_building,
		R.drawable.map_icon_poi_bank,
		R.drawable.map_icon_poi_car,
		R.drawable.map_icon_poi_bus,
		R.drawable.map_icon_poi_transportation,
		R.drawable.map_icon_poi_badge,
		R.drawable.map_icon_poi_first_aid,
		R.drawable.map_icon_poi_city_hall,
		R.drawable.map_icon_poi_scale,
		R.drawable.map_icon_favorites,
		R.drawable.map_icon_poi_more,

		R.drawable.map_icon_transit_bus,
		R.drawable.map_icon_transit_ferry,
		R.drawable.map_icon_transit_funicular,
		R.drawable.map_icon_transit_rail,
		R.drawable.map_icon_transit_trolley,
		R.drawable.map_icon_transit_taxi,
		R.drawable.map_icon_transit_train,
		R.drawable.map_icon_transit_tram,
		R.drawable.map_icon_transit_taxi,

		R.drawable.rr_icns_ped_bus,
		R.drawable.rr_icns_ped_train,
		R.drawable.rr_icns_ped_subway,
		R.drawable.rr_icns_ped_taxi,
		R.drawable.rr_icns_ped_ferry,
		R.drawable.rr_icns_ped_walk,
		R.drawable.map_transit_stop_dot,



		R.drawable.map_icon_suggestion_knife,
		R.drawable.map_icon_suggestion_lodging,
		R.drawable.map_icon_suggestion_school,
		R.drawable.map_icon_suggestion_church,
		R.drawable.map_icon_suggestion_attraction,
		R.drawable.map_icon_suggestion_entertainment,
		R.drawable.map_icon_suggestion_fuel,
		R.drawable.map_icon_suggestion_shopping,
		R.drawable.map_icon_suggestion_car_repair,
		R.drawable.map_icon_suggestion_car,
		R.drawable.map_icon_suggestion_parking,
		R.drawable.map_icon_suggestion_car_repair,
		R.drawable.map_icon_suggestion_restroom,
		R.drawable.map_icon_suggestion_building,
		R.drawable.map_icon_suggestion_bank,
		R.drawable.map_icon_suggestion_car,
		R.drawable.map_icon_suggestion_bus,
		R.drawable.map_icon_suggestion_transportation,
		R.drawable.map_icon_suggestion_badge,
		R.drawable.map_icon_suggestion_first_aid,
		R.drawable.map_icon_suggestion_city_hall,
		R.drawable.map_icon_suggestion_scale,

		R.drawable.map_icon_suggestion_more,


		R.drawable.map_icon_wikipedia,
		R.drawable.map_icon_facebook,
		R.drawable.map_icon_foursquare,


		R.drawable.poi_puck_blue,
	};

	/**
	 * Outline stroke of 4 density-independent pixels. It is computed in the static initializer
	 * from MapLib.getAppContext(), so the application context has to exist before this class is
	 * first used.
	 */
	private static final float ACTUAL_STROKE_WIDTH = 4.0f*MapLib.getAppContext().getResources().getDisplayMetrics().density;
	/**
	 * Rounded up so that half the stroke is a whole-pixel offset, which makes STROKE_WIDTH always
	 * even. Example: density 1.33 gives 5.32, half of that is 2.66, which rounds up to 3, so
	 * STROKE_WIDTH is 6.
	 */
	private static final int HALF_STROKE_WIDTH = (int)FloatMath.ceil(ACTUAL_STROKE_WIDTH/2.0f);
	private static final int STROKE_WIDTH = HALF_STROKE_WIDTH*2;

	private final Context mContext;

	/**
	 * Holds scaledDensity, so requested text sizes follow both screen density and the user's font
	 * size setting.
	 */
	private final float mFontScale;
	private final TextPaint mPaint;
	/**
	 * Set by startDrawing and null until then; every texture upload goes through it.
	 */
	private GL10 mGl;
	/**
	 * Read once at construction; selects the Australian shield override in resourceForTextureKey.
	 */
	private final int mMapSet;

	/**
	 * Gets the nearest greater power of 2.
	 */
	private static int power2(int v)
	{
        // The smallest result is 64, so 0, negative and small values all give 64. Example: 100
        // gives 128, 300 falls through to the loop and gives 512, and 1000 gives 1024.
        if (v > 64)
        {
            if (v <= 128)
                return 128;
            if (v <= 256)
                return 256;
            for (int answer = 512; ; answer *= 2)
            {
                if (v <= answer)
                    return answer;
            }
        }
        else
        {
            return 64;
        }
    }

	public TextureManager()
	{
		mContext = MapLib.getAppContext();

		final TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);

		paint.setTypeface(Typeface.DEFAULT_BOLD);

		// The stroke width is set once here; the Style chosen in each call decides whether it is
		// drawn.
		paint.setStrokeWidth(ACTUAL_STROKE_WIDTH);

		mPaint = paint;

		mMapSet = MapDataUtil.getMapSet(mContext);
		mFontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Caches the GL interface of the EGL context that is current on the calling thread. Call it on
	 * the render thread before any method that uploads a texture, because mGl is null before the
	 * first call.
	 */
	public void startDrawing()
	{
		EGL10 egl = (EGL10) EGLContext.getEGL();
	    mGl = (GL10) egl.eglGetCurrentContext().getGL();
	}

	/**
	 * Decodes the drawable for the key and uploads it with flip set and no mipmaps. Key 0, or any
	 * entry of -1, returns NULL without touching GL.
	 */
	public long getTexture(int texture)
	{
		int resourceId = resourceForTextureKey(texture, mMapSet);

		long result;
		if (resourceId == -1)
		{
			result = NULL;
		}
		else
		{
		    Bitmap tex = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
			result = createPower2Texture(tex, true, false);
		}

		return result;
	}

	public long getTextureForText(String text, int style, int attrs, float size, int color, int outlineColor)
	{
		// Scales to device pixels the same way measureText does, so both methods report matching
		// sizes.
		size = size * mFontScale;

		final TextPaint paint = mPaint;

		// TODO Handle effect combinations.
		boolean hasOutline = (style & TTF_HALO_STYLE) != 0;

		paint.setTextSize(size);
		// The style is set to FILL_AND_STROKE before measuring whether or not there is an outline,
		// whereas measureText uses FILL when there is none.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		// Compute bitmap size.
		int height = (int)FloatMath.ceil(-paint.ascent() + paint.descent());
		if (hasOutline)
		{
			// The outline adds STROKE_WIDTH to each dimension. Example: at density 2 STROKE_WIDTH
			// is 8, so a measured width of 150.3 becomes 151, then 159, which power2 pads to 256.
			height += STROKE_WIDTH;
		}

		int width = (int)FloatMath.ceil(paint.measureText(text));
		if (hasOutline)
		{
			width += STROKE_WIDTH;
		}

		// Adjust size to a power of two.
		final int width2n = power2(width);
		final int height2n = power2(height);

        // Draw text on canvas.
        final Bitmap tex = Bitmap.createBitmap(width2n, height2n, Bitmap.Config.ARGB_4444);
        // The text bitmap uses ARGB_4444, half the memory per pixel of the ARGB_8888 used for
        // images.
        final Canvas canvas = new Canvas(tex);
        // With y mirrored, a baseline at -descent puts the bottom of the text at row 0 and its top
        // at row height, upside down in the first rows of the bitmap. Those rows are uploaded
        // first, which is where the crop rectangle starting at 0,0 looks.
        canvas.scale(1.0f, -1.0f);

        final Path path = new Path();
        // When outlined, the path is shifted right by HALF_STROKE_WIDTH so the left half of the
        // stroke stays inside the bitmap.
        paint.getTextPath(text, 0, text.length(), hasOutline ? HALF_STROKE_WIDTH : 0, -paint.descent(), path);

        // The outline is drawn first as a filled and stroked path in outlineColor. The plain fill
        // in color is then drawn over it, leaving a halo of half the stroke width around each
        // glyph.
        if (hasOutline)
        {
        	paint.setColor(outlineColor);
    		paint.setStyle(Paint.Style.FILL_AND_STROKE);
        	canvas.drawPath(path, paint);
        }

        // Draw text.
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

		// Create texture.
		final GL10 gl = mGl;
		final int[] tex_id = new int[1];
		gl.glGenTextures(1, tex_id, 0);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, tex_id[0]);

		gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);

		// The crop uses the unpadded text size, so the padding beyond width and height is not
		// drawn.
		int crop[] = new int[] { 0, 0, width, height };
		((GL11) gl).glTexParameteriv(GL11.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);

		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, tex, 0);

		// The pixels are already in GL after texImage2D, so the bitmap is recycled before the
		// native call, which receives only the id and the sizes. The flip flag passed here is
		// false, unlike the one in getTexture.
		tex.recycle();
		return createTexture(tex_id[0], width, height,
							 width2n, height2n, false);
	}

	/**
	 * Decodes encoded image bytes and uploads them with mipmaps and with flip unset.
	 */
	public long getTextureForData(byte[] data)
	{
		final Bitmap tex = BitmapFactory.decodeByteArray(data, 0, data.length);
		return createPower2Texture(tex, true, true);
	}

	long getTextureForVehicle(int vehicle, float rotation, float pitch)
	{
		final Context context = mContext;

		float resolutionScale = context.getResources().getDisplayMetrics().density;
		// -1 means take the vehicle from settings. On a large-layout screen this branch also
		// replaces the density scale with a fixed 1.5.
		if (vehicle == -1)
		{
			int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

			if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE)
			{
				resolutionScale = 1.5f;
			}

			// The prompt vehicle type falls back to the last used vehicle.
			int v = SettingsHelper.getIntSetting(context, "vehicle", 0);
			// The prompt setting names no vehicle of its own, so the last used vehicle is taken
			// instead; both settings default to 0.
			if (v == SettingsConstants.VEHICLE_PROMPT)
			{
				vehicle = SettingsHelper.getIntSetting(context, "vehicle_last_used", 0);
			}
			else
			{
				vehicle = v;
			}
		}

		Bitmap tex = null;
		try
		{
			// Create the vehicle renderer.
			RenderedVehicle renderedVehicle = null;

			// Rotation and pitch are truncated to int when passed to getVehicle below.
			renderedVehicle = new RenderedVehicle(context, vehicle, resolutionScale);

			// Get the bitmap.
			tex = renderedVehicle.getVehicle((int)rotation, (int)pitch, 0);
		}
		catch (IOException e)
		{
			// If building or rendering the vehicle throws IOException, NULL is returned and no GL
			// texture is created.
			return (NULL);
		}

		// Vehicle bitmaps are uploaded with flip unset and without mipmaps.
		return createPower2Texture(tex, false, false);
	}

	/**
	 * Returns {width, height} as unrounded floats, using the same font scaling and outline padding
	 * as getTextureForText but before that method's ceil. Example: with STROKE_WIDTH 6, haloed
	 * text measuring 40.5 by 14.2 reports 46.5 by 20.2.
	 */
	float[] measureText(String text, int style, int attrs, float size)
	{
		size = size * mFontScale;

		// TODO Handle effect combinations.
		boolean hasOutline = (style & TTF_HALO_STYLE) != 0;

		TextPaint paint = mPaint;
		paint.setStyle(hasOutline ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);

		paint.setTextSize(size);

		// ascent() is negative, so subtracting it and adding descent gives the full line height.
		float height = -paint.ascent() + paint.descent();
		if (hasOutline)
		{
			height += STROKE_WIDTH;
		}

		float width = paint.measureText(text);
		if (hasOutline)
		{
			width += STROKE_WIDTH;
		}

		return new float[] { width, height };
	}

	/**
	 * Decodes the whole drawable only to read its size; keys mapped to -1 report 0 by 0.
	 */
	float[] measureImage(int id)
	{
		final int resourceId = resourceForTextureKey(id, mMapSet);
		float[] result;

		if (resourceId == -1)
		{
            result = new float[] { 0, 0 };
		}
		else
		{
			final Bitmap tex = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
			result = new float[] { tex.getWidth(), tex.getHeight() };
		}

		return result;
	}

	/**
	 * Copies the bitmap, mirrored vertically, into the first rows of a power-of-two ARGB_8888
	 * bitmap, uploads it and recycles both bitmaps. Because the source bitmap is recycled here,
	 * callers must not use it afterwards. Example: a 40 by 90 icon goes into a 64 by 128 bitmap
	 * with crop 0,0,40,90.
	 */
	private long createPower2Texture(Bitmap tex, boolean flip, boolean generateMipmaps)
	{
        final int width = tex.getWidth();
        final int height = tex.getHeight();

        // Resize to power of two.
		final int width2n = power2(width);
		final int height2n = power2(height);

		final Bitmap bmp = Bitmap.createBitmap(width2n, height2n, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bmp);
		canvas.scale(1.0f, -1.0f);
		// Under the mirror, a source row y is drawn at y - height, which maps to device row height
		// - y. The image therefore lands upside down in rows 0 to height of the padded bitmap.
		canvas.drawBitmap(tex, 0, -height, null);

        tex.recycle();

        // Create texture.
		final GL10 gl = mGl;
		final int[] tex_id = new int[1];
		gl.glGenTextures(1, tex_id, 0);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, tex_id[0]);

		// Automatic mipmap generation is turned on before texImage2D, so the levels are built from
		// the uploaded image, and the minifying filter then blends between levels.
		if (generateMipmaps)
		{
			gl.glHint(GL11.GL_GENERATE_MIPMAP_HINT, GL11.GL_NICEST);
			gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_GENERATE_MIPMAP, GL11.GL_TRUE);
			gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_LINEAR);
		}
		else
		{
			gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		}

		gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL11.GL_TEXTURE_2D,	GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);

		// The crop covers only the original pixels and leaves the power-of-two padding outside.
		final int[] crop = new int[] { 0, 0, width, height };
		((GL11) gl).glTexParameteriv(GL11.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);

		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bmp, 0);

		bmp.recycle();

		return createTexture(tex_id[0], width, height,
			                 width2n, height2n, flip);
	}

	private native long createNativeTextureManager();

    /**
     * Implemented in native code. It receives the GL id, the content size, the padded size and the
     * flip flag, and its handle is what the public texture methods return.
     */
    private native long createTexture(int id, int width, int height, int width2n, int height2n, boolean flip);
}

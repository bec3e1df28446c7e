/*
 * Returns fixed string pieces by index: indices 3, 4 and 5 each give a constant, and any other
 * index gives an empty string.
 */
package com.garmin.android.apps.viago.hybrid.utils;

/**
 * Utilities providing the pieces of a key.
 * 
 */
public class KeyUtils
{

	public static String getKeyPiece(int index)
	{
		String result;
		switch (index)
		{
			case 3:
				result = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA";//$NON-NLS-1$
				break;
			case 4:
				result = "gw6QvEuOc8DCt1NSawRcZy5fe0MRPOlKDSXsXH";//$NON-NLS-1$
				break;
			case 5:
				result = "Z3kqlYzIJEUTrkrA7EFCtFz0ea89j5X/aV/M2exH24m/whyL4zteTUYsRlmcnEgfqS/v0o3DChp9DozHYVblz5wacAoKky/R8uy7FyqD5Uv2+/hKfta8vmFuWZskFihGGObt+bJYJFgiJEKfYMR+hW83HbRNh3p/r/gA7NJJ3Amu4l20EzzAg7UjFv/QWS88sbGL055I8F0191WVMA8JvoxOPGlyK0obgMykp3Gnl0rLtzN1H1DTqK6ZwSCOcNYptF99JGx/0D2Lqq2m+/5+5HLjMKEyZ/4dCbOk/6RnBH8hbABQIDAQAB";//$NON-NLS-1$
				break;
			default:
				result = "";//$NON-NLS-1$
				break;
		}
		return result;
	}
}

/*
 * Authentication failure with the fixed error code 602, which only this package or a subclass can
 * create.
 */
package com.garmin.android.obn.client.garminonline.query;

/**
 * Authentication failure.
 * 
 */
public class AuthenticationException extends QueryException
{
	private static final long serialVersionUID = 1L;

	protected AuthenticationException()
	{
		super(602);
	}
}

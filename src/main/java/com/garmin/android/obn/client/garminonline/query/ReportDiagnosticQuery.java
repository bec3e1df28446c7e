/*
 * Reports a throwable to the server as a form-encoded debug activity, posted through
 * PostParameterQuery under the DIAGNOSTICS tag. The body carries three message fields: the
 * throwable's toString, the context's class name, and whether the report was made asynchronously.
 * The first two pass through urlEncode, which percent-encodes the modified UTF-8 bytes from
 * DataOutputStream.writeUTF one at a time. call posts on the invoking thread, returns null once
 * the query returns, and lets the query's exceptions propagate.
 */
package com.garmin.android.obn.client.garminonline.query;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class ReportDiagnosticQuery implements Callable<Void>
{
	private Throwable mThrowable;
	private Context mContext;
	private boolean mAsync;

	private static void urlEncode(String value, StringBuilder sb)
		throws IOException
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
	    DataOutputStream out = new DataOutputStream(bout);
	    // writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes, so an
	    // overly long throwable description makes call fail before anything is sent.
	    out.writeUTF(value);
	    
	    // Skip the two-byte length prefix written by writeUTF
	    ByteArrayInputStream in = new ByteArrayInputStream(bout.toByteArray());
	    in.read();
	    in.read();
	    
	    int ch = in.read();

	    while (ch >= 0)
	    {
	        // Letters, digits and ".-*_" pass through, and a space becomes "+". The lead byte
	        // decides how many continuation bytes follow. For example, "é", written as the two
	        // bytes 0xc3 0xa9, is emitted as "%c3%a9".
	        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')
	                || (ch >= '0' && ch <= '9') || ch == '.' || ch == '-'
	                || ch == '*' || ch == '_')
	        {
	            sb.append((char) ch);
	        }
	        else if (ch == ' ')
	        {
	            sb.append('+');
	        }
	        else if (ch < 0x80)
	        {
	            appendHex(ch, sb);
	        }
	        else if (ch < 0xe0)
	        {
	            appendHex(ch, sb);
	            appendHex(in.read(), sb);
	        }
	        else if (ch < 0xf0)
	        {
	            appendHex(ch, sb);
	            appendHex(in.read(), sb);
	            appendHex(in.read(), sb);
	        }

	        ch = in.read();
	    }
	}
	
	private static void appendHex(int ch, StringBuilder sb) {
		sb.append('%');
		
		// Pads single hex digits, so 10 becomes "%0a" rather than "%a". Integer.toHexString yields
		// lower-case digits.
		if (ch < 16)
		{
			sb.append('0');
		}
		
		sb.append(Integer.toHexString(ch));
	}
	
	public ReportDiagnosticQuery(Context context, Throwable throwable, boolean async)
	{
		mContext = context;
		mThrowable = throwable;
		mAsync = async;
	}
	
	@Override
	public Void call() throws Exception
	{
		StringBuilder message = new StringBuilder("activityType=debug");
		
		message.append("&message=");
		urlEncode(mThrowable.toString(), message);
		
		message.append("&message=");
		urlEncode(mContext.getClass().getName(), message);
		
		message.append("&message=");
		// Encoded by hand, giving for example "async:%20true".
		message.append("async:%20");
		message.append(mAsync);
		
		PostParameterQuery query = new PostParameterQuery(mContext, message.toString(), "DIAGNOSTICS");
		
		query.call();
		return null;
	}

}

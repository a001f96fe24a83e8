/*
 * Static helpers that convert between Timestamp, Date and milliseconds, and between bytes and text
 * as UTF-8. UTF-8 support is required on every Java platform, so the fallback to the platform
 * default encoding is only a safeguard.
 */
package com.sap.di.sdic.util;

import com.sap.tc.logging.Location;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.Date;

public final class DataConversionUtil 
{

	public static final String UTF8 = "UTF-8";
	
	/**
	 * Location trace. 
	 */
	private static final Location TRACE = Location.getLocation( DataConversionUtil.class );
	
	/**
	 * Millisecond time of the timestamp, with the millisecond part taken from the nanos field.
	 */
	static public long getTime( Timestamp ts )
	{
		long time = ts.getTime();
		// The time is cut to whole seconds and the milliseconds come from the nanos. For example,
		// getTime 1234567 with nanos 567000000 gives 1234000 + 567 = 1234567.
		time = (time / 1000L) * 1000L;
		return time + ts.getNanos() / 1000000;		
	}
	
	static public int compareTimestamps( Timestamp ts1, Timestamp ts2 )
	{
		// Ordering is by milliseconds first, then by nanos. Two stamps with equal milliseconds and
		// nanos 1000001 versus 1000000 compare as 1.
		if( ts1.getTime() < ts2.getTime() ) 
			return -1;
		else if ( ts1.getTime() > ts2.getTime() ) 
			return 1;
		if( ts1.getNanos() < ts2.getNanos() ) 
			return -1;
		else if ( ts1.getNanos() > ts2.getNanos() ) 
			return 1;
		return 0;
	}
	
	static public Date toDate( Timestamp ts )
	{
		// Sub-millisecond nanos are dropped, since Date holds only milliseconds.
		return new Date( getTime( ts ) );
	}
	
	public static String getString(byte[] __bytes, int __off, int __len)
	{
		String r;
		try
		{
			// Decodes __len bytes from offset __off. Out-of-range bounds throw
			// IndexOutOfBoundsException.
			r = new String(__bytes, __off, __len, UTF8);
		}
		catch (UnsupportedEncodingException e)
		{
			// print a warning
			SDICLogUtil.traceError(TRACE, "DI.sdic.010009", 
					"Unable to convert byte array to UTF8 String - {0}", e,
					new Object[] { e.getMessage() });
			// use default platform encoding
			r = new String(__bytes, __off, __len);
		}
		return r;
	}
	
	public static String getString(byte[] __bytes)
	{
		// Decodes the whole array. A null array throws NullPointerException here.
		return getString(__bytes, 0, __bytes.length);
	}
	
	public static byte[] getBytes(String __s)
	{
		byte[] r;
		try
		{
			r = __s.getBytes(UTF8);
		}
		catch (UnsupportedEncodingException e)
		{
			// print a warning
			SDICLogUtil.traceError(TRACE, "DI.sdic.010010", 
					"Unable to convert String to byte array - {0}", e, new Object[] { e.getMessage() });
			// use default platform encoding
			r = __s.getBytes();
		}
		return r;
	}
	
	static public Timestamp getTimestamp(Date date) {
		return getTimestamp(date.getTime());
	}
	
	static public Timestamp getTimestamp(long millisec) {
		return new Timestamp(millisec);
	}
	
}

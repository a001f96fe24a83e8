/*
 * A ByteArrayInputStream over a slice of a byte array that keeps the slice's start offset, so
 * size, copying and string conversion cover the whole slice however much has been read.
 */
package com.sap.di.sdic.util;

import java.io.ByteArrayInputStream;

/**
 * To enable easy access to existing storage and reuse of ByteArrays.
 */
public class SDICByteArrayInputStream extends ByteArrayInputStream
{
	private int _offset;

	public SDICByteArrayInputStream(byte[] buf)
	{
		this(buf, 0, buf.length);
	}

	public SDICByteArrayInputStream(byte[] buf, int offset, int length)
	{
		super(buf, offset, length);
		_offset = offset;
	}

	public int size()
	{
		// count is the slice end set by the superclass, so offset 2 with length 5 gives 5.
		return count - _offset;
	}

	public SDICByteArrayInputStream getAsNewStream()
	{
		// The new stream shares this array and starts unread.
		return new SDICByteArrayInputStream(buf, _offset, count - _offset);
	}

	public String getAsString()
	{
		return DataConversionUtil.getString(buf, _offset, count - _offset);
	}

}

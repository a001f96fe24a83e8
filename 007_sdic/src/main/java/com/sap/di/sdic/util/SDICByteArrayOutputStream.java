/*
 * Collects bytes into the inherited buffer, optionally filled straight from an InputStream at
 * construction, and hands them back as an input stream over the same array. A positive size reads
 * up to that many bytes; otherwise it reads to end of stream, growing the buffer 4096 bytes at a
 * time.
 */
package com.sap.di.sdic.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * To enable creation of custom storage type and not rely upon default byte array management in ByteArrayOutputStream.
 */
public class SDICByteArrayOutputStream extends ByteArrayOutputStream
{
	private static final int DEFAULT_BYTE_ARRAY_SIZE = 4096;

	public SDICByteArrayOutputStream()
	{
		super(DEFAULT_BYTE_ARRAY_SIZE);
	}

	public SDICByteArrayOutputStream(int size)
	{
		super(size);
	}

	public SDICByteArrayOutputStream(InputStream stream, int size) throws IOException
	{
		// A size of zero or less falls back to a 4096-byte buffer; a null stream leaves it empty.
		super(size > 0 ? size : DEFAULT_BYTE_ARRAY_SIZE);
		if (stream == null)
		{
			return;
		}
		fillByteArrayFromStream(stream, size);
	}

	private void fillByteArrayFromStream(InputStream stream, int size) throws IOException
	{
		if (size > 0)
		{
			_fillByteArrayFromStream(stream, size);
		}
		else
		{
			_fillByteArrayFromStream(stream);
		}
	}

	private void _fillByteArrayFromStream(InputStream stream) throws IOException
	{
		int read = 0;
		int totalBytesRead = 0;
		while (read >= 0)
		{
			// The loop ends only on a negative read; a zero read just retries.
			read = stream.read(buf, totalBytesRead, buf.length - totalBytesRead);
			if (read > 0)
			{
				totalBytesRead += read;
				// count must be current before growing, because _allocateMemory copies only count
				// bytes, e.g. a full 4096 buffer becomes 8192.
				count = totalBytesRead;
				if (buf.length <= totalBytesRead)
				{
					// allocate memory for storing additional data with buffer size of DEFAULT_BYTE_ARRAY_SIZE
					_allocateMemory();
				}
			}
		}
		count = totalBytesRead;
	}

	private void _allocateMemory()
	{
		byte[] newbuf = new byte[buf.length + DEFAULT_BYTE_ARRAY_SIZE];
		System.arraycopy(buf, 0, newbuf, 0, count);
		buf = newbuf;
	}

	private void _fillByteArrayFromStream(InputStream stream, int size) throws IOException
	{
		int read = 0;
		int totalBytesRead = 0;
		while (totalBytesRead < size)
		{
			// Never asks past size, so a buffer of exactly size cannot overflow; count ends below
			// size if the stream ends early.
			read = stream.read(buf, totalBytesRead, size - totalBytesRead);
			if (read < 0)
			{
				// stream ended before the expected size was reached
				break;
			}
			if (read > 0)
			{
				totalBytesRead += read;
			}
		}
		count = totalBytesRead;
	}

	public InputStream getAsInputStream()
	{
		// Shares buf without copying, limited to count bytes.
		return new SDICByteArrayInputStream(buf, 0, count);
	}

	public int size()
	{
		return count;
	}

}

package com.sap.di.sdic.util;

import com.sap.dtr.client.lib.protocol.IResponseStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class to read byte by byte from partitioned input stream.
 */
public final class ResponseStreamWrapper extends InputStream
{

	private IResponseStream _partitionedStream;

	/**
	 * Constructor for ResponseStreamWrapper class
	 * 
	 * @param stream :
	 *            partioned stream from raw response.
	 */
	public ResponseStreamWrapper(IResponseStream stream)
	{
		_partitionedStream = stream;
	}

	/**
	 * Reads one byte data from the parionedStream
	 * 
	 * @return : the byte read as a value from 0 to 255, or -1 if no byte could be read.
	 * @throws IOException :
	 *             data read exception
	 */
	public int read() throws IOException
	{
		// A new one-byte array per call; bulk reads go through read(byte[], int, int).
		byte[] b = new byte[1];
		int readVal = _partitionedStream.read(b, 0, b.length);
		// A read of 0 bytes is reported as end of stream (-1), the same as a negative result.
		if (readVal > 0)
		{
			// &0xff : do not sign to perserve binary characters
			return b[0] & 0xff;
		}
		return -1;
	}

	/**
	 * @return : return approximate length of content remaining can be read from input stream
	 * @throws IOException :
	 *             approximat length reading exception
	 */
	public int available() throws IOException
	{
		return _partitionedStream.available();
	}

	/**
	 * Close the inputstream.
	 * 
	 * @throws IOException :
	 *             stream close exception
	 */
	public void close() throws IOException
	{
		// Consumes the remaining content instead of closing, so no part of the response is left
		// unread.
		_partitionedStream.skipContent();
	}

	/**
	 * Mark the current position in this input stream. @ param: readlimit :the maximum limit of bytes that can be read before the mark position becomes
	 * invalid.
	 */
	public synchronized void mark(int readlimit)
	{
		// mark, markSupported and reset go to the asStream() view, while read and skip go to the
		// partitioned stream itself.
		_partitionedStream.asStream().mark(readlimit);
	}

	/**
	 * Returns true ifthis stream type supports use of mark() and reset() method else returns false
	 */
	public boolean markSupported()
	{
		return _partitionedStream.asStream().markSupported();
	}

	/**
	 * 
	 * @param b :
	 *            byte buffer
	 * @param off :
	 *            offset in the buffer at which the data is written
	 * @param len :
	 *            maximum number of bytes to read
	 * @return : actual number of bytes read.
	 * @throws IOException :
	 *             data read exception
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		return _partitionedStream.read(b, off, len);
	}

	/**
	 * @return : actual number of bytes read to the buffer byte array.
	 * @param b :
	 *            buffer byte array
	 * @throws IOException :
	 *             data read exception
	 */
	public int read(byte[] b) throws IOException
	{
		return _partitionedStream.read(b, 0, b.length);
	}

	/**
	 * Repositions the stream to the position at the time the mark() method was last called on this input stream.
	 * 
	 * @throws IOException :
	 *             If the stream has not been marked or if the mark has been invalidated.
	 */
	public synchronized void reset() throws IOException
	{
		_partitionedStream.asStream().reset();
	}

	/**
	 * Skips over and discards n bytes of data from this input stream.
	 * 
	 * @param n :
	 *            number of bytes to be skipped.
	 * @return : actual number of bytes skipped.
	 * @throws IOException :
	 *             If the stream does not support seek, or if some other I/O error occurs
	 */
	public long skip(long n) throws IOException
	{
		return _partitionedStream.skip(n);
	}

}

/*
 * Passes bytes from an OutputStream to an InputStream through a shared one-slot holder. Writes go
 * into a private int array that grows as needed, and closing the output publishes that array and
 * its length for the input to read; reset restarts reading at the first byte.
 */
package com.sap.di.sdic.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class SDICInputOutputBridge
{

	final int[][] buffer = new int[1][];
	private int contentLength = 0;
	OutputStream os = new OutputStream()
	{
		int[] _buffer = new int[0];
		int index = 0;

		public void write(int b) throws IOException
		{
			if (index >= _buffer.length)
			{
				int[] tmpBuf = _buffer;
				// Grows by 204800 slots at a time.
				_buffer = new int[_buffer.length + 204800];
				Arrays.fill(_buffer, -1);
				for (int i = 0; i < tmpBuf.length; i++)
				{
					_buffer[i] = tmpBuf[i];
				}
			}
			// Masking stores each byte as 0 to 255, the range InputStream.read must return.
			_buffer[index++] = b & 0xFF;
		}

		public void close() throws IOException
		{
			buffer[0] = _buffer;
			setContentLength(index);
		}
	};

	InputStream is = new InputStream()
	{
		int index = 0;

		public int read() throws IOException
		{
			// Reports end of stream until the output stream is closed; after close() below,
			// buffer[0] is null.
			if (index >= getContentLength())
			{
				return -1;
			}
			return buffer[0][index++];
		}

		public void reset() throws IOException
		{
			index = 0;
		}

		public void close() throws IOException
		{
			buffer[0] = null;
		}
	};

	public OutputStream getOutputStream()
	{
		return os;
	}

	public InputStream getInputStream()
	{
		return is;
	}

	public int[][] getBuffer()
	{
		return buffer;
	}

	public void setContentLength(int length)
	{
		contentLength = length;
	}

	public int getContentLength()
	{
		return contentLength;
	}

}

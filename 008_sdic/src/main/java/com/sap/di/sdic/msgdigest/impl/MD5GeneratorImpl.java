package com.sap.di.sdic.msgdigest.impl;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.msgdigest.DiMD5Generator;
import com.sap.di.sdic.pool.DiPool;
import com.sap.di.sdic.pool.impl.SimpleObjectPoolImpl;
import com.sap.di.sdic.util.DataConversionUtil;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A utility for generating the md5 digest based on the byte[] or InputStream contents passed in. The MessageDigestPool
 * is defined to hold MessageDigest objects which are relatively "expensive" to create.
 */
public class MD5GeneratorImpl implements DiMD5Generator {
	
	private static final Location TRACE = Location.getLocation(MD5GeneratorImpl.class);

	private static final int BUFFER_READ_SIZE = 4096;
	
	/**
	 * Each call takes its own MessageDigest from this pool, because a digest keeps state between
	 * update and digest and cannot be shared by concurrent callers.
	 */
	private DiPool<MessageDigest> _messageDigestPool = new MessageDigestPool();
	
	// private constructor, since this is a singleton
	private MD5GeneratorImpl() {
	}	
	
	private static final DiMD5Generator _theInstance = new MD5GeneratorImpl();
	
	public static DiMD5Generator getInstance() {
		return _theInstance;
	}
	
	/**
	 * Define the MessageDigestPool used to pool MessageDigest objects. These objects are 
	 * relatively "expensive" to create.
	 */
	private class MessageDigestPool extends SimpleObjectPoolImpl<MessageDigest> {
		@Override
		protected MessageDigest initialzePooledObject(MessageDigest object) throws DiException {
			// Null means the pool was empty, so a new MD5 digest is created; a digest taken from
			// the pool was already reset on release.
			if (object == null) {
				try {
					object = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e) {
					// Wrapped so callers of the pool only ever handle DiException.
					throw new DiException(TRACE, e);
				}
			}
			return object;
		}

		@Override
		protected MessageDigest resetPooledObject(MessageDigest msgDigest)
				throws DiException {
			if (msgDigest != null) {
				// Reset on release so the next user starts from an empty digest, even when update
				// threw and digest() never ran.
				msgDigest.reset();
			}
			return msgDigest;
		}
	}
	
	/**
	 * Calculate the MD5 digest based on the sub-array
	 */
	public DiGUID getMD5(byte[] contents, int offset, int length) throws DiException {
		MessageDigest digest = _messageDigestPool.acquireObjectFromPool();
		byte[] digestBytes = null;
		try {
			// calculate
			digest.update(contents, offset, length);
			digestBytes = digest.digest();
		} finally {
			// Released in finally so the digest returns to the pool even when update rejects the
			// offset or length.
			_messageDigestPool.releaseObjectToPool(digest);
		}
		return new IDProperty(digestBytes);
	}

	/**
	 * @see #getMD5(byte[], int, int)
	 */
	public DiGUID getMD5(String message) throws DiException {
		byte[] contents = DataConversionUtil.getBytes(message);
		return getMD5(contents, 0, contents.length);
	}
	
	/**
	 * Calculate the MD5 digest based on the content of the InputStream passed in
	 */
	public DiGUID getMD5(InputStream contents) throws DiException {
		MessageDigest digest = _messageDigestPool.acquireObjectFromPool();

		byte[] digestBytes = null;
		// Every byte read through this stream is fed into the digest; the caller's stream is not
		// closed here.
		DigestInputStream digestIS = new DigestInputStream(contents, digest);
		byte[] buffer = new byte[BUFFER_READ_SIZE];
		try {
			// read the whole content of the inputstream so the digest gets updated
			int bytesRead = 0;
			// Reads until end of stream (-1); the buffer is only scratch space. A 10000-byte
			// stream takes reads of 4096, 4096 and 1808 bytes, then -1.
			while (bytesRead != -1) {
				bytesRead = digestIS.read(buffer, 0, buffer.length);
			}
			// retrieve the digest bytes
			digestBytes = digestIS.getMessageDigest().digest();
		} catch (IOException ex) {
			// A partial read leaves the digest dirty, but the release in finally resets it.
			throw new DiException(TRACE, ex);
		} finally {
			_messageDigestPool.releaseObjectToPool(digest);
		}
		return new IDProperty(digestBytes);
	}
}

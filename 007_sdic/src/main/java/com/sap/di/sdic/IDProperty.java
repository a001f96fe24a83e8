package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiBaseRuntimeException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.guid.GUIDFormatException;
import com.sap.guid.IGUID;
import com.sap.guid.IGUIDGenerator;
import com.sap.tc.logging.Location;

/**
 * Implements generic ID for DC resources. An IDProperty instance may be
 * constructed using a GUID instance, a hex string or byte array and
 * may be converted to any of these formats. Converted values are cached.
 */
public class IDProperty implements DiGUID, Comparable<Object>
{

    /**
     * Tracing handler.
     */
    private static final Location TRACE = Location.getLocation(IDProperty.class);

    /**
     * GUID.
     */
    private IGUID _guidValue;

    /**
     * String representation of the GUID.
     */
    private String _strValue;

    /**
     * Byte array representation of the GUID.
     */
    private byte[] _byteValue;

    /**
     * GUID generator used to construct GUID instances as needed.
     */
    private static IGUIDGenerator _guidGenerator = DiInternalManager.getInstance().getGUIDGenerator();

    // ************************* Constructors *************************

    /**
     * Constructs the ID from the given GUID.
     * 
     * @param value
     *            GUID
     */
    public IDProperty(final IGUID value)
    {
        // Only one of the three forms is set by each constructor; the others are derived on first
        // request and cached. With a null value every getter returns null.
        _guidValue = value;
    }

    /**
     * Constructs the ID from the given string.
     * 
     * @param value
     *            String
     */
    public IDProperty(final String value)
    {
        // The string is not checked here. A malformed hex string fails only on first conversion:
        // as DiException from the getters, or DiBaseRuntimeException from compareTo and equals.
        _strValue = value;
    }

    /**
     * Constructs the ID from the given byte array.
     * 
     * @param value
     *            byte array
     */
    public IDProperty(final byte[] value)
    {
        // The array is stored as given, not copied. getAsByteArray returns this same array.
        _byteValue = value;
    }

    // ************************* Internal Methods *************************

    /**
     * creates and returns the GUID.
     * 
     * @return GUID
     * @throws GUIDFormatException
     *             if a GUID cannot be constructed from the available values
     */
    private IGUID _getGuidValue() throws GUIDFormatException
    {
        // if a GUID is already available then return it
        if (_guidValue != null)
        {
            // A GUID given to the constructor, or parsed earlier, is reused as is.
            return _guidValue;
        }

        // create guid - if a string or byte array is available
        if (_strValue != null)
        {
            // The parsed GUID is cached. If parsing throws, nothing is cached and the next call
            // parses again.
            _guidValue = _guidGenerator.parseHexGUID(_strValue);
        }
        else if (_byteValue != null)
        {
            _guidValue = _guidGenerator.createGUID(_byteValue);
        }

        // return value
        return _guidValue;
    }

    /**
     * creates and returns the string representation of the GUID.
     * 
     * @return string
     * @throws GUIDFormatException
     *             if a GUID cannot be constructed from the available values
     */
    private String _getStringValue() throws GUIDFormatException
    {
        // if a string is already available - just return it
        if (_strValue != null)
        {
            return _strValue;
        }

        // create string
        else if (_guidValue != null)
        {
            _strValue = _guidValue.toHexString();
        }
        else if (_byteValue != null)
        {
            // create GUID before
            _guidValue = _guidGenerator.createGUID(_byteValue);
            // The GUID built on the way is cached too, so a later getAsGUID needs no second
            // createGUID.
            _strValue = _guidValue.toHexString();
        }

        // return converted string value
        return _strValue;
    }

    /**
     * creates and returns byte array value of the GUID.
     * 
     * @return byte array
     * @throws GUIDFormatException
     *             if a GUID cannot be constructed from the available values
     */
    private byte[] _getByteArrayValue() throws GUIDFormatException
    {
        // if a byte array is already available then return it
        if (_byteValue != null)
        {
            return _byteValue;
        }

        // create byte array
        if (_guidValue != null)
        {
            _byteValue = _guidValue.toBytes();
        }
        else if (_strValue != null)
        {
            _guidValue = _guidGenerator.parseHexGUID(_strValue);
            // The parsed GUID is cached as well, so later GUID and string requests reuse it.
            _byteValue = _guidValue.toBytes();
        }

        // return byte value
        return _byteValue;
    }

    // ******************* Interface Implementation Methods *******************

    /**
     * return this ID as GUID.
     * 
     * @return GUID
     * @throws DiException
     *             if a GUID cannot be constructed from the available values
     * @see com.sap.di.sdic.DiGUID#getAsGUID()
     */
    public IGUID getAsGUID() throws DiException
    {
        try
        {
            return _getGuidValue();
        }
        catch (GUIDFormatException e)
        {
            throw new DiException(TRACE, e);
        }
    }

    /**
     * returns string representation of this ID.
     * 
     * @return String
     * @throws DiException
     *             if a GUID cannot be constructed from the available values
     * @see com.sap.di.sdic.DiGUID#getAsHexString()
     */
    public String getAsHexString() throws DiException
    {
        try
        {
            return _getStringValue();
        }
        catch (GUIDFormatException e)
        {
            throw new DiException(TRACE, e);
        }
    }

    /**
     * returns byte array representation of this ID
     * 
     * @return byte array
     * @throws DiException
     *             if a GUID cannot be constructed from the available values
     * @see com.sap.di.sdic.DiGUID#getAsByteArray()
     */
    public byte[] getAsByteArray() throws DiException
    {
        try
        {
            return _getByteArrayValue();
        }
        catch (GUIDFormatException e)
        {
            throw new DiException(TRACE, e);
        }
    }

    /**
     * Compares with the given IDProperty and returns true - if they are equal
     * otherwise returns false
     * 
     * @param compareWithId
     *            DiGUID
     * @return boolean indicating whether equal
     * @see com.sap.di.sdic.DiGUID#equals(com.sap.di.sdic.DiGUID)
     */
    public boolean equals(final DiGUID compareWithId)
    {
        // The cast selects equals(Object). Without it this overload would call itself without end.
        return this.equals((Object) compareWithId);
    }

    /**
     * Compares with the given IDProperty and returns true - if they are equal
     * otherwise returns false
     * 
     * @param compareWithObj
     *            Object
     * @return boolean indicating whether equal
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object compareWithObj)
    {
        // Equality goes through compareTo. A String or byte[] holding the same GUID therefore
        // counts as equal. An unconvertible value throws DiBaseRuntimeException rather than
        // returning false. Null is caught here because compareTo would throw on it.
        return compareWithObj != null && compareTo(compareWithObj) == 0;
    }

    /**
     * returns the hash code for this ID. the hash code for this object is the
     * hashCode of its hex string representation, or -1 if that cannot be
     * created.
     * 
     * @return int
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        try
        {
            // The hash is that of the GUID's own hex string, so every ID of the same GUID hashes
            // alike. Every ID whose GUID cannot be derived hashes to -1.
            return getAsGUID().toHexString().hashCode();
        }
        catch (DiException e)
        {
            return -1;
        }
    }

    /**
     * compares this ID with a DiGUID, a hex string or a byte array by GUID;
     * any other object is ordered by class name.
     * 
     * @param compareWithObj
     *            the object to compare with
     * @return the comparison result
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(final Object compareWithObj)
    {
        // attempt to extract DiGuid and use the inbuilt compareTo method

        DiGUID compareWith = null;

        // For any other DiGUID implementation, the GUID it returns from getAsGUID is used.
        if (compareWithObj instanceof DiGUID)
        {
            compareWith = (DiGUID) compareWithObj;
        }
        else if (compareWithObj instanceof String)
        {
            compareWith = new IDProperty((String) compareWithObj);
        }
        else if (compareWithObj instanceof byte[])
        {
            compareWith = new IDProperty((byte[]) compareWithObj);
        }
        // not convertible - order by class name
        else
        {
            // The other object's class name comes first, so the sign is reversed against comparing
            // this class name first. A null argument reaches here and throws NullPointerException.
            return compareWithObj.getClass().getName().compareTo(getClass().getName());
        }

        try
        {
            // Both sides are compared as IGUID, so an ID built from a string orders the same as
            // one built from the equivalent bytes.
            return this.getAsGUID().compareTo(compareWith.getAsGUID());
        }
        catch (DiException e)
        {
            // Comparable cannot throw checked exceptions, so a conversion failure is rethrown
            // unchecked.
            throw new DiBaseRuntimeException(TRACE, e);
        }
    }

}

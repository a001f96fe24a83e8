package com.sap.di.sdic.state.store;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;

import java.io.InputStream;
import java.util.Date;

/**
 * Typed access to the rows of a result: move with next(), read the current row, then close() when
 * finished.
 */
public interface PropertyValueExtractor {
  
  /**
   * Get the result as an object.
   * @return The result as an object.
   * @throws DiException
   */
  public Object getPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Get the result as an Integer.
   * @return The result as an Integer.
   * @throws DiException
   */
  public Integer getIntegerPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Get the result as a Long.
   * @return The result as a Long.
   * @throws DiException
   */
  public Long getLongPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Get the result as a Boolean.
   * @return The result as a Boolean.
   * @throws DiException
   */
  public Boolean getBooleanPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Get the result as a String.
   * @return The result as a String.
   * @throws DiException
   */
  public String getStringPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Get the result as a DiEnum.
   * @return The result as a DiEnum.
   * @throws DiException
   */
  public DiEnum getDiEnumPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Get the result as a Date.
   * @return The result as a Date.
   * @throws DiException
   */
  public Date getDatePropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Get the result as a byte[].
   * @return The result as a byte[].
   * @throws DiException
   */
  public byte[] getByteArrayPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;
  
  /**
   * Get the result as an InputStream.
   * @return The result as an InputStream.
   * @throws DiException
   */
  public InputStream getInputStreamPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;
  
  /**
   * Get the result as an IDProperty.
   * @return The result as an IDProperty.
   * @throws DiException
   */
  public IDProperty getIDPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Get the DiObject reference of the result as a String.
   * @return The DiObject reference as a String.
   * @throws DiException
   */
  public String getDiObjectPropertyValue(DiPropertyNameList.DiSDICPropertyName propertyName) throws DiException;

  /**
   * Fills the given object's properties from the row the cursor is on, so call next() first.
   */
  public void fillPropertiesFromResultSet(DiObjectImpl object) throws DiException;
  
  /**
   * Moves the cursor to the next row.
   * @return true if inside a row, false if at the end or out of rows.
   * @throws DiException
   */
  public boolean next() throws DiException;

  /**
   * Accesses a field from the result as an Integer.
   * @param field The field name.
   * @return The field value as an Integer.
   * @throws DiException
   */
  public Integer getInteger(String field) throws DiException;

  /**
   * Accesses a field from the result as a String, the String counterpart of getInteger.
   */
  public String getString(String field) throws DiException;

  /**
   * Closes this iterator.
   * @throws DiException
   */
  public void close() throws DiException;

}

/*
 * Holds the single Result returned by the remote update-configuration operation under the element
 * "Response", and describes that field to the SAP web-services encoding layer. The static block
 * builds the shared metadata arrays once per class, before any instance exists. The field array is
 * later merged with the parent type's fields on the first _getFields call, and that merged array
 * is what every later call returns. Attributes stay an empty array, so this type has fields only.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.di.cts.config.client.types.p1.Result;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

@SuppressWarnings({ "serial", "deprecation" })
public class UpdateDevConfResponse extends GeneratedComplexType
{
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  private Result _f_Response;

  public String _d_originalUri()
  {
    return "urn:DIConfigurationServiceVi";
  }

  public String _d_originalLocalName()
  {
    return "";
  }

  private static synchronized void initAttribs()
  {
    // Both init methods return early once their array is set, so repeated calls leave the shared
    // static metadata untouched.
    if (ATTRIBUTEINFO != null)
      return;
    ATTRIBUTEINFO = new AttributeInfo[0];
    for (int j = 0; j < ATTRIBUTEINFO.length; j ++)
      ATTRIBUTEINFO[j] = new AttributeInfo();
  }

  private static synchronized void initFields()
  {
    if (FIELDINFO != null)
      return;
    // One FieldInfo entry maps the XML element Response to the Result type and to the getter,
    // setter and has-method that the encoder calls by name.
    FIELDINFO = new FieldInfo[1];
    for (int j = 0; j < FIELDINFO.length; j ++)
      FIELDINFO[j] = new FieldInfo();
    FIELDINFO[0].fieldJavaName = "Response";
    FIELDINFO[0].fieldLocalName = "Response";
    FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
    FIELDINFO[0].nillable = true;
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p1.Result";
    FIELDINFO[0].typeLocalName = "Result";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.common.api.result";
    FIELDINFO[0].getterMethod = "getResponse";
    FIELDINFO[0].setterMethod = "setResponse";
    FIELDINFO[0].checkMethod = "hasResponse";
  }

  public int _getModelType()
  {
    return 3;
  }

  public void setResponse(Result response)
  {
    this._f_Response = response;
  }

  public Result getResponse()
  {
    return this._f_Response;
  }

  // The fields must be built here, before _getFields can merge them with the parent's.
  static
  {
    initFields();
    initAttribs();
  }

  private static boolean init = false;

  public synchronized FieldInfo[] _getFields()
  {
    // The static init flag makes the merge run once for all instances; after it, FIELDINFO holds
    // the combined array and not just this type's own entry.
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }

  public int _getNumberOfFields()
  {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes()
  {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }
}

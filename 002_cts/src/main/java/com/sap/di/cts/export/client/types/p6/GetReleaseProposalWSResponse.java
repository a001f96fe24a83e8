/*
 * Holds the response message for the release-proposal call of urn:DIExportServiceVi. Its single
 * nillable element, Response, carries a WSResultReleaseProposal whose schema type is in the
 * urn:com.sap.di.cts.config.service.api.types namespace. The metadata is built once at class load.
 * The first call to _getFields joins it with the parent's field metadata, guarded by a static
 * flag.
 */
package com.sap.di.cts.export.client.types.p6;

import com.sap.di.cts.export.client.types.p3.WSResultReleaseProposal;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;

public class GetReleaseProposalWSResponse extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:DIExportServiceVi";
  }

  public String _d_originalLocalName() {
    return "";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  static {
    initAttribs();
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

  static {
    initFields();
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[0];
    for (int i = 0; i < ATTRIBUTEINFO.length; i++) {
      ATTRIBUTEINFO[i] = new AttributeInfo();
    }
  }

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    for (int i = 0; i < FIELDINFO.length; i++) {
      FIELDINFO[i] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }
    FIELDINFO[0].fieldJavaName = "Response";
    FIELDINFO[0].fieldLocalName = "Response";
    FIELDINFO[0].fieldUri = "urn:DIExportServiceVi";
    FIELDINFO[0].nillable = true;
    // The typeJavaName string must keep naming the imported WSResultReleaseProposal class, since
    // nothing checks this string when the code compiles.
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p3.WSResultReleaseProposal";
    FIELDINFO[0].typeLocalName = "WSResultReleaseProposal";
    // The config namespace here differs from the export namespace used by the request's component
    // and change-set types.
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[0].getterMethod = "getResponse";
    FIELDINFO[0].setterMethod = "setResponse";
    FIELDINFO[0].checkMethod = "hasResponse";
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType#_getModelType()
   */
  @Override
  public int _getModelType() {
    return 3;
  }

  /**
   * Stays null until setResponse is called; the nillable flag on its entry allows that.
   */
  private WSResultReleaseProposal _f_Response;

  public void setResponse(WSResultReleaseProposal fieldValue) {
    _f_Response = fieldValue;
  }

  public WSResultReleaseProposal getResponse() {
    return _f_Response;
  }

  private static boolean init = false;

  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // The merge runs once per class, and afterwards every instance gets the same merged array.
    if (!GetReleaseProposalWSResponse.init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parentFields = super._getFields();
      FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
      GetReleaseProposalWSResponse.init = true;
    }
    return FIELDINFO;
  }

  @Override
  public int _getNumberOfFields() {
    // Before the merge, this gives 1 plus the parent's count.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}

/*
 * Holds a reference to a development component as SDIC properties (name, vendor, alias) and
 * resolves it to the component on demand through the development configuration.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.component.DiDCReference;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiDCReferenceImpl extends DiObjectImpl implements DiDCReference {

  protected DiDCReferenceImpl(DiManager manager) {
    super(manager);
  }

  /**
   * Stores the three values as SDIC properties; getName and getVendorName read them back from
   * there.
   */
  public DiDCReferenceImpl(DiManager manager, String name, String vendorName, String alias) {
    this(manager);
    setSDICProperty(DiPropertyNameList.DiSDICPropertyName.NAME, name);
    setSDICProperty(DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, vendorName);
    setSDICProperty(DiPropertyNameList.DiSDICPropertyName.ALIAS, alias);
  }

  public String getName() {
    return (String) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.NAME);
  }

  public String getVendorName() {
    return (String) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME);
  }

  /**
   * Looks the component up by name and vendor only, so the alias plays no part. The lookup runs in
   * its own transaction and the commit flag is set only after it returns.
   */
  public DiDevelopmentComponent getDevelopmentComponent() throws DiException {
    TransactionManager tm = getTransactionManager();
    TransactionTicket ticket = tm.startTransaction();
    boolean commitTransaction = false;
    try {
      DiDevelopmentComponent res = getManager().getDevConfig().getDevelopmentComponent(getName(), getVendorName());
      commitTransaction = true;
      return res;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }
}

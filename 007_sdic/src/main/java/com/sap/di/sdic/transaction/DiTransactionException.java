/*
 * DiException subtype for transaction errors. Its constructors pass their arguments unchanged to
 * the matching DiException constructors, and it exposes the two message keys for transaction
 * problems.
 */
package com.sap.di.sdic.transaction;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class DiTransactionException extends DiException {

  private static final long serialVersionUID = -6757947194976928362L;

  /**
   * Both keys are taken from TextConstants, so callers can refer to them through this class. Each
   * is a Key0 key, which takes no message arguments.
   */
  public static final LocalizableText.Key0 INVALID_TRANSACTION_TICKET = TextConstants.INVALID_TRANSACTION_TICKET;
  public static final LocalizableText.Key0 NO_TRANSACTION_STARTED = TextConstants.NO_TRANSACTION_STARTED;
  
  public DiTransactionException(Location __trace, Throwable __cause) {
    super(__trace, __cause);
  }
  
  public DiTransactionException(Location __trace, LocalizableText.Msg message) {
    super(__trace, message);
  }
  
  public DiTransactionException(Location __trace, LocalizableText.Msg message, Throwable cause) {
    super(__trace, message, cause);
  }
  
  /**
   * Use this form when the text should come from a specific ResourceAccessor rather than the
   * default one.
   */
  public DiTransactionException(Location __trace, ResourceAccessor __ra, LocalizableText.Msg __msg, Throwable __cause) {
    super(__trace, __ra, __msg, __cause);
  }
}

package com.sap.di.sdic.access.impl;

import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroListener;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroStatus;
import com.tssap.dtr.client.lib.deltavlib.xcm.ITransactionResponse;

import java.util.LinkedList;

/**
 * Implementation of handling listener interface for CMS commands: keeps all error messages.
 */
public class MacroListener implements IMacroListener {

// --------------------------------------------- constructors --------------------------------------------------------
    public MacroListener() {
        // Holds messages in arrival order; getErrorMessage joins them in that order.
        this.exceptionMessages = new LinkedList();
    }

// -------------------------------------- IMacroListener implementation -----------------------------------------------
    /**
     * Implements {@link IMacroListener#onMacroEnd(IMacroStatus)}.
     *
     * @param macroStatus the macro status to analyze.
     */
    public void onMacroEnd(IMacroStatus macroStatus) {
        // Only a macro-level error is recorded; a macro without one adds nothing.
        if (macroStatus.getMacroError() != null) {
            addExceptionMessage(macroStatus.getMacroError());
        }
    }


    /**
     * Implements {@link IMacroListener#onCommandResponse(ICommandResponse)}.
     *
     * @param commandResponse the command response to analyze.
     */
    public void onCommandResponse(ICommandResponse commandResponse) {}


    /**
     * Implements {@link IMacroListener#onTransactionResponse(ITransactionResponse)}.
     *
     * @param transactionResponse the transaction response to analyze.
     */
    public void onTransactionResponse(ITransactionResponse transactionResponse) {
        // Successful transactions add nothing. For a failure, the failed command's details are
        // preferred over the transaction-level ones.
        if (!transactionResponse.successful()) {
            if (transactionResponse.getFailedCommandResponse() != null) {
                String resourceURL = transactionResponse.getFailedCommandResponse().getCommand().getCommandURL();
                // Message form: "<failure>; resource [<url>];status message [<msg>]; status code
                // [<code>]".
                addExceptionMessage(transactionResponse.getFailedCommandResponse().getFailureMessage() + "; resource [" + resourceURL + "];status message [" + transactionResponse.getFailedCommandResponse().getStatusMessage() + "]; status code [" + transactionResponse.getFailedCommandResponse().getStatusCode() + "]");
            } else {
                addExceptionMessage(transactionResponse.getTransactionFailureMessage() + "; status message [" + transactionResponse.getTransactionStatusMessage() + "]; status code [" + transactionResponse.getTransactionStatusCode() +"]");
            }
        }
    }


// -------------------------------------- MacroListener extension ------------------------------------------------
    /**
     * Saves an <code>exceptionMessage</code>.
     *
     * @param exceptionMessage the CMS message to save.
     */
    protected void addExceptionMessage(String exceptionMessage) {
        this.exceptionMessages.add(exceptionMessage);
    }


    /**
     * Returns <code>true</code> if there where not messages collected by this instance so fare.
     *
     * @return Whether this instance has no messages saved.
     */
    public boolean succesful() {
        // True until any callback has recorded a message; a listener that received no callbacks
        // also reports success.
        return (this.exceptionMessages.size() == 0);
    }

    /**
     * Returns the messages saved so far.
     *
     * @return The messages accumulated so far, separated by "; ", or null if there are none.
     */
    public String getErrorMessage() {
        // Null, not an empty string, when no message was collected.
        String toReturn = null;
        if (!succesful()) {
            StringBuffer exceptionMessage = new StringBuffer();
            for (int i=0; i<this.exceptionMessages.size(); i++) {
                if (i > 0) {
                    exceptionMessage.append("; ");
                }
                exceptionMessage.append(this.exceptionMessages.get(i));
            }
            toReturn = exceptionMessage.toString();
        }
        return toReturn;
    }

    private LinkedList exceptionMessages;
}

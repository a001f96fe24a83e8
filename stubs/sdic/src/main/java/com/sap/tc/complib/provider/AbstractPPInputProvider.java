// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.provider;

public abstract class AbstractPPInputProvider implements PPInputProvider {
}

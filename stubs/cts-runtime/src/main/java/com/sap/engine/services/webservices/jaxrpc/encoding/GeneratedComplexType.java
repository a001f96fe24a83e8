// Stand-in for the application server's base class of generated XML types.
package com.sap.engine.services.webservices.jaxrpc.encoding;

/**
 * A generated type names its XML type and lists its elements; the SOAP binding reads and writes
 * instances through that list. Subclasses add their own elements after the inherited ones.
 */
public abstract class GeneratedComplexType {

	/** Namespace of the XML type, or of the element for an anonymous (wrapper) type. */
	public abstract String _d_originalUri();

	/** Name of the XML type; empty for an anonymous (wrapper) type. */
	public abstract String _d_originalLocalName();

	public abstract int _getModelType();

	public FieldInfo[] _getFields() {
		return new FieldInfo[0];
	}

	public int _getNumberOfFields() {
		return 0;
	}

	public AttributeInfo[] _getAttributes() {
		return new AttributeInfo[0];
	}

	public int _getNumberOfAttributes() {
		return 0;
	}

	/** The inherited elements first, then the type's own. */
	protected static FieldInfo[] _insertFieldInfo(FieldInfo[] inherited, FieldInfo[] own) {
		FieldInfo[] all = new FieldInfo[inherited.length + own.length];
		System.arraycopy(inherited, 0, all, 0, inherited.length);
		System.arraycopy(own, 0, all, inherited.length, own.length);
		return all;
	}
}

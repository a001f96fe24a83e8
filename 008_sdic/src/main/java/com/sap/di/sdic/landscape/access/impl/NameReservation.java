package com.sap.di.sdic.landscape.access.impl;

import com.sap.di.sdic.host.NameServerHost;
import com.sap.lcr.namealloc.api.AllocationState;

import java.io.StringReader;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * One name reserved on a name server: its category, the name, the key that releases it and the URL
 * of the server. It is kept as XML in the properties of the resource created for the name, so that a
 * revert of that resource can release the name again.
 */
public class NameReservation {
	private static final String ELEMENT = "name-reservation";

	private final String _nameCategory;
	private final String _name;
	private final String _reservationKey;
	private final String _host;

	private NameReservation(String nameCategory, String name, String reservationKey, String host) {
		_nameCategory = nameCategory;
		_name = name;
		_reservationKey = reservationKey;
		_host = host;
	}

	/**
	 * @return the reservation that the name server reported, on that server's URL
	 */
	public static NameReservation fromAllocationState(NameServerHost host, AllocationState state) {
		return new NameReservation(state.getNameCategory(), state.getName(), state.getReservationKey(),
				host.getHostURL());
	}

	/**
	 * Reads a reservation written by toXMLString.
	 * 
	 * @throws Exception if the text is no such XML
	 */
	public static NameReservation fromXMLString(String xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		if (!ELEMENT.equals(root.getTagName())) {
			throw new IllegalArgumentException("No " + ELEMENT + " element: " + xml);
		}
		return new NameReservation(root.getAttribute("category"), root.getAttribute("name"),
				root.getAttribute("key"), root.getAttribute("host"));
	}

	public String toXMLString() {
		return "<" + ELEMENT + " category=\"" + escape(_nameCategory) + "\" name=\"" + escape(_name) + "\" key=\""
				+ escape(_reservationKey) + "\" host=\"" + escape(_host) + "\"/>";
	}

	private static String escape(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public String getNameCategory() {
		return _nameCategory;
	}

	public String getName() {
		return _name;
	}

	public String getReservationKey() {
		return _reservationKey;
	}

	/**
	 * @return the URL of the name server that holds the reservation
	 */
	public String getHost() {
		return _host;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NameReservation)) {
			return false;
		}
		NameReservation other = (NameReservation) obj;
		return Objects.equals(_nameCategory, other._nameCategory) && Objects.equals(_name, other._name)
				&& Objects.equals(_reservationKey, other._reservationKey) && Objects.equals(_host, other._host);
	}

	@Override
	public int hashCode() {
		return Objects.hash(_nameCategory, _name, _reservationKey, _host);
	}
}

// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc;

import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.landscape.Landscape;
import com.sap.lcr.namealloc.api.AllocationState;
import com.sap.lcr.namealloc.api.CommunicationFailureException;
import com.sap.lcr.namealloc.api.ForeignContextException;
import com.sap.lcr.namealloc.api.INameAllocation;
import com.sap.lcr.namealloc.api.NameNotFoundException;
import com.sap.lcr.namealloc.api.NameSyntaxViolation;
import com.sap.lcr.namealloc.api.NotOwnerException;
import com.sap.lcr.namealloc.api.ReservedBeforeException;
import org.w3c.dom.Element;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Reserves names on the name server for the user each call names. A name is lower-case letters, digits, '_' and '-'
 * in parts split by '/' or '.' (a design time package: Java identifiers split by '.'), and lies below an allowed
 * prefix of its category (the landscape's namespace-prefix elements). The reservations live in the landscape (see
 * {@link Landscape}).
 */
public class NameAllocator implements INameAllocation {
    private static final Pattern NAME = Pattern.compile("[a-z0-9_-]+([./][a-z0-9_-]+)*");
    private static final Pattern PACKAGE = Pattern.compile("[a-z_][a-z0-9_]*(\\.[a-z_][a-z0-9_]*)*");

    /**
     * In this stub the client and user are ignored and nothing is contacted, so this constructor
     * never throws; the allocator it imitates reserves names on the name server through that
     * client, while here every reservation goes into the landscape's in-memory map.
     */
    public NameAllocator(CIMClient client, String user) throws CommunicationFailureException {
    }

    public AllocationState reservePreliminary(String nameCategory, String name, String user, String caption,
            String description, String option1, String option2) throws CommunicationFailureException,
            NotOwnerException, NameSyntaxViolation, ForeignContextException, ReservedBeforeException {
        if (name == null || !("SAP_DesignTimePackage".equals(nameCategory) ? PACKAGE : NAME).matcher(name).matches()) {
            throw new NameSyntaxViolation("Not a valid name of " + nameCategory + ": " + name);
        }
        boolean allowed = false;
        for (String prefix : prefixes(nameCategory)) {
            allowed |= name.equals(prefix) || name.startsWith(prefix)
                    && (prefix.endsWith("/") || prefix.endsWith(".") || "/.".indexOf(name.charAt(prefix.length())) >= 0);
        }
        if (!allowed) {
            throw new ForeignContextException(name + " lies outside the allowed prefixes of " + nameCategory);
        }
        Map<String, String[]> reservations = Landscape.get().getReservations();
        synchronized (reservations) {
            String[] held = reservations.get(Landscape.reservationKey(nameCategory, name));
            if (held != null) {
                AllocationState state = state(nameCategory, name, held);
                if (held[0].equals(user)) {
                    throw new ReservedBeforeException(name + " was reserved by " + user + " before", state);
                }
                throw new NotOwnerException(name + " is reserved by another user", state);
            }
            String key = UUID.randomUUID().toString();
            reservations.put(Landscape.reservationKey(nameCategory, name), new String[] { user, key, "preliminary" });
            return new AllocationState(nameCategory, name, key, true, false);
        }
    }

    /** The allowed prefixes of the name category, as names whose parts are split by '/'. */
    public CompoundName[] listAllowedPrefixes(String nameCategory, boolean flag) throws CommunicationFailureException {
        Properties syntax = new Properties();
        syntax.put("jndi.syntax.direction", "left_to_right");
        syntax.put("jndi.syntax.separator", "/");
        List<CompoundName> result = new ArrayList<>();
        try {
            for (String prefix : prefixes(nameCategory)) {
                result.add(new CompoundName(prefix, syntax));
            }
        } catch (InvalidNameException e) {
            throw new CommunicationFailureException("The name server holds an invalid prefix: " + e.getMessage(), e);
        }
        return result.toArray(new CompoundName[0]);
    }

    /** Releases the name reserved under the key. */
    public void revert(String nameCategory, String name, String reservationKey)
            throws CommunicationFailureException, NameNotFoundException, NotOwnerException {
        Map<String, String[]> reservations = Landscape.get().getReservations();
        synchronized (reservations) {
            String[] held = reservations.get(Landscape.reservationKey(nameCategory, name));
            if (held == null) {
                throw new NameNotFoundException(name + " is not reserved in " + nameCategory);
            }
            if (!held[1].equals(reservationKey)) {
                throw new NotOwnerException(name + " is held under another reservation", state(nameCategory, name, held));
            }
            reservations.remove(Landscape.reservationKey(nameCategory, name));
        }
    }

    private static AllocationState state(String nameCategory, String name, String[] held) {
        return new AllocationState(nameCategory, name, held[1], held[2].equals("preliminary"), held[2].equals("final"));
    }

    private static List<String> prefixes(String nameCategory) {
        List<String> result = new ArrayList<>();
        for (Element e : Landscape.children(Landscape.get().getRoot(), "namespace-prefix")) {
            if (e.getAttribute("class").equals(nameCategory)) {
                result.add(e.getAttribute("name"));
            }
        }
        return result;
    }
}

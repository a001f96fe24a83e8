// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.PropertyNameDef;
import com.tssap.dtr.client.lib.deltavlib.xcm.EDepth;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckoutCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreateCollectionCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacro;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroListener;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropfindCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetContentCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetPropertyCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.IUncheckoutCommand;
import java.io.InputStream;

public final class CommandFactory {
    private CommandFactory() {
    }
    public static IMacroOptions createMacroOptions() {
        throw new UnsupportedOperationException("CommandFactory.createMacroOptions");
    }
    public static IMacro createMacro(IMacroListener listener, IMacroOptions options, IConnectionIdentifier conn) throws VcmFailure {
        throw new UnsupportedOperationException("CommandFactory.createMacro");
    }
    public static ICheckoutCommand createCheckoutCommand(IResource resource, IActivity[] activities, int flags) {
        throw new UnsupportedOperationException("CommandFactory.createCheckoutCommand");
    }
    public static IUncheckoutCommand createUncheckoutCommand(IResource resource) {
        throw new UnsupportedOperationException("CommandFactory.createUncheckoutCommand");
    }
    public static ICreateCollectionCommand createCreateCollectionCommand(String path) {
        throw new UnsupportedOperationException("CommandFactory.createCreateCollectionCommand");
    }
    public static ISetContentCommand createSetContentCommand(String path, String targetPath, InputStream content, String contentType, long length) {
        throw new UnsupportedOperationException("CommandFactory.createSetContentCommand");
    }
    public static ISetPropertyCommand createSetPropertyCommand(IResource resource, IProperty[] properties) throws VcmFailure {
        throw new UnsupportedOperationException("CommandFactory.createSetPropertyCommand");
    }
    public static IPropfindCommand createPropfindCommand(String path, EDepth depth, PropertyNameDef[] names) throws VcmFailure {
        throw new UnsupportedOperationException("CommandFactory.createPropfindCommand");
    }
}

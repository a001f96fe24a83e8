// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.memory.Macro;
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
        return new Macro.Options();
    }
    public static IMacro createMacro(IMacroListener listener, IMacroOptions options, IConnectionIdentifier conn) throws VcmFailure {
        return new Macro(listener, options, conn);
    }
    public static ICheckoutCommand createCheckoutCommand(IResource resource, IActivity[] activities, int flags) {
        return new Macro.CheckoutCommand(resource, activities, flags);
    }
    public static IUncheckoutCommand createUncheckoutCommand(IResource resource) {
        return new Macro.UncheckoutCommand(resource);
    }
    public static ICreateCollectionCommand createCreateCollectionCommand(String path) {
        return new Macro.CreateCollectionCommand(path);
    }
    public static ISetContentCommand createSetContentCommand(String path, String targetPath, InputStream content, String contentType, long length) {
        return new Macro.SetContentCommand(path, targetPath, content, contentType);
    }
    public static ISetPropertyCommand createSetPropertyCommand(IResource resource, IProperty[] properties) throws VcmFailure {
        return new Macro.SetPropertyCommand(resource, properties);
    }
    public static IPropfindCommand createPropfindCommand(String path, EDepth depth, PropertyNameDef[] names) throws VcmFailure {
        return new Macro.PropfindCommand(path, depth, names);
    }
}

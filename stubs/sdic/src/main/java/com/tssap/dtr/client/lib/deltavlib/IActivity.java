// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import com.tssap.dtr.client.lib.deltavlib.xcm.ActivityCompositeDef;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityComposite;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckinCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IInitializedResourceCallback;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegration;
import java.util.Iterator;

public interface IActivity extends IResource {
    boolean isClosed() throws VcmFailure;
    IActivityContent getContent() throws VcmFailure;
    IActivityComposite createComposite(ActivityCompositeDef definition) throws VcmFailure;
    IVersion[] getVersions() throws VcmFailure;
    IIntegration[] getIntegrationSet() throws VcmFailure;
    ICheckinCollision[] checkin(int flags) throws VcmFailure;
    IIntegrateCollision[] integrate(IWorkspace workspace, IIntegrateOptions options) throws VcmFailure;
    void massAdd(Iterator<?> resources, IExpandPropertyReport report, IInitializedResourceCallback callback) throws VcmFailure;
    void massCheckout(Iterator<?> resources, IExpandPropertyReport report, IInitializedResourceCallback callback, int flags) throws VcmFailure;
    void refresh() throws VcmFailure;
    void revert() throws VcmFailure;
}

/*
 * Provides a single shared manager that creates operation groups for hosts that support macros,
 * records which group is currently performing, and builds the checkout, uncheckout, set-content,
 * create-collection and set-property commands for operations. Each builder first asks the
 * operation's transaction group for a command already queued under the same path and returns early
 * if that command is of the same kind. It then creates the command and a handler that carries the
 * command type, and registers both with the transaction group under the path and with the owning
 * SdicOperationsGroup's command maps. When no parent working resource is given, the target path is
 * built from the command already queued for the parent path, so that commands in one macro can
 * build on each other.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.macro.IOperationsGroup;
import com.sap.di.sdic.repository.macro.ISdicOperationsManager;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.CommandFactory;
import com.tssap.dtr.client.lib.deltavlib.factory.PropertyFactoryAccess;
import com.tssap.dtr.client.lib.deltavlib.factory.ResourceFactoryManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckoutCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandVariable;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreateCollectionCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetContentCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetPropertyCommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.IUncheckoutCommand;

import java.io.InputStream;

public class SdicOperationsManager extends OperationsManager implements ISdicOperationsManager {

    /**
     * Created lazily by getInstance; every caller shares this one instance.
     */
    private static SdicOperationsManager m_SdicOperationsManager = null;
    private static final Location LOCATION = Location.getLocation(SdicOperationsManager.class);
    /**
     * SdicOperationsGroup.perform sets this for the length of its run and resets it to null in its
     * finally block, so it is null outside a perform.
     */
    private IOperationsGroup m_currentOperationGroup = null;


    /**
     * The instance is built on the first call, and every later call returns that same object.
     */
    public static ISdicOperationsManager getInstance() {
        if(m_SdicOperationsManager == null) {
            m_SdicOperationsManager = new SdicOperationsManager();
        }
        return m_SdicOperationsManager;
    }

    public void setCurrentOperationsGroup(OperationsGroup opnGroup) {
        m_currentOperationGroup = opnGroup;
    }

    public IOperationsGroup getCurrentOperationsGroup() {
        return m_currentOperationGroup;
    }

    /**
     * Returns the OperationsGroup, or null if the repository does not support macros
     *
     * @throws DiException
     */
    public IOperationsGroup createOperationsGroup(DTRHost dtrHost) throws DiException {

        String message;

        // When macros are unsupported, an error is logged with the host URL as parameter {0} and
        // null is returned instead of a group.
        boolean isMacroSupported = dtrHost.isMacroSupported();

        // log an error in case that the repository does not support macro commands.
        if (isMacroSupported == false) {
            message = "Repository {0} does not support macros";
            SDICLogUtil.log(Severity.ERROR,
                            LOCATION,
                            "DI.sdic.010007",
                            message,
                            new Object[] { dtrHost.getHostURL() });
        }

        return isMacroSupported ? new SdicOperationsGroup(dtrHost.getConnectionID()) : null;
    }


    public void createEditCommandForOperation(DiVersionedResource folderItem, IResource res, IActivity dvActivity, int checkoutFlags, SdicOperation operation) {

        // Check if a command already exists for the resource
        // If so, return, else continue with command creation
        if(sameCommandForResourceExists(res.getDecodedPath(), operation) instanceof ICheckoutCommand)
        {
            return;
        }

        // The checkout is bound to exactly one activity and uses the caller's checkout flags.
        ICheckoutCommand editCommand = CommandFactory.createCheckoutCommand(res, new IActivity[] { dvActivity }, checkoutFlags);
        OperationsGroup.ICommandHandler commandHandler = new SdicCommandHandler(folderItem, operation, CommandType.EDIT_COMMAND, dvActivity);
        SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operation.getTransactionGroup();
        // Registering under the decoded path lets later child commands find this checkout through
        // getCommandForParent and use its working-resource variable.
        transactionGroup.addCommand(editCommand, commandHandler, operation, res.getDecodedPath());
        ((SdicOperationsGroup) transactionGroup.getOperationsGroup()).addToCommandsMap(editCommand, commandHandler, operation);
    }

    /**
     * This overload matches the one above, except that the handler is built for a local resource
     * instead of a versioned one.
     */
    public void createEditCommandForOperation(DiLocalResource localResource, IResource res, IActivity dvActivity, int checkoutFlags, SdicOperation operation) {

        // Check if a command already exists for the resource
        // If so, return, else continue with command creation
        if(sameCommandForResourceExists(res.getDecodedPath(), operation) instanceof ICheckoutCommand)
        {
            return;
        }

        ICheckoutCommand editCommand = CommandFactory.createCheckoutCommand(res, new IActivity[] { dvActivity }, checkoutFlags);
        OperationsGroup.ICommandHandler commandHandler = new SdicCommandHandler(localResource, operation, CommandType.EDIT_COMMAND, dvActivity);
        SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operation.getTransactionGroup();
        transactionGroup.addCommand(editCommand, commandHandler, operation, res.getDecodedPath());
        ((SdicOperationsGroup) transactionGroup.getOperationsGroup()).addToCommandsMap(editCommand, commandHandler, operation);
    }

    /**
     * Only a queued uncheckout under the same decoded path stops a second one from being created.
     */
    public void createRevertCommandForOperation(DiVersionedResource folderItem, IResource res, IActivity dvActivity, Operation operation) {

        // Check if a command already exists for the resource
        // If so, return, else continue with command creation
        if(sameCommandForResourceExists(res.getDecodedPath(), operation) instanceof IUncheckoutCommand)
        {
            return;
        }

        IUncheckoutCommand uncheckoutCommand = CommandFactory.createUncheckoutCommand(res);

        CommandType cmdType;
        // The same uncheckout command is used in both cases; only the handler's command type
        // differs, and it is REVERT_ACTIVITY_COMMAND just for REVERT_ACTIVITY_OPERATION.
        if(OperationType.REVERT_ACTIVITY_OPERATION == operation.getOperationType())
        {
            cmdType = CommandType.REVERT_ACTIVITY_COMMAND;
        }
        else
        {
            cmdType = CommandType.REVERT_COMMAND;
        }

        // The operation must be an SdicOperation, or this cast fails.
        OperationsGroup.ICommandHandler commandHandler =  new SdicCommandHandler(folderItem, (SdicOperation) operation, cmdType, dvActivity);
        SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operation.getTransactionGroup();
        transactionGroup.addCommand(uncheckoutCommand, commandHandler, operation, res.getDecodedPath());
        ((SdicOperationsGroup) transactionGroup.getOperationsGroup()).addToCommandsMap(uncheckoutCommand, commandHandler, operation);
    }

    public void createCommandForAddOperation(DiLocalResource localResource, IActivity activity, String resourcePath, InputStream inputStream, String contentType, long length, Operation operation, IResource parentWR) {

        // Only a queued set-content command for the same path counts as a duplicate here.
        if(sameCommandForResourceExists(resourcePath, operation) instanceof ISetContentCommand)
        {
            return;
        }

        // The trailing slash is removed before the name is taken; for example, "/ws/dir/a.txt/"
        // becomes "/ws/dir/a.txt" and the name becomes "a.txt".
        resourcePath = PathUtilities.removeTrailingSlash(resourcePath);
        String resourceName = resourcePath.substring(resourcePath.lastIndexOf("/") + 1);
        ISetContentCommand setContentCommand = null;
        OperationsGroup.ICommandHandler commandHandler = null;

        String parentWRPath;
        if (parentWR != null)
        {
            parentWRPath = parentWR.getDecodedPath();
            // The target joins the parent working resource path, with a trailing slash ensured, to
            // the name; for example, "/wr/12" and "a.txt" give "/wr/12/a.txt". The normalized path
            // stays the command's first argument.
            setContentCommand = CommandFactory.createSetContentCommand(resourcePath, PathUtilities.ensureTrailingSlash(parentWRPath) + resourceName, inputStream, contentType, length);
            commandHandler = new SdicSetContentCommandHandler(localResource, inputStream, (SdicOperation) operation, CommandType.ADD_FILE_COMMAND, activity);
        }
        else
        {
            // Without a parent working resource, the parent must already have a command queued in
            // the same transaction group, and its type decides how the target path is formed.
            ICommand command = getCommandForParent(resourcePath, operation);

            if (command instanceof ICheckoutCommand)
            {
                // Parent resource checked out. So its working resource needs to be used here.
                ICommandVariable variable = ((ICheckoutCommand) command).getWorkingResourceVariable();
                // The placeholder stands for a working resource that does not exist until the
                // checkout runs in the same macro; for example, placeholder P and "a.txt" give
                // "P/a.txt".
                setContentCommand = CommandFactory.createSetContentCommand(resourcePath, variable.getPlaceholder() + "/" + resourceName, inputStream, contentType, length);
                commandHandler = new SdicSetContentCommandHandler(localResource, inputStream, (SdicOperation) operation, CommandType.ADD_FILE_COMMAND, activity);
            }
            else if (command instanceof ICreateCollectionCommand)
            {
                // Parent resource will be created when creating collection. Hence the decoded path of that command's target resource needs to be used here.
                String parentDecodedPath = ((ICreateCollectionCommand) command).getDecodedCollectionPath();
                // For example, a queued collection "/ws/dir" and "a.txt" give the target
                // "/ws/dir/a.txt".
                setContentCommand = CommandFactory.createSetContentCommand(resourcePath, parentDecodedPath + "/" + resourceName, inputStream, contentType, length);
                commandHandler = new SdicSetContentCommandHandler(localResource, inputStream, (SdicOperation) operation, CommandType.ADD_FILE_COMMAND, activity);
            }
        }

        SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operation.getTransactionGroup();
        // The command is registered under the normalized path, so children of this resource can
        // look it up as their parent.
        transactionGroup.addCommand(setContentCommand, commandHandler, operation, resourcePath);
        ((SdicOperationsGroup) transactionGroup.getOperationsGroup()).addToCommandsMap(setContentCommand, commandHandler, operation);
    }

    /**
     * Unlike the ADD path above, the path is not normalized, and the parent working resource path
     * is joined with a plain "/". When that parent is given, the handler is an SdicCommandHandler
     * that does not receive the input stream.
     */
    public void createSetContentCommandForOperation(DiLocalResource localResource, IResource parentWorkingResource, String resourcePath, IActivity activity, InputStream inputStream, String contentType, long length, SdicOperation operation) {

        if(sameCommandForResourceExists(resourcePath, operation) instanceof ISetContentCommand)
        {
            return;
        }

        String resourceName = resourcePath.substring(resourcePath.lastIndexOf("/") + 1);
        ISetContentCommand setContentCommand = null;
        OperationsGroup.ICommandHandler commandHandler = null;

        if (parentWorkingResource != null)
        {
            String parentWRPath = parentWorkingResource.getDecodedPath();
            setContentCommand = CommandFactory.createSetContentCommand(resourcePath, parentWRPath + "/" + resourceName, inputStream, contentType, length);
            commandHandler = new SdicCommandHandler(localResource, operation, CommandType.ADD_FILE_COMMAND, activity);
        }
        else
        {
            ICommand command = getCommandForParent(resourcePath, operation);
            // With no command queued for the parent, the content is written straight to the
            // resource's absolute remote path and handled as UPLOAD_RESOURCE_COMMAND. In that case
            // the local resource must also be a DiVersionedResource for the cast to hold.
            if (command == null)
            {
                setContentCommand = CommandFactory.createSetContentCommand(resourcePath, localResource.getAbsoluteRemotePath(), inputStream, contentType, length);
                commandHandler = new SdicSetContentCommandHandler((DiVersionedResource) localResource, inputStream, operation, CommandType.UPLOAD_RESOURCE_COMMAND, activity);
            }
            else if (command instanceof ICheckoutCommand)
            {
                // Parent resource checked out. So its working resource needs to be used here.
                ICommandVariable variable = ((ICheckoutCommand) command).getWorkingResourceVariable();
                setContentCommand = CommandFactory.createSetContentCommand(resourcePath, variable.getPlaceholder() + "/" + resourceName, inputStream, contentType, length);
                commandHandler = new SdicSetContentCommandHandler(localResource, inputStream, operation, CommandType.ADD_FILE_COMMAND, activity);
            }
            else if (command instanceof ICreateCollectionCommand)
            {
                // Parent resource will be created when creating collection. Hence the decoded path of that command's target resource needs to be used here.
                String parentDecodedPath = ((ICreateCollectionCommand) command).getDecodedCollectionPath();
                setContentCommand = CommandFactory.createSetContentCommand(resourcePath, parentDecodedPath + "/" + resourceName, inputStream, contentType, length);
                commandHandler = new SdicSetContentCommandHandler(localResource, inputStream, operation, CommandType.ADD_FILE_COMMAND, activity);
            }
        }

        SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operation.getTransactionGroup();
        transactionGroup.addCommand(setContentCommand, commandHandler, operation, resourcePath);
        ((SdicOperationsGroup) transactionGroup.getOperationsGroup()).addToCommandsMap(setContentCommand, commandHandler, operation);
    }

    public void createCreateCollectionCommandForOperation(DiLocalResource localResource, IResource parentWR, String resourcePath, IActivity activity, Operation operation) {

        // Only a queued collection creation for the same path counts as a duplicate.
        if(sameCommandForResourceExists(resourcePath, operation) instanceof ICreateCollectionCommand)
        {
            return;
        }

        String resourceName = resourcePath.substring(resourcePath.lastIndexOf("/") + 1);
        ICreateCollectionCommand createcollectionCommand = null;
        if (parentWR != null)
        {
            String parentWRPath = parentWR.getDecodedPath();
            // For example, a parent working resource "/wr/12" and the name "dir" give
            // "/wr/12/dir".
            createcollectionCommand = CommandFactory.createCreateCollectionCommand(parentWRPath + "/" + resourceName);
        }
        else
        {
            ICommand command = getCommandForParent(resourcePath, operation);
            if (command instanceof ICheckoutCommand)
            {
                // Parent resource checked out. So its working resource needs to be used here.
                ICommandVariable variable = ((ICheckoutCommand) command).getWorkingResourceVariable();
                createcollectionCommand = CommandFactory.createCreateCollectionCommand(variable.getPlaceholder() + "/" + resourceName);
            }
            else if (command instanceof ICreateCollectionCommand)
            {
                // Parent resource will be created when creating collection. Hence the decoded path of that command's target resource needs to be used here.
                String parentDecodedPath = ((ICreateCollectionCommand) command).getDecodedCollectionPath();
                createcollectionCommand = CommandFactory.createCreateCollectionCommand(parentDecodedPath + "/" + resourceName);
            }
        }

        // The handler is created whichever branch above was taken.
        OperationsGroup.ICommandHandler commandHandler = new SdicCommandHandler(localResource, (SdicOperation) operation, CommandType.ADD_COLLECTION_COMMAND, activity);

        SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operation.getTransactionGroup();
        // Registering under resourcePath lets later child set-content and collection commands find
        // this command as their parent and read its decoded collection path.
        transactionGroup.addCommand(createcollectionCommand, commandHandler, operation, resourcePath);
        ((SdicOperationsGroup) transactionGroup.getOperationsGroup()).addToCommandsMap(createcollectionCommand, commandHandler, operation);
    }

    /**
     * This builder does no duplicate check and no parent lookup; the collection goes directly
     * under the workspace path.
     */
    public void createCreateCollectionCommandUnderWS(DiLocalResource localResource, ICollection workspace, String resourceName, IActivity activity, Operation operation)
    {
        // For example, workspace "/ws" and the name "dir" give "/ws/dir"; the same string is both
        // the command's target and its registration key.
        String resourcePath = workspace.getPath() + "/" + resourceName;
        ICreateCollectionCommand createcollectionCommand = CommandFactory.createCreateCollectionCommand(workspace.getPath() + "/" + resourceName);

        OperationsGroup.ICommandHandler commandHandler = new SdicCommandHandler(localResource, (SdicOperation) operation, CommandType.ADD_COLLECTION_COMMAND, activity);

        SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operation.getTransactionGroup();
        transactionGroup.addCommand(createcollectionCommand, commandHandler, operation, resourcePath);
        ((SdicOperationsGroup) transactionGroup.getOperationsGroup()).addToCommandsMap(createcollectionCommand, commandHandler, operation);
    }

    public void createSetPropertyCommandForOperation(DiVersionedResource verRes, DiProperty[] properties, Operation operation, boolean hrefProperty) throws DiException
    {
        // The host is found from the versioned resource, and a proxy resource is created on that
        // host's connection for the absolute remote path.
        DTRHost host = DiInternalManager.getInstance().getDTRHost(verRes);
        String resourcePath = verRes.getAbsoluteRemotePath();
        IResource resource = null;
        try
        {
            resource = ResourceFactoryManager.getInstance().getProxyFactory().createResource(host.getConnectionID(), resourcePath);
        }
        catch(VcmFailure e)
        {
            // Library failures are rethrown as DiRemoteServerException, so callers only have to
            // handle DiException types.
            throw new DiRemoteServerException(LOCATION, e);
        }
        SdicTransactionGroup transactionGroup = (SdicTransactionGroup) operation.getTransactionGroup();
        // One handler, with no activity, is shared by every property command this call creates.
        OperationsGroup.ICommandHandler commandHandler = new SdicCommandHandler(verRes, (SdicOperation) operation, CommandType.SET_PROPERTY_COMMAND, null);

        // Each property becomes its own set-property command, all registered under the same
        // resource path; for example, three properties give three commands.
        for(int i = 0; i < properties.length; i++)
        {
            DiProperty property = properties[i];
            IPropertyFactory propertyFactory = PropertyFactoryAccess.getFactory();
            IProperty davProperty = null;
            // The href variant wraps the value in a one-element array.
            if(hrefProperty)
            {
                davProperty = propertyFactory.createDavHrefSetProperty(property.getNamespace(), property.getName(), new String[] {property.getValue()});
            } else
            {
                davProperty = propertyFactory.createStringProperty(property.getNamespace(), property.getName(), property.getValue());
            }
            ISetPropertyCommand setPropertyCommand;
            try
            {
                setPropertyCommand = CommandFactory.createSetPropertyCommand(resource, new IProperty[] { davProperty });
            }
            catch(VcmFailure e)
            {
                // A failure on a later property leaves the commands of earlier properties already
                // registered.
                throw new DiRemoteServerException(LOCATION, e);
            }
            transactionGroup.addCommand(setPropertyCommand, commandHandler, operation, resourcePath);
            ((SdicOperationsGroup) transactionGroup.getOperationsGroup()).addToCommandsMap(setPropertyCommand, commandHandler, operation);
        }

    }

    /**
     * The parent path comes from PathUtilities, and the lookup searches only the operation's own
     * transaction group. Only createSetContentCommandForOperation gives a null result its own
     * branch.
     */
    private ICommand getCommandForParent(String resourcePath, Operation operation) {

        String parentPath = PathUtilities.getParentPath(resourcePath);
        return (((TransactionGroup)operation.getTransactionGroup()).getCommandForPath(parentPath));
    }

    /**
     * The result is the queued command itself rather than a boolean, and callers test its type
     * with instanceof; a null result fails every such test, so creation goes ahead.
     */
    private ICommand sameCommandForResourceExists(String resourcePath, Operation operation) {

        return (((TransactionGroup)operation.getTransactionGroup()).getCommandForPath(resourcePath));
    }

}

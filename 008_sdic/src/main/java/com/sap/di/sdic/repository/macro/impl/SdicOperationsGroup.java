/*
 * Runs a batch of repository operations as one macro and collects a status for each folder item.
 * Transaction groups are created in order and each holds operations; perform calls every
 * operation's perform, then moves each group's queued commands into its own transactional command
 * group of a single macro, executes it and cleans up. If an operation fails, every operation in
 * its group gets a failed or cancelled status and that group adds no commands. Statuses live in
 * m_operationStatus, keyed by operation, and command results come back through the listener and
 * addFolderItemStatusForCommand.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.macro.IFolderItemStatus;
import com.sap.di.sdic.repository.macro.ITransactionGroup;
import com.sap.di.sdic.repository.macro.ITransactionStatus;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.factory.CommandFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandGroup;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacro;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SdicOperationsGroup extends OperationsGroup
{

    // constructor
    public SdicOperationsGroup(IConnectionIdentifier connId)
    {
        super(connId);
        // The listener gets a reference to this group so that events raised while the macro runs
        // can be turned into statuses here.
        m_macroListener = new SdicMacroCommandListener(this);
    }

    @Override
    public ITransactionGroup createTransactionGroup(boolean transactional)
    {
        // Groups are kept in creation order, and perform walks them by index, so the order of
        // calls here is the order of execution.
        ITransactionGroup transactionGroup = new SdicTransactionGroup(this, transactional);
        m_transactionGroup.add(transactionGroup);
        return transactionGroup;

    }

    @Override
    public ITransactionStatus[] perform() throws DiException
    {
        // Counts commands across all groups; for example, groups with 3 and 2 commands start a
        // task of 5. This group is also set as current on the manager and is reset to null
        // however perform ends.
        int noOfCommands = 0;
        ((SdicOperationsManager) SdicOperationsManager.getInstance()).setCurrentOperationsGroup(this);
        if (m_transactionGroup.size() <= 0)
        {
        }
        IMacroOptions macroOpts = CommandFactory.createMacroOptions();
        macroOpts.stopOnFailure();
        try
        {
            // A single macro on this group's connection carries every transaction group, each as a
            // separate transactional command group.
            IMacro macro = CommandFactory.createMacro(m_macroListener, macroOpts, m_connIdentifier);
            for(int i = 0; i < m_transactionGroup.size(); i++)
            {
                ITransactionGroup transactionGroup = m_transactionGroup.get(i);
                ICommandGroup commandGroup = macro.createTransactionalCommandGroup();
                // The handler is keyed by command group so that the results of each transactional
                // unit can be mapped back to the transaction group that produced it.
                m_commandGroupTrnHandler.put(commandGroup, new TransactionHandler(transactionGroup));
                List<SdicOperation> operations = transactionGroup.getOperations();
                SdicOperation operation = null;
                int opProcessingIndex = 0;
                try
                {
                    for(opProcessingIndex = 0; opProcessingIndex < operations.size(); opProcessingIndex++)
                    {
                        operation = operations.get(opProcessingIndex);
                        operation.perform();
                        // A null entry marks the operation as performed with no status yet;
                        // addFolderItemStatusForOperation later swaps the null for a list.
                        m_operationStatus.put(operation, null);
                    }
                }
                catch(DiException e)
                {
                    // Every operation in the failing group gets one status per folder item,
                    // including operations that already succeeded. For example, if operations A, B
                    // and C fail at B (index 1), B is marked failed with severity 0, while A and C
                    // are marked cancelled with severity 4.
                    for(int operationsIndex = 0; operationsIndex < operations.size(); operationsIndex++)
                    {
                        SdicOperation tempOperation = operations.get(operationsIndex);
                        List<DiVersionedResource> folderItemList = tempOperation.getFolderItems();
                        String message = null;
                        int severity = 0;
                        for(int folderItemIndex = 0; folderItemIndex < folderItemList.size(); folderItemIndex++)
                        {
                            DiVersionedResource folderItem = folderItemList.get(folderItemIndex);
                            if(operationsIndex == opProcessingIndex)
                            {
                                message = tempOperation.getOperationType().toString() + " on folder item " + folderItem.getAbsoluteRemotePath() + " failed : " + e.getMessage();
                                severity = 0;
                            }
                            else
                            {
                                message = tempOperation.getOperationType().toString() + " on folder item " + folderItem.getAbsoluteRemotePath() + " cancelled because a previous operation failed";
                                severity = 4;
                            }
                            addFolderItemStatusForOperation(tempOperation, folderItem, message, severity, null);
                        }

                    }

                    // Skipping the group leaves its command group empty and keeps its commands out
                    // of noOfCommands, while the other groups still run.
                    continue;
                }
                // These are the commands that were queued on the transaction group through
                // addCommand while its operations ran.
                List<ICommand> commands = ((TransactionGroup) transactionGroup).getCommands();
                for(int commandCount = 0; commandCount < commands.size(); commandCount++)
                {
                    commandGroup.addCommand(commands.get(commandCount));
                    noOfCommands++;
                }

            }

            // If no group contributed a command (all failed or were empty), the macro is not
            // executed and there are no transaction responses, so only the operations are cleaned up.
            if(noOfCommands > 0)
            {
                indicateTaskBegins("Operation Group", noOfCommands);
                macro.execute();
                // Base processing and cleanup run only after the macro has executed, and only when
                // it actually ran.
                processAfterMacroEnd();
            }
            else
            {
                cleanUpOperations();
            }
        }
        catch(VcmFailure e)
        {
            ICommand command;
            OperationsGroup.ICommandHandler commandHandler;
            // The for-update clause runs after each body, so each registered command's handler
            // gets the failure message with code 0 once command and handler have been fetched.
            for(Iterator<ICommand> iterator = m_commandToCommandHandler.keySet().iterator(); iterator.hasNext(); commandHandler.addStatusWithoutStateUpdation(command, e.getMessage(), 0))
            {
                command = iterator.next();
                commandHandler = m_commandToCommandHandler.get(command);
            }

            e.printStackTrace();
        }
        finally
        {
            ((SdicOperationsManager) SdicOperationsManager.getInstance()).setCurrentOperationsGroup(null);
        }
        // This point is reached both after normal completion and after a caught VcmFailure; a
        // DiException from execution or cleanup propagates after the finally block instead.
        return constructStatusReturnStructure();
    }

    @Override
    public void processAfterMacroEnd() throws DiException
    {
        // Cleanup follows the base processing; if that throws, cleanUpOperations does not run.
        super.processAfterMacroEnd();
        cleanUpOperations();
    }

    private void cleanUpOperations() throws DiException
    {
        // Cleanup covers every transaction group, including groups whose operations failed and
        // added no commands.
        for(int i = 0; i < m_transactionGroup.size(); i++)
        {
            SdicTransactionGroup transactionGroup = (SdicTransactionGroup) m_transactionGroup.get(i);
            List<SdicOperation> operations = transactionGroup.getOperations();
            for(int operationIndex = 0; operationIndex < operations.size(); operationIndex++)
            {
                SdicOperation operation = operations.get(operationIndex);
                // An exception here stops the cleanup of the remaining operations and groups.
                operation.performCleanUp();
            }

        }

    }

    /**
     * The list is created lazily, both when the operation has no key yet and when it holds the
     * null marker set in perform. ADD operations need a DiLocalResource and the created remote
     * resource; every other type needs a DiVersionedResource, so a folder item of the wrong type
     * fails the cast.
     */
    private void addFolderItemStatusForOperation(SdicOperation operation, DiObject folderItem, String message, int severity, IResource dvCreatedResource)
    {
        List<IFolderItemStatus> folderItemStatusList;
        if(m_operationStatus.containsKey(operation))
        {
            folderItemStatusList = m_operationStatus.get(operation);
            if(folderItemStatusList == null)
            {
                folderItemStatusList = new ArrayList<>();
                m_operationStatus.put(operation, folderItemStatusList);
            }
        }
        else
        {
            folderItemStatusList = new ArrayList<>();
            m_operationStatus.put(operation, folderItemStatusList);
        }
        if(OperationType.ADD_OPERATION == operation.getOperationType())
        {
            ((List) (folderItemStatusList)).add(new VersionedResourceStatus((DiLocalResource) folderItem, operation, message, severity, dvCreatedResource));
        }
        else
        {
            ((List) (folderItemStatusList)).add(new VersionedResourceStatus((DiVersionedResource) folderItem, operation, message, severity));
        }
    }

    /**
     * The operation is found through m_commandToOperation, which addToCommandsMap fills when the
     * manager registers each command.
     */
    public void addFolderItemStatusForCommand(ICommand command, DiObject folderItem, String message, int statusCode, IResource dvCreatedResource)
    {
        SdicOperation opn = (SdicOperation) m_commandToOperation.get(command);
        addFolderItemStatusForOperation(opn, folderItem, message, statusCode, dvCreatedResource);

    }

}

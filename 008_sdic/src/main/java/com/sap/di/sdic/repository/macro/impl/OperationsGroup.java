package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.macro.IFolderItemStatus;
import com.sap.di.sdic.repository.macro.IOperationsGroup;
import com.sap.di.sdic.repository.macro.ITransactionGroup;
import com.sap.di.sdic.repository.macro.ITransactionHandler;
import com.sap.di.sdic.repository.macro.ITransactionStatus;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandGroup;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacroCommandListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the transaction groups of one run and maps commands and command groups to their
 * handlers, operations and statuses.
 */
public class OperationsGroup implements IOperationsGroup {
  
  protected List<ITransactionGroup> m_transactionGroup; //transaction groups
  /**
   * Typed on Object but read with ICommandGroup keys, so lookups rely on the group's equals and
   * hashCode.
   */
  protected HashMap<Object,ITransactionHandler> m_commandGroupTrnHandler; // commandGroup to trn. handler map
  protected HashMap<ICommand, ICommandHandler> m_commandToCommandHandler; // command to command handler map
  protected HashMap<ICommand, Operation> m_commandToOperation; // command to operation map
  protected HashMap<Operation, List<IFolderItemStatus>> m_operationStatus;
  protected IMacroCommandListener m_macroListener;
  protected IConnectionIdentifier m_connIdentifier;
  /**
   * One status per transaction group. It is filled only through addTransactionStatus.
   */
  private HashMap<ITransactionGroup, TransactionStatus> m_transactionStatus;

  /**
   * Constructor
   * 
   * @param connId
   */
  public OperationsGroup(IConnectionIdentifier connId) {
    
    // initialize all variables
    m_transactionGroup = new ArrayList<ITransactionGroup>();
    m_commandGroupTrnHandler = new HashMap<Object,ITransactionHandler>();
    m_commandToCommandHandler = new HashMap<ICommand, ICommandHandler>();
    m_connIdentifier = connId;
    m_commandToOperation = new HashMap<ICommand, Operation>();
    m_operationStatus = new HashMap<Operation, List<IFolderItemStatus>>();
    m_transactionStatus = new HashMap<ITransactionGroup, TransactionStatus>();
  }

  /**
   * Creates and returns new transaction group
   * 
   * @return a new TransactionGroup instance.
   */
  public ITransactionGroup createTransactionGroup(boolean transactional) {
    // The group gets a back reference to this object and is kept in creation order.
    ITransactionGroup transactionGroup = new TransactionGroup(this, transactional);
    m_transactionGroup.add(transactionGroup);
    return transactionGroup;
  }

  /**
   * Executes the task specified.
   * @exception DiException
   */
  public ITransactionStatus[] perform() throws DiException {           
    return null;
  }

  /**
   * Indicates the task started.
   * @param taskName
   * @param noOfCommands
   */
  protected void indicateTaskBegins(String taskName, int noOfCommands) {
  }

  /**
   * Returns group of TransactionGroup in terms of OperationsGroup
   * 
   * @return List - list of TransactionGroup
   */
  public List<ITransactionGroup> getTransactionGroups() {
    // Returns the live list, not a copy.
    return m_transactionGroup;
  }

  /**
   * Add commands to map for easy contrl, like getting individual CommandHandler
   * and DiObject.
   * 
   * @param command
   * @param commandHandler
   * @param operation
   */
  public void addToCommandsMap(
      ICommand command, 
      ICommandHandler commandHandler, 
      Operation operation) {

    // A command given again replaces its earlier handler and operation.
    m_commandToCommandHandler.put(command, commandHandler);
    m_commandToOperation.put(command,operation);
  }

  /**
   * Returns CommandHandler of the command
   * 
   * @param command - Command to get the handler
   * @return ICommandHandler - Associated with command
   */
  public ICommandHandler getCommandHandlerForCommand(ICommand command) {
    return m_commandToCommandHandler.get(command);
  }

  /**
   * Returns a transactionHandler for a commandGroup
   * 
   * @param commandGroup
   * @return ITransactionHandler
   */
  public ITransactionHandler getTransactionHandlerForCommandGroup(ICommandGroup commandGroup) {
    return m_commandGroupTrnHandler.get(commandGroup);
  }

  /**
   * Returns all Transaction handlers
   * 
   * @return Collection
   */
  public Collection<ITransactionHandler> getTransactionHandlers() {
    // A live view of the map. Adding handlers while iterating it throws
    // ConcurrentModificationException.
    return m_commandGroupTrnHandler.values();
  }

  /**
   * Function to construct Status object on completion of this operation.
   */
  protected ITransactionStatus[] constructStatusReturnStructure(){
    
    // Iterate through the operation status and construct the status object.
    Iterator<Operation> opnIterator = m_operationStatus.keySet().iterator();
    
    // Visits operations in HashMap order, which is unspecified.
    while(opnIterator.hasNext()) {
      Operation operation = opnIterator.next();
      List<IFolderItemStatus> folderItemStatusList = m_operationStatus.get(operation);
      
      // Operations with no folder item status are skipped. Every operation must have a non-null
      // list, or this throws.
      if (folderItemStatusList.size()>0) {
        
        OperationStatus opnStatus = new OperationStatus(
        operation, folderItemStatusList);
        // get the transaction and initialize it
        
        TransactionStatus transactionStatus = 
          m_transactionStatus.get(operation.getTransactionGroup());
        
        transactionStatus.addOperationStatus(opnStatus);
      }
    }
    
    // Includes transaction groups that have no operation statuses. The array order is unspecified.
    Collection<TransactionStatus> valueSet = m_transactionStatus.values();
    return valueSet.toArray(
        new ITransactionStatus[valueSet.size()]);
  }
  
  /**
   * This method is called from the TrnHandler classes 
   * after the execution of the transaction
   * 
   *  @param transactionGroup
   *  @param message
   *  @param statusCode
   */
  public void addTransactionStatus(
      ITransactionGroup transactionGroup,
      String message,
      int statusCode) {
    
    TransactionStatus tranStatus = 
      new TransactionStatus(transactionGroup, message, statusCode);
    
    // Replaces any earlier status for the group, dropping operation statuses already attached to
    // it.
    m_transactionStatus.put(transactionGroup, tranStatus);
  }

  /**
   * This method calls all the trn handlers for handling any operations to be
   * done after the execution of the macro.
   */
  protected void processAfterMacroEnd() throws DiException {

    // Get the TransactionHandler collection
    Collection<ITransactionHandler> transactionHandlers = getTransactionHandlers();

    // Iterate through each TransactionGroup available
    Iterator<ITransactionHandler> iter = transactionHandlers.iterator();

    // Call the transactionGroups to do their job
    while (iter.hasNext()) {
      // Handlers run in unspecified order.
      ITransactionHandler handler = iter.next();
      handler.processTransactionResponse();
    }
  }

  /**
   * Callbacks for one command. Each reports the outcome for its resource to the current operations
   * group.
   */
  public interface ICommandHandler {

    void successful(ICommandResponse commandResponse) throws DiException;
    void failed(ICommandResponse commandResponse);
    void addStatusWithoutStateUpdation (
        ICommand command,
        String message,
        int statusCode);
  }
}

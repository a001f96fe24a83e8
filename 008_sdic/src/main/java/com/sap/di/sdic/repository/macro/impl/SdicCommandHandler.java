package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.impl.DiLocalResourceImpl;
import com.sap.di.sdic.repository.impl.DiVersionedResourceImpl;
import com.sap.di.sdic.repository.macro.IOperationsGroup;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckoutResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreateCollectionResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreatedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetContentResponse;

/**
 * Updates the operation's resource lists and reports each command's outcome. Only one of the two
 * resource fields is set, depending on the constructor.
 */
public class SdicCommandHandler implements OperationsGroup.ICommandHandler {
  
  private static final Location TRACE =
    Location.getLocation(SdicCommandHandler.class);
  
  protected CommandType _cmdType;
  protected DiVersionedResource _diVersionedResource;
  protected DiLocalResource _diLocalResource;
  protected IActivity _activity;
  
  protected Operation _operation;

  /**
   * Leaves _diVersionedResource null. Use this for add commands and the edit done inside an add,
   * which read the local resource.
   */
  public SdicCommandHandler (
      DiLocalResource diObject,
      SdicOperation operation,
      CommandType type,
      IActivity activity) {
    
    _diLocalResource       = diObject;
    _operation          = (Operation)operation;
    _activity           = activity;
    _cmdType            = type;
  }
  
  /**
   * Constructor
   * @param diVersionedResource
   * @param operation
   * @param type
   * @param activity
   */
  public SdicCommandHandler(DiVersionedResource diVersionedResource, 
                            SdicOperation operation, 
                            CommandType type,
                            IActivity activity) {
    
    // Leaves _diLocalResource null. Use this for commands that report against the versioned
    // resource.
    this._diVersionedResource = diVersionedResource;
    this._operation = (Operation) operation;  
    this._activity = activity;
    this._cmdType = type;
  }

  /* 
   * Method override with commandResponse
   * @see com.sap.di.sdic.repository.macro.impl.OperationsGroup.ICommandHandler#successful(com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse)
   */
  public void successful(ICommandResponse commandResponse) throws DiException {
    
    // A success always reports a null message and status code 0.
    String message = null;
    int statusCode = 0;

    ICommand command = null;
    ICreatedResource createdResource = null;
    IOperationsGroup group = null;
    
    try {
      command = commandResponse.getCommand();

      // If the operation was ADD and the command was EDIT then a checkout has happened in task group.
      // So we need to keep a list of checked out resources.
      if (CommandType.EDIT_COMMAND == _cmdType &&
          OperationType.ADD_OPERATION == _operation.getOperationType() ) {
         IWorkingResource wr = ((ICheckoutResponse)commandResponse).getWorkingResource();
         ((SdicOperation)_operation).addEditedResources(wr);
         
      } else if (CommandType.ADD_FILE_COMMAND == _cmdType) {
        // need to get list of newbly created resource in this macro.
        createdResource = ((ISetContentResponse)commandResponse).getCreatedResource();
        ((SdicOperation)_operation).addCreatedResources(createdResource);
      } else if (CommandType.ADD_COLLECTION_COMMAND == _cmdType) {
        // need to get list of newbly created resource in this macro.
        createdResource = ((ICreateCollectionResponse)commandResponse).getCreatedResource();
        ((SdicOperation)_operation).addCreatedResources(createdResource);
      }
    } catch (VcmFailure e) {
      // Even when this is thrown, the finally block still records the status and clears the lock,
      // with createdResource possibly null.
      throw new DiException(TRACE, e);
    } finally {
      group = 
      ((SdicOperationsManager) SdicOperationsManager.getInstance()).getCurrentOperationsGroup();
      
      // Check-in and activity revert record no folder item status and change no lock.
      if (CommandType.CHECKIN_COMMAND == _cmdType ||
          CommandType.REVERT_ACTIVITY_COMMAND ==_cmdType) {
        //Do nothing
      } else if ( (CommandType.EDIT_COMMAND == _cmdType &&
          OperationType.ADD_OPERATION == _operation.getOperationType()) ||
          CommandType.ADD_COLLECTION_COMMAND == _cmdType ||
          CommandType.ADD_FILE_COMMAND == _cmdType) {

        // set the macro lock to false as our job with this object is done.
        ((DiLocalResourceImpl)_diLocalResource).setMacroLock(false);

        // add the dio which is changed through the current command.
        ((SdicOperationsGroup)group).addFolderItemStatusForCommand(
            command,
            _diLocalResource,
            message,
            statusCode, 
            createdResource);

      } else {

        // add the dio which is changed through the current command.
        ((SdicOperationsGroup)group).addFolderItemStatusForCommand(
            command,
            _diVersionedResource,
            message,
            statusCode,
            createdResource);

        // set the macro lock to false as our job with this object is done.
        ((DiVersionedResourceImpl)_diVersionedResource).setMacroLock(false); 
      }
    }
  }

  /* 
   * Method override with commandResponse
   * @see com.sap.di.sdic.repository.macro.impl.OperationsGroup.ICommandHandler#failed(com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse)
   */
  public void failed(ICommandResponse commandResponse) {
    // The status code is 0 here too; only the failure message tells it apart from a success.
    String message = commandResponse.getFailureMessage();
    int statusCode = 0;

    // Reports against whichever resource was set and clears the macro lock, as on success.
    IOperationsGroup group = 
      ((SdicOperationsManager) SdicOperationsManager.getInstance()).getCurrentOperationsGroup();

    DiObject obj = (_diLocalResource != null) ?
                   (DiObject)_diLocalResource : (DiObject)_diVersionedResource;

    // add the dio which is changed through the current command.
    ((SdicOperationsGroup)group).addFolderItemStatusForCommand(
        commandResponse.getCommand(),
        obj,
        message,
        statusCode,
        null);

    // set the macro lock to false as our job with this object is done.
    if (CommandType.CHECKIN_COMMAND != _cmdType &&
        CommandType.REVERT_ACTIVITY_COMMAND != _cmdType) {
      ((DiObjectImpl) obj).setMacroLock(false);
    }
  }

  /**
   * If a command cannot be executed for reason - like folder is already checkedout, a command cannot
   * be even created. But still we need to add status to task. failed command has command type etc. 
   * cant be constructed.
   * 
   * @see com.sap.di.sdic.repository.macro.impl.OperationsGroup.ICommandHandler#addStatusWithoutStateUpdation(com.tssap.dtr.client.lib.deltavlib.xcm.ICommand, java.lang.String, int)
   */
  public void addStatusWithoutStateUpdation(
      ICommand command, 
      String message,
      int statusCode) {
    
    IOperationsGroup opnGroup = 
      ((SdicOperationsManager) SdicOperationsManager.getInstance()).getCurrentOperationsGroup();

    // Prefers the local resource. At least one of the two must be non-null, or setMacroLock below
    // throws.
    DiObject obj = (_diLocalResource != null) ?
                   (DiObject)_diLocalResource : (DiObject)_diVersionedResource;

    // add the failed status to the status handler
    ((SdicOperationsGroup)opnGroup).addFolderItemStatusForCommand(
        command,
        obj,
        message, 
        statusCode,
        null);

    // we need to remove the lock applied on this object.
    ((DiObjectImpl) obj).setMacroLock(false);
  }
}

/*
 * Holds the state of one transaction group: its operations, whether it is transactional, its
 * owning operations group, the commands added for it in call order, and an index from resource id
 * to command.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.repository.macro.IOperationsGroup;
import com.sap.di.sdic.repository.macro.ITransactionGroup;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TransactionGroup implements ITransactionGroup {
    
    protected List<SdicOperation> m_operations;
	private boolean m_transactional;
    private IOperationsGroup m_operationsGroup;
    private HashMap<String, ICommand> m_pathToCommand;
    
    List<ICommand> m_commands;

    public TransactionGroup(IOperationsGroup operationsGroup, boolean isTransactional) {
    	m_transactional = isTransactional;
    	m_operations = new ArrayList<SdicOperation>();
    	this.m_operationsGroup = operationsGroup;
    	this.m_pathToCommand = new HashMap<String, ICommand>();
    	this.m_commands = new ArrayList<ICommand>();
    }
    
    public List<SdicOperation> getOperations() {
		return m_operations;
	}

	public boolean isTransactional() {
		return m_transactional;
	}
	
	public void addCommand(ICommand command,
            OperationsGroup.ICommandHandler commandHandler, 
			Operation operation,
            String resourceId) {
		
		m_commands.add(command);
        // Commands without a resource id are kept in the list but cannot be found by path; a
        // repeated id replaces the earlier entry, so lookups return the latest command for it.
        if (resourceId != null) {
        	m_pathToCommand.put(resourceId, command);
        }
	}
    
    @Override
	public ICommand getCommandForPath(String path) {
        // Returns the command of the first key equal to path, or null when none matches, which
        // includes a null path.
        Iterator<String> iter = m_pathToCommand.keySet().iterator();
        while (iter.hasNext()) {
            String element = iter.next();
            if (element.equals(path))
                return m_pathToCommand.get(element);
        }
        return null;
    }

	public List<ICommand> getCommands() {
        return m_commands;
    }

    public IOperationsGroup getOperationsGroup() {
        return m_operationsGroup;
    }
}

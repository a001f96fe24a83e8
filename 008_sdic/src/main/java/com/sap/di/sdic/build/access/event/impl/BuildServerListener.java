/*
 * Forwards build events on the build server side to the DiBuildCallback objects that
 * DiInternalManager returns for the side codes each event names. The constructor registers fifteen
 * event classes, and each has a handler of matching name below. Every handler fetches callbacks
 * through _getBuildServerCallBacks and calls them from the end of the list to the start. Before
 * events call beginBuildOperation, after events call endBuildOperation with the event's success
 * flag, and cancelled events call cancelledBuildOperation with evt.getSIDERaised(). Download
 * events call downloadArchive and write a result list and an admin-sync flag back onto the event.
 * A DiException from begin, end or download callbacks goes to handleDIException with the failing
 * callback, then is rethrown.
 */
package com.sap.di.sdic.build.access.event.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.event.AfterActivation;
import com.sap.di.sdic.build.access.event.AfterSyncDCArchive;
import com.sap.di.sdic.build.access.event.AfterSyncDCDefArchive;
import com.sap.di.sdic.build.access.event.AfterSyncPPArchive;
import com.sap.di.sdic.build.access.event.BeforeActivation;
import com.sap.di.sdic.build.access.event.BeforeSyncDCArchive;
import com.sap.di.sdic.build.access.event.BeforeSyncDCDefArchive;
import com.sap.di.sdic.build.access.event.BeforeSyncPPArchive;
import com.sap.di.sdic.build.access.event.CancelledActivation;
import com.sap.di.sdic.build.access.event.CancelledSyncDCArchive;
import com.sap.di.sdic.build.access.event.CancelledSyncDCDefArchive;
import com.sap.di.sdic.build.access.event.CancelledSyncPPArchive;
import com.sap.di.sdic.build.access.event.DownloadDCArchive;
import com.sap.di.sdic.build.access.event.DownloadDCDefArchive;
import com.sap.di.sdic.build.access.event.DownloadPPArchive;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiBuildOperationTypeEnum;
import com.sap.di.sdic.callback.DiInternalBuildSpaceCallback;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.eventmgmt.Listener;
import com.sap.di.sdic.eventmgmt.impl.ListenerImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Listener implementation used at Build Server side, used to handles the broadcasted events needed 
 * for all those resources interested in build operations. 
 *
 */
public class BuildServerListener extends ListenerImpl {
	/**
	 * Creates a new instance of BuildServerListener with the specified priority 
	 * @param priority Listener Priority
	 */
	public BuildServerListener(Listener.Priority priority) {
		super(priority);
		// The array holds one entry per handler method in this class, fifteen in all; an event
		// class added here needs its own handle...Event method below.
		this._registerMethodHandlers(new Class[] {BeforeSyncDCArchive.class, BeforeSyncPPArchive.class
													,BeforeSyncDCDefArchive.class, AfterSyncDCArchive.class
													,AfterSyncPPArchive.class , AfterSyncDCDefArchive.class
													,DownloadDCArchive.class, DownloadPPArchive.class
													,DownloadDCDefArchive.class, BeforeActivation.class
													,AfterActivation.class, CancelledActivation.class
													,CancelledSyncDCArchive.class, CancelledSyncPPArchive.class
													,CancelledSyncDCDefArchive.class});
	}
	/**
	 * Creates a new instance of BuildServerListener, setting its priority to
	 * {@link com.sap.di.sdic.eventmgmt.Listener.Priority#PRIORITY_MIDDLE
	 *  PRIORITY_MIDDLE}
	 */
	public BuildServerListener() {
		// The default constructor delegates, so it registers the same event classes as the
		// priority constructor.
		this(Listener.Priority.PRIORITY_MIDDLE);
	}


	/**
	 * Adds no behaviour of its own and hands every event straight to the ListenerImpl
	 * implementation.
	 */
	public boolean handleEvent(Event evt) throws DiException
	{
		return super.handleEvent(evt);
	}

	/**
	 * Starts the activate operation on each callback, with ACTIVITY_ACTIVATE fixed instead of
	 * reading the operation type from the event.
	 */
	public boolean handleBeforeActivationEvent(BeforeActivation evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		// A null callback list means there is nothing to notify, so the event counts as handled.
		if(cbacks == null)
			return true;
		DiObject diObject = evt.getObject();
		DiBuildCallback theD = null;
		try
		{
			// Callbacks are visited from the last index down to 0; with [A, B], B is called before
			// A.
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				// The manager's environment is passed as is here, while the after and cancelled
				// handlers pass a clone of it.
				theD.beginBuildOperation(DiBuildOperationTypeEnum.ACTIVITY_ACTIVATE, diObject.getManager().getEnvironment()
						, diObject, null);
			}
		}
		catch (DiException e) 
		{
			// theD still holds the callback that was running when the exception was thrown, so
			// handleDIException gets that callback.
			handleDIException(e, theD);
			throw e;
		}

		return true;
	}

	/**
	 * Ends the activate operation on each callback and reports evt.isSuccessful() to it.
	 */
	public boolean handleAfterActivationEvent(AfterActivation evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiObject diObject = evt.getObject();
		DiBuildCallback theD = null;
		try 
		{
			for (int i = cbacks.size() - 1; i >= 0; i--)
			{
				theD = (cbacks.get(i));
				// Each callback gets its own clone of the environment, taken afresh on each pass
				// of the loop.
				theD.endBuildOperation(DiBuildOperationTypeEnum.ACTIVITY_ACTIVATE, (Hashtable)diObject.getManager().getEnvironment().clone(), diObject
						, null, evt.isSuccessful());
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	/**
	 * Tells each callback the activation was cancelled and passes the side codes from
	 * evt.getSIDERaised().
	 */
	public boolean handleCancelledActivationEvent(CancelledActivation evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiObject diObject = evt.getObject();
		DiBuildCallback theD = null;
		// There is no try/catch here, so a DiException from a callback leaves the loop at once and
		// handleDIException is not called.
		for (int i = cbacks.size() - 1; i >= 0; i--) 
		{
			theD = (cbacks.get(i));
			theD.cancelledBuildOperation(DiBuildOperationTypeEnum.ACTIVITY_ACTIVATE, (Hashtable)diObject.getManager().getEnvironment().clone(), diObject
					, null, evt.getSIDERaised() );
		}
		return true;
	}

	/**
	 * Asks each callback to download the DC archive, then records on the event the list of sides
	 * that got it and whether the admin path supplied it.
	 */
	public boolean handleDownloadDCArchiveEvent(DownloadDCArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiDCArchive diObject = (DiDCArchive)evt.getObject();
		DiBuildCallback theD = null;
		// With no callbacks the loop never runs, so this empty list is the final download result.
		if(cbacks.size() <= 0)
			evt.setDownloadResult(new ArrayList<String>());
		try 
		{
			// Each pass overwrites the download result and admin flag, so the callback at index 0,
			// visited last, decides what the event carries. With [A, B], B runs first and A's
			// outcome is kept.
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				boolean result = false;
				//Call downloadArchive
				result = theD.downloadArchive((DiBuildOperationTypeEnum) evt.getOperationContext(), 
						(Hashtable)diObject.getManager().getEnvironment().clone(), 
						diObject); 
				// The side code comes from the environment key
				// "sdic.control.side.component.code.internal". If the key is missing it is null,
				// the admin test below fails and the non-admin branch runs.
				String sideCode = (String)evt.getObject().getManager().getEnvironment()
				.get("sdic.control.side.component.code.internal");
				// On the admin side, downloadArchive is still called but its boolean is ignored.
				// The result list and the admin-sync flag come from the first build callback
				// registered for that side code.
				if("SIDE_ADMIN".equals(sideCode))
				{
					//The admin side supplies the sync result through its build callback
					DiInternalBuildSpaceCallback adminCallback = (DiInternalBuildSpaceCallback)
					DiInternalManager.getInstance().getDiBuildServerCallback(
							new String[] {sideCode}).get(0);
					
					// Only the first callback registered for the admin side code is used, and it
					// must be a DiInternalBuildSpaceCallback or the cast fails.
					evt.setDownloadResult(adminCallback.getSyncResult());
					evt.setAdminSync(true);
				}
				else
				{
					// A true result becomes a one-element list holding this side's code. For
					// example, side code "X" gives ["X"]; false gives an empty list.
					if(result)
					{
						List<String> dwnldList = new ArrayList<String>();
						dwnldList.add(sideCode);
						evt.setDownloadResult(dwnldList);
					}
					else
					{
						evt.setDownloadResult(new ArrayList<String>());
					}
					// The non-admin path always clears the admin-sync flag, even if an earlier
					// pass of the loop set it.
					evt.setAdminSync(false);
				}
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	/**
	 * Works like the DC archive download handler, but for a public part archive.
	 */
	public boolean handleDownloadPPArchiveEvent(DownloadPPArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiPublicPartArchive diObject = (DiPublicPartArchive)evt.getObject();
		DiBuildCallback theD = null;
		// An empty callback list leaves this empty result on the event, as in the DC archive case.
		if(cbacks.size() <= 0)
			evt.setDownloadResult(new ArrayList<String>());
		try 
		{
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				boolean result = false;
				//Call downloadArchive
				result = theD.downloadArchive((DiBuildOperationTypeEnum) evt.getOperationContext(), 
						(Hashtable)diObject.getManager().getEnvironment().clone(), 
						diObject); 
				String sideCode = (String)evt.getObject().getManager().getEnvironment()
				.get("sdic.control.side.component.code.internal");
				// The admin branch ignores the downloadArchive result and takes the list from the
				// build callback instead.
				if("SIDE_ADMIN".equals(sideCode))
				{
					//The admin side supplies the sync result through its build callback
					DiInternalBuildSpaceCallback adminCallback = (DiInternalBuildSpaceCallback)
					DiInternalManager.getInstance().getDiBuildServerCallback(
							new String[] {sideCode}).get(0);
					evt.setDownloadResult(adminCallback.getSyncResult());
					evt.setAdminSync(true);
				}
				else
				{
					if(result)
					{
						List<String> dwnldList = new ArrayList<String>();
						dwnldList.add(sideCode);
						evt.setDownloadResult(dwnldList);
					}
					else
					{
						evt.setDownloadResult(new ArrayList<String>());
					}
					evt.setAdminSync(false);
				}
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	/**
	 * Works like the DC archive download handler, but for a DC definition archive.
	 */
	public boolean handleDownloadDCDefArchiveEvent(DownloadDCDefArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiDCDefinitionArchive diObject = (DiDCDefinitionArchive)evt.getObject();
		DiBuildCallback theD = null;
		if(cbacks.size() <= 0)
			evt.setDownloadResult(new ArrayList<String>());
		try 
		{
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				boolean result = false;
				//Call downloadArchive
				result = theD.downloadArchive((DiBuildOperationTypeEnum) evt.getOperationContext(), 
						(Hashtable)diObject.getManager().getEnvironment().clone(), 
						diObject); 
				String sideCode = (String)evt.getObject().getManager().getEnvironment()
				.get("sdic.control.side.component.code.internal");
				// When the side code is "SIDE_ADMIN", the boolean from downloadArchive is not
				// used; the admin callback's sync result replaces it.
				if("SIDE_ADMIN".equals(sideCode))
				{
					//The admin side supplies the sync result through its build callback
					DiInternalBuildSpaceCallback adminCallback = (DiInternalBuildSpaceCallback)
					DiInternalManager.getInstance().getDiBuildServerCallback(
							new String[] {sideCode}).get(0);
					evt.setDownloadResult(adminCallback.getSyncResult());
					evt.setAdminSync(true);
				}
				else
				{
					if(result)
					{
						List<String> dwnldList = new ArrayList<String>();
						dwnldList.add(sideCode);
						evt.setDownloadResult(dwnldList);
					}
					else
					{
						evt.setDownloadResult(new ArrayList<String>());
					}
					evt.setAdminSync(false);
				}
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	/**
	 * Begins the operation on each callback, with the operation type cast from
	 * evt.getOperationContext(); a wrong context type makes the cast fail.
	 */
	public boolean handleBeforeSyncDCArchiveEvent(BeforeSyncDCArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		if(cbacks == null)
			return true;
		DiObject diObject = evt.getObject();
		DiBuildCallback theD = null;
		try
		{
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				// The fourth argument is null in every begin, end and cancelled call in this
				// class.
				theD.beginBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), 
						diObject.getManager().getEnvironment(),
						diObject, null);
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	public boolean handleBeforeSyncDCDefArchiveEvent(BeforeSyncDCDefArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		if(cbacks == null)
			return true;
		DiObject diObject = evt.getObject();
		DiBuildCallback theD = null;
		try
		{
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				theD.beginBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), 
						diObject.getManager().getEnvironment(),
						diObject, null);
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	public boolean handleBeforeSyncPPArchiveEvent(BeforeSyncPPArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		if(cbacks == null)
			return true ;
		DiObject diObject = evt.getObject();
		DiBuildCallback theD = null;
		try
		{
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				theD.beginBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), 
						diObject.getManager().getEnvironment(),
						diObject, null);
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	/**
	 * Ends the sync operation for a DC archive on each callback, passing the operation context and
	 * evt.isSuccessful(). The DC definition and public part versions below follow the same steps.
	 */
	public boolean handleAfterSyncDCArchiveEvent(AfterSyncDCArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiObject diObject =  evt.getObject();
		DiBuildCallback theD = null;
		try 
		{
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				// Like the activation case, each callback gets a clone of the environment, not the
				// manager's own table.
				theD.endBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), (Hashtable)diObject.getManager().getEnvironment().clone(), 
						diObject, null, evt.isSuccessful());
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	public boolean handleAfterSyncDCDefArchiveEvent(AfterSyncDCDefArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiObject diObject =  evt.getObject();
		DiBuildCallback theD = null;
		try 
		{
			for (int i = cbacks.size() - 1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				theD.endBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), (Hashtable)diObject.getManager().getEnvironment().clone(), 
						diObject, null, evt.isSuccessful());
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	public boolean handleAfterSyncPPArchiveEvent(AfterSyncPPArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiObject diObject =  evt.getObject();
		DiBuildCallback theD = null;
		try 
		{
			for (int i = cbacks.size() -1; i >= 0; i--) 
			{
				theD = (cbacks.get(i));
				theD.endBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), (Hashtable)diObject.getManager().getEnvironment().clone(), 
						diObject, null, evt.isSuccessful());
			}
		}
		catch (DiException e)
		{
			handleDIException(e, theD);
			throw e;
		}
		return true;
	}

	/**
	 * Reports the cancelled DC archive sync to each callback, with no catch. The public part and
	 * DC definition versions below do the same, so an exception skips the remaining callbacks and
	 * handleDIException.
	 */
	public boolean handleCancelledSyncDCArchiveEvent(CancelledSyncDCArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiObject diObject =  evt.getObject();
		DiBuildCallback theD = null;
		for (int i = cbacks.size() - 1; i >= 0; i--) 
		{
			theD = (cbacks.get(i));
			// evt.getSIDERaised() is passed through unchanged as the last argument.
			theD.cancelledBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), (Hashtable)diObject.getManager().getEnvironment().clone(), 
					diObject, null, evt.getSIDERaised() );
		}
		return true;
	}

	public boolean handleCancelledSyncPPArchiveEvent(CancelledSyncPPArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiObject diObject =  evt.getObject();
		DiBuildCallback theD = null;
		for (int i = cbacks.size() - 1; i >= 0; i--) 
		{
			theD = (cbacks.get(i));
			theD.cancelledBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), (Hashtable)diObject.getManager().getEnvironment().clone(), 
					diObject, null, evt.getSIDERaised() );
		}
		return true;
	}

	public boolean handleCancelledSyncDCDefArchiveEvent(CancelledSyncDCDefArchive evt) throws DiException
	{
		List<DiBuildCallback> cbacks = this._getBuildServerCallBacks(evt);
		DiObject diObject =  evt.getObject();
		DiBuildCallback theD = null;
		for (int i = cbacks.size() - 1; i >= 0; i--) 
		{
			theD = (cbacks.get(i));
			theD.cancelledBuildOperation((DiBuildOperationTypeEnum) evt.getOperationContext(), (Hashtable)diObject.getManager().getEnvironment().clone(), 
					diObject, null, evt.getSIDERaised() );
		}
		return true;
	}

	/**
	 * Looks up the callbacks for every side code the event lists in getAllSIDEtoRaise(), through
	 * the DiInternalManager singleton. All handlers in this class use this lookup, so the list's
	 * order sets the order in which the handlers call the callbacks, last to first.
	 */
	private List<DiBuildCallback> _getBuildServerCallBacks(Event event)
	{
		return DiInternalManager.getInstance().getDiBuildServerCallback(event.getAllSIDEtoRaise());
	}
}

package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.state.store.client.DiClient;

/**
 * <p>
 * Event which updates Archives based on imported build space.
 * </p>
 */
public class UpdateArchives extends EventImpl {
	private DiDCAssembly[] _diDCAssembly = null;
	private DiClient _targetClient = null;
	
	/**
	 * Create a UpdateArchives event.
	 * @param buildspace the build space
	 * @param dcAssembly the list of archives
	 * @param targetClient the target client
	 */
	public UpdateArchives(DiBuildSpace buildspace, DiDCAssembly[] dcAssembly, DiClient targetClient) {
		// The build space is the event source. The assemblies and target client are only carried
		// along for listeners.
		super((DiObject) buildspace);
		// The array is stored as given, not copied, and may be null.
		this._diDCAssembly = dcAssembly;
		this._targetClient = targetClient;
	}
	
	public DiDCAssembly[] getDCAssembly() {
		return _diDCAssembly;
	}
	
	public DiClient getTargetClient() {
		return _targetClient;
	}
}

/*
 * A SOAP client stub for a document/literal web service with five operations. Each operation has
 * two methods. The first takes a request wrapper and runs a fixed pipeline on inherited stub
 * state: it fills the input, output and fault parameter arrays, puts the type registry on the
 * transport binding, starts the operation, rebuilds the binding configuration, makes the call,
 * keeps the endpoint URL the call leaves behind, and returns the deserialized response wrapper.
 * The second takes plain arguments, builds the wrapper, delegates to the first and returns the
 * wrapper's getResponse() value. All calls overwrite the same inherited fields, so one instance
 * carries only one call's state at a time.
 */
package com.sap.di.cts.export.client;

import com.sap.di.cts.export.client.types.p1.WSCMActivity;
import com.sap.di.cts.export.client.types.p1.WSCMDC;
import com.sap.di.cts.export.client.types.p1.WSChangeSet;
import com.sap.di.cts.export.client.types.p1.WSComponent;
import com.sap.di.cts.export.client.types.p1.WSExportOptions;
import com.sap.di.cts.export.client.types.p1.WSTransportRequest;
import com.sap.di.cts.export.client.types.p3.WSResult;
import com.sap.di.cts.export.client.types.p3.WSResultReleaseProposal;
import com.sap.di.cts.export.client.types.p3.WSResultString;
import com.sap.di.cts.export.client.types.p3.WSResultTransportRequest;
import com.sap.di.cts.export.client.types.p6.GetDefaultRequestWS;
import com.sap.di.cts.export.client.types.p6.GetDefaultRequestWSResponse;
import com.sap.di.cts.export.client.types.p6.GetFeaturesWS;
import com.sap.di.cts.export.client.types.p6.GetFeaturesWSResponse;
import com.sap.di.cts.export.client.types.p6.GetReleaseProposalWS;
import com.sap.di.cts.export.client.types.p6.GetReleaseProposalWSResponse;
import com.sap.di.cts.export.client.types.p6.GetTransportOrganizerURLWS;
import com.sap.di.cts.export.client.types.p6.GetTransportOrganizerURLWSResponse;
import com.sap.di.cts.export.client.types.p6.ReleaseActivitiesWS;
import com.sap.di.cts.export.client.types.p6.ReleaseActivitiesWSResponse;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientTransportBinding;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.MimeHttpBinding;

import java.rmi.RemoteException;

import javax.xml.rpc.soap.SOAPFaultException;

//Binding Type : document

public class DefaultConfigBindingStub extends BaseGeneratedStub implements DIExportServiceViDocument 
{
	/**
	 * Registry used to (de)serialize request and response types. It is kept in step with the
	 * transport binding's registry and pushed onto the binding before every call.
	 */
	private TypeMappingRegistryImpl typeRegistry;
	
	/**
	 * Sets a default endpoint and a MIME HTTP binding, then registers an empty ProtocolList and
	 * PropertyContext for each operation. The keys must match the operation names later passed to
	 * _buildOperationContext and _getOperationProtocols.
	 */
	public DefaultConfigBindingStub() 
	{
		// This is only the starting endpoint: after every call the stub replaces it with the
		// endpointUrl value read back from the binding configuration.
		super._setEndpoint("http://devhost.example:59300/DIExportService/DefaultConfig?style=document");

		this.transportBinding = new MimeHttpBinding();
		this.localProtocols.put("getDefaultRequestWS",new ProtocolList());
		this.localFeatures.put("getDefaultRequestWS",new PropertyContext());
		this.localProtocols.put("getFeaturesWS",new ProtocolList());
		this.localFeatures.put("getFeaturesWS",new PropertyContext());
		this.localProtocols.put("getReleaseProposalWS",new ProtocolList());
		this.localFeatures.put("getReleaseProposalWS",new PropertyContext());
		this.localProtocols.put("getTransportOrganizerURLWS",new ProtocolList());
		this.localFeatures.put("getTransportOrganizerURLWS",new PropertyContext());
		this.localProtocols.put("releaseActivitiesWS",new ProtocolList());
		this.localFeatures.put("releaseActivitiesWS",new PropertyContext());
	}
	
	/**
	 * Reconciles the registries in both directions after the binding is replaced. With a stub
	 * registry and a binding that has none, the binding gets the stub's. With no stub registry and
	 * a binding that has one, the stub adopts the binding's. If both are set, or both are null,
	 * neither changes.
	 */
	public void _setTransportBinding(ClientTransportBinding binding)
	{
		super._setTransportBinding(binding);
		
		// This check runs first. When it copies the stub's registry onto the binding, the second
		// condition is false because typeRegistry is non-null.
		if (this.transportBinding.getTypeMappingRegistry() == null && this.typeRegistry !=null) {
			this.transportBinding.setTypeMappingRegistry(this.typeRegistry);
		}
		
		if (this.typeRegistry == null && this.transportBinding.getTypeMappingRegistry()!=null) {
			// The cast requires the binding's registry to be a TypeMappingRegistryImpl; any other
			// implementation throws ClassCastException here.
			this.typeRegistry = (TypeMappingRegistryImpl)this.transportBinding.getTypeMappingRegistry();
		}
	}
	
	/**
	 * Stores the registry, passes it to an existing binding, and publishes its default type
	 * mapping in the feature configuration under "typeMapping". A null registry is stored but not
	 * passed on.
	 */
	public void _setTypeRegistry(TypeMappingRegistryImpl _registry)
	{
			this.typeRegistry = _registry;
			if (this.transportBinding!=null) {
				if (this.typeRegistry!=null) {
					this.transportBinding.setTypeMappingRegistry(this.typeRegistry);
				}
			}

			// This step dereferences the registry, so the method needs a non-null argument to
			// return normally.
			this.featureConfiguration.setProperty("typeMapping", this.typeRegistry.getDefaultTypeMapping());

	}

	/**
	 * Runs the full call pipeline for getDefaultRequestWS. The other wrapper-taking operations
	 * follow the same steps and differ only in element names and classes.
	 */
	public GetDefaultRequestWSResponse getDefaultRequestWS(GetDefaultRequestWS parameters) throws java.rmi.RemoteException
	{

		try 
		{

			// Opens a log frame. The finally block closes it with the operation name on every exit
			// path, including thrown exceptions.
			super._beginLogFrame();
			
			// One input part, marked as an element, bound to the getDefaultRequestWS element in
			// the urn:DIExportServiceVi namespace with part name "parameters". The class argument
			// tells the binding which type to serialize.
			this.inputParams = new ServiceParam[1];
			
			this.inputParams[0] = new ServiceParam();
			this.inputParams[0].isElement = true;
			super._initParameter(this.inputParams[0], "urn:DIExportServiceVi", "getDefaultRequestWS", "parameters",GetDefaultRequestWS.class);
			// The caller's request object becomes the payload. outputParams[0].content stays empty
			// until the transport call fills it.
			this.inputParams[0].content = parameters;
				
			this.outputParams = new ServiceParam[1];
			this.outputParams[0] = new ServiceParam();
			this.outputParams[0].isElement = true;
			super._initParameter(this.outputParams[0], "urn:DIExportServiceVi", "getDefaultRequestWSResponse", "parameters",GetDefaultRequestWSResponse.class);


			// No declared faults. A fault returned by the server reaches the caller as a
			// SOAPFaultException instead.
			this.faultParams = new ServiceParam[0];

			// Overwrites whatever registry the binding holds with the stub's, including null if no
			// registry was ever set or adopted.
			this.transportBinding.setTypeMappingRegistry(this.typeRegistry);

			// startOperation receives the freshly built parameter arrays before any binding
			// properties are set for this call.
			this.transportBinding.startOperation(this.inputParams,
												   this.outputParams,
												   this.faultParams);
			
			PropertyContext bindingConfigurationX;
			// Clearing drops the previous call's properties, including its endpointUrl, so each
			// call starts from only what is set below and by _fillEndpoint.
			this.bindingConfiguration.clear();

			// Empty SOAP action, document style and the SOAP-over-HTTP transport URI. The output
			// and input sub-contexts then name the operation with literal use, and the input also
			// lists its single part.
			this.bindingConfiguration.setProperty("soapAction", "");
			this.bindingConfiguration.setProperty("style", "document");
			this.bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getDefaultRequestWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getDefaultRequestWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");
			
			// The endpoint goes into the configuration first. Then the operation context is built,
			// and the call uses the stub configuration, the global protocols and the per-operation
			// protocols registered in the constructor.
			super._fillEndpoint(this.bindingConfiguration);
			this._buildOperationContext("getDefaultRequestWS", this.transportBinding);
			this.transportBinding.call(this.stubConfiguration, this.globalProtocols, this._getOperationProtocols("getDefaultRequestWS"));
			// Whatever endpointUrl the configuration holds after the call becomes the stub's
			// endpoint for later calls.
			this._setEndpoint((String)this.bindingConfiguration.getProperty("endpointUrl"));
			
			// The binding has filled the output part during the call. The cast relies on the
			// response class given to _initParameter.
			GetDefaultRequestWSResponse parametersTemp = (GetDefaultRequestWSResponse)this.outputParams[0].content;
			return parametersTemp;
			
		}
		catch (javax.xml.rpc.soap.SOAPFaultException e) 
		{
			// SOAPFaultException is unchecked, so this catch must come before catch(Exception).
			// Without it the fault would be wrapped instead of reaching the caller unchanged.
			throw e;
		}
		catch(Exception e) 
		{
			// Every other failure, checked or runtime, is wrapped in a RemoteException that keeps
			// the cause.
			throw new java.rmi.RemoteException("Service call exception", e);
		}
		finally 
		{
			super._endLogFrame("getDefaultRequestWS");
		}
	}

	/**
	 * Copies the three arguments, refreshMode included, into a new request wrapper. It calls the
	 * wrapper-taking overload and unwraps the transport-request result.
	 */
	public com.sap.di.cts.export.client.types.p3.WSResultTransportRequest getDefaultRequestWS(java.lang.String systemID, java.lang.String descriptionProposal, boolean refreshMode) throws java.rmi.RemoteException
	{
		GetDefaultRequestWS _request_variable = new GetDefaultRequestWS();
		
		_request_variable.setSystemID(systemID);
		_request_variable.setDescriptionProposal(descriptionProposal);
		_request_variable.setRefreshMode(refreshMode);

		GetDefaultRequestWSResponse _result_variable = (this.getDefaultRequestWS(_request_variable));

		return _result_variable.getResponse();
	}

	/**
	 * Same pipeline as getDefaultRequestWS, bound to the getFeaturesWS and getFeaturesWSResponse
	 * elements.
	 */
	public GetFeaturesWSResponse getFeaturesWS(GetFeaturesWS parameters) throws java.rmi.RemoteException

	{

		try 
		{
			super._beginLogFrame();

			this.inputParams = new ServiceParam[1];
			
			this.inputParams[0] = new ServiceParam();
			this.inputParams[0].isElement = true;
			super._initParameter(this.inputParams[0], "urn:DIExportServiceVi", "getFeaturesWS", "parameters",GetFeaturesWS.class);
			this.inputParams[0].content = parameters;
			
			this.outputParams = new ServiceParam[1];
			this.outputParams[0] = new ServiceParam();
			this.outputParams[0].isElement = true;
			super._initParameter(this.outputParams[0], "urn:DIExportServiceVi", "getFeaturesWSResponse", "parameters",GetFeaturesWSResponse.class);

			this.faultParams = new ServiceParam[0];

			// As in every operation, the stub's registry replaces the binding's before the
			// operation starts.
			this.transportBinding.setTypeMappingRegistry(this.typeRegistry);

			this.transportBinding.startOperation(this.inputParams,
												   this.outputParams,
												   this.faultParams);
			
			PropertyContext bindingConfigurationX;
			this.bindingConfiguration.clear();

			this.bindingConfiguration.setProperty("soapAction", "");
			this.bindingConfiguration.setProperty("style", "document");
			this.bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getFeaturesWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getFeaturesWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(this.bindingConfiguration);
			this._buildOperationContext("getFeaturesWS", this.transportBinding);
			this.transportBinding.call(this.stubConfiguration, this.globalProtocols, this._getOperationProtocols("getFeaturesWS"));
			// Keeps the endpoint left in the configuration after the call, as the other operations
			// do.
			this._setEndpoint((String)this.bindingConfiguration.getProperty("endpointUrl"));
			
			GetFeaturesWSResponse parametersTemp = (GetFeaturesWSResponse) this.outputParams[0].content;
			return parametersTemp;
		}
		catch(javax.xml.rpc.soap.SOAPFaultException e) 
		{
			// Rethrown unwrapped ahead of the general catch, because SOAPFaultException is itself
			// an Exception.
			throw e;
		}
		catch(Exception e) 
		{
			throw new java.rmi.RemoteException("Service call exception", e);
		}
		finally 
		{
			super._endLogFrame("getFeaturesWS");
		}
	}


	/**
	 * Sends an empty request wrapper, since no fields are set on it, and returns the String array
	 * from the response.
	 */
	public java.lang.String[] getFeaturesWS() throws java.rmi.RemoteException
	{
		GetFeaturesWS _request_variable = new GetFeaturesWS();
		GetFeaturesWSResponse _result_variable = (this.getFeaturesWS(_request_variable));

		return _result_variable.getResponse();
	}

	/**
	 * Same pipeline, bound to the getReleaseProposalWS request and response elements.
	 */
	public GetReleaseProposalWSResponse getReleaseProposalWS(GetReleaseProposalWS parameters)throws java.rmi.RemoteException

	{

		try {
			super._beginLogFrame();

			this.inputParams = new ServiceParam[1];
			
			this.inputParams[0] = new ServiceParam();
			this.inputParams[0].isElement = true;
			super._initParameter(this.inputParams[0], "urn:DIExportServiceVi", "getReleaseProposalWS", "parameters",GetReleaseProposalWS.class);
			this.inputParams[0].content = parameters;
			
			this.outputParams = new ServiceParam[1];
			this.outputParams[0] = new ServiceParam();
			this.outputParams[0].isElement = true;
			super._initParameter(this.outputParams[0], "urn:DIExportServiceVi", "getReleaseProposalWSResponse", "parameters",GetReleaseProposalWSResponse.class);

			this.faultParams = new ServiceParam[0];

			this.transportBinding.setTypeMappingRegistry(this.typeRegistry);

			// Parameter arrays are handed to the binding before the configuration is rebuilt for
			// this call.
			this.transportBinding.startOperation(this.inputParams,
												   this.outputParams,
												   this.faultParams);
			
			PropertyContext bindingConfigurationX;
			this.bindingConfiguration.clear();

			this.bindingConfiguration.setProperty("soapAction", "");
			this.bindingConfiguration.setProperty("style", "document");
			this.bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getReleaseProposalWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getReleaseProposalWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");
			
			super._fillEndpoint(this.bindingConfiguration);
			this._buildOperationContext("getReleaseProposalWS", this.transportBinding);
			// Per-operation protocols are looked up under the key registered in the constructor,
			// so the names must match exactly.
			this.transportBinding.call(this.stubConfiguration, this.globalProtocols, this._getOperationProtocols("getReleaseProposalWS"));
			this._setEndpoint((String)this.bindingConfiguration.getProperty("endpointUrl"));
			
			GetReleaseProposalWSResponse parametersTemp = (GetReleaseProposalWSResponse)this.outputParams[0].content;
			return parametersTemp;
		}
		catch (javax.xml.rpc.soap.SOAPFaultException e) {
			throw e;
		}
		catch(Exception e) {
			throw new java.rmi.RemoteException("Service call exception", e);
		}
		finally 
		{
			super._endLogFrame("getReleaseProposalWS");
		}
	}

	/**
	 * Wraps the system ID, component, change sets and timeout in a request, delegates, and returns
	 * the release-proposal result. The boxed timeout and the array are set as given, null
	 * included.
	 */
	public com.sap.di.cts.export.client.types.p3.WSResultReleaseProposal getReleaseProposalWS(java.lang.String systemID, com.sap.di.cts.export.client.types.p1.WSComponent component, com.sap.di.cts.export.client.types.p1.WSChangeSet[] changeSets, java.lang.Long timeoutLong) throws java.rmi.RemoteException
	{
		GetReleaseProposalWS _request_variable = new GetReleaseProposalWS();
		
		_request_variable.setSystemID(systemID);
		_request_variable.setComponent(component);
		_request_variable.setChangeSets(changeSets);
		_request_variable.setTimeoutLong(timeoutLong);

		GetReleaseProposalWSResponse _result_variable = (this.getReleaseProposalWS(_request_variable));

		return _result_variable.getResponse();
	}	

	/**
	 * Same pipeline, bound to the getTransportOrganizerURLWS request and response elements.
	 */
	public GetTransportOrganizerURLWSResponse getTransportOrganizerURLWS(GetTransportOrganizerURLWS parameters)throws java.rmi.RemoteException

	{
		try 
		{
			super._beginLogFrame();
			
			this.inputParams = new ServiceParam[1];
			
			this.inputParams[0] = new ServiceParam();
			this.inputParams[0].isElement = true;
			super._initParameter(this.inputParams[0], "urn:DIExportServiceVi", "getTransportOrganizerURLWS", "parameters",GetTransportOrganizerURLWS.class);
			this.inputParams[0].content = parameters;
			
			this.outputParams = new ServiceParam[1];
			this.outputParams[0] = new ServiceParam();
			this.outputParams[0].isElement = true;
			super._initParameter(this.outputParams[0], "urn:DIExportServiceVi", "getTransportOrganizerURLWSResponse", "parameters",GetTransportOrganizerURLWSResponse.class);

			this.faultParams = new ServiceParam[0];

			this.transportBinding.setTypeMappingRegistry(this.typeRegistry);

			this.transportBinding.startOperation(this.inputParams,
												   this.outputParams,
												   this.faultParams);
			
			PropertyContext bindingConfigurationX;
			// Clears the previous call's properties before this operation's settings are written.
			this.bindingConfiguration.clear();

			this.bindingConfiguration.setProperty("soapAction", "");
			this.bindingConfiguration.setProperty("style", "document");
			this.bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getTransportOrganizerURLWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getTransportOrganizerURLWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");
			
			super._fillEndpoint(this.bindingConfiguration);
			this._buildOperationContext("getTransportOrganizerURLWS", this.transportBinding);
			this.transportBinding.call(this.stubConfiguration, this.globalProtocols, this._getOperationProtocols("getTransportOrganizerURLWS"));
			// The endpoint read back here becomes the starting endpoint for the next call on this
			// stub.
			this._setEndpoint((String)this.bindingConfiguration.getProperty("endpointUrl"));
			
			GetTransportOrganizerURLWSResponse parametersTemp = (GetTransportOrganizerURLWSResponse)this.outputParams[0].content;
			return parametersTemp;
			
		}
		catch (javax.xml.rpc.soap.SOAPFaultException e) {
			// Server faults pass through as SOAPFaultException, and everything else becomes a
			// RemoteException below.
			throw e;
		}
		catch(Exception e) 
		{
			throw new java.rmi.RemoteException("Service call exception", e);
		}
		finally 
		{
			super._endLogFrame("getTransportOrganizerURLWS");
		}
	}

	/**
	 * Builds the request from the system ID, UI type string and transport request, delegates, and
	 * returns the string result from the response.
	 */
	public com.sap.di.cts.export.client.types.p3.WSResultString getTransportOrganizerURLWS(java.lang.String systemID, String uiTypeString, com.sap.di.cts.export.client.types.p1.WSTransportRequest transportRequest) throws java.rmi.RemoteException
	{
		GetTransportOrganizerURLWS _request_variable= new GetTransportOrganizerURLWS();

		_request_variable.setSystemID(systemID);
		_request_variable.setUiTypeString(uiTypeString);
		_request_variable.setTransportRequest(transportRequest);		

		GetTransportOrganizerURLWSResponse _result_variable = this.getTransportOrganizerURLWS(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same pipeline, bound to the releaseActivitiesWS request and response elements.
	 */
	public ReleaseActivitiesWSResponse releaseActivitiesWS(ReleaseActivitiesWS parameters)throws java.rmi.RemoteException

	{

		try 
		{
			super._beginLogFrame();

			this.inputParams = new ServiceParam[1];
			
			this.inputParams[0] = new ServiceParam();
			this.inputParams[0].isElement = true;
			super._initParameter(this.inputParams[0], "urn:DIExportServiceVi", "releaseActivitiesWS", "parameters",ReleaseActivitiesWS.class);
			this.inputParams[0].content = parameters;
			
			this.outputParams = new ServiceParam[1];
			this.outputParams[0] = new ServiceParam();
			this.outputParams[0].isElement = true;
			super._initParameter(this.outputParams[0], "urn:DIExportServiceVi", "releaseActivitiesWSResponse", "parameters",ReleaseActivitiesWSResponse.class);

			this.faultParams = new ServiceParam[0];

			// The stub's registry is set on the binding again here, so a binding replaced since
			// the last call still serializes with it.
			this.transportBinding.setTypeMappingRegistry(this.typeRegistry);

			this.transportBinding.startOperation(this.inputParams,
												   this.outputParams,
												   this.faultParams);
			
			PropertyContext bindingConfigurationX;
			this.bindingConfiguration.clear();

			this.bindingConfiguration.setProperty("soapAction", "");
			this.bindingConfiguration.setProperty("style", "document");
			this.bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "releaseActivitiesWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX = this.bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "releaseActivitiesWS");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");
			
			super._fillEndpoint(this.bindingConfiguration);
			this._buildOperationContext("releaseActivitiesWS", this.transportBinding);
			// Only after this call returns does outputParams[0].content hold the deserialized
			// response.
			this.transportBinding.call(this.stubConfiguration, this.globalProtocols, this._getOperationProtocols("releaseActivitiesWS"));
			this._setEndpoint((String)this.bindingConfiguration.getProperty("endpointUrl"));
			
			ReleaseActivitiesWSResponse parametersTemp = (ReleaseActivitiesWSResponse)this.outputParams[0].content;
			return parametersTemp;
			
		}
		catch (javax.xml.rpc.soap.SOAPFaultException e) 
		{
			throw e;
		}
		catch(Exception e) 
		{
			throw new java.rmi.RemoteException("Service call exception", e);
		}
		finally 
		{
			// Closes the log frame opened at the start, whether the call returned or threw.
			super._endLogFrame("releaseActivitiesWS");
		}
	}

	/**
	 * Copies all eight arguments, including the activity and DC arrays and the server handle, into
	 * one request wrapper. It delegates and returns the plain result object from the response.
	 */
	public com.sap.di.cts.export.client.types.p3.WSResult releaseActivitiesWS(java.lang.String systemID, com.sap.di.cts.export.client.types.p1.WSExportOptions exportOptions, com.sap.di.cts.export.client.types.p1.WSTransportRequest transportRequest, java.lang.String description, java.lang.String exportUserName, com.sap.di.cts.export.client.types.p1.WSCMActivity[] activities, com.sap.di.cts.export.client.types.p1.WSCMDC[] dcs, java.lang.String serverHandle) throws java.rmi.RemoteException
	{
		ReleaseActivitiesWS _request_variable  = new ReleaseActivitiesWS();
		
		_request_variable.setSystemID(systemID);
		_request_variable.setExportOptions(exportOptions);
		_request_variable.setTransportRequest(transportRequest);		
		_request_variable.setDescription(description);
		_request_variable.setExportUserName(exportUserName);
		_request_variable.setActivities(activities);
		_request_variable.setDcs(dcs);
		_request_variable.setServerHandle(serverHandle);		

		ReleaseActivitiesWSResponse _result_variable = this.releaseActivitiesWS(_request_variable);

		return _result_variable.getResponse();
	}
}

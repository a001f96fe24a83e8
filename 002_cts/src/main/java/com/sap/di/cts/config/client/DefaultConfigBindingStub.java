/*
 * Client-side proxy for a SOAP document/literal service with ten operations. Each operation has a
 * typed method that sends one request element and returns one response element, and an overload
 * that builds the request from plain arguments and returns the unwrapped getResponse() value.
 * Every typed method runs the same steps on inherited stub state: build parameter arrays, install
 * typeRegistry on transportBinding, start the operation, rewrite bindingConfiguration, fill the
 * endpoint, build the operation context, call, then adopt the endpointUrl left in the
 * configuration. _setTransportBinding and _setTypeRegistry keep typeRegistry and the binding's
 * registry in step.
 */
package com.sap.di.cts.config.client;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientTransportBinding;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;

import java.rmi.RemoteException;

import javax.xml.rpc.soap.SOAPFaultException;

/**
 * Implements the service interface by delegating each operation to the inherited transport
 * machinery. The operation-name strings registered in the constructor have to match, character for
 * character, the names each method later passes to _buildOperationContext and
 * _getOperationProtocols.
 */
public class DefaultConfigBindingStub extends BaseGeneratedStub implements com.sap.di.cts.config.client.DIConfigurationServiceViDocument {

	/**
	 * Registry that every operation installs on transportBinding just before starting. It is null
	 * after construction until _setTypeRegistry supplies one or _setTransportBinding adopts the
	 * binding's own; while it is null, each call sets a null registry on the binding.
	 */
	private TypeMappingRegistryImpl typeRegistry;

	/**
	 * Sets a fixed default endpoint and a MimeHttpBinding, then gives each operation name an empty
	 * ProtocolList and PropertyContext. The binding is assigned to the field directly, not through
	 * _setTransportBinding, so no registry syncing happens here and typeRegistry remains null.
	 */
	public DefaultConfigBindingStub() {
		super._setEndpoint("http://config-host.example:59300/DIConfigurationService/DefaultConfig?style=document");
		transportBinding = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.MimeHttpBinding();
		// One pair per operation, ten in all, keyed by the same strings later passed to
		// _getOperationProtocols and _buildOperationContext. Adding or renaming an operation means
		// changing both this list and the matching method.
		localProtocols.put("deleteDISystem", new ProtocolList());
		localFeatures.put("deleteDISystem", new PropertyContext());
		localProtocols.put("getCommSystem", new ProtocolList());
		localFeatures.put("getCommSystem", new PropertyContext());
		localProtocols.put("getDevConfVersion", new ProtocolList());
		localFeatures.put("getDevConfVersion", new PropertyContext());
		localProtocols.put("getFeatures", new ProtocolList());
		localFeatures.put("getFeatures", new PropertyContext());
		localProtocols.put("getUIPath", new ProtocolList());
		localFeatures.put("getUIPath", new PropertyContext());
		localProtocols.put("getVersion", new ProtocolList());
		localFeatures.put("getVersion", new PropertyContext());
		localProtocols.put("modifyDISystem", new ProtocolList());
		localFeatures.put("modifyDISystem", new PropertyContext());
		localProtocols.put("readDevConf", new ProtocolList());
		localFeatures.put("readDevConf", new PropertyContext());
		localProtocols.put("updateDevConf", new ProtocolList());
		localFeatures.put("updateDevConf", new PropertyContext());
		localProtocols.put("getExportMode", new ProtocolList());
		localFeatures.put("getExportMode", new PropertyContext());
	}

	@Override
	public void _setTransportBinding(ClientTransportBinding binding) {
		super._setTransportBinding(binding);
		// Covers a stub that was given a registry before its binding was replaced; the new binding
		// inherits it.
		if (transportBinding.getTypeMappingRegistry() == null && typeRegistry != null) {
			transportBinding.setTypeMappingRegistry(typeRegistry);
		}
		// Rechecks after the first branch. If both were null, neither branch fires and the stub
		// stays without a registry.
		if (typeRegistry == null && transportBinding.getTypeMappingRegistry() != null) {
			// The cast requires the binding's registry to be a TypeMappingRegistryImpl; any other
			// implementation raises ClassCastException from this setter.
			typeRegistry = (TypeMappingRegistryImpl) transportBinding.getTypeMappingRegistry();
		}
	}

	/**
	 * Stores the registry, pushes it onto the current binding when there is one, and publishes its
	 * default type mapping as the typeMapping feature property. A null argument passes the guard
	 * below but throws NullPointerException at the getDefaultTypeMapping call, after typeRegistry
	 * has already been set to null.
	 */
	public void _setTypeRegistry(TypeMappingRegistryImpl _registry) {
		typeRegistry = _registry;
		// A missing binding is tolerated here. A later _setTransportBinding hands the registry to
		// the new binding if that binding carries none.
		if (transportBinding != null && typeRegistry != null) {
			transportBinding.setTypeMappingRegistry(typeRegistry);
		}
		// Written to featureConfiguration, which no operation method clears, unlike
		// bindingConfiguration.
		featureConfiguration.setProperty("typeMapping", typeRegistry.getDefaultTypeMapping());
	}

	/**
	 * Sends one DeleteDISystem element and returns the DeleteDISystemResponse that the binding
	 * decodes into outputParams[0]. Every typed method below repeats this exact sequence with only
	 * the operation name and classes changed. Because the parameter arrays and
	 * bindingConfiguration are instance fields, one call's state lives only until the next call on
	 * this stub overwrites it.
	 */
	public com.sap.di.cts.config.client.types.p4.DeleteDISystemResponse deleteDISystem(com.sap.di.cts.config.client.types.p4.DeleteDISystem parameters) throws java.rmi.RemoteException {

		try {
			// Paired with _endLogFrame in the finally block, so the frame is closed with this
			// operation's name on success, on a SOAP fault and on a wrapped failure alike.
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			// Exactly one element part named parameters in namespace urn:DIConfigurationServiceVi,
			// typed as the request class. The part name matches the parts property set on the
			// input sub-context further down.
			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// The Class argument tells the binding which type to serialize for this part; it must
			// agree with the object stored in content.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "deleteDISystem", "parameters", com.sap.di.cts.config.client.types.p4.DeleteDISystem.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			// The response slot is declared with the response element name and class. After the
			// call its content is read back and cast to that same class.
			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "deleteDISystemResponse", "parameters", com.sap.di.cts.config.client.types.p4.DeleteDISystemResponse.class);

			// No faults are declared for this operation, so an empty array is passed rather than
			// null.
			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// Receives the three arrays just built. This happens before this call's binding
			// configuration is written below.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			// The clear() just above drops settings left by an earlier operation on this stub.
			// Then document style, SOAP over HTTP transport and an empty SOAP action are set for
			// this call.
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			// The output sub-context gets the operation name and literal use but no parts list;
			// only the input side names its part.
			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "deleteDISystem");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "deleteDISystem");
			bindingConfigurationX.setProperty("use", "literal");
			// Must match the part name given to _initParameter for inputParams[0].
			bindingConfigurationX.setProperty("parts", "parameters");

			// Runs after the operation properties are in place. The endpointUrl property is read
			// back from this same context once the call returns.
			super._fillEndpoint(bindingConfiguration);

			// Uses the name registered in the constructor; a mismatch here would not find those
			// per-operation entries.
			_buildOperationContext("deleteDISystem", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("deleteDISystem"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// By this point the stub's endpoint has been reset from endpointUrl: an absent value
			// passes null, and a non-String value fails the cast inside the try and surfaces as
			// RemoteException. The decoded content is then cast to the response class declared for
			// outputParams[0].
			com.sap.di.cts.config.client.types.p4.DeleteDISystemResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.DeleteDISystemResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			// Rethrown unchanged so callers see the service's own fault. This catch must stay
			// ahead of the Exception catch, which would otherwise wrap it.
			throw e;
		} catch (java.lang.Exception e) {
			// Any other failure, checked or unchecked, becomes a RemoteException with the original
			// exception as its cause.
			throw new RemoteException("Service call exception", e);
		} finally {
			// Runs whether the call returned or threw, closing the frame opened at the start.
			super._endLogFrame("deleteDISystem");
		}

	}

	/**
	 * Packs a credential and a system object into DeleteDISystem, runs the typed call, and returns
	 * the WSResultObj inside the response. This step is outside any try block, so an exception
	 * here, such as a NullPointerException if the response object were null, is not turned into a
	 * RemoteException.
	 */
	public com.sap.di.cts.config.client.types.p2.WSResultObj deleteDISystem(com.sap.di.cts.config.client.types.p2.WSUserCredential diSystemUser, com.sap.di.cts.config.client.types.p2.WSTMSSystem system)
			throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.DeleteDISystem _request_variable = new com.sap.di.cts.config.client.types.p4.DeleteDISystem();
		_request_variable.setDiSystemUser(diSystemUser);
		_request_variable.setSystem(system);
		com.sap.di.cts.config.client.types.p4.DeleteDISystemResponse _result_variable = deleteDISystem(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for the GetCommSystem and GetCommSystemResponse pair.
	 */
	public com.sap.di.cts.config.client.types.p4.GetCommSystemResponse getCommSystem(com.sap.di.cts.config.client.types.p4.GetCommSystem parameters) throws java.rmi.RemoteException {

		try {
			// Opens the frame named getCommSystem that the finally block closes.
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// Request element getCommSystem, in the same namespace and with the same part name as
			// every operation in this class.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "getCommSystem", "parameters", com.sap.di.cts.config.client.types.p4.GetCommSystem.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			// The response element name is the request name with Response appended, as for every
			// operation here.
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "getCommSystemResponse", "parameters", com.sap.di.cts.config.client.types.p4.GetCommSystemResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// The fresh arrays replace those of any previous call on this stub before the
			// operation starts.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getCommSystem");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getCommSystem");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Must match the getCommSystem entry registered in the constructor.
			_buildOperationContext("getCommSystem", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getCommSystem"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// A response of another type would fail this cast and reach the caller as
			// RemoteException.
			com.sap.di.cts.config.client.types.p4.GetCommSystemResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.GetCommSystemResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			// The same wrapping applies as in every operation; only SOAPFaultException escapes
			// unwrapped.
			throw new RemoteException("Service call exception", e);
		} finally {
			super._endLogFrame("getCommSystem");
		}

	}

	/**
	 * Sends only the name and returns the ResultTMSSystem from the response.
	 */
	public com.sap.di.cts.config.client.types.p1.ResultTMSSystem getCommSystem(java.lang.String name) throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.GetCommSystem _request_variable = new com.sap.di.cts.config.client.types.p4.GetCommSystem();
		_request_variable.setName(name);
		com.sap.di.cts.config.client.types.p4.GetCommSystemResponse _result_variable = getCommSystem(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for GetDevConfVersion; the request carries a name and a
	 * state.
	 */
	public com.sap.di.cts.config.client.types.p4.GetDevConfVersionResponse getDevConfVersion(com.sap.di.cts.config.client.types.p4.GetDevConfVersion parameters) throws java.rmi.RemoteException {

		try {
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// The request class given here is the type actually stored in content a few lines
			// down.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "getDevConfVersion", "parameters", com.sap.di.cts.config.client.types.p4.GetDevConfVersion.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "getDevConfVersionResponse", "parameters", com.sap.di.cts.config.client.types.p4.GetDevConfVersionResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// Starts the operation before bindingConfiguration is cleared and refilled, the same
			// order as in every method here.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getDevConfVersion");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getDevConfVersion");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Uses the getDevConfVersion entry from the constructor.
			_buildOperationContext("getDevConfVersion", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getDevConfVersion"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// The decoded GetDevConfVersionResponse; the overload below takes its ResultString
			// out.
			com.sap.di.cts.config.client.types.p4.GetDevConfVersionResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.GetDevConfVersionResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new RemoteException("Service call exception", e);
		} finally {
			// Logged under getDevConfVersion in every outcome.
			super._endLogFrame("getDevConfVersion");
		}

	}

	/**
	 * Sets name and state on one GetDevConfVersion element and returns the ResultString from the
	 * reply.
	 */
	public com.sap.di.cts.config.client.types.p1.ResultString getDevConfVersion(java.lang.String name, java.lang.String state) throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.GetDevConfVersion _request_variable = new com.sap.di.cts.config.client.types.p4.GetDevConfVersion();
		_request_variable.setName(name);
		_request_variable.setState(state);
		com.sap.di.cts.config.client.types.p4.GetDevConfVersionResponse _result_variable = getDevConfVersion(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for GetFeatures; the request element carries no fields.
	 */
	public com.sap.di.cts.config.client.types.p4.GetFeaturesResponse getFeatures(com.sap.di.cts.config.client.types.p4.GetFeatures parameters) throws java.rmi.RemoteException {

		try {
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// Even an empty request is sent as an element part named parameters.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "getFeatures", "parameters", com.sap.di.cts.config.client.types.p4.GetFeatures.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "getFeaturesResponse", "parameters", com.sap.di.cts.config.client.types.p4.GetFeaturesResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// Starts the getFeatures operation with one input part, one output part and no fault
			// parts.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getFeatures");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getFeatures");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Uses the getFeatures entry registered in the constructor.
			_buildOperationContext("getFeatures", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getFeatures"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// The array is returned later by the no-argument overload through getResponse().
			com.sap.di.cts.config.client.types.p4.GetFeaturesResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.GetFeaturesResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new RemoteException("Service call exception", e);
		} finally {
			super._endLogFrame("getFeatures");
		}

	}

	/**
	 * Sends a freshly constructed, empty GetFeatures element and returns the String array from the
	 * response.
	 */
	public java.lang.String[] getFeatures() throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.GetFeatures _request_variable = new com.sap.di.cts.config.client.types.p4.GetFeatures();
		com.sap.di.cts.config.client.types.p4.GetFeaturesResponse _result_variable = getFeatures(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for GetUIPath; the request has no fields.
	 */
	public com.sap.di.cts.config.client.types.p4.GetUIPathResponse getUIPath(com.sap.di.cts.config.client.types.p4.GetUIPath parameters) throws java.rmi.RemoteException {

		try {
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// Part and namespace are the same as in the other operations; only the element name
			// and class differ.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "getUIPath", "parameters", com.sap.di.cts.config.client.types.p4.GetUIPath.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "getUIPathResponse", "parameters", com.sap.di.cts.config.client.types.p4.GetUIPathResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// The arrays passed here are this call's; the previous call's arrays are no longer
			// referenced by the stub.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getUIPath");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getUIPath");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Uses the getUIPath entry registered in the constructor.
			_buildOperationContext("getUIPath", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getUIPath"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// Cast to GetUIPathResponse, the class declared for outputParams[0].
			com.sap.di.cts.config.client.types.p4.GetUIPathResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.GetUIPathResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new RemoteException("Service call exception", e);
		} finally {
			super._endLogFrame("getUIPath");
		}

	}

	/**
	 * Sends an empty GetUIPath element and returns the String from the response.
	 */
	public java.lang.String getUIPath() throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.GetUIPath _request_variable = new com.sap.di.cts.config.client.types.p4.GetUIPath();
		com.sap.di.cts.config.client.types.p4.GetUIPathResponse _result_variable = getUIPath(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for GetVersion; the request has no fields.
	 */
	public com.sap.di.cts.config.client.types.p4.GetVersionResponse getVersion(com.sap.di.cts.config.client.types.p4.GetVersion parameters) throws java.rmi.RemoteException {

		try {
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// Declares the GetVersion element as the only input part.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "getVersion", "parameters", com.sap.di.cts.config.client.types.p4.GetVersion.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "getVersionResponse", "parameters", com.sap.di.cts.config.client.types.p4.GetVersionResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// Starts getVersion with no declared faults, so only a SOAPFaultException or a wrapped
			// RemoteException can report a service-side error.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getVersion");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getVersion");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Uses the getVersion entry registered in the constructor.
			_buildOperationContext("getVersion", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getVersion"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// The decoded GetVersionResponse; the overload reads its int result.
			com.sap.di.cts.config.client.types.p4.GetVersionResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.GetVersionResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new RemoteException("Service call exception", e);
		} finally {
			super._endLogFrame("getVersion");
		}

	}

	/**
	 * Sends an empty GetVersion element and returns the response value as an int.
	 */
	public int getVersion() throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.GetVersion _request_variable = new com.sap.di.cts.config.client.types.p4.GetVersion();
		com.sap.di.cts.config.client.types.p4.GetVersionResponse _result_variable = getVersion(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for ModifyDISystem, the operation with the largest request
	 * in this class.
	 */
	public com.sap.di.cts.config.client.types.p4.ModifyDISystemResponse modifyDISystem(com.sap.di.cts.config.client.types.p4.ModifyDISystem parameters) throws java.rmi.RemoteException {

		try {
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// All six request fields travel inside this one element part.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "modifyDISystem", "parameters", com.sap.di.cts.config.client.types.p4.ModifyDISystem.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "modifyDISystemResponse", "parameters", com.sap.di.cts.config.client.types.p4.ModifyDISystemResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// Starts modifyDISystem; the binding configuration below is written afterwards, as in
			// the other methods.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "modifyDISystem");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "modifyDISystem");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Uses the modifyDISystem entry registered in the constructor.
			_buildOperationContext("modifyDISystem", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("modifyDISystem"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// Cast to ModifyDISystemResponse; the overload extracts the WSResultObj from it.
			com.sap.di.cts.config.client.types.p4.ModifyDISystemResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.ModifyDISystemResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new RemoteException("Service call exception", e);
		} finally {
			super._endLogFrame("modifyDISystem");
		}

	}

	/**
	 * Maps six arguments one-to-one onto ModifyDISystem setters: credential, system, two URL
	 * strings and two communication-system objects. It then runs the typed call and returns the
	 * WSResultObj from the response.
	 */
	public com.sap.di.cts.config.client.types.p2.WSResultObj modifyDISystem(com.sap.di.cts.config.client.types.p2.WSUserCredential diSystemUser, com.sap.di.cts.config.client.types.p2.WSTMSSystem system, java.lang.String diImportServiceURL, java.lang.String configServiceURL,
			com.sap.di.cts.config.client.types.p2.WSCommunicationSystem rtsSystem, com.sap.di.cts.config.client.types.p2.WSCommunicationSystem sldSystem) throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.ModifyDISystem _request_variable = new com.sap.di.cts.config.client.types.p4.ModifyDISystem();
		_request_variable.setDiSystemUser(diSystemUser);
		_request_variable.setSystem(system);
		_request_variable.setDiImportServiceURL(diImportServiceURL);
		_request_variable.setConfigServiceURL(configServiceURL);
		_request_variable.setRtsSystem(rtsSystem);
		_request_variable.setSldSystem(sldSystem);
		com.sap.di.cts.config.client.types.p4.ModifyDISystemResponse _result_variable = modifyDISystem(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for ReadDevConf; the request has the same name and state
	 * fields as GetDevConfVersion but a different element.
	 */
	public com.sap.di.cts.config.client.types.p4.ReadDevConfResponse readDevConf(com.sap.di.cts.config.client.types.p4.ReadDevConf parameters) throws java.rmi.RemoteException {

		try {
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// The element name readDevConf distinguishes this request on the wire from
			// getDevConfVersion, although both carry name and state.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "readDevConf", "parameters", com.sap.di.cts.config.client.types.p4.ReadDevConf.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "readDevConfResponse", "parameters", com.sap.di.cts.config.client.types.p4.ReadDevConfResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// Starts readDevConf with this call's arrays.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "readDevConf");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "readDevConf");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Uses the readDevConf entry registered in the constructor.
			_buildOperationContext("readDevConf", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("readDevConf"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// Cast to ReadDevConfResponse, whose ResultString the overload returns.
			com.sap.di.cts.config.client.types.p4.ReadDevConfResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.ReadDevConfResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new RemoteException("Service call exception", e);
		} finally {
			super._endLogFrame("readDevConf");
		}

	}

	/**
	 * Sets name and state on a ReadDevConf element and returns the ResultString from the reply.
	 */
	public com.sap.di.cts.config.client.types.p1.ResultString readDevConf(java.lang.String name, java.lang.String state) throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.ReadDevConf _request_variable = new com.sap.di.cts.config.client.types.p4.ReadDevConf();
		_request_variable.setName(name);
		_request_variable.setState(state);
		com.sap.di.cts.config.client.types.p4.ReadDevConfResponse _result_variable = readDevConf(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for UpdateDevConf, whose request carries an XML string, a
	 * state and a validate flag.
	 */
	public com.sap.di.cts.config.client.types.p4.UpdateDevConfResponse updateDevConf(com.sap.di.cts.config.client.types.p4.UpdateDevConf parameters) throws java.rmi.RemoteException {

		try {
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// The XML document goes as a string field inside this element, not as a separate part.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "updateDevConf", "parameters", com.sap.di.cts.config.client.types.p4.UpdateDevConf.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "updateDevConfResponse", "parameters", com.sap.di.cts.config.client.types.p4.UpdateDevConfResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// Starts updateDevConf with one input part, one output part and no declared faults.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "updateDevConf");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "updateDevConf");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Uses the updateDevConf entry registered in the constructor.
			_buildOperationContext("updateDevConf", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("updateDevConf"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// Cast to UpdateDevConfResponse; the overload returns its Result.
			com.sap.di.cts.config.client.types.p4.UpdateDevConfResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.UpdateDevConfResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new RemoteException("Service call exception", e);
		} finally {
			super._endLogFrame("updateDevConf");
		}

	}

	/**
	 * Puts the XML text, state and validate flag into one UpdateDevConf element and returns the
	 * Result from the reply. validate is a primitive, so a value is always set.
	 */
	public com.sap.di.cts.config.client.types.p1.Result updateDevConf(java.lang.String devConfXML, java.lang.String state, boolean validate) throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.UpdateDevConf _request_variable = new com.sap.di.cts.config.client.types.p4.UpdateDevConf();
		_request_variable.setDevConfXML(devConfXML);
		_request_variable.setState(state);
		_request_variable.setValidate(validate);
		com.sap.di.cts.config.client.types.p4.UpdateDevConfResponse _result_variable = updateDevConf(_request_variable);
		return _result_variable.getResponse();
	}

	/**
	 * Same sequence as deleteDISystem, for GetExportMode, whose request carries only a name.
	 */
	public com.sap.di.cts.config.client.types.p4.GetExportModeResponse getExportMode(com.sap.di.cts.config.client.types.p4.GetExportMode parameters) throws java.rmi.RemoteException {

		try {
			super._beginLogFrame();
			// SOAP Related Initialization
			inputParams = new ServiceParam[1];

			inputParams[0] = new ServiceParam();
			inputParams[0].isElement = true;
			// Declares the getExportMode element as the only input part.
			super._initParameter(inputParams[0], "urn:DIConfigurationServiceVi", "getExportMode", "parameters", com.sap.di.cts.config.client.types.p4.GetExportMode.class);
			// Set the value of the parameter object
			inputParams[0].content = parameters;

			outputParams = new ServiceParam[1];

			outputParams[0] = new ServiceParam();
			outputParams[0].isElement = true;
			super._initParameter(outputParams[0], "urn:DIConfigurationServiceVi", "getExportModeResponse", "parameters", com.sap.di.cts.config.client.types.p4.GetExportModeResponse.class);

			faultParams = new ServiceParam[0];

			// Use local registry
			transportBinding.setTypeMappingRegistry(typeRegistry);

			// Starts getExportMode with this call's arrays.
			transportBinding.startOperation(inputParams, outputParams, faultParams);
			// set configuration properties
			bindingConfiguration.clear();
			bindingConfiguration.setProperty("soapAction", "");
			bindingConfiguration.setProperty("style", "document");
			bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");

			PropertyContext bindingConfigurationX;

			bindingConfigurationX = bindingConfiguration.getSubContext("output");
			bindingConfigurationX.setProperty("operationName", "getExportMode");
			bindingConfigurationX.setProperty("use", "literal");

			bindingConfigurationX = bindingConfiguration.getSubContext("input");
			bindingConfigurationX.setProperty("operationName", "getExportMode");
			bindingConfigurationX.setProperty("use", "literal");
			bindingConfigurationX.setProperty("parts", "parameters");

			super._fillEndpoint(bindingConfiguration);

			// Uses the getExportMode entry, the last one registered in the constructor.
			_buildOperationContext("getExportMode", transportBinding);

			// Make the call
			transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getExportMode"));
			// Change the endpoint to the current one
			_setEndpoint((String) bindingConfiguration.getProperty("endpointUrl"));

			// Cast to GetExportModeResponse; the overload returns its WSResultExportMode.
			com.sap.di.cts.config.client.types.p4.GetExportModeResponse parametersTemp = (com.sap.di.cts.config.client.types.p4.GetExportModeResponse) outputParams[0].content;
			return parametersTemp;
		} catch (SOAPFaultException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new RemoteException("Service call exception", e);
		} finally {
			super._endLogFrame("getExportMode");
		}

	}

	/**
	 * Sends the name in a GetExportMode element and returns the WSResultExportMode from the
	 * response.
	 */
	public com.sap.di.cts.config.client.types.p2.WSResultExportMode getExportMode(java.lang.String name) throws java.rmi.RemoteException {
		com.sap.di.cts.config.client.types.p4.GetExportMode _request_variable = new com.sap.di.cts.config.client.types.p4.GetExportMode();
		_request_variable.setName(name);
		com.sap.di.cts.config.client.types.p4.GetExportModeResponse _result_variable = getExportMode(_request_variable);
		return _result_variable.getResponse();
	}

}

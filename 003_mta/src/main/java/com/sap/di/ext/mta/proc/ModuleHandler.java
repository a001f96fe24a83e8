/*
 * Wraps one design module and its module type so that the module can be resolved, verified and
 * then read back as a compiled module. process walks the module's requires entries through a
 * shared name-to-handler map. It processes each dependency depth-first and guards against cycles
 * with a three-state status. Along the way it records the deployment type for the target platform.
 * getRequired and getTargetType stay null until process has completed. createVerifier returns a
 * Callable whose result also becomes what getArtifact returns, so getArtifact is null until that
 * Callable has run.
 */
package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.ext.mta.MtaUtils;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.RequiredSymbol;
import com.sap.di.ext.mta.dto.SymbolBase;
import com.sap.di.ext.mta.mtar.ModuleArtifact;
import com.sap.di.ext.mta.type.MtaModuleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ModuleHandler implements SymbolHandler, CompiledModule
{
  private final DesignModule _module;
  private final MtaModuleType _type;

  private List<SymbolHandler> _requiredSymbols;
  private ModuleArtifact _retriever;

  /**
   * The status moves from NEW to PROCESSING to DONE. If process throws, the status stays
   * PROCESSING, so a later call reports a circular dependency.
   */
  private static enum ModuleProcessingStatus { NEW, PROCESSING, DONE; }
  private ModuleProcessingStatus status = ModuleProcessingStatus.NEW;
  private String targetType;
  private String targetPlatform;

  public ModuleHandler(DesignModule module, MtaModuleType typeHandler, String targetPlatform)
  {
    this._module = module;
    this._type = typeHandler;
    this.targetPlatform = targetPlatform;
  }

  public DesignModule getSymbol()
  {
    return _module;
  }

  public void process(Map<String, SymbolHandler> symbols) throws MtaException
  {
    // Reaching PROCESSING means the call came back through a requires chain. For example, A
    // requires B and B requires A: A is PROCESSING, B processes, then calls A.process, which
    // throws.
    switch (status)
    {
      case DONE:
        return;
      case PROCESSING:
        String message = MtaMessage.CIRCULAR_DEPENDENCY_AT_MODULE.get(_module.getName());
        throw new MtaProcessingException(message);
      case NEW:
        status = ModuleProcessingStatus.PROCESSING;
        break;
    }

    // A null deployment type means the module type has no mapping for this target platform.
    targetType = _type.getDeploymentTypeName(targetPlatform, _module);
    if (targetType == null) {
      throw new MtaProcessingException(MtaMessage.PROCESSING_UNSUPPORTED_TARGET_MODULE.get(_type.getName()));
    }

    List<SymbolHandler> requiredSyms = new ArrayList<>();
    // orEmpty lets a module with no requires entries finish with an empty required list.
    for (RequiredSymbol requiredSym : MtaUtils.orEmpty(_module.getRequires())) {

      String requiredName = requiredSym.getName();
      SymbolHandler requiredHandler = symbols.get(requiredName);
      if (requiredHandler == null) {
        String message = MtaMessage.MISSING_REQUIRED_MODULE_OR_MODULE_SYMBOL.get(requiredName);
        throw new MtaException(message);
      }

      // Each dependency is fully processed before it is added, so every handler in the stored list
      // has finished resolving.
      requiredHandler.process(symbols);
      requiredSyms.add(requiredHandler);
    }
    _requiredSymbols = Collections.unmodifiableList(requiredSyms);

    status = ModuleProcessingStatus.DONE;
  }

  public Callable<?> createVerifier(final ProcessingHelper prcHelper)
  {
    return new Callable<Object>() {
      @Override
      public Object call() throws Exception
      {
        // The assignment stores the verified artifact as a side effect and also returns it as the
        // Callable's result.
        return _retriever = prcHelper.verifyModule(_module, _type);
      }
    };
  }

  @Override
  public Set<String> getRequiredSymbolNames()
  {
    // Names are collected into a set, so duplicate requires entries collapse into one.
    return _module.getRequires().stream()
      .map(SymbolBase::getName)
      .collect(Collectors.toSet());
  }

  @Override
  public Set<String> getProvidedSymbolNames()
  {
    // The module's own name counts as provided, alongside the names of its provides entries.
    return Stream.concat(Stream.of(_module), _module.getProvides().stream())
      .map(SymbolBase::getName)
      .collect(Collectors.toSet());
  }

  public List<? extends CompiledElement> getRequired()
  {
    return _requiredSymbols;
  }

  public MtaModuleType getModuleType()
  {
    return _type;
  }

  @Override
  public ModuleArtifact getArtifact()
  {
    return _retriever;
  }

  @Override 
  public String toString()
  {
    return "module[" +_module.getName() +"]";
  }

  @Override
  public String getTargetType()
  {
    return targetType;
  }
}

package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.configuration.update.action.DiUpdateDevConfigAction;

/**
 * This class identifies and classifies a change in a development configuration that needs to be proceeded. Changes can
 * be at DevelopmentConfiguration, Compartment, BuildVariant, SourceState or Dependency level.
 * 
 * 
 */
public interface DiDevConfigChange {

    /**
     * Actions that apply this change; setPerformAction on each decides whether it runs.
     */
    public DiUpdateDevConfigAction[] getActions();

    /**
     * Whether the entity was added, deleted or modified.
     */
    public DiDevConfigChangeTypeEnum getType();

    /**
     * Which entity level changed, such as compartment or source state.
     */
    public DiDevConfigChangeEnum getChange();

}

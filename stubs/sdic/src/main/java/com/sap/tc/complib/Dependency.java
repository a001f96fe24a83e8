// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import java.util.Objects;

/**
 * A dependency on a development component or one of its public parts, with the times it holds at and their qualifiers.
 * Two dependencies are equal when they name the same component and public part.
 */
public class Dependency {
    private DCReference component;
    private String publicPart;
    private boolean atRunTime, atBuildTime, atDeployTime, atDesignTime;
    private String runtimeQualifier, buildTimeQualifier, deployTimeQualifier, designTimeQualifier;

    public DCReference getComponent() {
        return component;
    }

    public void setComponent(DCReference component) {
        this.component = component;
    }

    public String getPublicPart() {
        return publicPart;
    }

    public void setPublicPart(String publicPart) {
        this.publicPart = publicPart;
    }

    public void setPublicPartDependency(PPReference reference) {
        component = reference.getComponent();
        publicPart = reference.getName();
    }

    public boolean isAtRunTime() {
        return atRunTime;
    }

    public boolean isAtBuildTime() {
        return atBuildTime;
    }

    public boolean isAtDeployTime() {
        return atDeployTime;
    }

    public boolean isAtDesignTime() {
        return atDesignTime;
    }

    public void setAtRunTime(boolean atRunTime) {
        this.atRunTime = atRunTime;
    }

    public void setAtBuildTime(boolean atBuildTime) {
        this.atBuildTime = atBuildTime;
    }

    public void setAtDeployTime(boolean atDeployTime) {
        this.atDeployTime = atDeployTime;
    }

    public void setAtDesignTime(boolean atDesignTime) {
        this.atDesignTime = atDesignTime;
    }

    public void setAtRunTime(boolean atRunTime, String qualifier) {
        this.atRunTime = atRunTime;
        runtimeQualifier = qualifier;
    }

    public void setAtBuildTime(boolean atBuildTime, String qualifier) {
        this.atBuildTime = atBuildTime;
        buildTimeQualifier = qualifier;
    }

    public void setAtDeployTime(boolean atDeployTime, String qualifier) {
        this.atDeployTime = atDeployTime;
        deployTimeQualifier = qualifier;
    }

    public void setAtDesignTime(boolean atDesignTime, String qualifier) {
        this.atDesignTime = atDesignTime;
        designTimeQualifier = qualifier;
    }

    public String getRuntimeQuialifier() {
        return runtimeQualifier;
    }

    public String getBuildTimeQualifier() {
        return buildTimeQualifier;
    }

    public String getDeployTimeQualifier() {
        return deployTimeQualifier;
    }

    public String getDesignTimeQualifier() {
        return designTimeQualifier;
    }

    public void setRuntimeQualifier(String qualifier) {
        runtimeQualifier = qualifier;
    }

    public void setBuildTimeQualifier(String qualifier) {
        buildTimeQualifier = qualifier;
    }

    public void setDeployTimeQualifier(String qualifier) {
        deployTimeQualifier = qualifier;
    }

    public void setDesignTimeQualifier(String qualifier) {
        designTimeQualifier = qualifier;
    }

    public boolean equals(Object o) {
        return o instanceof Dependency && Objects.equals(component, ((Dependency) o).component)
                && Objects.equals(publicPart, ((Dependency) o).publicPart);
    }

    public int hashCode() {
        return Objects.hash(component, publicPart);
    }
}

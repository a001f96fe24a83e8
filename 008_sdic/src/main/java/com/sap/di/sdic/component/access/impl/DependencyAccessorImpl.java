package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiTransientDependency;
import com.sap.di.sdic.component.access.DependencyAccessor;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.component.impl.DiDependencyImpl;
import com.sap.di.sdic.component.impl.DiTransientDependencyImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.complib.ComponentFactory;
import com.sap.tc.complib.DCReference;
import com.sap.tc.complib.Dependency;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.PPReference;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides access to the DiDependency object. Specific methods are implemented for
 * retrieving properties and relations of the DiDependency class.
 * <p>
 * Dependency type bits: 1 build time, 2 deploy time, 4 run time, 8 design time.
 */
public class DependencyAccessorImpl extends AccessorImpl implements DependencyAccessor {

	private static final Location TRACE = Location.getLocation(DependencyAccessorImpl.class);

	/**
	 * Constructs a new instance of told class, using provided manger
	 * 
	 * @param mgr the {@link DiInternalManager} of the {@link DiDevelopmentConfiguration}
	 */
	public DependencyAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}
	
	

	/**
	 * Resolves the target of a dependency: the development component with the dependency's name and vendor,
	 * or its public part if the dependency names one.
	 * 
	 * @param DiDependency
	 *            obj : The dependency to resolve
	 * @return DiDependencyTarget : The target onto which the dependency points to, or null if the component is not found
	 * @throws DiException
	 */
	public DiDependencyTarget getTarget(DiDependency obj) throws DiException {
		// Each startRequest is paired with endRequest in finally, so the monitor request is closed
		// even when a lookup throws.
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "DependencyAccessor::getTarget");
		try {
			DiDependencyTarget target = null;
			String dcName = getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME);
			String dcVendor = getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME);

			DiDevelopmentComponent component = obj.getManager().getDevConfig().getDevelopmentComponent(dcName, dcVendor);

			// Returns null when no component with this name and vendor exists in the development
			// configuration.
			if (component != null) {
				target = component;

				String ppName = getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART);
				// When a public part name is present, the public part lookup result replaces the
				// component as the target.
				if (ppName != null) {
					target = component.getPublicPart(ppName);
				}
			}
			return target;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Constructs/loads DiDependency-objects from a provided CBS dependencies of a component
	 * 
	 * @param diDC
	 *            : the associated {@link DiDevelopmentComponent}
	 * @param cbsDC
	 *            : the component to get the {@link DiDependency} from
	 * @return a {@link List} of loaded {@link DiDependency} instances
	 * @throws DiException
	 */
	public List<DiDependency> loadDependenciesFromComponent(DiDevelopmentComponent diDC, DevelopmentComponent cbsDC) throws DiException {
		DiMonitor mon = diDC.getManager().getMonitor();
		mon.startRequest(TRACE, "DependencyAccessor::loadDependenciesFromComponent");
		try {
			List<Dependency> list = cbsDC.getDependencies();
			List<DiDependency> dependencies = new ArrayList<DiDependency>();
			// A null dependency list gives an empty result rather than null.
			if (list != null) {
				for (Iterator<Dependency> iterator = list.iterator(); iterator.hasNext();) {
					Dependency element = iterator.next();
					dependencies.add(loadDependencyFromCbsDependency(diDC, element));
				}
			}
			return dependencies;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Constructs and loads a DiDependency object from a given CBS Dependency.
	 * 
	 * @param diDC
	 *            : the associated {@link DiDevelopmentComponent}
	 * 
	 * @param dependency
	 *            a given {@link Dependency} object to load properties and default values from
	 * @return a {@link DiDependency} instance
	 * @throws DiException
	 */
	private DiDependency loadDependencyFromCbsDependency(DiDevelopmentComponent diDC, Dependency dependency) throws DiException {
		// Builds the DiDependency from the CBS dependency. The type is a bit set: run time 4,
		// build time 1, deploy time 2, design time 8. For example, run, build and deploy time give
		// 4|1|2 = 7. A qualifier is stored only for the bits that are set; the others stay unset.
		DiDependency diDependency = new DiDependencyImpl(diDC.getManager());
		setURLKey(diDC, diDependency);

		setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.NAME, dependency.getComponent().getName());
		setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, dependency.getComponent().getVendor());
		setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.ALIAS, dependency.getComponent().getSCAlias());
		setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART, dependency.getPublicPart());
		// This back link to the owning component is what getCbsDCFromDependency and
		// updateDevelopmentComponent later read to find and persist the CBS component.
		setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT, diDC);

		int dependencyType = 0;

		if (dependency.isAtRunTime()) {
			dependencyType |= 4;
			setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_RUNTIME_QUALIFIER, dependency.getRuntimeQuialifier());
		}

		if (dependency.isAtBuildTime()) {
			dependencyType |= 1;
			setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_BUILDTIME_QUALIFIER, dependency.getBuildTimeQualifier());
		}

		if (dependency.isAtDeployTime()) {
			dependencyType |= 2;
			setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_DEPLOYTIME_QUALIFIER, dependency.getDeployTimeQualifier());
		}

		if (dependency.isAtDesignTime()) {
			dependencyType |= 8;
			setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_DESIGNTIME_QUALIFIER, dependency.getDesignTimeQualifier());
		}

		setProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TYPE, dependencyType);

		return diDependency;
	}

	public DiDependency removeDependencyFromComponent(DiDevelopmentComponent diDC,
			DevelopmentComponent cbsDC,
			DiDependencyTarget target) throws DiException {
		// The probe comes from the target's properties, so matching follows the rules of
		// findAndRemoveCbsDependency. Returns null when no entry matched. This method only edits
		// the list; it does not persist anything.
		Dependency dependencyToRemove = loadCBSDependencyFromDiDependencyTarget(target);
		Dependency dependency = findAndRemoveCbsDependency(cbsDC, dependencyToRemove, false);
		if (dependency != null) {
			return loadDependencyFromCbsDependency(diDC, dependency);
		}
		return null;
	}

	/**
	 * Helper method in oder to find and remove a conflicting dependency in given devlopment component, as well as re-adding it if requested.
	 * 
	 * @param cbsDC development component
	 * @param dependencyToBeRemoved dependency to be removed
	 * @param readd should dependency be re-added?
	 * 
	 * @return the conflicting dependency, or null
	 */
	private Dependency findAndRemoveCbsDependency(DevelopmentComponent cbsDC, Dependency dependencyToBeRemoved, boolean readd) {
		// Finds the first dependency whose component name equals the probe's; the vendor is not
		// compared. If either side has no public part, the name match alone is enough; otherwise
		// the public parts must be equal too. Only that first match is removed, and it is
		// returned, or null if nothing matched.
		Dependency dependency = null;
		List<Dependency> list = cbsDC.getDependencies();

		if (list == null) {
			list = cbsDC.emptyDependencies();
		}

		for (Iterator<Dependency> iterator = list.iterator(); iterator.hasNext();) {
			dependency = iterator.next();

			if (dependency.getComponent().getName().equals(dependencyToBeRemoved.getComponent().getName())) {
				if (dependency.getPublicPart() == null || dependencyToBeRemoved.getPublicPart() == null) {
					iterator.remove();
					break;
				} else {
					if (dependency.getPublicPart().equals(dependencyToBeRemoved.getPublicPart())) {
						iterator.remove();
						break;
					}
				}
			}
			// Reset after each non-matching element, so that a loop ending without a break returns
			// null rather than the last element it looked at.
			dependency = null;
		}
		// re-add if requested
		if (readd) {
			// The probe is appended at the end of the list, so a replaced entry moves from its old
			// position to the last one. This happens whether or not a match was removed.
			list.add(dependencyToBeRemoved);
		}
		return dependency;
	}

	/**
	 * Add an dependency to the underlying cbs delopment component and return the initiated di-object
	 * 
	 * @param diDC
	 *            the associated development component
	 * @param cbsDC
	 *            development component in which the dependency should be added
	 * @param target
	 *            dependency target, which should be added to the cbs component
	 * @return DiDependency : the new di-dependency object. We only support the obligatory dependency type.
	 * @throws DiException
	 */
	public DiDependency addDependenyToComponent(DiDevelopmentComponent diDC, DevelopmentComponent cbsDC, DiDependencyTarget target) throws DiException {
		boolean addDependency = true;

		// Load CBS dependencies from DC
		List<Dependency> list = cbsDC.getDependencies();

		// Check if there are some CBS dependencies in DC
		if (list == null)
			list = cbsDC.emptyDependencies();

		// Load only obligatory dependency
		Dependency dependency = loadCBSDependencyFromDiDependencyTarget(target);
		// A new dependency is always flagged build, run and deploy time, which gives type 7. The
		// design time bit is never set here.
		dependency.setAtBuildTime(true);
		dependency.setAtRunTime(true);
		dependency.setAtDeployTime(true);

		// Look through CBS dependencies from DC in order to find an
		// equivalent dependency
		for (Iterator<Dependency> i = list.iterator(); i.hasNext();) {
			Dependency cbsDependency = i.next();

			// Equality is decided by Dependency.equals. If an equal entry is already present,
			// nothing is added, but the returned DiDependency is still built from the new object.
			if (dependency.equals(cbsDependency)) {
				addDependency = false;
				break;
			}
		}

		// If there was no equivalent dependency found in DC, dependency
		// should be added
		if (addDependency)
			list.add(dependency);

		// Return new created DiDependency object
		return loadDependencyFromCbsDependency(diDC, dependency);
	}

	/**
	 * Method add a dependency to the underlying cbs development component and returns the initiated di-object
	 * 
	 * @param diDC
	 *            the associated development component
	 * @param cbsDC
	 *            development component in where the dependency should be added.
	 * @param DiTransientDependency
	 *            transcientDependency : transcient dependency to be added to the development component
	 * @return DiDependency: the new di-dependency object.
	 * @throws DiException
	 */
	public DiDependency addTranscientDependencyToCbsDC(DiDevelopmentComponent diDC, DevelopmentComponent cbsDC,
			DiTransientDependency requiredTranscientDependency) throws DiException {
		boolean addDependency = true;

		// Load CBS dependencies from DC
		List<Dependency> list = cbsDC.getDependencies();

		// Check if there are some CBS dependencies in DC
		if (list == null) {
			list = cbsDC.emptyDependencies();
		}

		// The argument must be a DiTransientDependencyImpl, otherwise this cast throws
		// ClassCastException.
		Dependency dependency = ((DiTransientDependencyImpl) requiredTranscientDependency).getCbsDependency();

		// Look through CBS dependencies from DC in order to find an
		// equivalent dependency
		for (Iterator<Dependency> i = list.iterator(); i.hasNext();) {
			Dependency cbsDependency = i.next();

			if (dependency.equals(cbsDependency)) {
				addDependency = false;
				break;
			}
		}

		// If there was no equivalent dependency found in DC, dependency
		// should be added
		if (addDependency) {
			list.add(dependency);
		}

		// Return new created DiDependency object
		return loadDependencyFromCbsDependency(diDC, dependency);
	}

	public DiDependency removeTranscientDependencyFromCbsDC(DiDevelopmentComponent diDC, DevelopmentComponent cbsDC,
			DiTransientDependency transcientDependency) throws DiException {
		List<Dependency> list = cbsDC.getDependencies();

		// Check if there are some CBS dependencies in DC
		if (list == null) {
			list = cbsDC.emptyDependencies();
		}

		// Load dependency to be removed in DC
		Dependency dependency = ((DiTransientDependencyImpl) transcientDependency).getCbsDependency();

		// Any removed entry is discarded; this method always returns null.
		findAndRemoveCbsDependency(cbsDC, dependency, false);
		return null;
	}

	/**
	 * Creates CBS Dependency object from DiDependencyTarget parameters.
	 * 
	 * @param target
	 *            dependency to be loaded
	 * @return Dependency to be created
	 */
	public Dependency loadCBSDependencyFromDiDependencyTarget(DiDependencyTarget target) {

		// For a public part target, NAME holds the public part name and DEV_COMPONENT holds the
		// owning component's name as a string. Vendor and alias always come from the target
		// itself.
		String dependencyName = getStringProperty(target, DiPropertyNameList.DiSDICPropertyName.NAME);
		String dependencyVendor = getStringProperty(target, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME);
		String dependencyAlias = getStringProperty(target, DiPropertyNameList.DiSDICPropertyName.ALIAS);

		Dependency dependency = ComponentFactory.createDependency();

		// A plain component target yields a component dependency with no public part; any
		// DiPublicPart yields a public part dependency.
		if (target instanceof DiPublicPart == false) {
			dependency.setComponent(new DCReference(dependencyName, dependencyVendor, dependencyAlias));
		} else {
			String dcName = getStringProperty(target, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT);
			dependency.setPublicPartDependency(new PPReference(dependencyName, new DCReference(dcName, dependencyVendor, dependencyAlias)));
		}

		return dependency;
	}

	/**
	 * Creates CBS Dependency object from dc name and vendor name.
	 * 
	 * @param dcName
	 *            name
	 * @param dcVendorName
	 *            vendorName
	 * @param publicPartName
	 *            optional public part name
	 */
	public Dependency createCBSDependency(String dcName, String dcVendorName, String publicPartName) {
		Dependency dependency = ComponentFactory.createDependency();
		// This reference is built from name and vendor only, without an alias, unlike the other
		// builders.
		DCReference reference = new DCReference(dcName, dcVendorName);
		dependency.setComponent(reference);
		if (publicPartName != null)
			dependency.setPublicPart(publicPartName);

		return dependency;
	}

	/**
	 * Creates CBS Dependency object from di dependency
	 * 
	 * @param diDependency
	 *            : di dependency
	 * @return Dependency: the dependency to be created
	 */
	private Dependency loadCBSDependencyFromDiDependency(DiDependency diDependency) {
		// Reverses loadDependencyFromCbsDependency: name, vendor, alias and public part go into
		// one DCReference, and each set bit of DEPENDENCY_TYPE turns on the matching time flag
		// together with its qualifier. For example, type 5 sets run time and build time only.
		String dependencyName = getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.NAME);
		String dependencyVendor = getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME);
		String dependencyAlias = getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.ALIAS);
		String ppName = getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART);

		Dependency dependency = ComponentFactory.createDependency();

		DCReference reference = new DCReference(dependencyName, dependencyVendor, dependencyAlias);
		dependency.setComponent(reference);
		if (ppName != null) {
			// The public part reference shares the same DCReference, so it carries the same vendor
			// and alias.
			dependency.setPublicPartDependency(new PPReference(ppName, reference));
		}

		// Load type of dependency
		int dependencyType = getIntegerProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TYPE);

		if ((dependencyType & 4) == 4) {
			dependency.setAtRunTime(true);
			dependency.setRuntimeQualifier(getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_RUNTIME_QUALIFIER));
		}

		if ((dependencyType & 1) == 1) {
			dependency.setAtBuildTime(true, getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_BUILDTIME_QUALIFIER));
			dependency.setBuildTimeQualifier(getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_BUILDTIME_QUALIFIER));
		}

		if ((dependencyType & 2) == 2) {
			dependency.setAtDeployTime(true, getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_DEPLOYTIME_QUALIFIER));
			dependency.setDeployTimeQualifier(getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_DEPLOYTIME_QUALIFIER));
		}

		if ((dependencyType & 8) == 8) {
			dependency.setAtDesignTime(true, getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_DESIGNTIME_QUALIFIER));
			dependency.setDesignTimeQualifier(getStringProperty(diDependency, DiPropertyNameList.DiSDICPropertyName.DT_DESIGNTIME_QUALIFIER));
		}

		return dependency;
	}

	/**
	 * Returns wheather a provided DiDependency object is of type dependency at run time.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return true, if a type is a dependency at run time
	 */
	@Override
	public boolean isRunTimeDependency(DiDependency obj) {
		return isDependencyOfType(obj, 4);
	}

	/**
	 * Returns wheather a provided DiDependency object is of type dependency at compile time.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return true, if a type is a dependency at compile time
	 */
	@Override
	public boolean isBuildTimeDependency(DiDependency obj) {
		return isDependencyOfType(obj, 1);
	}

	/**
	 * Returns wheather a provided DiDependency object is of type dependency at deploy time.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return true, if a type is a dependency at deploy time
	 */
	@Override
	public boolean isDeployTimeDependency(DiDependency obj) {
		return isDependencyOfType(obj, 2);
	}

	/**
	 * Returns wheather a provided DiDependency object is of type dependency at design time.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return true, if a type is a dependency at design time
	 */
	@Override
	public boolean isDesignTimeDependency(DiDependency obj) {
		return isDependencyOfType(obj, 8);
	}

	/**
	 * Returns, wheather a given dependency object is of a provided required type or not.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @param requiredType
	 *            an integer bit mask representing a required type
	 * @return flag, wheather a dependency is of a particular type
	 */
	private boolean isDependencyOfType(DiDependency obj, int requiredType) {
		// True only if every bit in the mask is set. For example, type 7 & 8 = 0, so a type 7
		// dependency is not design time.
		return (getIntegerProperty(obj, DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TYPE) & requiredType) == requiredType;
	}

	/**
	 * Returns a qualifier, that should provide details of a dependency at run time.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return a {@link String}, a qualifier of a DependencyRunTime
	 */
	@Override
	public String getRunTimeQualifier(DiDependency obj) {
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DT_RUNTIME_QUALIFIER);
	}

	/**
	 * Returns a qualifier, that should provide details of a dependency at compile time.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return a {@link String}, a qualifier of a DependencyBuildTime
	 */
	@Override
	public String getBuildTimeQualifier(DiDependency obj) {
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DT_BUILDTIME_QUALIFIER);
	}

	/**
	 * Returns a qualifier, that should provide details of a dependency at deploy time.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return a {@link String}, a qualifier of a DependencyDeployTime
	 */
	@Override
	public String getDeployTimeQualifier(DiDependency obj) {
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DT_DEPLOYTIME_QUALIFIER);
	}

	/**
	 * Returns a qualifier, that should provide details of a dependency at design time.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return a {@link String}, a qualifier of a DependencyDesignTime
	 */
	@Override
	public String getDesignTimeQualifier(DiDependency obj) {
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DT_DESIGNTIME_QUALIFIER);
	}

	/**
	 * Returns the {@link DevelopmentComponent} object that is related to the {@link DiDevelopmentComponent} of the provided
	 * {@link DiDependency}.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @return a {@link DevelopmentComponent} of the related {@link DiDevelopmentComponent}
	 * @throws DiException
	 */
	private DevelopmentComponent getCbsDCFromDependency(DiDependency obj) throws DiException {
		DevelopmentComponentAccessor dcAccessor = (DevelopmentComponentAccessor)getAccessor(DiDevelopmentComponent.class);
		DiDevelopmentComponent diDC = (DiDevelopmentComponent)getProperty(obj, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT);
		return dcAccessor.getCbsDCFromDiDC(diDC);
	}

	/**
	 * Updates a provided DiDependency boolean type and a specified qualifier.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @param dtValue
	 *            a boolean type
	 * @param dtQualifier
	 *            a related qualifier to a value
	 * @param dtTypeKey
	 * @param qualifierNameKey
	 */
	private void setDependencyTypeAndQualifier(DiDependency obj, boolean dtValue,
		String dtQualifier, int dtTypeKey,
		DiPropertyNameList.DiSDICPropertyName qualifierNameKey) {
		// Load current DI dependency type
		int dependencyType = getIntegerProperty(obj, DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TYPE);

		// Look if measured type is set to true or false
		if (dtValue) {
			// Should be set to true -> do OR operation
			dependencyType |= dtTypeKey;
		} else {
			// Should be set to false -> clear the bit with an AND of the
			// inverted key
			dependencyType &= ~dtTypeKey;

			// In this case we should erase related qualifier
			dtQualifier = null;
		}

		// Set DI dependency type
		setProperty(obj, DiPropertyNameList.DiSDICPropertyName.DEPENDENCY_TYPE, dependencyType);

		// Set related DI dependency qualifier
		setProperty(obj, qualifierNameKey, dtQualifier);

	}

	/**
	 * updates a {@link DiDevelopmentComponent} and serializes / persists it as a CBS {@link DevelopmentComponent}
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @throws DiException
	 */
	private void updateDevelopmentComponent(DiDependency obj) throws DiException {
		// Load depending CBS DC object
		DevelopmentComponent cbsDC = getCbsDCFromDependency(obj);

		// Create CBS dependency object from DI dependency
		Dependency dependency = loadCBSDependencyFromDiDependency(obj);

		// Substitute existent CBS dependency
		findAndRemoveCbsDependency(cbsDC, dependency, true);

		// Get is local property of DC
		DevelopmentComponentAccessor accessor = (DevelopmentComponentAccessor)getAccessor(DiDevelopmentComponent.class);
		// The component is read from the dependency's DEV_COMPONENT property, which
		// loadDependencyFromCbsDependency set when the DiDependency was created.
		DiDevelopmentComponent diDC = (DiDevelopmentComponent)getProperty(obj, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT);
		Boolean isLocal = getBooleanProperty(diDC, DiPropertyNameList.DiSDICPropertyName.IS_LOCAL);

		// Serialize and persist changes
		accessor.serializeAndPersistDC(diDC, isLocal, cbsDC);
	}

	/**
	 * Sets a given DiDependency run time type and qualifier to a provided values.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @param isRunTimeDependency
	 *            whether it is a dependency at run time
	 * @param runTimeQualifier
	 *            a qualifier to set
	 * @throws DiException
	 */
	@Override
	public void setRunTimeDependency(DiDependency obj, boolean isRunTimeDependency, String runTimeQualifier) throws DiException {
		// The DI properties must be updated first, because updateDevelopmentComponent rebuilds the
		// CBS dependency from them before persisting.
		setDependencyTypeAndQualifier(obj, isRunTimeDependency, runTimeQualifier,
			4, DiPropertyNameList.DiSDICPropertyName.DT_RUNTIME_QUALIFIER);
		updateDevelopmentComponent(obj);
	}

	/**
	 * Sets a given DiDependency compiletime type and qualifier to a provided values.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @param isBuildTimeDependency
	 *            a def dependency of compiletime
	 * @param buildTimeQualifier
	 *            a qualifier to set
	 * @throws DiException
	 */
	@Override
	public void setBuildTimeDependency(DiDependency obj, boolean isBuildTimeDependency, String buildTimeQualifier) throws DiException {
		setDependencyTypeAndQualifier(obj, isBuildTimeDependency, buildTimeQualifier,
			1, DiPropertyNameList.DiSDICPropertyName.DT_BUILDTIME_QUALIFIER);
		updateDevelopmentComponent(obj);
	}

	/**
	 * Sets a given DiDependency deploy time type and qualifier to a provided values.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @param isDeployTimeDependency
	 *            whether it is a dependency at deploy time
	 * @param deployTimeQualifier
	 *            a qualifier to set
	 * @throws DiException
	 */
	@Override
	public void setDeployTimeDependency(DiDependency obj, boolean isDeployTimeDependency, String deployTimeQualifier) throws DiException {
		setDependencyTypeAndQualifier(obj, isDeployTimeDependency, deployTimeQualifier,
			2, DiPropertyNameList.DiSDICPropertyName.DT_DEPLOYTIME_QUALIFIER);
		updateDevelopmentComponent(obj);
	}

	/**
	 * Sets a given DiDependency design time type and qualifier to a provided values.
	 * 
	 * @param obj
	 *            a given {@link DiDependency} object
	 * @param isDesignTimeDependency
	 *            whether it is a dependency at design time
	 * @param designTimeQualifier
	 *            a qualifier to set
	 * @throws DiException
	 */
	@Override
	public void setDesignTimeDependency(DiDependency obj, boolean isDesignTimeDependency, String designTimeQualifier) throws DiException {
		setDependencyTypeAndQualifier(obj, isDesignTimeDependency, designTimeQualifier,
			8, DiPropertyNameList.DiSDICPropertyName.DT_DESIGNTIME_QUALIFIER);
		updateDevelopmentComponent(obj);
	}

	/**
	 * Returns a vendor name of a provided dependency.
	 * 
	 * @param didep
	 *            a given {@link DiDependency} object
	 * @return a {@link String} given the name of the vendor
	 */
	@Override
	public String getDependecyTargetVendorName(DiDependency didep) {
		return getStringProperty(didep, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME);
	}

	/**
	 * Returns the name of the dependency target
	 * 
	 * @param DiDependencyImpl
	 *            diDep : the dependency for which we want to get the target of
	 * @return String : the name of the target
	 */
	@Override
	public String getDependencyTargetName(DiDependencyImpl diDep) {
		return getStringProperty(diDep, DiPropertyNameList.DiSDICPropertyName.NAME);
	}

	/**
	 * Returns the name of the public part dependency target
	 * 
	 * @param DiDependencyImpl
	 *            diDep : the dependency for which we want to get the target of
	 * @return String : the name of the public part
	 */
	@Override
	public String getPublicPartName(DiDependencyImpl diDep) {
		return getStringProperty(diDep, DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART);
	}
}

/*
 * Represents one development component at design time and forwards nearly every operation to a
 * DevelopmentComponentAccessor, which is looked up from the manager by the DiDevelopmentComponent
 * interface. Almost every delegating method runs its accessor call inside its own transaction from
 * getTransactionManager(), and sets a commit flag only after the call returns. The finally block
 * hands that flag to handleTransactionEnd, so a thrown exception ends the transaction with commit
 * false. The plain getVendorName, getType and getAbsoluteRemotePath skip the transaction. The
 * access-context and force-sync variants call the same accessor methods as their plain
 * counterparts, differing only in a boolean argument.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.component.DiComponentProperty;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.component.DiTransientDependency;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.Locale;

/**
 * Development Component in Design Time.
 *
 */
public class DiDevelopmentComponentImpl extends DiDependencyTargetImpl
	implements DiDevelopmentComponent,DiActivityElement {


	/**
	 * The manager passed to the superclass is the source for the accessor lookup and the
	 * transaction manager used by every method below.
	 */
	public DiDevelopmentComponentImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * Looks up the accessor registered for DiDevelopmentComponent.class and casts it. A
	 * ClassCastException results if the registered object is not a DevelopmentComponentAccessor.
	 */
	protected DevelopmentComponentAccessor getAccessor() {
		return (DevelopmentComponentAccessor)this.getAccessor(DiDevelopmentComponent.class);
	}

	/**
	 * Reads through the accessor directly, without opening a transaction, unlike most methods of
	 * this class.
	 */
	public String getVendorName() {
		return this.getAccessor().getVendorName(this);
	}

	/**
	 * Like getVendorName, this read goes straight to the accessor with no transaction around it.
	 */
	public DiDCTypeEnum getType() {
		return this.getAccessor().getType(this);
	}

	/**
	 * This is the pattern every transactional method here follows. Start a ticket, call the
	 * accessor, set commit to true only once the call has returned, and end the ticket in finally.
	 * If getChildDCs throws, commit stays false when handleTransactionEnd runs and the exception
	 * still propagates. The false argument selects the plain lookup; getAccessContextChildDCs
	 * passes true instead.
	 */
	public DiDevelopmentComponent[] getChildDCs() throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDevelopmentComponent[] ret =
			    this.getAccessor().getChildDCs(this, false);
			commit = true;
			return ret;
		}
		finally {
			this.handleTransactionEnd(ticket,commit);
		}
	}

	/**
	 * The child is looked up by both name and vendor, with false selecting the plain lookup;
	 * getAccessContextChildDC passes true for the same pair.
	 */
	public DiDevelopmentComponent getChildDC(String name, String vendor) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDevelopmentComponent ret =
			    this.getAccessor().getChildDC(this, name, vendor, false);
			commit = true;
			return ret;
		}
		finally {
			this.handleTransactionEnd(ticket,commit);
		}
	}

	/**
	 * Lists public parts with the access-context flag set to false; getAccessContextPublicParts is
	 * the same call with true.
	 */
	public DiPublicPart[] getPublicParts() throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiPublicPart[] ret =
			    this.getAccessor().getPublicParts(this, false);
			commit = true;
			return ret;
		}
		finally {
			this.handleTransactionEnd(ticket,commit);
		}
	}

	/**
	 * Single public part by name, plain lookup (false); the access-context counterpart is
	 * getAccessContextPublicPart.
	 */
	public DiPublicPart getPublicPart(String name) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiPublicPart ret =
			    this.getAccessor().getPublicPart(this, name,false);
			commit = true;
			return ret;
		}
		finally {
			this.handleTransactionEnd(ticket,commit);
		}
	}

	/**
	 * The accessor resolves the build plugin, which is itself returned as a development component.
	 */
	public DiDevelopmentComponent getBuildPlugin() throws DiException  {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDevelopmentComponent ret =
			    this.getAccessor().getBuildPlugin(this);
			commit = true;
			return ret;
		}
		finally {
			this.handleTransactionEnd(ticket,commit);
		}
	}

	/**
	 * Returns the accessor's dependency array for this component inside one transaction.
	 */
	public DiDependency[] getDependencies() throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDependency[] ret =
			    this.getAccessor().getDependencies(this);
			commit = true;
			return ret;
		}
		finally{
           this.handleTransactionEnd(ticket,commit);
		}
	}

	/**
	 * Build variants come from the accessor as DiDCBuildVariant, distinct from the DiBuildVariant
	 * type taken by the archive and build-request methods.
	 */
	public DiDCBuildVariant[] getBuildVariants() throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDCBuildVariant[] ret =
			    this.getAccessor().getBuildVariants(this);
			commit = true;
			return ret;
		}
		finally {
			this.handleTransactionEnd(ticket,commit);
		}
	}

	/**
	 * Creates a component with this object passed as the first accessor argument, all inside one
	 * transaction. The eight-argument overload further down adds support-component name and
	 * vendor.
	 */
	public DiDevelopmentComponent createDevelopmentComponent(String name , String vendor , DiDCTypeEnum type , String caption , String description ) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDevelopmentComponent ret =
			    this.getAccessor().createDevelopmentComponent(this,name,vendor,type,caption,description);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Creates a public part owned by this component; name, purpose, caption and description are
	 * passed to the accessor unchanged.
	 */
	public DiPublicPart createPublicPart(String name , DiPublicPartPurposeEnum purpose ,  String caption , String description ) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiPublicPart ret =
			    this.getAccessor().createPublicPart(this,name,purpose,caption,description);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Single-target form: one DiDependencyTarget yields one DiDependency. The array overload below
	 * takes transient dependencies and returns an array.
	 */
	public DiDependency addDependency(DiDependencyTarget targetDC) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDependency ret =
			    this.getAccessor().addDependency(this,targetDC);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket,commit); }
	}

	/**
	 * Every transient dependency in the array is handed to the accessor in one call, so all of
	 * them share a single transaction and a single commit decision.
	 */
	public DiDependency[] addDependency(DiTransientDependency[] requiredTransientDependencies) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDependency[] ret =
			    this.getAccessor().addDependency(this,requiredTransientDependencies);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Removes the dependency on one target; the overload taking DiTransientDependency[] removes a
	 * batch in one transaction.
	 */
	public void removeDependency(DiDependencyTarget relatedDC) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			this.getAccessor().removeDependency(this, relatedDC);
			commit = true;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Returns the software component the accessor reports for this development component.
	 */
	public DiSWComponent getSoftwareComponent() throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiSWComponent ret =
			    this.getAccessor().getSoftwareComponent(this);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket,commit); }
	}

	/**
	 * Archive for one build variant. The two-argument overload also passes a build request to the
	 * accessor.
	 */
	public DiDCArchive getArchive(DiBuildVariant buildVariant) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDCArchive ret =
			    this.getAccessor().getArchive(this,buildVariant);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket,commit); }
	}

	/**
	 * Same as the one-argument getArchive, with buildRequest forwarded as a third accessor
	 * argument.
	 */
	public DiDCArchive getArchive(DiBuildVariant buildVariant, DiBuildServerReq buildRequest) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDCArchive ret =
			    this.getAccessor().getArchive(this,buildVariant,buildRequest);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket,commit); }
	}

	/**
	 * Fetches the definition archive, a separate type from the per-variant DiDCArchive.
	 */
	public DiDCDefinitionArchive getDefinitionArchive() throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiDCDefinitionArchive ret =
			    this.getAccessor().getDefinitionArchive(this);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket,commit); }
	}

	/**
	 * No-argument form; the overload below narrows the request to one build variant.
	 */
	public DiBuildServerReq getLatestBuildRequest() throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiBuildServerReq ret =
			    this.getAccessor().getLatestBuildRequest(this);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket,commit); }
	}

	/**
	 * Passes the variant through so the accessor can pick the latest request for that variant.
	 */
	public DiBuildServerReq getLatestBuildRequest(DiBuildVariant buildVariant) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiBuildServerReq ret =
			    this.getAccessor().getLatestBuildRequest(this,buildVariant);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket,commit); }
	}

	/**
	 * The activity is forwarded to the accessor together with this component; this is the first of
	 * three version-control calls that take an activity.
	 */
	public void addToVersionControl(DiActivity activity) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			this.getAccessor().addToVersionControl(this,activity);
			commit = true;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Forwards the activity for a delete check-out; the method name casing differs from
	 * checkoutForEdit below, and both must match the interface.
	 */
	public void checkOutForDelete(DiActivity activity) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			this.getAccessor().checkOutForDelete(this,activity);
			commit = true;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Edit check-out under the supplied activity, in its own transaction.
	 */
	public void checkoutForEdit(DiActivity activity) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			this.getAccessor().checkoutForEdit(this,activity);
			commit = true;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Grants are kept per target type. This method and its remove counterpart take a software
	 * component, while the pair further down takes a development component.
	 */
	public DiGrant addSoftwareComponentGrant(DiSWComponent grantTo) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiGrant ret =
			    this.getAccessor().addSoftwareComponentGrant(this,grantTo);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Removes the grant for the given software component; no value is returned.
	 */
	public void removeSoftwareComponentGrant(DiSWComponent grantFrom) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			this.getAccessor().removeSoftwareComponentGrant(this,grantFrom);
			commit = true;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Development-component form of the grant; returns the created DiGrant.
	 */
	public DiGrant addDevelopmentComponentGrant(DiDevelopmentComponent grantTo) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			DiGrant ret =
			    this.getAccessor().addDevelopmentComponentGrant(this,grantTo);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Removes the grant previously given to the given development component.
	 */
	public void removeDevelopmentComponentGrant(DiDevelopmentComponent grantFrom) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			this.getAccessor().removeDevelopmentComponentGrant(this,grantFrom);
			commit = true;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Returns the strings the accessor reports as foreign check-outs of this component.
	 */
	public String[] getForeignCheckouters() throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			String[] ret = this.getAccessor().getForeignCheckouters(this);
			commit = true;
			return ret;
		}
		finally { this.handleTransactionEnd(ticket,commit); }
	}

	/**
	 * The caption is written through the accessor; getTitle later reads it back via getCaption.
	 */
	public void setCaption(String caption) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			this.getAccessor().setCaption(this,caption);
			commit = true;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * The description written here is what getDescription(Locale) and getObjectTypeDescription
	 * return.
	 */
	public void setDescription(String description) throws DiException {
		TransactionManager txm =
		    this.getTransactionManager();
		TransactionTicket ticket = txm.startTransaction();
		boolean commit = false;
		try {
			this.getAccessor().setDescription(this, description);
			commit = true;
		}
		finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * A fixed label that does not vary by locale.
	 */
	@Override
	  public String getObjectType() {
	    return "Development Component";
	  }

	  /**
	   * The locale is ignored and the component's own description is returned, the same value
	   * getDescription(Locale) gives.
	   */
	  @Override
	  public String getObjectTypeDescription(Locale locale) {
	    return this.getDescription();
	  }

	  @Override
	  public String getObjectID() {
	    return null;
	  }

	  @Override
	  public String getShortObjectID() {
	    return null;
	  }

	  /**
	   * The title is the caption regardless of the requested locale.
	   */
	  @Override
	  public String getTitle(Locale locale) {
	    return this.getCaption();
	  }

	  /**
	   * Locale-independent; delegates to the no-argument getDescription.
	   */
	  @Override
	  public String getDescription(Locale locale) {
	    return this.getDescription();
	  }

	  /**
	   * Maps the activity-element name onto the component name held by the superclass.
	   */
	  @Override
	  public String getDevComponentName() {
	    return this.getName();
	  }

	  /**
	   * Goes through getVendorName, so this read also runs without a transaction.
	   */
	  @Override
	  public String getDevComponentVendor() {
	    return this.getVendorName();
	  }

	  /**
	   * The resources are supplied by the accessor's getDCResources, wrapped in the usual
	   * transaction pattern.
	   */
	  @Override
	  public DiVersionedResource[] getActivityElementResources() throws DiException {
	      TransactionManager txm = this.getTransactionManager();
	      TransactionTicket ticket = txm.startTransaction();
	      boolean commit = false;
	      try {
	        DiVersionedResource[] ret = this.getAccessor().getDCResources(this);
	        commit = true;
	        return ret;
	      }
	      finally {
	        this.handleTransactionEnd(ticket,commit);
	      }
	  }

	  @Override
	  public String getSIDEID() throws DiException {
	    return null;
	  }

	  @Override
	  public String getSIDETitle(Locale locale) throws DiException {
	    return null;
	  }

	  /**
	   * All requested build variants go to the accessor in one call and come back as a single
	   * DiDCBuildRequest.
	   */
	  @Override
	public DiDCBuildRequest createBuildRequest(DiBuildVariant[] buildVariants)
			throws DiException {
		  TransactionManager txm = this.getTransactionManager();
	      TransactionTicket ticket = txm.startTransaction();
	      boolean commit = false;
	      try {
	        DiDCBuildRequest ret = this.getAccessor().createBuildRequest(this, buildVariants);
	        commit = true;
	        return ret;
	      }
	      finally {
	        this.handleTransactionEnd(ticket,commit);
	      }
	}

	/**
	 * Reads a stored SDIC property without a transaction and casts it. A ClassCastException
	 * results if the stored value is not a String.
	 */
	@Override
	public String getAbsoluteRemotePath() {
		return (String)this.getSDICProperty(DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
	}

	/**
	 * Passes force=false; forceSyncPublicPartArchives makes the identical call with true.
	 */
	@Override
	public void syncPublicPartArchives(DiBuildVariant[] buildVariants)
			throws DiException {
		  TransactionManager txm = this.getTransactionManager();
	      TransactionTicket ticket = txm.startTransaction();
	      boolean commit = false;
	      try {
	        this.getAccessor().syncPublicPartArchives(this, buildVariants, false);
	        commit = true;
	      }
	      finally {
	        this.handleTransactionEnd(ticket,commit);
	      }
	}

	/**
	 * Identical to syncPublicPartArchives except that the third accessor argument is true.
	 */
	@Override
	public void forceSyncPublicPartArchives(DiBuildVariant[] buildVariants)
			throws DiException {
		  TransactionManager txm = this.getTransactionManager();
	      TransactionTicket ticket = txm.startTransaction();
	      boolean commit = false;
	      try {
	        this.getAccessor().syncPublicPartArchives(this, buildVariants, true);
	        commit = true;
	      }
	      finally {
	        this.handleTransactionEnd(ticket,commit);
	      }
	}

	/**
	 * Batch removal of transient dependencies in one transaction, mirroring the array form of
	 * addDependency.
	 */
	@Override
	  public void removeDependency(DiTransientDependency[] transientDependencies)
			throws DiException {
		  TransactionManager txm = this.getTransactionManager();
	      TransactionTicket ticket = txm.startTransaction();
	      boolean commit = false;
	      try {
	        this.getAccessor().removeDependency(this, transientDependencies);
	        commit = true;
	      }
	      finally {
	        this.handleTransactionEnd(ticket,commit);
	      }
	}

	  /**
	   * Returns the accessor's property array inside a transaction. removeAllProperties reads the
	   * same array but calls the accessor directly.
	   */
	  @Override
	  public DiComponentProperty[] getProperties() throws DiException {
		  TransactionManager txm =
		    this.getTransactionManager();
		  TransactionTicket ticket = txm.startTransaction();
		  boolean commit = false;
		  try {
			  DiComponentProperty[] ret = this.getAccessor().getProperties(this);
		      commit = true;
		      return ret;
		  }
		  finally {
		      this.handleTransactionEnd(ticket, commit);
		  }
	  }

	  /**
	   * Wraps the single property in a one-element array so that single and bulk adds share the
	   * addProperties transaction path. A null argument becomes an array holding one null.
	   */
	  @Override
	  public void addProperty(DiComponentProperty property) throws DiException {
		  this.addProperties(new DiComponentProperty[] {property});
	  }

	  /**
	   * The whole array is added in one accessor call, so one transaction covers every property.
	   */
	  @Override
	  public void addProperties(DiComponentProperty[] properties) throws DiException {
		  TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
				  this.getAccessor().addProperties(this, properties);
			      commit = true;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	  }

	  /**
	   * Same wrapping trick as addProperty, routed through removeProperties.
	   */
	  @Override
	  public void removeProperty(DiComponentProperty property) throws DiException {
		  this.removeProperties(new DiComponentProperty[] {property});
	  }

	  /**
	   * Removes all given properties in one accessor call and one transaction.
	   */
	  @Override
	  public void removeProperties(DiComponentProperty[] properties) throws DiException {
		  TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
				  this.getAccessor().removeProperties(this, properties);
			      commit = true;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	  }

	  /**
	   * The current properties are read directly from the accessor, outside any ticket started
	   * here, and removeProperties then opens its own transaction. Reading and removing are
	   * therefore two separate steps.
	   */
	  @Override
	  public void removeAllProperties() throws DiException {
		  this.removeProperties(this.getAccessor().getProperties(this));
	  }

	/**
	 * Adds a package folder at the given path and returns the resulting DiSource.
	 */
	@Override
	public DiSource addPackageFolder(String packageFolderPath) throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
			    DiSource ret = this.getAccessor().addPackageFolder(this, packageFolderPath); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Same shape as addPackageFolder, for a source folder path.
	 */
	@Override
	public DiSource addSourceFolder(String sourceFolderPath) throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
			    DiSource ret = this.getAccessor().addSourceFolder(this, sourceFolderPath); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Returns the package folder the accessor reports for this component.
	 */
	@Override
	public DiSource getPackageFolder() throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
			    DiSource ret = this.getAccessor().getPackageFolder(this); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Returns the source folder the accessor reports for this component.
	 */
	@Override
	public DiSource getSourceFolder() throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
			    DiSource ret = this.getAccessor().getSourceFolder(this); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Delegates the component sync to the accessor within a single transaction;
	 * getDevelopmentComponentSyncState reports the resulting state.
	 */
	@Override
	public void sync() throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
			    this.getAccessor().sync(this); 
			    commit = true;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Same accessor call as getPublicParts, but with the access-context flag set to true.
	 */
	@Override
	public DiPublicPart[] getAccessContextPublicParts() throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
				DiPublicPart[] ret = this.getAccessor().getPublicParts(this, true); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Access-context counterpart of getPublicPart, calling getPublicPart(this, name, true).
	 */
	@Override
	public DiPublicPart getAccessContextPublicPart(String name) throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
				DiPublicPart ret = this.getAccessor().getPublicPart(this, name, true); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Access-context counterpart of getChildDC, passing true.
	 */
	@Override
	public DiDevelopmentComponent getAccessContextChildDC(String name, String vendor)
			throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
				DiDevelopmentComponent ret = this.getAccessor().getChildDC(this, name, vendor, true); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Access-context counterpart of getChildDCs, passing true.
	 */
	@Override
	public DiDevelopmentComponent[] getAccessContextChildDCs() throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
				DiDevelopmentComponent[] ret = this.getAccessor().getChildDCs(this, true); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Returns the DiSyncStateEnum the accessor computes for this component.
	 */
	@Override
	public DiSyncStateEnum getDevelopmentComponentSyncState()
			throws DiException {
		TransactionManager txm =
			    this.getTransactionManager();
			  TransactionTicket ticket = txm.startTransaction();
			  boolean commit = false;
			  try {
			    DiSyncStateEnum ret = this.getAccessor().getDevelopmentComponentSyncState(this); 
			    commit = true;
			    return ret;
			  }
			  finally {
			      this.handleTransactionEnd(ticket, commit);
			  }
	}

	/**
	 * Extended create that also names a support component by name and vendor. The support
	 * component can later be read with getSupportComponentName and changed with
	 * setSupportComponent.
	 */
	@Override
	  public DiDevelopmentComponent createDevelopmentComponent(String name, String vendor , String supportComponentName, String supportComponentVendor,
			  DiDCTypeEnum type, String caption, String description) throws DiException {
		  TransactionManager txm =
		    this.getTransactionManager();
		  TransactionTicket ticket = txm.startTransaction();
		  boolean commit = false;
		  try {
			  DiDevelopmentComponent ret =
			    this.getAccessor().createDevelopmentComponent(this, name, vendor, supportComponentName, supportComponentVendor, type, caption, description);
			  commit = true;
			  return ret;
		  }
		  finally { this.handleTransactionEnd(ticket, commit); }
	}

	/**
	 * Reads the support component's name; its vendor comes from the separate
	 * getSupportComponentVendorName, each in its own transaction.
	 */
	@Override
	  public String getSupportComponentName() throws DiException {
		  TransactionManager txm =
		    this.getTransactionManager();
		  TransactionTicket ticket = txm.startTransaction();
		  boolean commit = false;
		  try {
			  String ret =
				this.getAccessor().getSupportComponentName(this);
			  commit = true;
			  return ret;
		  }
		  finally { this.handleTransactionEnd(ticket, commit); }
	  }

	  /**
	   * Vendor half of the support-component reference, read in its own transaction.
	   */
	  @Override
	  public String getSupportComponentVendorName() throws DiException {
		  TransactionManager txm =
		    this.getTransactionManager();
		  TransactionTicket ticket = txm.startTransaction();
		  boolean commit = false;
		  try {
			  String ret =
				this.getAccessor().getSupportComponentVendorName(this);
			  commit = true;
			  return ret;
		  }
		  finally { this.handleTransactionEnd(ticket, commit); }
	  }

	/**
	 * Name and vendor are set together in one accessor call, so they commit or fail as a pair.
	 */
	@Override
	public void setSupportComponent(String name, String vendor)
			throws DiException {
		  TransactionManager txm =
		    this.getTransactionManager();
		  TransactionTicket ticket = txm.startTransaction();
		  boolean commit = false;
		  try {
			  this.getAccessor().setSupportComponent(this, name, vendor);
			  commit = true;
		  }
		  finally { this.handleTransactionEnd(ticket, commit); }
	}

}

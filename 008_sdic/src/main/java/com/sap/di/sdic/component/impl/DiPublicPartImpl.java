/*
 * Implements a public part as a thin facade: most operations forward to the PublicPartAccessor
 * registered for DiPublicPart and pass this object as the first argument. Most forwarded calls,
 * reads as well as changes, run inside a transaction. A ticket is started, the accessor is called,
 * and a finally block hands the ticket to handleTransactionEnd with a flag that is true only if
 * the accessor returned normally. A few reads skip the transaction and call the accessor directly:
 * purpose, entities, entity references, and DC name and vendor. Type, title and description texts
 * come from fixed literals or inherited getters.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiEntitySubTypeEnum;
import com.sap.di.sdic.component.DiEntityTypeEnum;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.PublicPartAccessor;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.Locale;

/**
 * <p>Title: CBS_STUFF: sdic</p>
 * <p>Description: DI Framework</p>
 * 
 */
public class DiPublicPartImpl
	extends DiDependencyTargetImpl
	implements DiPublicPart, DiActivityElement {

	/**
	 * Only hands the manager to the base class; every method reaches the accessor and transaction
	 * manager through inherited helpers.
	 */
	public DiPublicPartImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * Looks up the accessor registered under the DiPublicPart interface key and narrows it; a
	 * registration of another type surfaces as a ClassCastException in whichever method calls
	 * this.
	 */
	private PublicPartAccessor getAccessor() {
		return (PublicPartAccessor) getAccessor(DiPublicPart.class);
	}

	/** @inheritDoc */
	public DiPublicPartPurposeEnum getPurpose() {
		// Read without a transaction, unlike most methods below; the accessor alone decides the
		// value.
		return getAccessor().getPurpose(this);
	}

	/** @inheritDoc */
	public DiEntity[] getEntities() throws DiException {
		return getAccessor().getEntities(this);
	}

	/** @inheritDoc */
	public DiEntityReference[] getEntityReferences() throws DiException {
		return getAccessor().getEntityReferences(this);
	}

	/** @inheritDoc */
	public DiEntityReference addEntityReference(DiEntity entity)
		throws DiException {
		// Template for each transactional method: the ticket is obtained before the try, so the
		// finally block always has one to end; if startTransaction itself throws, the accessor is
		// never called.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		// Stays false unless the accessor call returns, so an exception reaches
		// handleTransactionEnd with false.
		boolean commitTransaction = false;

		try {
			DiEntityReference reference =
				getAccessor().addEntityReference(this, entity);
			// Set only after the accessor returned and before the return, so the finally block
			// sees true exactly on the success path.
			commitTransaction = true;

			return reference;
		} finally {
			// Runs on success and failure alike; an exception from the accessor still propagates
			// after the ticket is handled.
			handleTransactionEnd(ticket, commitTransaction);
		}

	}

	/** @inheritDoc */
	public DiEntityReference addEntityReference(DiPublicPart publicPart)
		throws DiException {
		// Same wrapper as the entity overload, but the new reference is made to another public
		// part instead of a single entity.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiEntityReference reference =
				getAccessor().addEntityReference(this, publicPart);
			commitTransaction = true;

			return reference;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public DiEntity createEntity(
		String name,
		DiEntityTypeEnum type,
		DiEntitySubTypeEnum subType,
		String caption,
		String description)
		throws DiException {
		// All five descriptive arguments go to the accessor unchecked; any validation of name,
		// type or sub type happens there.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiEntity entity =
				getAccessor().createEntity(
					this,
					name,
					type,
					subType,
					caption,
					description);
			commitTransaction = true;

			return entity;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public DiPublicPartArchive getArchive(DiBuildVariant bv)
		throws DiException {
		// Even this read runs in its own transaction; the build variant is handed to the accessor
		// unchanged.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiPublicPartArchive archive = getAccessor().getArchive(this, bv);
			commitTransaction = true;

			return archive;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	public DiPublicPartArchive getArchive(
		DiBuildVariant bv,
		DiBuildServerReq req)
		throws DiException {
		// Like the one-argument getArchive, but also forwards the build server request; the
		// transaction handling is identical.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiPublicPartArchive archive =
				getAccessor().getArchive(this, bv, req);
			commitTransaction = true;

			return archive;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public DiDevelopmentComponent getDevelopmentComponent()
		throws DiException {
		// Although it only reads, the lookup of the development component runs inside a
		// transaction.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiDevelopmentComponent component = getAccessor().getDevelopmentComponent(this);
			commitTransaction = true;

			return component;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public void addToVersionControl(DiActivity activity) throws DiException {
		// The activity is forwarded unchanged, and whatever the accessor does with it happens
		// inside this one transaction.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			getAccessor().addToVersionControl(this, activity);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public void checkOutForDelete(DiActivity activity) throws DiException {
		// Mirrors addToVersionControl: this part and the activity go to the accessor in one
		// transaction, and nothing is returned.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			getAccessor().checkOutForDelete(this, activity);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}

	}

	/** @inheritDoc */
	public void checkoutForEdit(DiActivity activity) throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			getAccessor().checkoutForEdit(this, activity);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public DiGrant addSoftwareComponentGrant(DiSWComponent component)
		throws DiException {
		// Grants come in add and remove pairs for software components and development components;
		// each call is its own transaction, so an add followed by a remove commits separately.
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiGrant grant =
				getAccessor().addSoftwareComponentGrant(this, component);
			commitTransaction = true;

			return grant;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public void removeSoftwareComponentGrant(DiSWComponent component)
		throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			getAccessor().removeSoftwareComponentGrant(this, component);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public DiGrant addDevelopmentComponentGrant(DiDevelopmentComponent component) throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			DiGrant grant = getAccessor().addDevelopmentComponentGrant(this, component);
			commitTransaction = true;

			return grant;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public void removeDevelopmentComponentGrant(DiDevelopmentComponent component) throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			getAccessor().removeDevelopmentComponentGrant(this, component);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public void setCaption(String caption) throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			// The caption is passed as given, null included; this class stores nothing itself.
			getAccessor().setCaption(this, caption);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public void setDescription(String description) throws DiException {
		TransactionManager manager = getTransactionManager();
		TransactionTicket ticket = manager.startTransaction();

		boolean commitTransaction = false;

		try {
			getAccessor().setDescription(this, description);
			commitTransaction = true;
		} finally {
			handleTransactionEnd(ticket, commitTransaction);
		}
	}

	/** @inheritDoc */
	public String getObjectType() throws DiException {
		// Fixed literal; getObjectTypeDescription returns the same text for any locale.
		return "Public Part";
	}
	
	/** @inheritDoc */
	public String getObjectTypeDescription(Locale locale) throws DiException {

		// The locale argument is ignored.
		return "Public Part";

	}

	/** @inheritDoc */
	public String getObjectID() throws DiException {
	    // FIXME this should be implemented
		return null;
	}

	/** @inheritDoc */
	public String getShortObjectID() throws DiException {
        // FIXME this should be implemented
		return null;
	}

	/** @inheritDoc */
	public String getTitle(Locale locale) throws DiException {
		// The locale is ignored; the title is the inherited caption.
		return getCaption();
	}
    
	/** @inheritDoc */
	public String getDescription(Locale locale) throws DiException {
		// Calls the base class's no-argument getDescription and ignores the locale.
		return getDescription();
	}

	/** @inheritDoc */
	public String getDevComponentName() throws DiException {
		// Read directly from the accessor without a transaction, like the DC vendor below.
		return getAccessor().getDCName(this);
	}

	/** @inheritDoc */
	public String getDevComponentVendor() throws DiException {
		return getAccessor().getDCVendorName(this);
	}

	/** @inheritDoc */
	public DiVersionedResource[] getActivityElementResources() throws DiException {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        boolean commitTransaction = false;

        try {
            // The accessor's getPPResources supplies the versioned resources reported for this
            // part as an activity element.
            DiVersionedResource[] resources = getAccessor().getPPResources(this);       
            commitTransaction = true;

            return resources;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
	}

    /** @inheritDoc */
    public String getSIDEID() throws DiException {
        return null;
    }
    /** @inheritDoc */
    public String getSIDETitle(Locale locale) throws DiException {
        return null;
    } 

    /**
     * @return String
     */
    public String getAbsoluteRemotePath() {
        // Reads a generic SDIC property and casts it; a stored value of another type throws
        // ClassCastException, and a null value comes back as null.
        return ((String) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH));
    }

    /**
     * Removes by name; the DiEntity overload below turns its argument into a name and calls the
     * same accessor method.
     */
    public void removeEntity(String entityName) throws DiException {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        boolean commitTransaction = false;

        try {
            getAccessor().removeEntity(this, entityName);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    /** @inheritDoc */
    public void removeEntity(DiEntity entity) throws DiException {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        boolean commitTransaction = false;

        try {
            // entity.getName() runs inside the try, so a null entity throws NullPointerException
            // after the transaction started, and the finally block still ends it with the flag
            // false.
            getAccessor().removeEntity(this, entity.getName());
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }    
    
    /** @inheritDoc */
    public void removeEntitiyReference(DiEntity entity) throws DiException {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        boolean commitTransaction = false;

        try {
            // Removes the reference by the entity it points to, while removeEntityReference below
            // passes the reference object itself; both call the accessor's removeEntityReference
            // overloads.
            getAccessor().removeEntityReference(this, entity);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }
    /** @inheritDoc */
    public void removeEntityReference(DiEntityReference entity) throws DiException {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        boolean commitTransaction = false;

        try {
            getAccessor().removeEntityReference(this, entity);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }

    public void sync() throws DiException {
        TransactionManager manager = getTransactionManager();
        TransactionTicket ticket = manager.startTransaction();

        boolean commitTransaction = false;

        try {
            // Synchronisation of the whole part is delegated to the accessor inside a single
            // transaction.
            getAccessor().sync(this);
            commitTransaction = true;
        } finally {
            handleTransactionEnd(ticket, commitTransaction);
        }
    }    

}

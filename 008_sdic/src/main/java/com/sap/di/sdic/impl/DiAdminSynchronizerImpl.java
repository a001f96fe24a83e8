/*
 * Runs administrative force-syncs of a development configuration's source workspaces and build
 * archives, either for the whole configuration or for one compartment. Every public method follows
 * one pattern: it starts a ticket from the transaction manager and marks the owning manager's
 * environment as SIDE_ADMIN under the internal side key. It then does the sync, restores that key
 * in an inner finally, and commits or rolls back in an outer finally. The broad methods call the
 * narrower public ones, for example syncAll calls syncWorkspace and syncAllArchives, so each
 * nested call starts its own ticket and does its own mark and restore on the same environment.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiAdminSynchronizer;
import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.util.Hashtable;

public class DiAdminSynchronizerImpl implements DiAdminSynchronizer {

  /**
   * The environment argument is not read; each method takes its environment from the manager of
   * the object it is given.
   */
  public DiAdminSynchronizerImpl(Hashtable<String, Object> environment) {
  }

  public void syncAll(DiDevConfig devConfig) throws DiException {
    TransactionManager manager = getTransactionManager();
    // The ticket is ended once, by the outer finally, which picks commit or rollback from the flag
    // below.
    TransactionTicket ticket = manager.startTransaction();
    // Stays false unless the whole body, restore included, finishes without throwing, so any
    // exception ends in a rollback.
    boolean commitTransaction = false;

    try {
      // The cast assumes the configuration's manager is a DiManagerImpl; if it is not, the
      // ClassCastException comes before any side change and the ticket is rolled back.
      Hashtable<String, Object> _environment = ((DiManagerImpl) devConfig.getManager()).getModifiableHashtable();
      // Read before the put so restoreSide can write this public side code back afterwards; it may
      // be null.
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      // While the sync runs, the internal side code is set to SIDE_ADMIN. When it ends it is set
      // back to the value of the public key read just above.
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      DiCompartment[] compartments = devConfig.getCompartments();

      for (int i = 0; i < compartments.length; i++) {
        // Only compartments reporting source state are cast to DiSourceCompartment and have their
        // inactive workspace synced; the others are skipped here but still get their archives
        // below.
        if (compartments[i].getHasSourceState()) {
          DiSourceCompartment compartment = (DiSourceCompartment) compartments[i];
          DiWorkspace workspace = compartment.getInactiveWorkspace();
          syncWorkspace(workspace);
        }
      }

      // Archives are synced only after every workspace, for all compartments, in a further nested
      // transaction.
      syncAllArchives(devConfig);

      } finally {
        // Runs before the ticket is ended, whether the sync succeeded or threw, so the SIDE_ADMIN
        // mark is cleared either way.
        restoreSide(_environment, sideid);
      }
      // Reached only when both the sync and the restore completed.
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void syncWorkspace(DiWorkspace workspace) throws DiException {
    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) workspace.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      // The workspace itself is force-synced first; only then are its activities in OPEN state
      // listed and each one downloaded.
      workspace.forceSync();

      DiActivity activities[] = workspace.getActivities(DiActivityStateEnum.OPEN);

      // An empty activity list downloads nothing, and the transaction still commits.
      for (int i = 0; i < activities.length; i++) {
        activities[i].download(true);
      }

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }

  }

  public void syncFolder(DiVersionedFolder folder) throws DiException {
    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) folder.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      // Only the folder is synced; no activities are touched here.
      folder.forceSync();

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void syncAllArchives(DiDevConfig devConfig) throws DiException {

    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) devConfig.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      // Deployable archives first, then public-part archives, each in its own nested transaction.
      syncDeployableArchives(devConfig);
      syncNonDeployableArchives(devConfig);

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void syncDeployableArchives(DiDevConfig devConfig) throws DiException {

    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) devConfig.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      DiCompartment[] compartments = devConfig.getCompartments();

      for (int i = 0; i < compartments.length; i++) {
        // Each compartment's DC archives are force-synced for that compartment's own build
        // variants, whether or not it has source state.
        DiBuildVariant[] variants = compartments[i].getBuildVariants();

        compartments[i].forceSyncDCArchives(variants);
      }

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  /**
   * For each compartment, force-syncs the public-part archives of its active software component's
   * top-level development components, for all of the compartment's build variants.
   */
  public void syncNonDeployableArchives(DiDevConfig devConfig) throws DiException {

    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) devConfig.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      // Example: two compartments with three top-level DCs each give six
      // forceSyncPublicPartArchives calls, each passed the variants of its own compartment.
      DiCompartment[] compartments = devConfig.getCompartments();

      for (int i = 0; i < compartments.length; i++) {
        DiCompartment compartment = compartments[i];
        DiBuildVariant[] variants = compartment.getBuildVariants();

        // The active software component is used without a null check, so every compartment must
        // have one.
        DiSWComponent component = compartment.getActiveSoftwareComponent();
        DiDevelopmentComponent[] devcomps = component.getTopLevelDevelopmentComponents();

        for (int j = 0; j < devcomps.length; j++) {
          devcomps[j].forceSyncPublicPartArchives(variants);
        }
      }

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void syncAllForCompartment(DiCompartment compartment) throws DiException {

    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) compartment.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      // Source sync runs only for source compartments and comes before the archives, the same
      // order syncAll uses, here for a single compartment.
      if (compartment.getHasSourceState()) {
        syncSourceForCompartment((DiSourceCompartment) compartment);
      }
      syncAllArchivesForCompartment(compartment);

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void syncAllArchivesForCompartment(DiCompartment compartment) throws DiException {

    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) compartment.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      // Same order as syncAllArchives, limited to this compartment.
      syncDeployableArchiveForCompartment(compartment);
      syncNonDeployableArchiveForCompartment(compartment);

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void syncSourceForCompartment(DiSourceCompartment compartment) throws DiException {

    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) compartment.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      // Delegates to syncWorkspace, which opens a further nested ticket and repeats the side mark
      // and restore.
      DiWorkspace workspace = compartment.getInactiveWorkspace();
      syncWorkspace(workspace);

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void syncDeployableArchiveForCompartment(DiCompartment compartment) throws DiException {

    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) compartment.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      compartment.forceSyncDCArchives(compartment.getBuildVariants());

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void syncNonDeployableArchiveForCompartment(DiCompartment compartment) throws DiException {

    TransactionManager manager = getTransactionManager();
    TransactionTicket ticket = manager.startTransaction();
    boolean commitTransaction = false;

    try {
      Hashtable<String, Object> _environment = ((DiManagerImpl) compartment.getManager()).getModifiableHashtable();
      String sideid = (String) _environment.get("sdic.control.side.component.code");
      _environment.put("sdic.control.side.component.code.internal", "SIDE_ADMIN");
      try {

      // Same per-DC loop as syncNonDeployableArchives, for one compartment only.
      DiSWComponent swcomponent = compartment.getActiveSoftwareComponent();
      DiBuildVariant variants[] = compartment.getBuildVariants();
      DiDevelopmentComponent devcomp[] = swcomponent.getTopLevelDevelopmentComponents();

      for (int i = 0; i < devcomp.length; i++) {
        devcomp[i].forceSyncPublicPartArchives(variants);
      }

      } finally {
        restoreSide(_environment, sideid);
      }
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  /**
   * Commits on success and rolls back otherwise; the manager is fetched again from the factory
   * rather than kept from the start of the transaction.
   */
  protected final void handleTransactionEnd(TransactionTicket ticket, boolean commitTransaction) throws DiException {
    if (commitTransaction) {
      getTransactionManager().endTransaction(ticket);
    } else {
      getTransactionManager().rollbackTransaction(ticket);
    }
  }

  /**
   * Hashtable takes no null, so a manager without side code gets the internal key removed again.
   */
  private static void restoreSide(Hashtable<String, Object> environment, String sideid) {
    if (sideid != null) {
      environment.put("sdic.control.side.component.code.internal", sideid);
    } else {
      environment.remove("sdic.control.side.component.code.internal");
    }
  }

  /**
   * Looked up on every call; the class keeps no transaction manager reference of its own.
   */
  private TransactionManager getTransactionManager() throws DiException {
    return DiInternalFactoryProvider.getTransactionManager();
  }
}

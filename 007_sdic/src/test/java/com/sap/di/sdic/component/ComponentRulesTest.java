/*
 * Checks the refusals and merges that the component API applies: malformed names rejected at
 * creation, repeated dependencies and grants stored once, and checked-in components refusing edits
 * until checked out in an activity. Each test writes as "creator" and reads the stored state
 * through a fresh "reader" connection.
 */
package com.sap.di.sdic.component;

import com.sap.di.sdic.DiFactoryProvider;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.exception.DiInvalidNameException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.tc.complib.namecheck.NameCheckException;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static com.sap.di.sdic.component.ComponentFixture.VENDOR;
import static com.sap.di.sdic.component.ComponentFixture.activity;
import static com.sap.di.sdic.component.ComponentFixture.connect;
import static com.sap.di.sdic.component.ComponentFixture.createWithApi;
import static com.sap.di.sdic.component.ComponentFixture.inactive;
import static com.sap.di.sdic.component.ComponentFixture.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules the component jobs rest on: name syntax, duplicate dependencies and grants, read-only components. */
class ComponentRulesTest {

    /**
     * Names breaking the syntax fail in createDevelopmentComponent itself, before any activity is
     * involved.
     */
    @Test
    void invalidNamesAreRefused() throws Exception {
        DiSWComponent sc = inactive(connect("creator"));
        String n = unique("name");
        // An upper-case letter in the name is refused with NAME_NOT_VALID, and the name checker's
        // exception is kept as the cause.
        DiInvalidNameException e = assertThrows(DiInvalidNameException.class,
                () -> sc.createDevelopmentComponent("app/Upper" + n, VENDOR, DiDCTypeEnum.JAVA, null, null));
        assertEquals(DiReasonCode.NAME_NOT_VALID, e.getReason());
        assertTrue(e.getCause() instanceof NameCheckException);
        // An empty name segment and a vendor containing a space are refused the same way.
        assertThrows(DiInvalidNameException.class,
                () -> sc.createDevelopmentComponent("app//" + n, VENDOR, DiDCTypeEnum.JAVA, null, null));
        assertThrows(DiInvalidNameException.class,
                () -> sc.createDevelopmentComponent("app/" + n, "example org", DiDCTypeEnum.JAVA, null, null));
    }

    /** A dependency or grant added twice is kept once; a removed dependency is gone from the stored component. */
    @Test
    void duplicateDependenciesAndGrantsAreKeptOnce() throws Exception {
        DiManager manager = connect("creator");
        DiActivity activity = activity(manager);
        String n = unique("dup");
        DiPublicPart api = createWithApi(manager, activity, n);
        // The second component exists only to be added as a dependency and removed again.
        DiPublicPart other = createWithApi(manager, activity, n + "b");
        DiDevelopmentComponent dc = inactive(manager).createDevelopmentComponent("app/" + n + "c", VENDOR,
                DiDCTypeEnum.JAVA, null, null);
        dc.addToVersionControl(activity);
        dc.addDependency(api);
        dc.addDependency(api);
        // A transient build-time dependency on the same public part also merges into the one
        // stored entry.
        dc.addDependency(new DiTransientDependency[] {DiFactoryProvider.getComponentFactory()
                .createTransientDependency(api, DiDependency.BUILD_TIME_DEPENDENCY)});
        dc.addDependency(other);
        // Removed before check-in, so the stored component never lists it.
        dc.removeDependency(other);
        api.addDevelopmentComponentGrant(dc);
        api.addDevelopmentComponentGrant(dc);
        activity.checkIn();

        DiSWComponent sc = inactive(connect("reader"));
        DiDependency[] dependencies = sc.getTopLevelDevelopmentComponent("app/" + n + "c", VENDOR).getDependencies();
        // Three additions for api leave the single entry "app/<name>:api".
        assertEquals(List.of("app/" + n + ":api"), Arrays.stream(dependencies)
                .map(d -> d.getDependencyTargetName() + ":" + d.getPublicPartName()).toList());
        // The grant added twice is stored once.
        assertEquals(1, sc.getTopLevelDevelopmentComponent("app/" + n, VENDOR).getPublicPart("api").getAllGrants().length);
    }

    /** Checked-in components, read through their proxies, refuse edits until they are checked out. */
    @Test
    void checkedInComponentsRefuseEditsUntilCheckedOut() throws Exception {
        DiManager manager = connect("creator");
        DiActivity activity = activity(manager);
        String n = unique("ro");
        createWithApi(manager, activity, n);
        activity.checkIn();

        // After check-in the component is reached through a proxy from the name lookup, which is
        // read-only.
        DiDevelopmentComponent proxy = inactive(manager).getTopLevelDevelopmentComponents(new String[] {"app/" + n})[0];
        // Editing the caption is refused with RESOURCE_NOT_MODIFIABLE.
        DiValidationException refused = assertThrows(DiValidationException.class, () -> proxy.setCaption("changed"));
        assertEquals(DiReasonCode.RESOURCE_NOT_MODIFIABLE, refused.getReason());
        DiPublicPart api = proxy.getPublicPart("api");
        // The public part reached from the proxy is read-only as well.
        assertThrows(DiValidationException.class,
                () -> api.createEntity("org.example.app." + n + ".more", DiEntityTypeEnum.JAVA_PACKAGE, null, null, null));
        DiActivity edit = activity(manager);
        // Checking out in a new activity makes the same proxy editable; the change is stored by
        // that activity's check-in.
        proxy.checkoutForEdit(edit);
        proxy.setCaption("changed");
        edit.checkIn();
        assertEquals("changed", inactive(connect("reader")).getTopLevelDevelopmentComponent("app/" + n, VENDOR).getCaption());
    }
}

/*
 * Checks name reservation for design-time packages and the namespace lists on the in-memory name
 * server. Reservations are made inside activities and released by uncheckout, and a "namer" and an
 * "other" connection act as two users. The tests cover a reservation held against another user and
 * released on revert, refusals for bad syntax, foreign prefixes and names held before, and a call
 * on a component of an archive compartment that is refused while its monitor request is still
 * closed.
 */
package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.BuildFixture;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiInvalidNameException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiNameAlreadyReservedException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.util.DiMonitorImpl;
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

/** Name reservation and namespaces on the in-memory name server, whose prefixes the test landscape lists. */
class NameServiceTest {

    /**
     * A package name reserved for a development component is held against other users, lies in a package file
     * of the activity, and is released when the activity is reverted; the allowed prefixes and provider names are
     * those of the landscape.
     */
    @Test
    void reservePackageNameReleasedOnRevert() throws Exception {
        DiManager manager = connect("namer");
        DiActivity create = activity(manager);
        String n = unique("pkg");
        DiDevelopmentComponent dc = createWithApi(manager, create, n).getDevelopmentComponent();
        create.checkIn();
        DiNameService names = manager.getDevConfig().getNameService();
        String name = "org.example.app." + n + ".impl";
        DiActivity edit = activity(manager);
        // The reservation succeeds and adds a package file under the component's
        // _comp/def/packages, named after the package with a ".package" ending.
        assertTrue(names.reserveDesignTimePackageNamePreliminary(name, dc, edit));
        assertTrue(Arrays.stream(edit.getActivityResources()).map(DiResource::getPath)
                .anyMatch(p -> p.endsWith("/app/" + n + "/_comp/def/packages/" + name + ".package")));
        DiNameService otherNames = connect("other").getDevConfig().getNameService();
        // Another user asking for the same name is refused with DiNameAlreadyReservedException.
        assertThrows(DiNameAlreadyReservedException.class,
                () -> otherNames.reserveDesignTimePackageNamePreliminary(name, dc, edit));
        // Reverting the activity releases the name, so the other user's next reservation succeeds.
        edit.uncheckout();
        DiActivity again = activity(manager);
        assertTrue(otherNames.reserveDesignTimePackageNamePreliminary(name, dc, again));
        // Reverted again, so the name does not stay held by this test.
        again.uncheckout();

        // One package prefix and three component name prefixes, in that order; provider names are
        // sorted because their order is not asserted.
        assertEquals(List.of("org.example.app"), List.of(names.getAllowedPrefixes(DiNameCategoryEnum.DESIGN_TIME_PACKAGE, true)));
        assertEquals(List.of("example.org/app", "example.org/tools", "com.sap/di/sdic/local"),
                List.of(names.getAllowedPrefixes(DiNameCategoryEnum.DEVELOPMENT_COMPONENT_NAME, true)));
        assertEquals(List.of("com.sap", "example.org"), Arrays.stream(names.getDevComponentProviderNames()).sorted().toList());
        // Per vendor the prefixes come without the vendor part, so "example.org/app" gives "app".
        assertEquals(List.of("app", "tools"), List.of(names.getDevComponentAllowedPrefixes(VENDOR)));
        assertEquals(List.of("com.sap/di/sdic/local"), List.of(names.getReservedLocalDevCompNamePrefixes()));
    }

    /**
     * The rules a reservation rests on: name syntax, the allowed prefixes (for packages and development component
     * names), and a name held before, by the same user or another one.
     */
    @Test
    void namesOutsideTheRulesOrReservedBeforeAreRefused() throws Exception {
        DiManager manager = connect("namer");
        DiActivity activity = activity(manager);
        String n = unique("rule");
        DiDevelopmentComponent dc = createWithApi(manager, activity, n).getDevelopmentComponent();
        DiNameService names = manager.getDevConfig().getNameService();
        // An upper-case letter breaks the package name syntax.
        assertThrows(DiInvalidNameException.class,
                () -> names.reserveDesignTimePackageNamePreliminary("org.example.app.Upper" + n, dc, activity));
        // "org.example.application..." is refused although its text starts with the allowed
        // "org.example.app", so the prefix is matched as a name segment, not as plain text.
        assertThrows(DiInvalidNameException.class,
                () -> names.reserveDesignTimePackageNamePreliminary("org.example.application" + n, dc, activity));
        DiDevelopmentComponent foreign = inactive(manager).createDevelopmentComponent("other/" + n, VENDOR,
                DiDCTypeEnum.JAVA, null, null);
        // The component is created under "other/", which is no allowed prefix, yet the refusal
        // comes only when it is added to version control.
        assertThrows(DiInvalidNameException.class, () -> foreign.addToVersionControl(activity));

        // "org.example.app.core" is already held with RESERVED_FINAL, which the exception reports.
        DiNameAlreadyReservedException held = assertThrows(DiNameAlreadyReservedException.class,
                () -> names.reserveDesignTimePackageNamePreliminary("org.example.app.core", dc, activity));
        assertEquals(DiNameReservationStateEnum.RESERVED_FINAL, held.getReservationState());
        names.reserveDesignTimePackageNamePreliminary("org.example.app." + n, dc, activity);
        // Reserving the same name twice in the same activity is refused too, reporting
        // RESERVED_PRELIMINARY.
        held = assertThrows(DiNameAlreadyReservedException.class,
                () -> names.reserveDesignTimePackageNamePreliminary("org.example.app." + n, dc, activity));
        assertEquals(DiNameReservationStateEnum.RESERVED_PRELIMINARY, held.getReservationState());
        // Reverting releases the name reserved here.
        activity.uncheckout();
    }

    /** A development component of an archive compartment reserves no name, and the refused call ends its request. */
    @Test
    void anArchiveComponentReservesNoName() throws Exception {
        String n = unique("archived");
        // Puts the component into the archive compartment example.org_BASE_1, where it is looked
        // up below.
        BuildFixture.activateInBase("app/" + n);
        DiManager manager = connect("namer");
        DiDevelopmentComponent archived = manager.getDevConfig().getCompartmentByName("example.org_BASE_1")
                .getActiveSoftwareComponent().getTopLevelDevelopmentComponent("app/" + n, VENDOR);
        DiMonitorImpl monitor = (DiMonitorImpl) manager.getMonitor();
        // The monitor's stack may be null before any request, which counts as depth 0.
        int depth = monitor.getStack() == null ? 0 : monitor.getStack().size();
        assertThrows(DiInvalidStateException.class, () -> manager.getDevConfig().getNameService()
                .reserveDesignTimePackageNamePreliminary("org.example.app." + n, archived, activity(manager)));
        // The depth is unchanged after the refused call, so the request it opened was ended
        // despite the exception.
        assertEquals(depth, monitor.getStack().size());
    }
}

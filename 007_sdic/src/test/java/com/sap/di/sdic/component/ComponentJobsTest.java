/*
 * Drives the component API end to end on the in-memory repository. One test stores development
 * components of a predefined and a custom type, a public part with an entity and a grant, direct
 * and transient dependencies, and inner components in one activity; the other stores a smaller set
 * and navigates it. Each writes as "creator", checks in once, then reads through a separate
 * "reader" connection, so the assertions see what the repository stored. Names carry a counter
 * suffix from unique, because the repository outlives a single test.
 */
package com.sap.di.sdic.component;

import com.sap.di.sdic.DiFactoryProvider;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedFolder;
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
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The component jobs of the library through its public API, on the in-memory repository and name server. */
class ComponentJobsTest {

    /**
     * Development components of a predefined and a custom type, a public part with an entity and a grant,
     * dependencies on a public part and transient ones, and inner components go to the repository in one activity;
     * a fresh connection reads them back as stored.
     */
    @Test
    void createComponentsPublicPartsAndDependencies() throws Exception {
        DiManager manager = connect("creator");
        DiActivity activity = activity(manager);
        // unique("") yields only the counter, e.g. "7", giving names such as "lib7", "app/ui7" and
        // "app/ui7/model".
        String n = unique("");
        DiPublicPart api = createWithApi(manager, activity, "lib" + n);
        DiComponentFactory factory = DiFactoryProvider.getComponentFactory();
        // The custom type lists src/java as its one source folder and a default transient
        // build-time dependency on public part "default" of util/logging; both show up on the
        // component read back below.
        DiDCTypeEnum type = DiDCTypeEnum.createCustomDCType("Example Library", null, VENDOR, "build/java",
                VENDOR, "plugin", List.of("src/java"), List.of(), List.of(factory.createDefaultTransientDependency(
                        "util/logging", VENDOR, "default", DiDependency.BUILD_TIME_DEPENDENCY)));
        DiDevelopmentComponent ui = inactive(manager).createDevelopmentComponent("app/ui" + n, VENDOR, type, "UI", null);
        // A new component is LOCAL until added to version control, which moves it to
        // SOURCE_CHECKED_OUT_FOR_CREATE.
        assertEquals(DiDependencyTargetStateEnum.LOCAL, ui.getState());
        ui.addToVersionControl(activity);
        assertEquals(DiDependencyTargetStateEnum.SOURCE_CHECKED_OUT_FOR_CREATE, ui.getState());
        // Only run time is switched off; the expected flags below show build and deploy time stay
        // set on this dependency.
        ui.addDependency(api).setRunTimeDependency(false, null);
        // A transient dependency on the whole component, not on a public part, reads back with a
        // null public part name and only the design-time flag.
        ui.addDependency(new DiTransientDependency[] {factory.createTransientDependency(api.getDevelopmentComponent(),
                DiDependency.DESIGN_TIME_DEPENDENCY)});
        // Records ui as a grant target of api; it is read back below as the single DiDCGrant.
        api.addDevelopmentComponentGrant(ui);
        // Inner component names extend the parent's name with a slash, which is how getChildDCs
        // returns them.
        for (String inner : new String[] {"/model", "/view"}) {
            ui.createDevelopmentComponent("app/ui" + n + inner, VENDOR, DiDCTypeEnum.JAVA, null, null)
                    .addToVersionControl(activity);
        }
        activity.checkIn();

        DiSWComponent sc = inactive(connect("reader"));
        DiDevelopmentComponent read = sc.getTopLevelDevelopmentComponent("app/ui" + n, VENDOR);
        // assertSame: the type read through the new connection is the very instance that was
        // created, not an equal copy.
        assertSame(type, read.getType());
        assertEquals("UI", read.getCaption());
        assertEquals(DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION, read.getState());
        // Each dependency becomes target:part:flags, where flags are four booleans for build, run,
        // deploy and design time concatenated, e.g. "truefalsefalsefalse" for build time only.
        List<String> dependencies = Arrays.stream(read.getDependencies()).map(d -> d.getDependencyTargetName() + ":"
                + d.getPublicPartName() + ":" + d.isBuildTimeDependency() + d.isRunTimeDependency()
                + d.isDeployTimeDependency() + d.isDesignTimeDependency()).toList();
        // The type's default dependency comes first, then the added ones in the order they were
        // added.
        assertEquals(List.of("util/logging:default:truefalsefalsefalse", "app/lib" + n + ":api:truefalsetruefalse",
                "app/lib" + n + ":null:falsefalsefalsetrue"), dependencies);
        assertEquals(List.of("app/ui" + n + "/model", "app/ui" + n + "/view"),
                Arrays.stream(read.getChildDCs()).map(DiDependencyTarget::getName).toList());
        // Cutting the path after "_comp/" (six characters) leaves the folder relative to the
        // component, here "src/java".
        assertEquals(List.of("src/java"), Arrays.stream(read.getSourceFolder().getVersionedFolders())
                .map(f -> f.getPath().substring(f.getPath().indexOf("_comp/") + 6)).toList());
        DiGrant[] grants = sc.getTopLevelDevelopmentComponent("app/lib" + n, VENDOR).getPublicPart("api").getAllGrants();
        assertEquals(1, grants.length);
        assertEquals("app/ui" + n, ((DiDCGrant) grants[0]).getTarget().getName());
    }

    /**
     * Top-level components of a software component, lookup by name, their types, dependencies, public parts
     * with entities, inner components and folders, and the component list read from the repository's documents.
     */
    @Test
    void navigateComponents() throws Exception {
        DiManager manager = connect("creator");
        DiActivity activity = activity(manager);
        String n = unique("nav");
        DiPublicPart api = createWithApi(manager, activity, n);
        DiDevelopmentComponent app = inactive(manager).createDevelopmentComponent("app/" + n + "app", VENDOR,
                DiDCTypeEnum.JAVA, "Application", null);
        app.addToVersionControl(activity);
        app.addDependency(api);
        app.createDevelopmentComponent("app/" + n + "app/part", VENDOR, DiDCTypeEnum.JAVA, "Part", null)
                .addToVersionControl(activity);
        activity.checkIn();

        DiManager reader = connect("reader");
        DiSWComponent sc = inactive(reader);
        // The pattern "app/nav3*" matches both "app/nav3" and "app/nav3app"; the names are sorted
        // because the test does not rely on the return order.
        DiDevelopmentComponent[] top = sc.getTopLevelDevelopmentComponents(new String[] {"app/" + n + "*"});
        assertEquals(List.of("app/" + n, "app/" + n + "app"), Arrays.stream(top).map(DiDependencyTarget::getName).sorted().toList());
        DiDevelopmentComponent read = sc.getTopLevelDevelopmentComponent("app/" + n + "app", VENDOR);
        assertSame(DiDCTypeEnum.JAVA, read.getType());
        DiDependency dependency = read.getDependencies()[0];
        assertEquals("app/" + n + ":api", dependency.getDependencyTargetName() + ":" + dependency.getPublicPartName());
        // The dependency resolves to the public part object itself, from which its component is
        // reached.
        DiPublicPart target = (DiPublicPart) dependency.getTarget();
        assertEquals("app/" + n + ":api", target.getDevelopmentComponent().getName() + ":" + target.getName());
        // The development configuration finds the same component by name, without going through
        // the software component.
        assertEquals("Application", reader.getDevConfig().getDevelopmentComponent("app/" + n + "app", VENDOR).getCaption());
        DiDevelopmentComponent part = read.getChildDC("app/" + n + "app/part", VENDOR);
        assertEquals("Part", part.getCaption());
        // An unknown inner name yields null rather than an exception.
        assertNull(read.getChildDC("app/" + n + "app/none", VENDOR));
        DiVersionedFolder[] packages = read.getPackageFolder().getVersionedFolders();
        assertTrue(packages[0].getPath().endsWith("/app/" + n + "app/_comp/src/packages"));

        DiPublicPart[] parts = sc.getTopLevelDevelopmentComponent("app/" + n, VENDOR).getPublicParts();
        assertEquals(1, parts.length);
        assertEquals(DiPublicPartPurposeEnum.COMPILATION, parts[0].getPurpose());
        DiEntity entity = parts[0].getEntities()[0];
        assertEquals("org.example.app." + n + ":" + DiEntityTypeEnum.JAVA_PACKAGE, entity.getName() + ":" + entity.getType());
        assertEquals("app/" + n, parts[0].getDevelopmentComponent().getName());

        // The DTR list holds the components of every test, so it is filtered to this test's
        // prefix; the inner component's parent is vendor-qualified and top-level ones have null.
        List<String> infos = Arrays.stream(sc.getDCInfoFromDTR()).filter(i -> i.name.startsWith("app/" + n))
                .map(i -> i.name + ":" + i.type + ":" + i.parentDC).sorted().toList();
        // Sorted order: ':' comes before 'a' and '/' before ':', so "app/nav3:" leads and
        // "app/nav3app/part" precedes "app/nav3app:".
        assertEquals(List.of("app/" + n + ":Java:null", "app/" + n + "app/part:Java:example.org/app/" + n + "app",
                "app/" + n + "app:Java:null"), infos);
    }
}

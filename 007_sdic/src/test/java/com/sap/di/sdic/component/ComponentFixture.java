package com.sap.di.sdic.component;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.test.TestLandscape;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers of the component and name service tests: development components of the test landscape's source compartment
 * {@code example.org/APP} (name prefix {@code example.org/app} on the name server). The repository and the name server
 * live as long as the test JVM, so every test works under names of its own.
 */
public final class ComponentFixture {
    public static final String VENDOR = "example.org";
    private static final AtomicInteger NAMES = new AtomicInteger();

    private ComponentFixture() {
    }

    /** A name no other test uses. */
    public static String unique(String prefix) {
        return prefix + NAMES.incrementAndGet();
    }

    public static DiManager connect(String user) throws DiException {
        Hashtable<String, Object> env = TestLandscape.environment();
        env.put("sdic.security.principal", user);
        return TestLandscape.factory().getDiManager(env);
    }

    public static DiSourceCompartment compartment(DiManager manager) throws DiException {
        return (DiSourceCompartment) manager.getDevConfig().getCompartmentByName(TestLandscape.COMPARTMENT);
    }

    /** The software component whose development components are edited (the inactive one). */
    public static DiSWComponent inactive(DiManager manager) throws DiException {
        return compartment(manager).getInactiveSoftwareComponent();
    }

    public static DiActivity activity(DiManager manager) throws DiException {
        return compartment(manager).getInactiveWorkspace().createActivity(unique("components"));
    }

    /** A new Java development component {@code app/<name>} in the activity, with a public part "api" exporting a package. */
    public static DiPublicPart createWithApi(DiManager manager, DiActivity activity, String name) throws DiException {
        DiDevelopmentComponent dc = inactive(manager).createDevelopmentComponent("app/" + name, VENDOR,
                DiDCTypeEnum.JAVA, "Component " + name, null);
        dc.addToVersionControl(activity);
        DiPublicPart api = dc.createPublicPart("api", DiPublicPartPurposeEnum.COMPILATION, "API of " + name, null);
        api.createEntity("org.example.app." + name, DiEntityTypeEnum.JAVA_PACKAGE, null, "Package " + name, null);
        api.addToVersionControl(activity);
        return api;
    }
}

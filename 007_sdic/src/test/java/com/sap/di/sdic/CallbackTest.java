/*
 * Tests two behaviours of the managers from TestLandscape. Repository callbacks are held per SIDE
 * id, so a later enlisting for the same id replaces the earlier one, and delisting one removes
 * what is held for its id. A namespace prefix may be registered again with the same URI but not
 * with another. The callbacks are dynamic proxies that answer only getSIDEID.
 */
package com.sap.di.sdic;

import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.test.TestLandscape;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Callbacks enlisted per SIDE id, and namespaces registered by prefix. */
class CallbackTest {

    private static DiRepositoryCallback callback(String sideId) {
        return (DiRepositoryCallback) Proxy.newProxyInstance(CallbackTest.class.getClassLoader(),
                new Class<?>[] { DiRepositoryCallback.class },
                (proxy, method, args) -> method.getName().equals("getSIDEID") ? sideId : null);
    }

    @Test
    void callbacksAreEnlistedAndDelistedPerSideId() throws Exception {
        DiCallbackManager callbacks = TestLandscape.factory().getDiCallbackManager();
        SDICCoreAccessor core = AccessorFactory.getSDICCoreAccessor();
        DiRepositoryCallback first = callback("side.a");
        DiRepositoryCallback second = callback("side.a");
        DiRepositoryCallback other = callback("side.b");
        callbacks.enlistRepositoryCallback(first);
        callbacks.enlistRepositoryCallback(other);
        // Asking for side.a alone leaves out the callback held for side.b.
        assertEquals(List.of(first), core.getRegisteredCallbacks(DiRepositoryCallback.class, new String[] { "side.a" }));

        callbacks.enlistRepositoryCallback(second);
        // second now stands for side.a, and first is no longer returned.
        assertEquals(List.of(second, other),
                core.getRegisteredCallbacks(DiRepositoryCallback.class, new String[] { "side.a", "side.b" }));

        callbacks.delistRepositoryCallback(first);
        // Delisting first also removes second, which is held under the same SIDE id.
        assertEquals(List.of(other),
                core.getRegisteredCallbacks(DiRepositoryCallback.class, new String[] { "side.a", "side.b" }));
        // Removes the remaining callback, so nothing stays enlisted after the test.
        callbacks.delistRepositoryCallback(other);
    }

    @Test
    void aNamespacePrefixKeepsItsFirstUri() throws Exception {
        DiManagerFactory factory = TestLandscape.factory();
        factory.registerNamespace("TESTNS", "urn:test:one");
        // Repeating the same prefix with the same URI is accepted.
        factory.registerNamespace("TESTNS", "urn:test:one");
        // A different URI for a prefix already taken is refused with DiValidationException.
        assertThrows(DiValidationException.class, () -> factory.registerNamespace("TESTNS", "urn:test:two"));
    }
}

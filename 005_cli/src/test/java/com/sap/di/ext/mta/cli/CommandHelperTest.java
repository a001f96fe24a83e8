/*
 * Checks the message of the CliException that CommandHelper.executeBuild throws for each way a
 * build command can fail: a non-zero exit code, a run past the module's timeout build parameter, a
 * timeout that cannot be parsed, and a program that cannot be started. Each case builds a fresh
 * module named m, and the helper is given one extra environment variable.
 */
package com.sap.di.ext.mta.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.di.beans.DynamicBeans;
import com.sap.di.ext.mta.dto.DesignModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * How a builder's command fails.
 */
class CommandHelperTest {

    /**
     * The map becomes environment for the commands; the first case proves it reaches the shell,
     * since exit 3 is only reached when the test of GREETING succeeds.
     */
    private final CommandHelper helper = new CommandHelper(Collections.singletonMap("GREETING", "hello"));

    private CliException fail(String timeout, String... command) {
        DesignModule module = DynamicBeans.create(DesignModule.class);
        module.setName("m");
        if (timeout != null) {
            module.getBuildParameters().put(CommandHelper.TIMEOUT_PARAM, timeout);
        }
        List<String> args = Arrays.asList(command);
        return assertThrows(CliException.class, () -> helper.executeBuild(args, null, module));
    }

    @Test
    void commandFailures() throws Exception {
        assertEquals("The command \"sh -c test \"$GREETING\" = hello && exit 3\" failed with exit code 3",
            fail(null, "sh", "-c", "test \"$GREETING\" = hello && exit 3").getMessage());

        long start = System.nanoTime();
        assertEquals("The command \"sleep 30\" did not finish within 1 seconds and was stopped",
            fail("1s", "sleep", "30").getMessage());
        // The limit of 20 seconds is well under the 30-second sleep, so passing shows the process
        // was stopped at the 1s timeout rather than waited for.
        assertTrue(System.nanoTime() - start < 20_000_000_000L);

        assertEquals("The timeout \"soon\" is not valid; give a whole number with the unit s, m or h, e.g. 10m",
            fail("soon", "true").getMessage());
        // Only the prefix is compared, because the text after the colon comes from the failed
        // start of the process.
        assertTrue(fail(null, "no-such-program-here").getMessage()
            .startsWith("The command \"no-such-program-here\" could not be run: "));
    }
}

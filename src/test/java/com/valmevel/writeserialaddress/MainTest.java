/*
 * Tests Main against SensorStub: each test installs a fake bus holding a list of ambient readings,
 * captures standard output, runs Main.main and checks the printed two-decimal temperatures; the
 * last test puts back the real provider and expects an unsupported-bus error.
 */
package com.valmevel.writeserialaddress;

import static org.junit.Assert.*;

import com.pi4j.io.i2c.I2CFactory;
import com.pi4j.io.i2c.impl.I2CProviderImpl;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import org.junit.Test;

public class MainTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private String readings() {
        // Blanks every line that is not a lone two-decimal number and joins the rest with single
        // spaces, so the title is dropped and "21.37\n25.49" becomes "21.37 25.49".
        return out.toString().replaceAll("(?m)^(?!-?\\d+\\.\\d\\d$).*$", "").trim().replaceAll("\\s+", " ");
    }

    private void run(String ambient) throws Exception {
        SensorStub.install(ambient);
        // Output is redirected before main runs, so every line it prints lands in out.
        System.setOut(new PrintStream(out, true));
        Main.main(new String[0]);
    }

    @Test
    public void printsTitleAndTenAmbientTemperatures() throws Exception {
        run("-40.31,0.11,10.27,20.01,21.37,25.49,30.03,36.61,50.33,85.07");
        assertTrue(out.toString().contains("Reading Ambient Temperature Test"));
        assertEquals("-40.31 0.11 10.27 20.01 21.37 25.49 30.03 36.61 50.33 85.07", readings());
    }

    @Test
    public void busErrorStopsTheLoop() {
        // Once both queued readings are used, the stub's third read throws IOException, which must
        // leave main uncaught.
        assertThrows(IOException.class, () -> run("21.37,25.49"));
        assertEquals("21.37 25.49", readings());
    }

    @Test
    public void missingBusEndsMain() {
        I2CFactory.setFactory(new I2CProviderImpl());
        assertThrows(I2CFactory.UnsupportedBusNumberException.class, () -> Main.main(new String[0]));
    }
}

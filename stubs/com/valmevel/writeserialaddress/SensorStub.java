// Stand-in for I2C bus 1 with an MLX90614 at 0x5A, for machines without them.
// Each read of TA takes the next ambient temperature in degrees C given to install(),
// and answers the sensor's Ta word, kelvin / 0.02, low byte first; anything else is a bus error.
package com.valmevel.writeserialaddress;

import com.pi4j.io.i2c.I2CDevice;
import com.pi4j.io.i2c.I2CFactory;
import com.pi4j.io.i2c.impl.I2CBusImpl;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Queue;

public class SensorStub extends I2CBusImpl {
    private final Queue<String> ambient = new ArrayDeque<>();

    private SensorStub(String ambient) {
        super(1, "stub", -1, null);
        for (String t : ambient.split(","))
            if (!t.isBlank()) this.ambient.add(t);
    }

    public static void install(String ambient) {
        I2CFactory.setFactory((bus, timeout, unit) -> new SensorStub(ambient));
    }

    @Override
    public int readBytes(I2CDevice device, int register, int size, int offset, byte[] buffer) throws IOException {
        if (device.getAddress() != Main.I2CADDR || register != Main.TA || ambient.isEmpty())
            throw new IOException("I2C bus error");
        int word = (int) Math.rint((Double.parseDouble(ambient.remove()) + 273.15) / 0.02);
        buffer[offset] = (byte) word;
        buffer[offset + 1] = (byte) (word >> 8);
        return 2;
    }

    public static void main(String[] args) throws Exception {
        install(System.getProperty("ambient", ""));
        Main.main(args);
    }
}

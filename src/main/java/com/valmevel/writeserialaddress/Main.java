package com.valmevel.writeserialaddress;

import com.pi4j.io.i2c.I2CBus;
import com.pi4j.io.i2c.I2CDevice;
import com.pi4j.io.i2c.I2CFactory;
import com.pi4j.platform.PlatformAlreadyAssignedException;
import com.pi4j.util.Console;

import java.io.IOException;

public class Main {
    // ---------------------------------------------------------------------------------
    // Macros
    // Sensor I2C address
    public static final byte I2CADDR = 0x5A;

    // Sensor raw data register addresses
    public static final byte RAWIR1      = (byte)0x04;
    public static final byte RAWIR2      = (byte)0x05;
    public static final byte TA       	 = (byte)0x06;  // Ambient temperature
    public static final byte TOBJ1       = (byte)0x07;  // Object temperature 1
    public static final byte TOBJ2       = (byte)0x08;  // Object temperature 2

    // Sensor configuration register addresses
    public static final byte TOMAX       = (byte)0x20;  // Object temperature maximum
    public static final byte TOMIN       = (byte)0x21;  // Object temperature minimum
    public static final byte PWMCTRL     = (byte)0x22;  // PWM output control register
    public static final byte TARANGE     = (byte)0x23;  // Ambient temperature range register
    public static final byte EMISS       = (byte)0x24;  // Emissivity setting register
    public static final byte CONFIG      = (byte)0x25;

    public static final byte ADDR        = (byte)0x0E;  //Write new address

    public static final byte ID1         = (byte)0x3C; // Serial Number ID1
    public static final byte ID2         = (byte)0x3D; // Serial Number ID2
    public static final byte ID3         = (byte)0x3E; // Serial Number ID3
    public static final byte ID4         = (byte)0x3F; // Serial Number ID4

    public static void main(String[] args) throws InterruptedException, PlatformAlreadyAssignedException, IOException, I2CFactory.UnsupportedBusNumberException {
        // create Pi4J console wrapper/helper
        final Console console = new Console();

        // print program title/header
        console.title("Reading Ambient Temperature Test");
        console.promptForExit();

        // Opens I2C bus 1; if that bus is absent, UnsupportedBusNumberException ends main.
        I2CBus i2c = I2CFactory.getInstance(I2CBus.BUS_1);
        // Every read goes to the sensor at address 0x5A.
        I2CDevice temp = i2c.getDevice(I2CADDR);

        // Ten samples 500 ms apart take about five seconds, after which main returns.
        for (int i=0; i<10; i++) {
            // Reads the 16-bit word in register TA, low byte first, and prints it in degrees C
            // (0.02 K per bit); a bus error throws IOException and stops the loop.
            byte[] ta = new byte[2];
            temp.read(TA, ta, 0, 2);
            console.println("%.2f", ((ta[1] & 0xFF) << 8 | ta[0] & 0xFF) * 0.02 - 273.15);
            Thread.sleep(500);
        }
    }
}

/*
 * Stand-in for the lock vendor's FastBle fork (com.landetia.fastble), which no registry serves:
 * a device seen over the simulated BLE radio, known by its advertised name and MAC address.
 */
package com.landetia.fastble.data;

public class BleDevice {

    private final String name;
    private final String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}

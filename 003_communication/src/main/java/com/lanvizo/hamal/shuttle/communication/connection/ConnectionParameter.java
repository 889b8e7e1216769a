package com.lanvizo.hamal.shuttle.communication.connection;

/**
 * Where a connection goes, such as rmi://host:1099/eventService.
 */
public class ConnectionParameter {

    private final String address;

    /**
     * The address is not checked here; null is kept as given.
     */
    public ConnectionParameter(final String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}

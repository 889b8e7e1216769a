/*
 * Creates a Connection from a ConnectionParameter and declares a close operation.
 */
package com.lanvizo.hamal.shuttle.communication.connection;

public interface ConnectionFactory {

    Connection create(final ConnectionParameter parameter);

    void close();

}

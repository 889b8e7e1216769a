package com.lanvizo.hamal.shuttle.communication.connection;

import com.lanvizo.hamal.shuttle.communication.service.EventService;

import org.springframework.remoting.rmi.RmiProxyFactoryBean;

/**
 * Connections to the EventService at the parameter's RMI address, looked up anew for each
 * connection, so nothing is held between calls.
 */
public class RmiConnectionFactory implements ConnectionFactory {

    /**
     * A new proxy for each connection, so a changed address or a restarted server is picked up.
     */
    public Connection create(final ConnectionParameter parameter) {
        RmiProxyFactoryBean proxy = new RmiProxyFactoryBean();
        proxy.setServiceUrl(parameter.getAddress());
        proxy.setServiceInterface(EventService.class);
        // Both settings must be in place first; getObject gives the proxy only after this call.
        proxy.afterPropertiesSet();
        return new RmiConnection((EventService) proxy.getObject(), parameter);
    }

    /**
     * Holds nothing to release.
     */
    public void close() {
    }
}

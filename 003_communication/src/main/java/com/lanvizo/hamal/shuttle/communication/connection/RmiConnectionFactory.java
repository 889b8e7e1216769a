package com.lanvizo.hamal.shuttle.communication.connection;

import com.lanvizo.hamal.shuttle.communication.service.EventService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.remoting.rmi.RmiProxyFactoryBean;

/**
 * Connections to the EventService at the parameter's RMI address; one proxy per address, kept
 * until close.
 */
public class RmiConnectionFactory implements ConnectionFactory {

    private final Map<String, EventService> services = new ConcurrentHashMap<>();

    public Connection create(final ConnectionParameter parameter) {
        EventService service = services.computeIfAbsent(parameter.getAddress(), address -> {
            RmiProxyFactoryBean proxy = new RmiProxyFactoryBean();
            proxy.setServiceUrl(address);
            proxy.setServiceInterface(EventService.class);
            proxy.afterPropertiesSet();
            return (EventService) proxy.getObject();
        });
        return new RmiConnection(service, parameter);
    }

    public void close() {
        services.clear();
    }
}

/*
 * Sends an event by asking the injected ConnectionFactory for a connection to the given address.
 * The event is passed through that connection, and whatever the connection returns is returned
 * unchanged.
 */
package com.lanvizo.hamal.shuttle.communication.client;

import com.lanvizo.hamal.shuttle.communication.connection.Connection;
import com.lanvizo.hamal.shuttle.communication.connection.ConnectionFactory;
import com.lanvizo.hamal.shuttle.communication.connection.ConnectionParameter;
import com.lanvizo.hamal.shuttle.communication.event.Event;

import org.springframework.util.Assert;

public class DefaultCommunication implements Communication {

	private ConnectionFactory factory;

	public Object call(final String address, final Event event) {

		// Spring's Assert throws IllegalArgumentException when either the address or the factory
		// is null, before any connection is created.
		Assert.notNull(address);
		Assert.notNull(factory);

		Connection connection =
				factory.create(new ConnectionParameter(address));
		return connection.call(event);
	}

	public Object calls(final String[] address, final Event event) {

		return null;
	}

	public ConnectionFactory getFactory() {
		return this.factory;
	}

	public void setFactory(final ConnectionFactory factory) {
		this.factory = factory;
	}

}

/*
 * Subclass that adds nothing and behaves as DefaultCommunication.
 */
package com.lanvizo.hamal.shuttle.communication.client;

public class DefaultRmiCommnication extends DefaultCommunication{
	}

/*
 * EventType enum with the one constant that IpConfigEvent uses.
 */
package com.lanvizo.hamal.shuttle.communication.event.datasource;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum IpConfigType implements EventType{

	LOAD_DATA_SOURCE
}

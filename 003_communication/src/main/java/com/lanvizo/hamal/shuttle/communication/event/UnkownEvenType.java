/*
 * EventType enum holding the single constant unkonwn.
 */
package com.lanvizo.hamal.shuttle.communication.event;

public enum UnkownEvenType implements EventType {
	unkonwn
}

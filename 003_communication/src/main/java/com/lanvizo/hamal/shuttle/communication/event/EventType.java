/*
 * name() matches the method that every Java enum has, so enums implement this interface directly.
 */
package com.lanvizo.hamal.shuttle.communication.event;

/**
 * 此为自定义类型事件的扩展接口
 */
public interface EventType {

	 String name();
}

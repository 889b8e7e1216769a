/*
 * Implements all six MINA IoServiceListener callbacks with empty bodies that neither act nor
 * throw, so an instance registered as it is has no effect on the service it listens to.
 */
package com.lanvizo.hamal.shuttle.common.utils;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * 空实现的IoServiceListener，子类只覆盖需要的回调
 */
public class DummyIoServiceListener implements IoServiceListener {

	@Override
	public void serviceActivated(IoService service) throws Exception {
	}

	@Override
	public void serviceIdle(IoService service, IdleStatus idleStatus) throws Exception {
	}

	@Override
	public void serviceDeactivated(IoService service) throws Exception {
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
	}

	@Override
	public void sessionDestroyed(IoSession session) throws Exception {
	}

}

/*
 * Restarts a Restartable when a listened IoService deactivates while isStart is still true. It
 * logs a warning with a new exception for its stack trace, then disposes before starting.
 */
package com.lanvizo.hamal.shuttle.common.utils;

import org.apache.mina.core.service.IoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoRestartListener extends DummyIoServiceListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(AutoRestartListener.class);

	private final Restartable m_restartObj;

	public AutoRestartListener(Restartable restartObj) {
		super();
		this.m_restartObj = restartObj;
	}

	@Override
	public void serviceDeactivated(IoService ioservice) throws Exception {
		if (m_restartObj.isStart()) {
			LOGGER.warn("服务异常关闭！" + m_restartObj, new RuntimeException());
			m_restartObj.dispose();
			// An IOException from start propagates out of this callback.
			m_restartObj.start();
		}
	}

}

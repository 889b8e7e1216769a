/*
 * Lifecycle contract driven by AutoRestartListener's dispose-then-start restart.
 */
package com.lanvizo.hamal.shuttle.common.utils;

import java.io.IOException;

public interface Restartable {

	void start() throws IOException;

	void dispose();

	boolean isStart();

}

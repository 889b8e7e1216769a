/*
 * Turns one request message into its reply synchronously; thrown exceptions travel back to the
 * caller.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import java.io.Serializable;

/**
 * CmdProcessor暂不支持异步处理
 */
public interface CmdProcessor {
	
	
	Serializable process(Serializable msg) throws Exception;

}

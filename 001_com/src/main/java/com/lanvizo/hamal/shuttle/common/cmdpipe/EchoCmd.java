/*
 * Logs the request when it is non-null and answers "ok " plus the request, so a null request gets
 * back the string "ok null".
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * echo命令，输出所传输的信息
 *
 * @see CmdTO
 * @see AbstractCmdPipe
 * @see CmdPipeClient
 */
public class EchoCmd implements CmdProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(EchoCmd.class);

	@Override
	public Serializable process(Serializable req) throws Exception {

        if(req != null){
            LOGGER.info(req.toString());
        }

		return "ok " + req;
	}
}

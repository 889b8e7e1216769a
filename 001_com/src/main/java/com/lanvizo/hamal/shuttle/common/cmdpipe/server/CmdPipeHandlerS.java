/*
 * Server-side Apache MINA handler that sorts each incoming object three ways. Anything that is not
 * a CmdTO is logged and dropped. A CmdTO naming CmdPipeServer as its processor registers the
 * sender's pipe name against the session's remote address. Every other CmdTO goes to the owning
 * pipe's cmdReceived.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe.server;

import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeHandler;
import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdTO;

import java.net.InetSocketAddress;

import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CmdPipeHandlerS extends CmdPipeHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(CmdPipeHandlerS.class);

    public CmdPipeHandlerS(CmdPipeServer cmdPipe) {
        super(cmdPipe);
    }

    /**
     * 注意: 这里是多线程(多个client),因为没有在CmdPipeServer里锁,所以需要注意多线程同步下面的代码和变量
     */
    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        if (!(message instanceof CmdTO)) {
            LOGGER.error("非法的传输对象！" + message);
            return;
        }
        CmdTO cmdTO = (CmdTO)message;
        // A registration is recognised only by its processor class name equalling CmdPipeServer's
        // fully qualified name. Its source pipe name becomes the target name bound to this
        // connection's address.
        if (CmdPipeServer.class.getName().equals(cmdTO.getProcessorClassName())) { // 注册单播名字
            String strTargetPipeName = cmdTO.getSrcPipeName();
            getCmdPipe().regTarget(strTargetPipeName, (InetSocketAddress)session.getRemoteAddress());
            // Records the registered name on the session under KEY_TARGET_NAME, so the session
            // itself carries which target it belongs to.
            session.setAttribute(KEY_TARGET_NAME, strTargetPipeName);
        } else {
            getCmdPipe().cmdReceived(cmdTO);
        }
    }
}

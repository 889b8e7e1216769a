package com.lanvizo.hamal.shuttle.common.cmdpipe;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;

import org.apache.mina.core.session.IoSession;

/**
 * Shuttle之间的通讯管道接口
 * @see AbstractCmdPipe
 */
public interface CmdPipe {

	
	/**
	 * 注册目标
	 * @param targetName
	 * @param targetAddr
	 * @throws IOException
	 */
	void regTarget(String targetName, InetSocketAddress targetAddr) throws IOException;
	
	/**
	 * 向目标发起请求并等待应答
	 * 
	 * @param target
	 * @param processorClassName
	 * @param msg
	 * @return
	 * @throws Exception
	 */
	Serializable sent(String target, String processorClassName, Serializable msg) throws Exception;

	/**
	 * 处理接受到内部的指令
	 * @param cmd
	 */
	void cmdReceived(CmdTO cmd);

	/**
	 * 接口实现中，警惕多次调用。。。
	 * 
	 * @throws IOException
	 */
	void start() throws IOException;

	/**
	 * 关闭
	 */
	void dispose();

	/**
	 * 加入新连接
	 * @param session
	 */
	void addSession(IoSession session);

	/**
	 * 移除掉线的
	 * @param session
	 */
	void removeSession(IoSession session);
	
	/**
	 * ping指定目标
	 * @param targetName
	 * @return
	 * @throws Exception 没有响应
	 */
	int pingTarget(String targetName) throws Exception;

	/**
	 * Its pipe name identifies this end as the source of every command it builds.
	 */
	CmdPipeCfg getCmdPipeCfg();
}

/*
 * Process-wide registry holding one client pipe and any number of server pipes keyed by pipe name.
 * Creation re-checks under a lock so concurrent callers get the same instance, and removal
 * disposes a pipe before dropping it.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import com.lanvizo.hamal.shuttle.common.cmdpipe.client.CmdPipeClient;
import com.lanvizo.hamal.shuttle.common.cmdpipe.server.CmdPipeServer;

import java.util.concurrent.ConcurrentHashMap;

public class CmdPipeFactory {

	private static final CmdPipeFactory INSTANCE = new CmdPipeFactory();

	private final ConcurrentHashMap<String, CmdPipeServer> m_servers = new ConcurrentHashMap<>();
	/**
	 * volatile so that the unlocked read in createClient sees a fully built client.
	 */
	private volatile CmdPipeClient m_client;

	private CmdPipeFactory() {
	}

	public static CmdPipeFactory getInstance() {
		return INSTANCE;
	}

	public CmdPipeServer getServer(String name) {
		return m_servers.get(name);
	}

	public CmdPipeServer createServer(String ip, int port, CmdPipeCfg cmdPipeCfg) {
		String strName = cmdPipeCfg.getPipeName();
		// An existing server is returned for the same pipe name even if ip and port differ.
		CmdPipeServer server = m_servers.get(strName);
		if (server != null) {
			return server;
		}

		synchronized (m_servers) {
			server = m_servers.get(strName);
			if (server != null) {
				return server;
			}

			server = new CmdPipeServer(ip, port, cmdPipeCfg);
			m_servers.put(cmdPipeCfg.getPipeName(), server);

			return server;
		}
	}

	public void removeServer(String name) {
		CmdPipeServer server = m_servers.remove(name);
		if (server != null) {
			server.dispose();
		}
	}

	public CmdPipeClient getClient() {
		return m_client;
	}

	public CmdPipeClient createClient(CmdPipeCfg cmdPipeCfg) {
		if (cmdPipeCfg == null) {
			throw new NullPointerException("cmdPipeCfg不能为空！");
		}

		// Once a client exists, the config passed here is ignored.
		if (m_client != null) {
			return m_client;
		}

		synchronized (this) {
			if (m_client == null) {
				m_client = new CmdPipeClient(cmdPipeCfg);
			}
			return m_client;
		}
	}

	public void removeClient() {
		synchronized (this) {
			if (m_client != null) {

				// Disposed before the field is cleared, so the next createClient builds a fresh
				// client with its own config.
				m_client.dispose();
				m_client = null;
			}

		}
	}

}

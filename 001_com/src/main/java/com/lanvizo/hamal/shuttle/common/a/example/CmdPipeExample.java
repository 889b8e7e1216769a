package com.lanvizo.hamal.shuttle.common.a.example;

import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeCfg;
import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeFactory;
import com.lanvizo.hamal.shuttle.common.cmdpipe.EchoCmd;
import com.lanvizo.hamal.shuttle.common.cmdpipe.client.CmdPipeClient;
import com.lanvizo.hamal.shuttle.common.cmdpipe.server.CmdPipeServer;

import java.net.InetSocketAddress;

/**
 * Example: a command-pipe server and client in one JVM on loopback; each argument goes through
 * EchoCmd and the answer is printed, then the ping time.
 */
public class CmdPipeExample {

	public static void main(String[] args) throws Exception {
		// The server's cfg name "exampleServer" is the key that regTarget, sent, pingTarget and
		// removeServer use below, so all these strings must match.
		CmdPipeServer server = CmdPipeFactory.getInstance().createServer("127.0.0.1", 9527, new CmdPipeCfg("exampleServer", 5000, 3, 60000, 10000));
		server.start();
		CmdPipeClient client = CmdPipeFactory.getInstance().createClient(new CmdPipeCfg("exampleClient", 5000, 3, 60000, 10000));
		client.start();
		// The name registered here must equal the server's cfg name, or sent finds no target.
		client.regTarget("exampleServer", new InetSocketAddress("127.0.0.1", 9527));
		for (String arg : args) {
			System.out.println(client.sent("exampleServer", EchoCmd.class.getName(), arg));
		}
		System.out.println("ping " + client.pingTarget("exampleServer") + " ms");
		CmdPipeFactory.getInstance().removeClient();
		CmdPipeFactory.getInstance().removeServer("exampleServer");
		// the client's reconnect and ping threads would keep the JVM up for a minute
		System.exit(0);
	}
}

/*
 * Starts the server and client Spring contexts once for all tests, then sends events over RMI
 * through the client's Communication bean to the server's eventService. The tests check that each
 * hello event gets its handler's reply and that the example client copies a file's bytes through a
 * stream payload. They also check that a null address is refused. The server context starts first
 * and closes last.
 */
package com.lanvizo.hamal.shuttle.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvizo.hamal.shuttle.communication.a.example.ChineseHelloEvent;
import com.lanvizo.hamal.shuttle.communication.a.example.Client;
import com.lanvizo.hamal.shuttle.communication.a.example.EnglishHelloEvent;
import com.lanvizo.hamal.shuttle.communication.client.Communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.server.RMISocketFactory;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Runs in target (surefire's working folder): the example's Windows-style paths name files there.
 */
public class CommunicationTest {

    private static final String ADDRESS = "rmi://127.0.0.1:1099/eventService";
    private static ClassPathXmlApplicationContext server;
    private static ClassPathXmlApplicationContext client;

    @BeforeClass
    public static void start() throws IOException {
        // This property sets the host written into exported stubs, so calls come back to loopback.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        // registry and exported service listen on loopback only
        RMISocketFactory.setSocketFactory(new RMISocketFactory() {
            public Socket createSocket(String host, int port) throws IOException {
                return new Socket(host, port);
            }

            public ServerSocket createServerSocket(int port) throws IOException {
                // Backlog 50, bound to the loopback address instead of all interfaces.
                return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            }
        });
        server = new ClassPathXmlApplicationContext("spring/hamal.shuttle.communication-server.xml");
        client = new ClassPathXmlApplicationContext("spring/hamal.shuttle.communication-client.xml");
    }

    @AfterClass
    public static void stop() {
        client.close();
        server.close();
    }

    @Test
    public void helloEventsReachTheirHandler() {
        Communication communication = (Communication) client.getBean("client");
        assertEquals("您好！", communication.call(ADDRESS, new ChineseHelloEvent()));
        assertEquals("Hello！", communication.call(ADDRESS, new EnglishHelloEvent()));
    }

    @Test
    public void exampleClientSendsFile() throws Exception {
        byte[] content = new byte[100_000];
        new Random(7).nextBytes(content);
        // The seeded bytes are repeatable, and deleting the copy first keeps a stale file from
        // passing the final check.
        Files.write(Paths.get("C:\\Users\\Administrator\\Desktop\\clamav\\main.cvd"), content);
        Path copy = Paths.get("C:\\Users\\Administrator\\Desktop\\clamav\\testFile.txt");
        Files.deleteIfExists(copy);

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures stdout as UTF-8 to see what the client printed; the finally block restores the
        // console even if the client throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Client.main(new String[] { ADDRESS });
        } finally {
            System.setOut(console);
        }
        // The whole output is the failure message, but only its ending "test" line is checked.
        assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").endsWith("test" + System.lineSeparator()));
        assertArrayEquals(content, Files.readAllBytes(copy));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullAddressIsRefused() {
        ((Communication) client.getBean("client")).call(null, new EnglishHelloEvent());
    }
}

package com.lanvizo.hamal.shuttle.communication.a.example;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Example server: exports the event service over RMI as eventService (registry port 1099) with
 * HelloEventHandler registered, and keeps serving.
 */
public class Server {

    public static void main(final String[] args) throws InterruptedException {
        new ClassPathXmlApplicationContext("spring/hamal.shuttle.communication-server.xml");
        System.out.println("eventService serving on port 1099");
        // Joining its own thread never returns, so the process keeps serving.
        Thread.currentThread().join();
    }
}

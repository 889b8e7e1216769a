/*
 * Runs as a command-line client. It loads a Spring context from the classpath XML and fetches the
 * bean named client as a Communication. It then opens a local file as a stream, wraps the stream
 * in a TestFileEvent and sends it to a remote address. Finally it prints the reply.
 */
package com.lanvizo.hamal.shuttle.communication.a.example;

import com.lanvizo.hamal.shuttle.communication.client.Communication;
import com.lanvizo.hamal.shuttle.communication.event.Event;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Client {

    public static void main(final String[] args) {

       
        ClassPathXmlApplicationContext ctx =
                new ClassPathXmlApplicationContext("spring/hamal.shuttle.communication-client.xml");
        
        Communication clientService = (Communication) ctx.getBean("client");
        FileInputStream fileInputStream=null;
        File file = new File("C:\\Users\\Administrator\\Desktop\\clamav\\main.cvd");
         try {
        	 // If the file is missing, the stack trace is printed and no call is made.
        	 fileInputStream = new FileInputStream(file);
        	 Event fileEvent=new TestFileEvent(fileInputStream);
             String eventResult =
                     (String) clientService.call(args.length > 0 ? args[0] : "rmi://203.0.113.177:1099/eventService", fileEvent);
             System.out.println(eventResult);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
        
      
        
    }
}

/*
 * Handles the three hello event types. init registers this one instance with EventRegisterCenter
 * for all three types. handle then branches on the event's type. The two greeting types return
 * fixed strings. TESTFILE copies the stream carried in the event to a fixed local file and returns
 * "test". Any other type gets an empty string.
 */
package com.lanvizo.hamal.shuttle.communication.a.example;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventHandler;
import com.lanvizo.hamal.shuttle.communication.event.EventRegisterCenter;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class HelloEventHandler implements EventHandler {

    public void init() {
        /**
         * 在初始化的时候，把它所能处理的事件进行注册 这样就能直接从注册中心里取得所需要的处理器对事件进行处理
         */
        EventRegisterCenter.regist(HelloEventType.CHINESE, this);
        // Registration happens only in init, not in the constructor, so this instance is not
        // registered for any type until init has run.
        EventRegisterCenter.regist(HelloEventType.ENGLISH, this);
        EventRegisterCenter.regist(HelloEventType.TESTFILE, this);
    }

    public Object handle(final Event event) {
        EventType type = event.getType();
        // A type outside the three, or a null type, matches no branch and ends at the empty-string
        // return.
        if (HelloEventType.CHINESE.equals(type)) {
            return "您好！";
        } else if (HelloEventType.ENGLISH.equals(type)) {
            return "Hello！";
        }
        else if (HelloEventType.TESTFILE.equals(type)) {
        	File file = new File("C:\\Users\\Administrator\\Desktop\\clamav\\testFile.txt");
        	// The event data must be a FileInputStream, as TestFileEvent from Client supplies;
        	// other data throws ClassCastException here.
        	FileInputStream fis =(FileInputStream) event.getData();
        	try {
				FileOutputStream fos = new FileOutputStream(file);
		        byte[] buf = new byte[2048];
		        int readBytes = 0;
		    BufferedInputStream bufferedUploadFileInputStream = new BufferedInputStream(fis);
            // read returns -1 at end of stream, and each pass writes only the bytes read. A
            // 5000-byte input is written as 2048, 2048 and 904.
            while ((readBytes = bufferedUploadFileInputStream.read(buf, 0, buf.length)) != -1) {
            	fos.write(buf, 0, readBytes);
            }
            fos.close();
            fis.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Wrapping the IOException lets it leave handle, which declares no checked
				// exceptions.
				throw new UncheckedIOException(e);
			}
        	// Runs only after a successful copy; a failed one reaches the caller as UncheckedIOException.
        	System.out.println(fis.toString());
        	return "test";
        }
        return "";
    }

}

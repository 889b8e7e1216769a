/*
 * Event whose data is an input stream, typed TESTFILE so that HelloEventHandler copies the stream
 * to a file.
 */
package com.lanvizo.hamal.shuttle.communication.a.example;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.InputStream;

public class TestFileEvent extends Event {

	private static final long serialVersionUID = 4732658362950980872L;
	protected EventType type = HelloEventType.TESTFILE;
	public TestFileEvent(InputStream fileInputStream) {
        super(HelloEventType.TESTFILE);
        // The handler casts this data to FileInputStream.
        this.setData(fileInputStream);
    }

}

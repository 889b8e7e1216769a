/*
 * The payload field is transient and written by hand, so writeObject and readObject must stay in
 * step: default fields, then the stream flag, then the payload object. A stream payload is turned
 * into a byte array on the way out, and rebuilt on the way in from a temporary file.
 */
package com.lanvizo.hamal.shuttle.communication.event;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;

/**
 * 所有事件的基类：事件类型加上携带的数据，经RMI传输。
 * 数据是InputStream时按字节传输，接收方得到读取这些字节（临时文件）的FileInputStream。
 */
public class Event implements Serializable {

    private static final long serialVersionUID = -3036530917434402432L;

    private final EventType type;

    private transient Object data;

    public Event(final EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(final Object data) {
        this.data = data;
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        boolean stream = data instanceof InputStream;
        out.writeBoolean(stream);
        // readAllBytes drains the sender's stream and holds the whole payload in memory, e.g.
        // 100,000 bytes travel as one array.
        out.writeObject(stream ? ((InputStream) data).readAllBytes() : data);
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        boolean stream = in.readBoolean();
        data = in.readObject();
        if (stream) {
            // The temporary file is removed only at JVM exit, and the receiver owns the returned
            // stream.
            File file = File.createTempFile("event", ".data");
            file.deleteOnExit();
            Files.write(file.toPath(), (byte[]) data);
            data = new FileInputStream(file);
        }
    }
}

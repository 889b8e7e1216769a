/*
 * Keeps SQL file sequence numbers in small text files that hold the next number. The client side
 * takes a number and advances the counter in one synchronized step. The update side reads its
 * number without advancing it, and updateIndex does the advancing.
 */
package com.lanvizo.hamal.canal.common;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * SQL文件序号的计数文件，内容为下一个序号；文件不存在时为0
 */
public class FileIndexUtil {

    /**
     * 客户端下一个要写的文件序号，并把计数加一
     */
    public static synchronized String readClientIndex(String clientFile) {
        // Synchronized on the class, so two threads in this JVM never read the same number; a file
        // holding 7 returns "7" and is left holding 8, and a missing file returns "0" and is left
        // holding 1.
        try {
            String index = readIndex(clientFile);
            updateIndex(index, clientFile);
            return index;
        } catch (IOException e) {
            // Wrapped in an unchecked exception so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 下一个要执行的文件序号
     */
    public static String readUpdateIndex(String updateFile) throws IOException {
        return readIndex(updateFile);
    }

    /**
     * 保存index之后的序号
     */
    public static void updateIndex(String index, String indexFile) throws IOException {
        File file = new File(indexFile);
        // Parent folders are created so that the first write to a new path succeeds.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The content must be a decimal number; anything else, including an empty file, throws
        // NumberFormatException.
        Files.write(file.toPath(), String.valueOf(Long.parseLong(index) + 1).getBytes(StandardCharsets.UTF_8));
    }

    private static String readIndex(String indexFile) throws IOException {
        File file = new File(indexFile);
        if (!file.exists()) {
            return "0";
        }
        // Trimmed so that a trailing newline does not break parsing.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }
}

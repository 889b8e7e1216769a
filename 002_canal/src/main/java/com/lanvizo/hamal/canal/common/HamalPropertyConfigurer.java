/*
 * Loads canal.properties once, when the class is first used, and serves values by name; a key
 * absent from the file gives null.
 */
package com.lanvizo.hamal.canal.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 程序配置，读取classpath上的canal.properties（部署时把自己的放在前面）
 */
public class HamalPropertyConfigurer {

    private static final Properties PROPERTIES = new Properties();

    static {
        // The first canal.properties the class loader finds is the one used.
        try (InputStream in = HamalPropertyConfigurer.class.getClassLoader().getResourceAsStream("canal.properties")) {
            // Read as UTF-8 through a Reader, whereas Properties.load on a raw stream would read
            // ISO-8859-1.
            PROPERTIES.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Thrown from the static block, so the class fails to initialize with
            // ExceptionInInitializerError.
            throw new IllegalStateException("canal.properties读取失败", e);
        }
    }

    public static String getHamalProperty(String name) {
        return PROPERTIES.getProperty(name);
    }
}

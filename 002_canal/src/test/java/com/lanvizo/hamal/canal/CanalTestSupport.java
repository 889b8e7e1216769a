/*
 * Gives the canal tests a fresh state and a way to wait on background threads. Call reset first:
 * it rebuilds both databases, loads the namespace schema into the target, and empties DIR, where
 * the index files and numbered change files live. Clients and updaters then run on daemon threads.
 * Tests poll with await, which fails after 20 seconds instead of hanging until the test timeout.
 */
package com.lanvizo.hamal.canal;

import com.lanvizo.hamal.canal.server.CanalServerLauncher;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Databases canal_test_src and canal_test_dst on the MariaDB of scripts/services.sh, each with a
 * table t, the target with the shipped namespace table; files of test canal.properties emptied.
 */
public class CanalTestSupport {

    public static final File DIR = new File("target/canal-test");
    public static final File SQL_DIR = new File(DIR, "sql");

    public static JdbcTemplate reset() throws IOException {
        // The URL names no database, so both databases can be dropped and created by qualified
        // name.
        JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource("jdbc:mariadb://127.0.0.1:3307/", "hamal", "hamal"));
        for (String db : new String[] { "canal_test_src", "canal_test_dst" }) {
            jdbc.execute("drop database if exists " + db);
            jdbc.execute("create database " + db);
            jdbc.execute("create table " + db + ".t (id int primary key, name varchar(50), data blob)");
        }
        String schema = new String(CanalTestSupport.class.getResourceAsStream("/sql/cache_namespace.sql").readAllBytes(),
                StandardCharsets.UTF_8);
        // Stripping "--" comments and every ";" sends the script as one statement through execute.
        new JdbcTemplate(new DriverManagerDataSource("jdbc:mariadb://127.0.0.1:3307/canal_test_dst", "hamal", "hamal"))
                .execute(schema.replaceAll("--.*", "").replace(";", ""));
        deleteAll(DIR);
        SQL_DIR.mkdirs();
        return jdbc;
    }

    /**
     * Deletes depth first. listFiles returns null for a plain file or a missing path, and delete
     * then just returns false.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public static void startCanalServer() throws InterruptedException {
        CanalServerLauncher.start("127.0.0.1", 3307, "canal", "canal", "127.0.0.1", 11111, "example");
        // the parser takes the binlog's end as its start in the background
        Thread.sleep(5000);
    }

    /**
     * Daemon threads let the endless client and updater loops end with the JVM.
     */
    public static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 100 ms until a 20-second deadline, well inside the tests' 90-second
        // timeouts.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }

    public static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapping the IOException lets read be called inside await's BooleanSupplier, which
            // cannot throw checked exceptions.
            throw new RuntimeException(e);
        }
    }

    public static File sqlFile(int index) {
        // For example, index 3 gives sql/canal_test_src_canal3.log.
        return new File(SQL_DIR, "canal_test_src_canal" + index + ".log");
    }
}

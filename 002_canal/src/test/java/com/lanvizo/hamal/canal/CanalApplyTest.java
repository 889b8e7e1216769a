/*
 * Checks that CanalUpdate, running on a daemon thread, picks up numbered SQL files from the sql
 * folder and runs each statement on the target at most once. When a statement runs, it also clears
 * memcached keys of the namespaces tied to the changed table. Each step drops one file, waits
 * until the file is consumed and update.index has moved on, then checks the target table, the
 * executed list and the cache. Steps must run in index order, because each drop waits for the
 * index to read one past its own number.
 */
package com.lanvizo.hamal.canal;

import static com.lanvizo.hamal.canal.CanalTestSupport.await;
import static com.lanvizo.hamal.canal.CanalTestSupport.sqlFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanvizo.hamal.canal.common.InitConfig;
import com.lanvizo.hamal.canal.instance.CanalUpdate;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import net.spy.memcached.MemcachedClient;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class CanalApplyTest {

    /**
     * SELECT is the check query carried in each file; INSERT and DELETE are compared verbatim with
     * the executed list.
     */
    private static final String SELECT = "select * from t where id='5' and name='n' and data is null";
    private static final String INSERT = "insert into t(id, name, data) values('5', 'n', NULL)";
    private static final String DELETE = "delete from t where id='5'";

    /**
     * Writing under a temporary name and then renaming makes the numbered file appear with its
     * content complete. The wait then needs both the file gone and update.index advanced, e.g.
     * after drop(2, ...) it must read "3".
     */
    private static void drop(int index, String type, String check, String sql) throws Exception {
        File file = new File(CanalTestSupport.SQL_DIR, "tmp");
        // The fields are database, table, event type, check query and statement, joined by "----".
        Files.write(file.toPath(), ("canal_test_src----t----" + type + "----" + check + "----" + sql).getBytes(StandardCharsets.UTF_8));
        file.renameTo(sqlFile(index));
        await(() -> !sqlFile(index).exists()
                && String.valueOf(index + 1).equals(CanalTestSupport.read(new File(CanalTestSupport.DIR, "update.index"))));
    }

    @Test(timeout = 90000)
    public void filesAreAppliedOnceAndClearTheTablesCache() throws Exception {
        JdbcTemplate jdbc = CanalTestSupport.reset();
        // Table t maps to ns1 and ns2 and another table to ns3, so only keys of ns1 and ns2 should
        // be cleared.
        jdbc.update("insert into canal_test_dst.CACHE_NAMESPACE values (?, ?), (?, ?), (?, ?)", "t", "ns1", "t", "ns2", "other", "ns3");
        MemcachedClient memcached = new MemcachedClient(new InetSocketAddress("127.0.0.1", 11212));
        memcached.flush().get();
        // As the asserts below expect, a namespace key is cleared whether the namespace leads the
        // key or follows a prefix ("app.ns2:b"). Keys of other tables' namespaces survive, and so
        // do keys with no namespace.
        for (String key : new String[] { "ns1:a", "app.ns2:b", "ns3:c", "plain" }) {
            memcached.set(key, 0, "v").get();
        }
        // This is the live list the updater adds statements to, so later asserts see it grow.
        List<String> executed = InitConfig.listMap.get("canal_test_src");
        // Runs the updater for canal_test_src's configuration on a daemon thread, so it does not
        // outlive the test JVM.
        CanalTestSupport.daemon(new CanalUpdate(new Vector<>(), InitConfig.configMap.get("canal_test_src")));

        drop(0, "INSERT", SELECT, INSERT);
        assertEquals("n", jdbc.queryForObject("select name from canal_test_dst.t where id=5", String.class));
        assertEquals(List.of(INSERT), executed);
        assertNull(memcached.get("ns1:a"));
        assertNull(memcached.get("app.ns2:b"));
        assertNotNull(memcached.get("ns3:c"));
        assertNotNull(memcached.get("plain"));

        // already applied: not run again, so the cache stays
        memcached.set("ns1:again", 0, "v").get();
        // The row now matches SELECT, so the insert is skipped and the list stays at one entry.
        drop(1, "INSERT", SELECT, INSERT);
        assertEquals(1, executed.size());
        assertNotNull(memcached.get("ns1:again"));

        // The check row for id 9 is absent, so the delete does not run, yet the index still
        // advances.
        drop(2, "DELETE", SELECT.replace("'5'", "'9'"), DELETE.replace("'5'", "'9'"));
        assertEquals(1, executed.size());

        // The row for id 5 matches the check, so this delete runs and empties the table.
        drop(3, "DELETE", SELECT, DELETE);
        assertEquals(DELETE, executed.get(1));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from canal_test_dst.t", Integer.class));
        assertFalse(sqlFile(4).exists());

        // the target refuses the row four times, the fifth try applies it
        jdbc.execute("create table canal_test_dst.tries (n int) engine=MyISAM");
        jdbc.execute("insert into canal_test_dst.tries values (0)");
        // The trigger counts every attempt and raises an error until the count reaches 5, so a
        // final value of 5 shows four failed tries.
        jdbc.execute("create trigger canal_test_dst.busy before insert on canal_test_dst.t for each row begin "
                + "update canal_test_dst.tries set n = n + 1; if (select n from canal_test_dst.tries) < 5 then signal sqlstate '45000'; end if; end");
        drop(4, "INSERT", SELECT, INSERT);
        assertEquals(5, (int) jdbc.queryForObject("select n from canal_test_dst.tries", Integer.class));
        assertEquals("n", jdbc.queryForObject("select name from canal_test_dst.t where id=5", String.class));
        memcached.shutdown();
    }
}

/*
 * Checks that CanalClient, fed by the embedded canal server, turns row changes in canal_test_src
 * into numbered files: database, table, event type, check query and statement joined by "----".
 * The client runs on a daemon thread. Changes made while client.index cannot be read must be kept
 * and written once it can. A statement placed in the executed list beforehand counts as an echo:
 * its change yields no file, and the entry is removed.
 */
package com.lanvizo.hamal.canal;

import static com.lanvizo.hamal.canal.CanalTestSupport.await;
import static com.lanvizo.hamal.canal.CanalTestSupport.read;
import static com.lanvizo.hamal.canal.CanalTestSupport.sqlFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvizo.hamal.canal.common.InitConfig;
import com.lanvizo.hamal.canal.instance.CanalClient;

import java.io.File;
import java.util.Vector;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class CanalCaptureTest {

    @Test(timeout = 90000)
    public void rowChangesBecomeNumberedSqlFiles() throws Exception {
        JdbcTemplate jdbc = CanalTestSupport.reset();
        // the index file can't be read at first: the changes wait for it
        File clientIndex = new File(CanalTestSupport.DIR, "client.index");
        // A directory with the index's name cannot be read as a file; deleting it after the sleep
        // lets the client proceed.
        clientIndex.mkdirs();
        CanalTestSupport.startCanalServer();
        CanalTestSupport.daemon(new CanalClient(new Vector<>()));

        // The name holds a quote and a backslash, and the blob holds bytes 0 and 0xFF, to exercise
        // escaping and hex output.
        jdbc.update("insert into canal_test_src.t values (?, ?, ?)", 1, "a'b\\c", new byte[] { 0, (byte) 0xFF });
        jdbc.update("update canal_test_src.t set name=? where id=?", "x", 1);
        jdbc.update("delete from canal_test_src.t where id=?", 1);
        String echo = "insert into t(id, name, data) values('2', 'echo', NULL)";
        InitConfig.listMap.get("canal_test_src").add(echo);
        jdbc.update("insert into canal_test_src.t (id, name) values (?, ?)", 2, "echo");
        jdbc.update("insert into canal_test_src.t (id, name) values (?, ?)", 3, "z");
        // The sleep lets all five changes arrive while the index is still blocked.
        Thread.sleep(3000);
        clientIndex.delete();

        // Content in file 3 means the four expected files exist: insert, update and delete of id
        // 1, then id 3, with no file for id 2.
        await(() -> sqlFile(3).length() > 0);
        assertEquals("canal_test_src----t----INSERT----select * from t where id='1' and name='a\\'b\\\\c' and data=X'00FF'"
                + "----insert into t(id, name, data) values('1', 'a\\'b\\\\c', X'00FF')", read(sqlFile(0)));
        assertEquals("canal_test_src----t----UPDATE----select * from t where id='1' and name='x' and data=X'00FF'"
                + "----update t set id='1', name='x', data=X'00FF' WHERE id='1'", read(sqlFile(1)));
        assertEquals("canal_test_src----t----DELETE----select * from t where id='1' and name='x' and data=X'00FF'"
                + "----delete from t where id='1'", read(sqlFile(2)));
        assertEquals("canal_test_src----t----INSERT----select * from t where id='3' and name='z' and data is null"
                + "----insert into t(id, name, data) values('3', 'z', NULL)", read(sqlFile(3)));
        // The echoed insert of id 2 produced no file, so nothing follows file 3.
        assertFalse(sqlFile(4).exists());
        assertFalse(InitConfig.listMap.get("canal_test_src").contains(echo));
    }
}

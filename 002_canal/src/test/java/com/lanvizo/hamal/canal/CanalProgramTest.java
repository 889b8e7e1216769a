/*
 * Runs the whole program through CanalMain.main against a started canal server, then checks that
 * an insert and two updates reach canal_test_dst.t. The last value holds "\n" and "\r\n", to check
 * that line breaks come through the captured files unchanged.
 */
package com.lanvizo.hamal.canal;

import static com.lanvizo.hamal.canal.CanalTestSupport.await;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class CanalProgramTest {

    @Test(timeout = 90000)
    public void mainCopiesChangedRowsToTarget() throws Exception {
        JdbcTemplate jdbc = CanalTestSupport.reset();
        CanalTestSupport.startCanalServer();
        CanalMain.main(new String[0]);

        String target = "select count(*) from canal_test_dst.t where id=1 and name=?";
        jdbc.update("insert into canal_test_src.t (id, name) values (?, ?)", 1, "first");
        await(() -> jdbc.queryForObject(target, Integer.class, "first") == 1);
        jdbc.update("update canal_test_src.t set name=? where id=?", "second", 1);
        await(() -> jdbc.queryForObject(target, Integer.class, "second") == 1);
        jdbc.update("update canal_test_src.t set name=? where id=?", "two\nlines\r\n", 1);
        await(() -> jdbc.queryForObject(target, Integer.class, "two\nlines\r\n") == 1);
    }
}

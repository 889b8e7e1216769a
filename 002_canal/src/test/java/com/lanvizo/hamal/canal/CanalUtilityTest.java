package com.lanvizo.hamal.canal;

import static org.junit.Assert.assertEquals;

import com.alibaba.otter.canal.protocol.CanalEntry.Column;
import com.alibaba.otter.canal.protocol.CanalEntry.EventType;
import com.lanvizo.hamal.canal.common.CanalUtility;

import java.sql.Types;
import java.util.List;

import org.junit.Test;

public class CanalUtilityTest {

    private static Column column(String name, int sqlType, String value, boolean key) {
        Column.Builder builder = Column.newBuilder().setName(name).setSqlType(sqlType).setIsKey(key);
        return value == null ? builder.setIsNull(true).build() : builder.setValue(value).build();
    }

    private static final List<Column> KEYED = List.of(column("id", Types.INTEGER, "7", true),
            column("name", Types.VARCHAR, "it's a\\b", false), column("note", Types.CHAR, null, false));

    private static final List<Column> NO_KEY = List.of(column("a", Types.INTEGER, "1", false),
            column("b", Types.BLOB, "\u0001\u00ab", false), column("c", Types.VARCHAR, null, false));

    @Test
    public void insertStatementAndCheck() {
        assertEquals("insert into t(id, name, note) values('7', 'it\\'s a\\\\b', NULL)",
                CanalUtility.constructSql(List.of(), KEYED, "t", EventType.INSERT));
        assertEquals("select * from t where id='7' and name='it\\'s a\\\\b' and note is null",
                CanalUtility.constructCanalSql(List.of(), KEYED, "t", EventType.INSERT));
        // the tests run with a default charset that is not UTF-8 (argLine in the pom)
        assertEquals("insert into t(name) values('名字')",
                CanalUtility.constructSql(List.of(), List.of(column("name", Types.VARCHAR, "名字", false)), "t", EventType.INSERT));
    }

    @Test
    public void updateAndDeleteUseKeyColumns() {
        assertEquals("update t set id='7', name='it\\'s a\\\\b', note = null WHERE id='7'",
                CanalUtility.constructSql(KEYED, KEYED, "t", EventType.UPDATE));
        assertEquals("delete from t where id='7'", CanalUtility.constructSql(KEYED, List.of(), "t", EventType.DELETE));
        assertEquals("select * from t where id='7' and name='it\\'s a\\\\b' and note is null",
                CanalUtility.constructCanalSql(KEYED, List.of(), "t", EventType.DELETE));
    }

    @Test
    public void withoutKeyAllColumnsMatchAndBlobIsHex() {
        assertEquals("update t set a='1', b=X'01AB', c = null WHERE a='1' and b=X'01AB' and c is null",
                CanalUtility.constructSql(NO_KEY, NO_KEY, "t", EventType.UPDATE));
        assertEquals("delete from t where a='1' and b=X'01AB' and c is null",
                CanalUtility.constructSql(NO_KEY, List.of(), "t", EventType.DELETE));
        assertEquals("select * from t where a='1' and b=X'01AB' and c is null",
                CanalUtility.constructCanalSql(NO_KEY, NO_KEY, "t", EventType.UPDATE));
    }
}

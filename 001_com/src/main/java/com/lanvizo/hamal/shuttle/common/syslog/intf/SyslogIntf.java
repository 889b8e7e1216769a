/*
 * Contract for paged counting; only countSelect declares SQLException.
 */
package com.lanvizo.hamal.shuttle.common.syslog.intf;

import java.sql.SQLException;

public interface SyslogIntf {

    void countSelect(int page, int pageSize) throws SQLException;

    void countLoad(int page, int pageSize);
}

/*
 * Contract for row-level logging against a log detail id: select and filter take a whole batch,
 * while insert, update and delete take one row.
 */
package com.lanvizo.hamal.shuttle.common.syslog.intf;

import com.lanvizo.hamal.shuttle.common.data.envelope.BatchData;
import com.lanvizo.hamal.shuttle.common.data.envelope.RowData;

public interface RowLevelLogIntf {

    void selectDate (BatchData batchData, Long sysLogDetailId);

    void insertDate (RowData rowData, Long sysLogDetailId);

    void updateDate (RowData rowData, Long sysLogDetailId);

    void deleteDate (RowData rowData, Long sysLogDetailId);

    void filterDate (BatchData batchData, Long sysLogDetailId);
}

/*
 * Event type constants for outer network operations; GapServiceSaveEvent, InnerServiceSaveEvent,
 * NetCardEffictEvent and NetworkCardCountEvent pick SAVE_GAP_CONFIG, SAVE_INNER_CONFIG,
 * NETCARDEFFICT and GETCARDCOUNT. Java serializes enum constants by name, so renaming one breaks
 * events serialized under the old name.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig.outerNetwork;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum CommonEventTypes implements EventType {
    EXAMPLE, CPUINFO, MEMINFO, DISK, FINDLISTTABLE, JUDGNETWORKCONNECT, JUDGDBCONNECT, ADDDBTABLE,
    GETCARDCOUNT, SHOWCARD, IPVAILD, ISSUCCEED, FTPUSER, FTPUSER_LIST, FTPUSER_ONE, FTPUSER_UPDATE,
    FTPUSER_UPDATE_PASS, FTPUSER_DELETE, FTPMAPPING, FTPMAPPING_UPDATE, FTPMAPPING_DELETE, LISTTABLEWITHOUTFL,
    LISTCOLUMNBYTABLE, LISTFLTABLE, LISTDATECOLUMNNAME, NETCARDEFFICT, SAVE_INNER_CONFIG, SAVE_GAP_CONFIG;
}

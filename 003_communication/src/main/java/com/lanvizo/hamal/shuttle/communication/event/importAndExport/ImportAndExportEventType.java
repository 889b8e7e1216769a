/*
 * Fifteen EventType values for backing up, saving and restarting the dsp, outer, manager and node
 * configuration; each one is the fixed type of one event class in this package.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum ImportAndExportEventType implements EventType {
	BACKUPDSPCFGFILES,
	BACKUPOUTERCFGFILESNOTICE,
	BACKUPOUTERCFGFILES,
	BACKUPMANAGERCFGFILES,
	BACKUPNODECFGFILES,
	SAVEDSPCFGFILES,
	SAVEMANAGERCFGFILES,
	SAVENODECFGFILES,
	SAVEOUTERCFGFILESNOTICE,
	SAVEOUTERCFGFILES,
	RESTARTDSP,
	RESTARTOUTER,
	RESTARTOUTERNOTICE,
	RESTARTMANAGERNOTICE,
	RESTARTNODENOTICE
}

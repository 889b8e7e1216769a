/*
 * Event with no payload, tagged BACKUPMANAGERCFGFILES through the Event constructor, with the same
 * constant also kept in its own field.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class BackupManagerCfgFilesEvent extends Event {
	private static final long serialVersionUID = 1324694259020178703L;
	/**
	 * Must match the constant passed to super below, or this field and the type given to Event
	 * disagree.
	 */
	protected EventType type = ImportAndExportEventType.BACKUPMANAGERCFGFILES;
	
	public BackupManagerCfgFilesEvent() {
		super(ImportAndExportEventType.BACKUPMANAGERCFGFILES);
	}
}

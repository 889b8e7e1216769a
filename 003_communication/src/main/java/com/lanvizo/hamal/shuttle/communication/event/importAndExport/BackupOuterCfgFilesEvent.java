/*
 * Event with no payload, tagged BACKUPOUTERCFGFILES through the Event constructor, with the same
 * constant also kept in its own field.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class BackupOuterCfgFilesEvent extends Event {
	private static final long serialVersionUID = 586063196383287109L;
	/**
	 * Must match the constant passed to super below, or this field and the type given to Event
	 * disagree.
	 */
	protected EventType type = ImportAndExportEventType.BACKUPOUTERCFGFILES;

	public BackupOuterCfgFilesEvent() {
		super(ImportAndExportEventType.BACKUPOUTERCFGFILES);
	}

}

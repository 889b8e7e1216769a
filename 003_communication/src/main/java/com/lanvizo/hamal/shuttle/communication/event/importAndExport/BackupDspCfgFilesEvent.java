/*
 * Event with no payload, tagged BACKUPDSPCFGFILES through the Event constructor; the class also
 * keeps the same constant in its own field.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class BackupDspCfgFilesEvent extends Event{
	private static final long serialVersionUID = 1407930203309280287L;
	/**
	 * Holds the same constant the constructor hands to super, so this field and the constructor
	 * argument must change together.
	 */
	protected EventType type = ImportAndExportEventType.BACKUPDSPCFGFILES;
	public BackupDspCfgFilesEvent() {
		super(ImportAndExportEventType.BACKUPDSPCFGFILES);
	}
}

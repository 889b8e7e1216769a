/*
 * Serializable type with a fixed serialVersionUID and no fields declared.
 */
package com.lanvizo.hamal.shuttle.common.model.envelope.et;

import java.io.Serializable;

public class EtlMacrocosm implements Serializable {

	private static final long serialVersionUID = 1L;

}

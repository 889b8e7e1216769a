/*
 * Serializable type with a fixed serialVersionUID and no fields of its own.
 */
package com.lanvizo.hamal.shuttle.common.data.envelope;

import java.io.Serializable;

public class BatchData implements Serializable {

	private static final long serialVersionUID = 1L;

}

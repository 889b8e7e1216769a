/*
 * Checked exception with an optional message; callers must catch or declare it.
 */
package com.lanvizo.hamal.shuttle.common.exception.allocation;

public class NoNodeExistException extends Exception {

    private static final long serialVersionUID = 7418400238649626533L;

    public NoNodeExistException() {

    }

    public NoNodeExistException(String message) {
        super(message);
    }
}

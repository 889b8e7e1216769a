/*
 * Unchecked exception with an optional message; it needs no throws clause and can pass through any
 * method.
 */
package com.lanvizo.hamal.shuttle.common.exception.runtime;

/**
 * 作业不在跑
 */
public class JobNotRunningException extends RuntimeException {

    private static final long serialVersionUID = -3440056472545794211L;

    public JobNotRunningException() {

    }

    public JobNotRunningException(String message) {
        super(message);
    }
}

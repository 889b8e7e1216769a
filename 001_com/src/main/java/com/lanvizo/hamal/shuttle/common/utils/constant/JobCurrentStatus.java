/*
 * Job states are single-digit strings from "0" to "5", so compare them with equals rather than as
 * numbers.
 */
package com.lanvizo.hamal.shuttle.common.utils.constant;

/**
 * 0：未运行；1：运行中；2：运行完成；3：job手动停止；4：job结束异常；5：job异常停止(死掉了)。
 *
 */
public class JobCurrentStatus {
    public static final String NON_RUN = "0";
    public static final String RUNNING = "1";
    public static final String FINISHED = "2";
    public static final String MANUAL_STOP = "3";
    public static final String END_ERROR = "4";
    public static final String DEATH_STOP = "5";


}

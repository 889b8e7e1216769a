/*
 * Starts the program by starting a new CanalListener; main does nothing else.
 */
package com.lanvizo.hamal.canal;

import com.lanvizo.hamal.canal.listener.CanalListener;

/**
 * 程序入口
 */
public class CanalMain {

    public static void main(String[] args) {
        new CanalListener().start();
    }
}

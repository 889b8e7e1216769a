/*
 * Starts one thread in which a CanalClient fills a shared Vector with data changes, then one
 * CanalUpdate thread for each entry in InitConfig.configMap, each given that same queue and its
 * own ConfigEntity.
 */
package com.lanvizo.hamal.canal.listener;

import com.lanvizo.hamal.canal.common.ConfigEntity;
import com.lanvizo.hamal.canal.common.InitConfig;
import com.lanvizo.hamal.canal.instance.CanalClient;
import com.lanvizo.hamal.canal.instance.CanalUpdate;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class CanalListener {

    public void start(){
        //用户保存canal监听的数据变更
        Vector<String> queue = new Vector<>();

        /**
         * 启动canal客户端,canal client启动后会监听数据变更保存在queue中
         */
        Thread canalClientThread = new Thread(new CanalClient(queue));
        canalClientThread.start();

        /**
         * 启动canal更新任务，根据目标数据源配置创建对应的跟新线程，监听queue中的变化，
         * 根据configEntity中配置信息读取源数据源信息，更新到目标数据源中
         */
        Map<String, ConfigEntity> configMap = InitConfig.configMap;
        // If configMap is empty, no update threads start, while the client thread still runs.
        Iterator<Map.Entry<String, ConfigEntity>> iterator = configMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String,ConfigEntity> entry = iterator.next();
            // Threads are neither kept nor joined, so start returns at once.
            Thread canalUpdateThread = new Thread(new CanalUpdate(queue,entry.getValue()));
            canalUpdateThread.start();
        }
    }
}

/*
 * Wraps a new DriverManagerDataSource in a new JdbcTemplate on every call; connections are not
 * pooled, so each query opens its own.
 */
package com.lanvizo.hamal.canal.common;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class JdbcUtil {

    public JdbcTemplate getJdbcTemplate(String driverClassName, String url, String username, String password) {
        DriverManagerDataSource dataSource = new DriverManagerDataSource(url, username, password);
        // Setting the class name loads the driver, which fails at once if the driver is not on the
        // classpath.
        dataSource.setDriverClassName(driverClassName);
        return new JdbcTemplate(dataSource);
    }
}

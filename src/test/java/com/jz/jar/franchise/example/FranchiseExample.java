/*
 * Configures a Spring context that scans the franchise package and supplies the two beans its
 * repositories and tests use: a pooled MariaDB DataSource and a jOOQ DSLContext built over it. The
 * test base class loads this same configuration, so tests and repositories share one DSLContext
 * and one database. main builds the context, uses the school id and class id from the command
 * line, prints what three services return for them and then closes the context.
 */
package com.jz.jar.franchise.example;

import com.jz.jar.franchise.service.ClassDetailService;
import com.jz.jar.franchise.service.ClassService;
import com.jz.jar.franchise.service.FranchiseManageService;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.mariadb.jdbc.MariaDbPoolDataSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * The caller's part, which the tests share; main prints what a few services return for a school
 * id and a class id.
 */
@Configuration
@ComponentScan("com.jz.jar.franchise")
public class FranchiseExample {

    /** A system property, else an environment variable, else the localhost default. */
    static String setting(String property, String env, String localDefault) {
        // The environment variable is the fallback of the property lookup, so a set system
        // property wins over it. The localhost default applies only when both are absent.
        String value = System.getProperty(property, System.getenv(env));
        return value == null ? localDefault : value;
    }

    @Bean
    public DataSource franchiseDataSource() throws SQLException {
        // User, password and URL each resolve on their own, so any one of them can be overridden
        // while the others keep their local defaults.
        MariaDbPoolDataSource dataSource = new MariaDbPoolDataSource();
        dataSource.setUser(setting("franchise.db.user", "FRANCHISE_DB_USER", "franchise"));
        dataSource.setPassword(setting("franchise.db.password", "FRANCHISE_DB_PASSWORD", "franchise"));
        dataSource.setUrl(setting("franchise.db.url", "FRANCHISE_DB_URL", "jdbc:mariadb://localhost:3306/franchise"));
        return dataSource;
    }

    @Bean
    public DSLContext franchiseCtx(DataSource franchiseDataSource) {
        // The MariaDB dialect makes jOOQ render its SQL for that server.
        return DSL.using(franchiseDataSource, SQLDialect.MARIADB);
    }

    public static void main(String[] args) {
        // Both arguments are required. With fewer than two, the array access throws before any
        // context is built.
        String schoolId = args[0];
        String cid = args[1];
        // Try-with-resources closes the context on every exit path, which destroys the singleton
        // beans it created.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(FranchiseExample.class)) {
            System.out.println("class: " + context.getBean(ClassService.class).getClassInfo(schoolId, cid));
            System.out.println("class details: " + context.getBean(ClassDetailService.class).getClassDetail(schoolId, cid));
            System.out.println("leave consumes no lesson: "
                    + context.getBean(FranchiseManageService.class).isLeaveNoConsume(schoolId));
        }
    }
}

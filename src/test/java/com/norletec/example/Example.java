/*
 * Starts the context from example.xml and drives each service call on five saved items, printing
 * what comes back. It then opens a raw connection and a Hibernate session and calls the
 * ITEMS_BETWEEN procedure. Next it switches the data source through CustomerContextHolder, renders
 * items.ftl into target/items.html and sends a request through ExHandler. itemsBetween is the Java
 * body behind that procedure. failingMvc is shared with ExHandlerTest.
 */
package com.norletec.example;

import com.norletec.cds.service.IBaseService;
import com.norletec.dbchange.CustomerContextHolder;
import com.norletec.handler.ExHandler;
import com.norletec.tools.freemarker.IFreeMarkerTool;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.Session;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Does the caller's part: loads example.xml and runs each job of the library once, printing what
 * it gives.
 */
public class Example {

    /**
     * The H2 procedure ITEMS_BETWEEN (created by proc.sql): the items whose id lies from "from" to
     * "to".
     */
    public static ResultSet itemsBetween(Connection conn, int from, int to) throws SQLException {
        // BETWEEN includes both ends, and from greater than to gives no rows. The ResultSet is
        // returned open for H2 to read.
        PreparedStatement ps = conn.prepareStatement("select id, name from Item where id between ? and ? order by id");
        ps.setInt(1, from);
        ps.setInt(2, to);
        return ps.executeQuery();
    }

    /**
     * A handler that always throws, for ExHandler.
     */
    @Controller
    public static class Failing {
        @RequestMapping("/fail")
        public void fail() {
            // Throws every time, so the only outcome is whatever ExHandler answers.
            throw new IllegalStateException("example failure");
        }
    }

    public static MockMvc failingMvc() {
        // A standalone setup needs no Spring context. ExHandler is the only exception resolver, so
        // it alone turns the exception into the response.
        return MockMvcBuilders.standaloneSetup(new Failing()).setHandlerExceptionResolvers(new ExHandler()).build();
    }

    /**
     * getBean with the raw IBaseService.class yields a raw type, so the assignment to
     * IBaseService<Item> is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("example.xml");
        IBaseService<Item> service = ctx.getBean("itemService", IBaseService.class);

        // ids[i] holds the id of names[i], so later steps can pick a specific item.
        int[] ids = new int[5];
        String[] names = {"apple", "banana", "cherry", "date", "elderberry"};
        for (int i = 0; i < names.length; i++) {
            ids[i] = service.saveBean(new Item(names[i]));
        }
        System.out.println("saveBean: " + Arrays.toString(ids));
        Item item = service.queryById(ids[0]);
        System.out.println("queryById(" + ids[0] + "): " + item);
        item.setName("apricot");
        service.updateBean(item);
        System.out.println("after updateBean, queryById(" + ids[0] + "): " + service.queryById(ids[0]));
        System.out.println("queryList(): " + service.queryList());
        // Page 2 of size 1, which is the second item.
        System.out.println("queryList(2, 1): " + service.queryList(2, 1));
        System.out.println("queryListByParams(null): " + service.queryListByParams(null));
        System.out.println("total(): " + service.total());
        System.out.println("queryDatas4Map(null, null): " + service.queryDatas4Map(null, null));
        System.out.println("queryDatas4Map(\"count\", \"items\", 1, 2): " + service.queryDatas4Map("count", "items", 1, 2));

        // deleteBean takes a loaded entity, so the item is read first.
        service.deleteBean(service.queryById(ids[1]));
        System.out.println("after deleteBean(" + ids[1] + "): " + service.queryList());
        service.deleteByID(ids[2]);
        System.out.println("after deleteByID(" + ids[2] + "): " + service.queryList());
        service.deleteByID("Item", ids[3]);
        System.out.println("after deleteByID(\"Item\", " + ids[3] + "): " + service.queryList());

        Connection conn = service.openConnection();
        System.out.println("openConnection: " + conn.getMetaData().getURL());
        conn.close();
        Session session = service.openSession();
        System.out.println("openSession, count of Item: " + session.createQuery("select count(*) from Item").uniqueResult());
        session.close();

        // get(0) is the first result set. ids[1] to ids[3] are deleted by now, so only the rows
        // for ids[0] and ids[4] print.
        for (Object[] row : service.excuteProc("{call ITEMS_BETWEEN(?, ?)}", Arrays.<Object>asList(ids[0], ids[4])).get(0)) {
            System.out.println("excuteProc row: " + Arrays.toString(row));
        }

        // Set just before openConnection and reset to null right after, so the rest of main uses
        // the default target.
        CustomerContextHolder.setCustomerType("second");
        conn = service.openConnection();
        System.out.println("with CustomerContextHolder \"second\", openConnection: " + conn.getMetaData().getURL());
        conn.close();
        CustomerContextHolder.setCustomerType(null);

        // Resolved against the working directory.
        File page = new File("target", "items.html").getAbsoluteFile();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("items", service.queryList());
        ctx.getBean(IFreeMarkerTool.class).doStatic("items.ftl", data, page.getPath());
        System.out.println("doStatic wrote " + page + ":\n" + new String(Files.readAllBytes(page.toPath())));

        // The body is what ExHandler writes; ExHandlerTest expects {"stat":-2}.
        System.out.println("ExHandler answered: "
            + failingMvc().perform(MockMvcRequestBuilders.get("/fail")).andReturn().getResponse().getContentAsString());
        ctx.close();
    }
}

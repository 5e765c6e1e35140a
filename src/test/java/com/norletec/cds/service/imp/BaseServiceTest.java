/*
 * Runs the library's service and tool calls against the context in example.xml, with the item
 * service and the FreeMarker tool injected by Spring. All tests share one context and its
 * in-memory databases, so items saved by one test can still be there in another. For that reason
 * the tests compare results with queryList rather than with fixed counts. Several tests count H2
 * sessions before and after a failing call to show that the failing call closed its connection.
 * The routing test must reset the thread's customer type, because the ThreadLocal outlives a
 * single test.
 */
package com.norletec.cds.service.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norletec.cds.service.IBaseService;
import com.norletec.dbchange.CustomerContextHolder;
import com.norletec.example.Item;
import com.norletec.example.ItemService;
import com.norletec.tools.freemarker.IFreeMarkerTool;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The jobs through the example's context (example.xml), as the example joins them.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:example.xml")
public class BaseServiceTest {
    @Resource
    private IBaseService<Item> itemService;
    @Resource
    private IFreeMarkerTool freeMarkerTool;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the generated id that saveBean gives back, so later calls can find the row.
     */
    private int save(String name) {
        return itemService.saveBean(new Item(name));
    }

    @Test
    public void savesReadsUpdatesAndDeletes() {
        int id = save("plum");
        Item item = itemService.queryById(id);
        assertEquals("plum", item.getName());
        item.setName("prune");
        itemService.updateBean(item);
        assertEquals("prune", itemService.queryById(id).getName());
        itemService.deleteBean(item);
        // A deleted id reads back as null, not as an exception.
        assertNull(itemService.queryById(id));
    }

    @Test
    public void pagesAndMapsWithTheirTotal() {
        for (String name : Arrays.asList("a", "b", "c", "d")) {
            save(name);
        }
        List<Item> all = itemService.queryList();
        // At least four rows exist, and queryList(2, 2) must equal indices 2 and 3: page 2 of size
        // 2, counting pages from 1.
        assertEquals(all.subList(2, 4).toString(), itemService.queryList(2, 2).toString());

        // A null or blank key falls back to "total" and "rows"; the total is a Long, hence the
        // cast.
        Map<Object, Object> map = itemService.queryDatas4Map(null, " ");
        assertEquals((long) all.size(), map.get("total"));
        assertEquals(all.toString(), map.get("rows").toString());
        // Page 1 of size 1 under the named keys gives only the first item, while the count stays
        // the full size.
        map = itemService.queryDatas4Map("count", "items", 1, 1);
        assertEquals((long) all.size(), map.get("count"));
        assertEquals(all.subList(0, 1).toString(), map.get("items").toString());
    }

    @Test
    public void deletesById() {
        int first = save("x"), second = save("y");
        // Both overloads are tested, one with the implied entity name and one with the entity name
        // given.
        itemService.deleteByID(first);
        itemService.deleteByID("Item", second);
        assertNull(itemService.queryById(first));
        assertNull(itemService.queryById(second));
    }

    /**
     * Counts open H2 sessions. Its own connection is counted too, but it is closed each time, so
     * two calls are comparable.
     */
    private int openSessions() throws Exception {
        Connection conn = itemService.openConnection();
        try {
            ResultSet rs = conn.createStatement().executeQuery("select count(*) from information_schema.sessions");
            rs.next();
            return rs.getInt(1);
        } finally {
            conn.close();
        }
    }

    @Test
    public void aFailedDeleteIsReportedAndReleasesItsConnection() throws Exception {
        int id = save("kept");
        Connection conn = itemService.openConnection();
        // The foreign key from Note makes deleting the referenced Item fail. This connection stays
        // open across both counts, so it does not change the comparison.
        conn.createStatement().execute("create table Note(item int references Item(id))");
        try {
            PreparedStatement ps = conn.prepareStatement("insert into Note values (?)");
            ps.setInt(1, id);
            ps.execute();
            int before = openSessions();
            try {
                itemService.deleteByID(id);
                // fail() throws AssertionError, which is not a RuntimeException, so a delete that
                // wrongly succeeds is not swallowed by the catch.
                fail();
            } catch (RuntimeException expected) {
            }
            try {
                itemService.deleteByID("Item", id);
                fail();
            } catch (RuntimeException expected) {
            }
            // An unchanged count shows that both failed deletes released their connections.
            assertEquals(before, openSessions());
            assertEquals("kept", itemService.queryById(id).getName());
        } finally {
            // Dropped in finally so the foreign key cannot block Item deletes in later tests.
            conn.createStatement().execute("drop table Note");
            conn.close();
        }
    }

    @Test
    public void runsTheProcedureWithItsParametersInOrder() throws Exception {
        int low = save("low"), high = save("high");
        // Parameters bind in list order. The result is one list per result set, and each row is an
        // Object[] of its columns.
        List<List<Object[]>> result = itemService.excuteProc("{call ITEMS_BETWEEN(?, ?)}", Arrays.<Object>asList(low, high));
        assertEquals(1, result.size());
        List<Object[]> rows = result.get(0);
        assertEquals(Arrays.asList(low, "low"), Arrays.asList(rows.get(0)));
        assertEquals(Arrays.asList(high, "high"), Arrays.asList(rows.get(rows.size() - 1)));
        // With no rows, the first result set is still there, empty.
        result = itemService.excuteProc("{call ITEMS_BETWEEN(?, ?)}", Arrays.<Object>asList(high, low));
        // With low and high swapped, the range is empty.
        assertEquals(1, result.size());
        assertTrue(result.get(0).isEmpty());
        int before = openSessions();
        try {
            // Strings that are not numbers cannot bind to the int parameters. The SQLException
            // reaches the caller as a checked exception, unlike the RuntimeException from a failed
            // delete.
            itemService.excuteProc("{call ITEMS_BETWEEN(?, ?)}", Arrays.<Object>asList("low", "high"));
            fail();
        } catch (SQLException expected) {
        }
        assertEquals(before, openSessions());
    }

    private String connectedUrl() throws Exception {
        Connection conn = itemService.openConnection();
        try {
            return conn.getMetaData().getURL();
        } finally {
            conn.close();
        }
    }

    @Test
    public void routesByTheCustomerType() throws Exception {
        // Must be set before openConnection, because the routing data source reads it when the
        // connection is taken.
        CustomerContextHolder.setCustomerType("second");
        try {
            assertEquals("jdbc:h2:mem:second", connectedUrl());
        } finally {
            // Reset in finally: the ThreadLocal would otherwise route later tests on this thread
            // to "second".
            CustomerContextHolder.setCustomerType(null);
        }
        // With no key, the default target "first" is used.
        assertEquals("jdbc:h2:mem:first", connectedUrl());
    }

    @Test
    public void writesTheRenderedTemplate() throws Exception {
        Item item = new Item("kiwi");
        item.setId(7);
        // TemporaryFolder deletes the page after the test.
        File page = new File(folder.getRoot(), "items.html");
        freeMarkerTool.doStatic("items.ftl", Collections.<String, Object>singletonMap("items", Arrays.asList(item)), page.getPath());
        // The id is set by hand because the item is never saved; the template writes each item as
        // "<li>id name</li>".
        assertTrue(new String(Files.readAllBytes(page.toPath())).contains("<li>7 kiwi</li>"));
    }

    @Test
    public void parsesStringsIntsAndFloats() {
        // Created with new, outside the context, because these parsers need no dao.
        ItemService service = new ItemService();
        // str maps null and blanks to "" and returns anything else untouched, surrounding spaces
        // included.
        assertEquals(Arrays.asList("", "", "-5", "1.5", " 12 "),
            Arrays.asList(service.str(null), service.str("  "), service.str("-5"), service.str("1.5"), service.str(" 12 ")));
        // inT trims, so " 12 " gives 12. "-5" and "1.5" both give 0, like null and blank.
        assertEquals(Arrays.asList(0, 0, 0, 0, 12),
            Arrays.asList(service.inT(null), service.inT("  "), service.inT("-5"), service.inT("1.5"), service.inT(" 12 ")));
        // floaT accepts a sign and a fraction; null and blank give 0.
        assertEquals(Arrays.asList(0f, 0f, -5f, 1.5f, 12f),
            Arrays.asList(service.floaT(null), service.floaT("  "), service.floaT("-5"), service.floaT("1.5"), service.floaT(" 12 ")));
    }
}

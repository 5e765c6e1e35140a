/*
 * Generic service base that forwards each data operation to the IBaseDao set through setDao,
 * adding only the class-level Spring transaction around its public methods. It also runs stored
 * procedures over a JDBC connection from that DAO, turning each result set into a list of row
 * arrays. Helpers turn loose objects into strings, integers and floats, with defaults for null.
 */
package com.norletec.cds.service.imp;

import com.norletec.cds.dao.IBaseDao;
import com.norletec.cds.service.IBaseService;
import com.norletec.tools.common.Checker;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service层的实现类，可以通过继承此类来缩减代码的编写长度，实现目标业务
 *
 * @param <T>
 */
@Transactional
public abstract class BaseService<T> implements IBaseService<T> {
    /**
     * dao starts null and must be set before any other method is called, since each one
     * dereferences it.
     */
    public IBaseDao<T> getDao() {
        return dao;
    }

    public void setDao(IBaseDao<T> dao) {
        this.dao = dao;
    }

    protected Logger log = Logger.getLogger(getClass());
    private IBaseDao<T> dao;

    @Override
    public Connection openConnection() {
        return this.getDao().openConnection();
    }

    @Override
    public Session openSession() {
        return this.getDao().openSession();
    }


    @Override
    public T queryById(int id) {
        return this.getDao().queryById(id);
    }

    @Override
    public List<T> queryList() {
        return this.getDao().queryList();
    }

    @Override
    public List<T> queryListByParams(Object[] params) {
        return this.getDao().queryListByParams(params);
    }

    @Override
    public int saveBean(T t) {
        return this.getDao().saveBean(t);
    }


    @Override
    public void deleteByID(String tableName, int id) {
        this.getDao().deleteByID(tableName, id);
    }

    /**
     * The DAO runs this in its own new session and transaction, so the delete commits even if the
     * surrounding Spring transaction later rolls back.
     */
    @Override
    public void deleteByID(int id) {
        this.getDao().deleteByID(id);
    }

    @Override
    public void deleteBean(T t) {
        this.getDao().deleteBean(t);
    }

    @Override
    public void updateBean(T t) {
        this.getDao().updateBean(t);
    }

    @Override
    public List<T> queryList(int current, int size) {
        return this.getDao().queryList(current, size);
    }

    @Override
    public long total() {
        return this.getDao().total();
    }

    @Override
    public Map<Object, Object> queryDatas4Map(Object countName, Object valuesName) {
        return this.getDao().queryDatas4Map(countName, valuesName);
    }

    @Override
    public Map<Object, Object> queryDatas4Map(Object countName, Object valuesName, int current, int size) {
        return this.getDao().queryDatas4Map(countName, valuesName, current, size);
    }

    @Override
    public Session current() {
        return this.getDao().current();
    }


    @Override
    public List<List<Object[]>> excuteProc(String procSql, List<Object> paras) throws SQLException {
        // A separate connection from the DAO's data source, closed when this method ends, also on
        // an exception.
        Connection conn = this.openConnection();
        CallableStatement cs = null;
        ResultSet rs = null;
        try {
            // paras bind in list order to 1-based placeholders, e.g. "{call p(?, ?)}" with [7,
            // "x"] sets 1 to 7 and 2 to "x"; a list that Checker.notNullList rejects binds
            // nothing.
            cs = conn.prepareCall(procSql);
            if (Checker.notNullList(paras)) {
                for (int i = 0; i < paras.size(); i++) {
                    cs.setObject(i + 1, paras.get(i));
                }
            }
            rs = cs.executeQuery();
            List<Object[]> list = this.dealRs(rs);
            List<List<Object[]>> reList = new ArrayList<List<Object[]>>();
            // Every result set is added, empty or not, so positions match result-set order.
            reList.add(list);
            // getMoreResults returns false both at the end and when the next result is an update
            // count, so collection stops at the first result that is not a result set.
            while (cs.getMoreResults()) {
                reList.add(this.dealRs(cs.getResultSet()));
            }
            return reList;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (cs != null) {
                cs.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Copies each row into an Object[] of all columns in order, so a 3-column result with 2 rows
     * gives a list of two 3-element arrays; it reads rs to the end but does not close it.
     */
    private List<Object[]> dealRs(ResultSet rs) throws SQLException {
        ResultSetMetaData rsmd = rs.getMetaData();
        int columnCount = rsmd.getColumnCount();
        List<Object[]> list = new ArrayList<Object[]>();
        while (rs.next()) {
            List<Object> l = new ArrayList<Object>();
            for (int i = 0; i < columnCount; i++) {
                l.add(rs.getObject(i + 1));
            }
            list.add(l.toArray());
        }
        return list;
    }

    /**
     * 处理字符串的空对象
     *
     * @param obj
     * @return
     */
    protected String str(Object obj) {
        // Null, as Checker.nullObj decides, becomes an empty string; anything else becomes its
        // toString.
        return Checker.nullObj(obj) ? "" : obj.toString();
    }

    /**
     * 整型字符串解析
     *
     * @param obj
     * @return
     */
    protected Integer inT(Object obj) {
        // Only digits are accepted after trimming, so "-5" or "1.5" give 0, and null gives 0, as
        // do digits beyond the int range.
        try {
            return !Checker.nullObj(obj) && Checker.executeRegular("^[0-9]*$", obj.toString().trim()) ? Integer
                .valueOf(obj.toString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 浮点型字符串解析
     *
     * @param obj
     * @return
     */
    protected Float floaT(Object obj) {
        // Null gives 0.0f; otherwise the string form is parsed, and unlike inT a non-numeric value
        // such as "abc" throws NumberFormatException.
        return Checker.nullObj(obj) ? 0.0f : Float.valueOf(obj.toString());
    }
}

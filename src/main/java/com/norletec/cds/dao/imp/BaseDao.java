/*
 * Generic Hibernate DAO: the constructor reads the entity class from the subclass's type argument,
 * and HQL queries name the entity by that class's simple name. Most methods use the session bound
 * to the current context and leave committing and closing to the caller. deleteByID(int) opens,
 * commits and closes its own session, and deleteByID(String, int) uses a raw JDBC connection.
 * queryDatas4Map joins total() with a full or paged listing into one map.
 */
package com.norletec.cds.dao.imp;

import com.norletec.cds.dao.IBaseDao;
import com.norletec.tools.common.Checker;

import java.lang.reflect.ParameterizedType;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.orm.hibernate4.SessionFactoryUtils;

/**
 * DAO层的实现类，可以通过继承此类来缩减代码的编写长度，实现目标业务
 *
 * @param <T>
 */
public abstract class BaseDao<T> implements IBaseDao<T> {
    /**
     * 持久化对象的类型，一个dao只操作一个类对象
     */
    protected Class<T> clazz;
    protected Logger log = Logger.getLogger(getClass());
    /**
     * 由spring容器注入
     */
    @Resource
    protected SessionFactory factory;

    /**
     * Works only when the concrete subclass directly extends BaseDao with a concrete type
     * argument, as in extends BaseDao<X>; a raw or still-generic superclass makes the cast to
     * ParameterizedType or Class fail at construction.
     */
    @SuppressWarnings("unchecked")
    public BaseDao() {
        // 通过反射获取class对象
        clazz = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 获取session
     *
     * @return
     */
    private Session getSession() {
        // Returns the session bound to the current context, not a new one, so DAO calls share the
        // caller's session and transaction and never close it.
        return this.factory.getCurrentSession();
    }

    /**
     * 为query对象绑定参数的通用方法
     * @param query
     * @param params
     */
    private void setQueryParams(Query query, Object[] params) {
        // A null array binds nothing; otherwise each value goes to the positional parameter of the
        // same zero-based index, e.g. {5, "a"} sets parameter 0 to 5 and parameter 1 to "a".
        if (params == null) {
            return;
        }
        for (int i = 0; i < params.length; i++) {
            query.setParameter(i, params[i]);
        }
    }

    @Override
    public Connection openConnection() {
        try {
            // Taken from the factory's data source outside any session, so the caller must close
            // it; on SQLException the error is logged and null is returned.
            return SessionFactoryUtils.getDataSource(this.factory).getConnection();
        } catch (SQLException e) {
            log.error("获取JDBC连接对象Connection失败！", e);
        }
        return null;
    }

    @Override
    public Session openSession() {
        try {
            return this.factory.openSession();
        } catch (HibernateException e) {
            log.error("打开新的session对象失败！", e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T queryById(int id) {
        try {
            // Session.get gives null when no row has this id, and any exception is logged and also
            // becomes null, so null does not tell the two cases apart.
            return (T) this.getSession().get(this.clazz, id);
        } catch (Exception e) {
            log.error(new StringBuilder("通过ID:").append(id).append(",获取单个对象：").append(this.clazz.getSimpleName()).append(",失败！").toString(), e);
        }
        return null;
    }

    @Override
    public List<T> queryList(int current, int size) {
        // Pages are 1-based. With current=3 and size=10, rows from offset 20 up to 29 are
        // returned.
        return this.getSession()
            .createQuery(new StringBuilder("from ").append(this.clazz.getSimpleName()).toString())
            .setFirstResult((current - 1) * size)
            .setMaxResults(size)
            .list();
    }

    @Override
    public List<T> queryList() {
        return this.getSession().createQuery(new StringBuilder("from ").append(this.clazz.getSimpleName()).toString()).list();
    }

    @Override
    public List<T> queryListByParams(Object[] params) {
        Query query = this.getSession().createQuery(new StringBuilder("from ").append(this.clazz.getSimpleName()).toString());
        this.setQueryParams(query, params);
        return query.list();
    }

    @Override
    public int saveBean(T t) {
        // The generated identifier is cast to Integer, so this suits entities with an int id; any
        // other id type makes the cast throw ClassCastException.
        return (Integer) this.getSession().save(t);
    }


    @Override
    public void deleteByID(String tableName, int id) {
        try {
            Connection conn = this.openConnection();
            PreparedStatement ps = null;
            // Runs on its own JDBC connection from openConnection, not through the current
            // session, and closes it also on failure. Any exception, including a null connection,
            // is logged and thrown on as a HibernateException, as the other deleteByID does.
            String sql = new StringBuilder("delete from ").append(tableName)
                .append(" where id = ? ").toString();

            try {
                ps = conn.prepareStatement(sql);
                ps.setObject(1, id);
                ps.execute();
            } finally {
                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }
            }
        } catch (Exception e) {
            this.log.error("jdbc操作异常:", e);
            throw new HibernateException(e);
        }
    }

    @Override
    public void deleteByID(int id) {
        // Uses a new session with its own transaction, not the current one, so the delete commits
        // here apart from the caller's work; if opening failed, which openSession has already
        // logged, nothing is deleted.
        Session session = this.openSession();
        if (session == null) {
            return;
        }
        // 开启事物
        Transaction tx = session.beginTransaction();
        try {
            String hql = new StringBuilder("delete  from  ").append(this.clazz.getSimpleName()).append(" where id =:id ").toString();
            session.createQuery(hql).setParameter("id", id).executeUpdate();
            // 事物提交
            tx.commit();
        } catch (RuntimeException e) {
            // 失败时回滚，异常照常抛出
            tx.rollback();
            throw e;
        } finally {
            // 关闭session
            session.close();
        }
    }

    @Override
    public long total() {
        // count(*) comes back as a one-row list; its value is turned into a long through its
        // string form, e.g. 42 becomes 42L.
        return Long.valueOf(this.getSession().createQuery(new StringBuilder("select count(*) from ").append(this.clazz.getSimpleName()).toString()).list().get(0)
            .toString());
    }

    @Override
    public Map<Object, Object> queryDatas4Map(Object countName, Object valuesName) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        // A name that Checker.nullObj reports as null falls back to "total" (and "rows" below),
        // e.g. queryDatas4Map(null, "list") gives {"total": count, "list": all rows}.
        map.put(Checker.nullObj(countName) ? "total" : countName, this.total());
        map.put(Checker.nullObj(valuesName) ? "rows" : valuesName, this.queryList());
        return map;
    }

    @Override
    public Map<Object, Object> queryDatas4Map(Object countName, Object valuesName, int current, int size) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        // total() counts every row, not just the page, so with 25 rows, current=3 and size=10 the
        // map holds 25 and the last 5 rows.
        map.put(Checker.nullObj(countName) ? "total" : countName, this.total());
        map.put(Checker.nullObj(valuesName) ? "rows" : valuesName, this.queryList(current, size));
        return map;
    }

    @Override
    public void deleteBean(T t) {
        this.getSession().delete(t);
    }

    @Override
    public void updateBean(T t) {
        this.getSession().update(t);
    }

    @Override
    public Session current() {
        return this.getSession();
    }
}

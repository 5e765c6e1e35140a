package com.norletec.cds.dao;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

/**
 * 顶层接口IBaseDao的定义，包含常用的数据库操作方法
 *
 * @param <T>
 */
public interface IBaseDao<T> {

    /**
     * 开启JDBC连接，获取SessionFactory中的Connection对象
     *
     * @return
     */
    public Connection openConnection();

    /**
     * 打开新的session对象，用于需要打开新的session对象的事物中
     *
     * @return
     */
    public Session openSession();

    /**
     * 通过ID获取对象的通用方法
     *
     * @param id
     * @return
     */
    public T queryById(int id);

    /**
     * 获取响应对象的列表，一次性加载数据量大的需要克制使用这个接口
     *
     * @return
     */
    public List<T> queryList();

    /**
     * 通过参数获取对象的时候需要使用
     *
     * @param params
     * @return
     */
    public List<T> queryListByParams(Object[] params);

    /**
     * 新增对象的时候使用
     *
     * @param t
     */
    public int saveBean(T t);

    /**
     * 通过ID删除对象时需要使用
     *
     * @param tableName
     * @param id
     */
    public void deleteByID(String tableName, int id);

    /**
     * 通过ID删除对象时需要使用
     *
     * @param id
     */
    public void deleteByID(int id);

    /**
     * 通过对象删除数据库记录时调用
     *
     * @param t
     */
    public void deleteBean(T t);

    /**
     * 通过对象更新数据库记录时调用
     *
     * @param t
     */
    public void updateBean(T t);


    /**
     * 分页信息查询，返回列表结构
     *
     * @param current
     * @param size
     * @return
     */
    List<T> queryList(int current, int size);

    /**
     * 获取记录的总数合计
     *
     * @return
     */
    public long total();

    /**
     * 查询数据总数，与集合，组装成Map对象
     *
     * @param countName 总数名称
     * @param valuesName 集合名称
     * @return
     */
    public Map<Object, Object> queryDatas4Map(Object countName, Object valuesName);


    /**
     * 分页查询数据总数，与集合，组装成Map对象
     *
     * @param countName 总数名称
     * @param valuesName 集合名称
     * @param current 当前页数
     * @param size 条目条数
     * @return
     */
    public Map<Object, Object> queryDatas4Map(Object countName, Object valuesName, int current, int size);

    /**
     * Returns the session bound to the current context rather than a new one, so work done through
     * it joins whatever transaction surrounds the caller. The session from openSession, by
     * contrast, is separate and must be closed by whoever opened it.
     */
    public Session current();
}

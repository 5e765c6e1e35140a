package com.norletec.cds.service;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

/**
 * 顶层接口IBaseService的定义，包含常用 的数据库操作方法
 *
 * @param <T>
 */
public interface IBaseService<T> {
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
     * 通过ID获取单个对象时调用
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
     * 通过参数获取对象列表时调用
     *
     * @param params
     * @return
     */
    public List<T> queryListByParams(Object[] params);

    /**
     * 新增对象时调用
     *
     * @param t
     */
    public int saveBean(T t);

    /**
     * 通过ID删除单个对象时使用此方法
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
     * 根据对象删除数据库对应的记录
     *
     * @param t
     */
    public void deleteBean(T t);

    /**
     * 根据对象更新数据库对应的记录
     *
     * @param t
     */
    public void updateBean(T t);


    /**
     * 分页获取列表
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

    public Session current();


    /**
     * 用于过程语句的查询
     * @param procSql
     * @param paras
     * @return
     */
    public List<List<Object[]>> excuteProc(String procSql, List<Object> paras) throws SQLException;
}

/*
 * Binds BaseDao to Item so its queries target that entity.
 */
package com.norletec.example;

import com.norletec.cds.dao.imp.BaseDao;

public class ItemDao extends BaseDao<Item> {
}

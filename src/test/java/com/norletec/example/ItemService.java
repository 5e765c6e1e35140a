package com.norletec.example;

import com.norletec.cds.service.imp.BaseService;

/**
 * Gets its ItemDao through setDao, from the "dao" property in example.xml.
 */
public class ItemService extends BaseService<Item> {
}

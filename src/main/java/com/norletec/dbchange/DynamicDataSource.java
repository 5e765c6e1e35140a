/*
 * Picks the target data source for each connection by the key that CustomerContextHolder currently
 * returns.
 */
package com.norletec.dbchange;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
    @Override
    protected Object determineCurrentLookupKey() {
        return CustomerContextHolder.getCustomerType();
    }
}

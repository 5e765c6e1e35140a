/*
 * Keeps the routing key in a ThreadLocal, so each thread sees only the key it set itself, and
 * setting null brings back the default target.
 */
package com.norletec.dbchange;

/**
 * Holds the per-thread key that DynamicDataSource routes by. With no key set, the routing data
 * source uses its default target.
 */
public class CustomerContextHolder {
    private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

    public static void setCustomerType(String customerType) {
        contextHolder.set(customerType);
    }

    public static String getCustomerType() {
        return contextHolder.get();
    }
}

/*
 * Hibernate entity with a generated int id and a name. toString prints "id:name", and the tests
 * compare lists through that string form.
 */
package com.norletec.example;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The example's entity: BaseDao builds its HQL from the simple name "Item", and deleteByID needs
 * the column "id".
 */
@Entity
public class Item {
    /**
     * Stays 0 until a save assigns the generated value.
     */
    @Id
    @GeneratedValue
    private int id;
    private String name;

    public Item() {
    }

    public Item(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }
}

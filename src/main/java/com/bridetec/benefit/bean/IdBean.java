/*
 * Holds a single id as text, set by the caller before sending.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * id
 */
public class IdBean implements Serializable {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}

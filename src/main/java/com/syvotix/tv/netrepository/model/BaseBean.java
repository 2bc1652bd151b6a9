/*
 * A Serializable base whose default key of -1 marks no explicit row type; subclasses may override
 * getKey.
 */
package com.syvotix.tv.netrepository.model;

import java.io.Serializable;

/**
 * Common parent of the home-row beans. ModelPresenterSelector picks a row presenter by the bean's
 * class when getKey() gives -1.
 */
public class BaseBean implements Serializable {

    public int getKey() {
        return -1;
    }
}

package com.welvovan.fortuapp.framework.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method to be run once the permissions of the given request code have been granted.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {

    /**
     * Request code whose grant triggers the annotated method. It must match the code passed when
     * the permissions were requested.
     */
    int value();

}

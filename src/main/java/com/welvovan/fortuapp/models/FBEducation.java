/*
 * Holds an id and a name, both set by the one constructor and left publicly writable.
 */
package com.welvovan.fortuapp.models;

public class FBEducation {
    public String id;
    public String name;
    public FBEducation(String id, String name){
        this.id = id;
        this.name = name;
    }
}

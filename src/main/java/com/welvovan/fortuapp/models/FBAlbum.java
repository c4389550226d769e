package com.welvovan.fortuapp.models;

/**
 * A Facebook album: its id, name and photo count.
 */
public class FBAlbum {
    public String id;
    public String name;
    public String count;
    /**
     * Stores the values as given; count is text, not a number.
     */
    public FBAlbum(String id, String name, String count){
        this.id = id;
        this.name = name;
        this.count = count;
    }
}

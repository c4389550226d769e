package com.welvovan.fortuapp.models;

/**
 * A Facebook photo: its size and the url of its source image.
 */
public class FBPhotos {
    public int width;
    public int height;
    public String url;
    /**
     * Stores the values as given, with no checks on size or url.
     */
    public FBPhotos(int width, int height, String url){
        this.width = width;
        this.height = height;
        this.url = url;
    }
}

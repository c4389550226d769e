/*
 * Pairs a category and a subcategory label with an int image id. The one constructor sets all
 * three and only getters are public, though the package-private fields can still be written from
 * inside the package.
 */
package com.welvovan.fortuapp.models;

public class DateFeedCategory {

    public String getCategory() {
        return category;
    }

    String category;

    public String getSubCategory() {
        return subCategory;
    }

    String subCategory;

    public int getImageId() {
        return imageId;
    }

    int imageId;

    public DateFeedCategory(String category, String subCategory, int imageId) {
        this.category = category;
        this.subCategory = subCategory;
        this.imageId = imageId;
    }
}

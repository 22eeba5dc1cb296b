package com.example.item;

/**
 * One category from the server; SplashActivity has already put Constant.IMAGE_PATH in front of the
 * image.
 */
public class ItemCategory {

    private int categoryId;
    private String categoryName;
    private String categoryImage;

    public ItemCategory(int categoryId, String categoryName, String categoryImage) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}

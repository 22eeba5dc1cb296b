package com.example.item;

/**
 * One channel as CategoryItemActivity parses it: image already has Constant.IMAGE_PATH in front,
 * and playListId comes from the Constant.CHANNEL_URL field.
 */
public class ItemChannel {

    private String id;
    private String name;
    private String image;
    private String playListId;
    private String type;
    private String status;

    public ItemChannel(String id, String name, String image, String playListId, String type, String status) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.playListId = playListId;
        this.type = type;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPlayListId() {
        return playListId;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}

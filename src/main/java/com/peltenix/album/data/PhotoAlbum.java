package com.peltenix.album.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the device's media (or all of it), newest first. videoUrl is the video a preview
 * hands to the player.
 */
public class PhotoAlbum {
    public String id;
    public String name;
    public String cover;
    public int count;
    public List<Photo> photos = new ArrayList<>();
    public String videoUrl;

    public PhotoAlbum(String id, String name, String cover, int count) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.count = count;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}

/*
 * Holds one liked video entry as plain fields with a setter and getter for each and no other
 * logic, mirroring VideoData field for field. Every value stays the String that was set, flags and
 * counts included, with no parsing or checks. The count object uses VideoData's CountEntity type,
 * so liked entries carry counts of the same class as VideoData.
 */
package com.jalbetec.lazyly_videostatus.Model;

public class LikeData {

    private String id;
    private String user_id;
    /**
     * likes is kept apart from count's like_count, and this class never syncs the two.
     */
    private String likes;
    private String video_url;
    private String img_url;
    private String download_status;
    /**
     * is_like and is_favorite are text flags, so callers compare their String values rather than
     * booleans.
     */
    private String is_like;
    private String video_type;
    private String language;
    private String name;
    private String user_image;
    /**
     * Declared as VideoData.CountEntity rather than the nested CountEntity below, so getCount
     * returns VideoData's type.
     */
    private VideoData.CountEntity count;
    private String is_favorite;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setDownload_status(String download_status) {
        this.download_status = download_status;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setCount(VideoData.CountEntity count) {
        this.count = count;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getLikes() {
        return likes;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getDownload_status() {
        return download_status;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getVideo_type() {
        return video_type;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getUser_image() {
        return user_image;
    }

    public VideoData.CountEntity getCount() {
        return count;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing LikeData instance; it holds
     * share, like and favorite counts as strings.
     */
    public class CountEntity {

        private String share_count;
        private String like_count;
        private String favorite_count;

        public void setShare_count(String share_count) {
            this.share_count = share_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public void setFavorite_count(String favorite_count) {
            this.favorite_count = favorite_count;
        }

        public String getShare_count() {
            return share_count;
        }

        public String getLike_count() {
            return like_count;
        }

        public String getFavorite_count() {
            return favorite_count;
        }
    }
}

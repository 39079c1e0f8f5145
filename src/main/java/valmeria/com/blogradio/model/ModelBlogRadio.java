package valmeria.com.blogradio.model;

/**
 * One wallpaper of a list: where it was listed (tab and type), its id, the thumbnail and image
 * paths relative to the server's root URL, its type and its like count.
 */
public class ModelBlogRadio {
    /**
     * There are no setters, so every field keeps the value given to the constructor.
     */
    private String tabView;
    private String bgType;
    private String id;
    private String thumnailImage;
    private String viewImage;
    private String typeAudio;
    private String imageLike;

    /**
     * The argument order matches the liked table's columns, which LikeDatabase.getAllLiked passes
     * by position.
     */
    public ModelBlogRadio(String tabView, String bgType, String id, String thumnailImage,
                          String viewImage, String typeAudio, String imageLike) {
        this.tabView = tabView;
        this.bgType = bgType;
        this.id = id;
        this.thumnailImage = thumnailImage;
        this.viewImage = viewImage;
        this.typeAudio = typeAudio;
        this.imageLike = imageLike;
    }

    public String getTabView() {
        return tabView;
    }

    public String getBgType() {
        return bgType;
    }

    public String getId() {
        return id;
    }

    public String getThumnailImage() {
        return thumnailImage;
    }

    public String getViewImage() {
        return viewImage;
    }

    public String getTypeAudio() {
        return typeAudio;
    }

    public String getImageLike() {
        return imageLike;
    }
}

/*
 * Plain holder for one search result: id, rec_name, rec_image, chef_name, likes and link, each a
 * String with its own getter and setter. Values are stored as given, likes stays text, and any
 * unset field reads as null.
 */
package jaldetia.slimdown.getset;

public class SearchGetSet {

    private String id;
    private String rec_name;
    private String rec_image;
    private String chef_name;
    private String likes;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRec_name() {
        return rec_name;
    }

    public void setRec_name(String rec_name) {
        this.rec_name = rec_name;
    }

    public String getRec_image() {
        return rec_image;
    }

    public void setRec_image(String rec_image) {
        this.rec_image = rec_image;
    }

    public String getChef_name() {
        return chef_name;
    }

    public void setChef_name(String chef_name) {
        this.chef_name = chef_name;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

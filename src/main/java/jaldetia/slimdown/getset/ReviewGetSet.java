/*
 * One review as parsed by ReviewsFragment: title, ratting and review, each taken as a string from
 * the server's JSON.
 */
package jaldetia.slimdown.getset;

public class ReviewGetSet {

    private String title;
    private String ratting;
    private String review;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRatting() {
        return ratting;
    }

    public void setRatting(String ratting) {
        this.ratting = ratting;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }
}

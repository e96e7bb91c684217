/*
 * Three row callbacks, each receiving the tapped row's adapter position.
 */
package jaldetia.slimdown.interfaces;

public interface CustomFavoriteListener {

    void onFavoriteClicked(int position);

    void onUnfavoriteClicked(int position);

    void onItemClicked(int position);
}

/*
 * Implemented by IngradientFragment; each callback receives the tapped row's adapter position.
 */
package jaldetia.slimdown.interfaces;

public interface CustomplusMinusListener {

    void onPlusClicked(int position);

    void onMinusClicked(int position);
}

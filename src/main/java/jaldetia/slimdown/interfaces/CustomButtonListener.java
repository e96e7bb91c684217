/*
 * Callback that receives the adapter position of the row whose edit was tapped.
 */
package jaldetia.slimdown.interfaces;

public interface CustomButtonListener {

    void onEditClicked(int position);
}

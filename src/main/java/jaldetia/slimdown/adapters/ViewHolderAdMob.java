package jaldetia.slimdown.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An ad row (cell_admob) in a recipe list.
 */
public class ViewHolderAdMob extends RecyclerView.ViewHolder {

    public ViewHolderAdMob(@NonNull View itemView) {
        super(itemView);
    }
}

package jaldetia.slimdown.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An ad row (cell_facebook_native) in a recipe list.
 */
public class FacebookNativeAdViewholder extends RecyclerView.ViewHolder {

    public FacebookNativeAdViewholder(@NonNull View itemView) {
        super(itemView);
    }
}

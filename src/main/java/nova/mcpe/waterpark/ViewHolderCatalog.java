/*
 * Holds one catalog row's image and text views, looked up once when the row is created so that
 * binding the row doesn't search the layout again.
 */
package nova.mcpe.waterpark;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderCatalog extends RecyclerView.ViewHolder {

    public ImageView iv;
    public TextView tv;

    public ViewHolderCatalog(View v) {
        super(v);
        iv = v.findViewById(R.id.iv);
        tv = v.findViewById(R.id.tv);
    }

}

/*
 * Binds the catalog list from App's data to rows, each with a thumbnail and a title. One click
 * listener serves every row: it finds the row's layout position, stores it in App as the chosen
 * index and opens ActivityItem, which reads that index back.
 */
package nova.mcpe.waterpark;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterCatalog extends RecyclerView.Adapter<ViewHolderCatalog> implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private Activity mContext;
    private List<ModelDatum> mModelDatum;

    public AdapterCatalog(Activity mContext, RecyclerView mRecyclerView) {
        this.mContext = mContext;
        this.mRecyclerView = mRecyclerView;
        // The list reference is taken once, when the adapter is built.
        mModelDatum = App.getData(this.mContext).getData();
    }

    @Override
    public void onClick(View v) {
        // The layout position matches the index into mModelDatum, since rows are bound by that
        // position.
        int itemPosition = mRecyclerView.getChildLayoutPosition(v);
        App.setThisIndex(mContext, itemPosition);
        mContext.startActivity(new Intent(mContext, ActivityItem.class));
    }

    @Override
    public ViewHolderCatalog onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog, parent, false);
        // The adapter itself is the listener for every row view it creates.
        v.setOnClickListener(this);
        return new ViewHolderCatalog(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderCatalog holder, int position) {
        ModelDatum modelDatum = mModelDatum.get(position);
        Picasso.get().load(modelDatum.getThumbnail().getUrl()).into(holder.iv);
        holder.tv.setText(modelDatum.getTitle());
    }

    @Override
    public int getItemCount() {
        return mModelDatum.size();
    }
}

// Stand-in for UltimateRecyclerviewViewHolder (com.marshalchen.ultimaterecyclerview, not served):
// the base holder of the app's UltimateViewAdapter rows.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }
}

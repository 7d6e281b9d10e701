/*
 * Shows one centre-cropped thumbnail per image path, loaded through Glide. The adapter keeps the
 * caller's list itself, so adding or removing paths takes effect only after the caller notifies
 * the adapter. Rows have no click handling.
 */
package com.alnedor.parent.module.personalCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alnedor.parent.R;

import java.util.List;

/**
 * 反馈时选中的图片: 按路径显示缩略图。保留传入的list, 调用方改动它后notifyDataSetChanged
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    private Context context;
    private List<String> paths;

    public PhotoAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads the image asynchronously and shows default_app until it arrives; a new into
        // on a reused ImageView replaces that view's earlier request.
        Glide.with(context).load(paths.get(position))
                .placeholder(R.mipmap.default_app)
                .centerCrop()
                .into(holder.iv_photo);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list each time, so the count follows the caller's changes.
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }
}

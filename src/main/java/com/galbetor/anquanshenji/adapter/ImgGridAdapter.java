/*
 * Grid adapter over a list of image paths. While the grid is editable and holds fewer than max
 * images, it appends one extra add cell. Each image cell loads through ImgLoader and reports
 * preview and delete taps by position to the FreshImgCallBack, and the add cell asks the callback
 * to open the gallery. The adapter only reads the list; adding and removing paths happens outside
 * it.
 */
package com.galbetor.anquanshenji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbetor.anquanshenji.R;
import com.galbetor.anquanshenji.callback.FreshImgCallBack;
import com.galbetor.anquanshenji.util.ImgLoader;

import java.util.List;

/**
 * 图片九宫格：图片（点击预览，右上角删除）加一个添加格（不足max张时）；setType("1") 为只看（没有添加格和删除）
 */
public class ImgGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Cap on the number of images. Once the list reaches it, the add cell disappears.
     */
    private int max;
    private FreshImgCallBack callBack;
    private boolean readOnly;//只看：没有添加格和删除

    public ImgGridAdapter(Context context, List<String> list, int max, FreshImgCallBack callBack) {
        this.context = context;
        this.list = list;
        this.max = max;
        this.callBack = callBack;
    }

    /**
     * Only exactly "1" makes the grid read-only. Any other value, including null, turns editing
     * back on.
     */
    public void setType(String type) {
        readOnly = "1".equals(type);
    }

    @Override
    public int getCount() {
        // Example: with max 9 and 3 images there are 4 cells, and the last one is the add cell.
        // With 9 images, or in read-only mode, the count equals the number of images.
        if (!readOnly && list.size() < max) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing path, so it returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_img_grid, parent, false);
            holder = new ViewHolder();
            holder.img_pic = convertView.findViewById(R.id.img_pic);
            holder.tv_addimg = convertView.findViewById(R.id.tv_addimg);
            holder.tv_delete = convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position past the last image can only be the add cell, because getCount adds at most
        // one cell.
        if (position >= list.size()) {
            // Each branch sets the visibility of all three views, because a recycled view may have
            // been either kind of cell before.
            holder.img_pic.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
            holder.tv_addimg.setVisibility(View.VISIBLE);
            holder.tv_addimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.openGallery();
                }
            });
        } else {
            holder.tv_addimg.setVisibility(View.GONE);
            holder.img_pic.setVisibility(View.VISIBLE);
            ImgLoader.display(context, list.get(position), holder.img_pic);
            // Listeners are replaced on every bind so that a recycled view reports its current
            // position, not the position it was created for.
            holder.img_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.previewImg(position);
                }
            });
            // In read-only mode the delete badge stays hidden, but tapping to preview still works.
            holder.tv_delete.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.updateGvImgShow(position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView img_pic;
        TextView tv_addimg;
        TextView tv_delete;
    }
}

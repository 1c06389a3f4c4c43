/*
 * Shows files in a grid and tracks which of them are ticked. mList holds the displayed order;
 * selectModels holds the ticked models and is matched by path through FileModel.equals, so a new
 * model with the same path counts as the same file. setData, setEdit, setSelectAll and deleteFiles
 * each change one or both collections and then redraw everything. A cell click goes to the
 * listener whether or not edit mode is on.
 */
package com.lorvovio.zipone.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileCategoryHelper;
import com.lorvovio.zipone.file_explorer.FileCategoryType;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.file_explorer.entity.FileTypeManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Grid of pictures or videos: a picture shows itself, any other file its type icon. In edit mode
 * each cell has a tick box; the ticked files are the selection.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {

    public interface AdapterListener {
        void onClickItem(int position, FileModel obj);
    }

    private final Context context;
    private final AdapterListener listener;
    private final List<FileModel> mList = new ArrayList<>();
    /**
     * LinkedHashSet keeps ticks in the order they were made, and getSelectFile returns them in
     * that order.
     */
    private final Set<FileModel> selectModels = new LinkedHashSet<>();
    private boolean isEdit = false;

    public PictureAdapter(Context context, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<FileModel> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // New data drops the selection, so no tick can point at a file that is no longer listed.
        selectModels.clear();
        notifyDataSetChanged();
    }

    /** Leaving edit mode drops the selection. */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (!isEdit) {
            selectModels.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean selectAll) {
        selectModels.clear();
        if (selectAll) {
            // Adds the whole current list; if the grid were empty, ticking all would leave the
            // selection empty.
            selectModels.addAll(mList);
        }
        notifyDataSetChanged();
    }

    public void resetSelectAllStatus() {
        selectModels.clear();
        notifyDataSetChanged();
    }

    public List<FileModel> getSelectFile() {
        // Returns a copy, so the caller can keep it while the adapter's selection changes.
        return new ArrayList<>(selectModels);
    }

    public void deleteFiles(List<FileModel> files) {
        // removeAll compares with equals, so files are removed by path even when the list holds
        // other instances of them.
        mList.removeAll(files);
        selectModels.removeAll(files);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_picture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileModel model = mList.get(position);
        Bitmap bitmap = null;
        // Only pictures are decoded; videos and every other kind show their icon.
        if (FileCategoryHelper.getFileCategoryType(model.suffix) == FileCategoryType.Picture) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 keeps every fourth pixel in each direction, so a 4000x3000 photo
            // decodes as 1000x750, about a sixteenth of the memory.
            options.inSampleSize = 4;
            // decodeFile returns null when the file cannot be read or decoded, which sends the
            // cell to the icon below.
            bitmap = BitmapFactory.decodeFile(model.filePath, options);
        }
        if (bitmap != null) {
            holder.ig_picture.setImageBitmap(bitmap);
        } else {
            holder.ig_picture.setImageResource(FileTypeManager.getIconWithSuffix(model.suffix));
        }
        // The old listener is removed before setChecked; otherwise a recycled holder's listener
        // would add or remove the previous row's model.
        holder.bt_select.setOnCheckedChangeListener(null);
        holder.bt_select.setChecked(selectModels.contains(model));
        holder.bt_select.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The lambda captures this row's model, so a tick always changes the file the cell now
        // shows.
        holder.bt_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectModels.add(model);
            } else {
                selectModels.remove(model);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition gives the position at click time, which can differ from the
                // bound one after changes; it is -1 once the holder is no longer bound.
                listener.onClickItem(holder.getAdapterPosition(), model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ig_picture;
        final CheckBox bt_select;

        ViewHolder(View view) {
            super(view);
            ig_picture = view.findViewById(R.id.ig_picture);
            bt_select = view.findViewById(R.id.bt_select);
        }
    }
}

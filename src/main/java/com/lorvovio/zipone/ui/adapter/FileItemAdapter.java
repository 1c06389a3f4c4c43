/*
 * Shows FileModel rows in a RecyclerView, each with an icon, name, date, size, a checkbox and a
 * "more" area, and tracks which rows are selected. The public methods change the row list mList
 * and the selection set deleteModels. Most of them call notifyDataSetChanged so rows rebind;
 * setHiddeMoreItem and resetSelectAllStatus do not. In edit mode the checkboxes show and toggle
 * membership in deleteModels, and leaving edit mode clears it. Row and "more" taps go to
 * FileItemAdapterListener.
 */
package com.lorvovio.zipone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvovio.zipone.R;
import com.lorvovio.zipone.file_explorer.FileSortHelper;
import com.lorvovio.zipone.file_explorer.entity.FileModel;
import com.lorvovio.zipone.file_explorer.entity.FileTypeManager;
import com.lorvovio.zipone.util.DateUtils;
import com.lorvovio.zipone.util.FileManager;
import com.lorvovio.zipone.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for a tap on a row and a tap on its "more" area. Both get the position from bind
     * time and the row's model.
     */
    public interface  FileItemAdapterListener {
        void onClickItem(int position, FileModel pictures);

        void onMoreClick(int position, FileModel pictures);
    }

    private List<FileModel> mList = new ArrayList<>();
    /**
     * Currently checked rows. Membership relies on FileModel's equals and hashCode, and a HashSet
     * keeps no order, so getSelectFile's list has no fixed order.
     */
    private Set<FileModel> deleteModels = new HashSet<>();
    private Context context;
    private  FileItemAdapterListener selectListener;
    private boolean isEdit = false;
    /**
     * Toggle state for setSelectAll; checking or unchecking single rows does not update it.
     */
    private boolean isSelectAll = false;
    /**
     * When true, the "more" area of every row is made invisible. It takes effect only on the next
     * bind, since the setter does not notify.
     */
    private boolean hiddeMoreItem = false;

    public FileItemAdapter(Context context, FileItemAdapterListener selectListener){
        this.context = context;
        this.selectListener = selectListener;
    }

    public void refreshData(){
        notifyDataSetChanged();
    }

    public void setHiddeMoreItem(boolean hiddeMoreItem) {
        this.hiddeMoreItem = hiddeMoreItem;
    }

    /**
     * Replaces the rows and drops any selection and select-all state. The contents are copied into
     * mList, so later changes to the passed list do not show.
     */
    public void setData(List<FileModel> list){
        mList.clear();
        mList.addAll(list);
        deleteModels.clear();
        isSelectAll = false;
        notifyDataSetChanged();
    }

    /**
     * Removes the row and its selection, and rebinds even when the model was not in the list.
     */
    public void deleteItem(FileModel fileModel){
        if (mList.contains(fileModel)){
            mList.remove(fileModel);
        }
        deleteModels.remove(fileModel);

        notifyDataSetChanged();
    }

    public void addOneItem(FileModel fileModel){
        mList.add(fileModel);
        // Re-sorts the whole list with FileSortHelper's comparator, so the new row lands in sorted
        // position rather than at the end.
        Collections.sort(mList, new FileSortHelper().getComparator());
        notifyDataSetChanged();
    }

    public void deleteWpsFile(FileModel fileModel){
        // Unlike deleteItem, nothing happens, not even a rebind, when the model is absent.
        if (mList.contains(fileModel)){
            mList.remove(fileModel);
            deleteModels.remove(fileModel);
            notifyDataSetChanged();
        }
    }
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Leaving edit mode drops the selection; entering it keeps the selection.
        if (!isEdit){
            deleteModels.clear();
        }
        notifyDataSetChanged();
    }

    public void resetSelectAllStatus(){
        // Does not notify, so checkboxes already on screen keep their state until the next bind.
        isSelectAll = false;
        deleteModels.clear();
    }

    public void setSelectAll(){
        // Example: the first call selects every row. A second call clears all selections,
        // including rows checked one by one in between.
        isSelectAll = !isSelectAll;
        if (isSelectAll){
            for (FileModel fileModel : mList){
                if (!deleteModels.contains(fileModel)){
                    deleteModels.add(fileModel);
                }
            }
        } else{
            deleteModels.clear();
        }
        notifyDataSetChanged();
    }

    public List<FileModel> getSelectFile(){
        // Returns a new list, so callers can change it without touching the selection.
        List<FileModel> list = new ArrayList<>();
        list.addAll(deleteModels);
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_file_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final FileModel fileModel = mList.get(position);
        // The position is stored on the checkbox because a recycled holder's view is reused for
        // other rows. The listener reads it back from the tag.
        viewHolder.bt_select.setTag(position);
        // The old listener is removed before setChecked, so restoring this row's box does not
        // toggle the selection of a row bound earlier.
        viewHolder.bt_select.setOnCheckedChangeListener(null);
        // The box shows whether the row is selected, in select-all or not.
        viewHolder.bt_select.setChecked(deleteModels.contains(fileModel));
        viewHolder.ig_icon.setImageResource(getFileIconInfo(fileModel));

        viewHolder.tv_filename.setText(fileModel.fileName);
        // Folders hide the size as INVISIBLE rather than GONE, which keeps its space in the row.
        if (fileModel.isDir){
            viewHolder.tv_filesize.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_filesize.setVisibility(View.VISIBLE);
            viewHolder.tv_filesize.setText(FileManager.getFileSizeStringInfo(fileModel.getFileSize()));
        }
        viewHolder.bt_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                Object object = buttonView.getTag();
                if (object instanceof  Integer){
                    int position = (int)object;

                    // Outside edit mode the box is hidden and a change leaves the selection alone.
                    // A toggle flips membership rather than following isChecked.
                    if (isEdit){
                        FileModel file = mList.get(position);
                        if (deleteModels.contains(file)){
                            deleteModels.remove(file);
                        } else {
                            deleteModels.add(file);
                        }
                    }
                }
            }
        });

        // modifyDate is passed to DateUtils.timedate as a string.
        viewHolder.tv_date.setText(DateUtils.timedate(""+fileModel.modifyDate));
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null){
                    // position and fileModel are those captured at this bind; a rebind after the
                    // list changes replaces the listener.
                    selectListener.onClickItem(position,fileModel);
                }
            }
        });

        if (isEdit){
            viewHolder.bt_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bt_select.setVisibility(View.GONE);
        }
        if (hiddeMoreItem){
            viewHolder.layout_more.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.layout_more.setVisibility(View.VISIBLE);
        }

        viewHolder.layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null){
                    selectListener.onMoreClick(position,fileModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.layout_item)
        ConstraintLayout layout_item;

        @BindView(R.id.ig_icon)
        ImageView ig_icon;

        @BindView(R.id.tv_filename)
        TextView tv_filename;

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.tv_filesize)
        TextView tv_filesize;

        @BindView(R.id.bt_select)
        CheckBox bt_select;

        @BindView(R.id.layout_more)
        ConstraintLayout layout_more;


        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Folders get one fixed icon. Files get one by suffix, taken from the model or, when that is
     * null or empty, from the file path.
     */
    private int getFileIconInfo(FileModel fileModel){
        int iconID;

        String fileSuffix = fileModel.getSuffix();
        if (fileModel.isDir){
            iconID = R.mipmap.aa_home_xinjhouwj;
        } else {
            if (fileSuffix == null || fileSuffix.isEmpty()){
                fileSuffix = FileUtils.getFileSuffix(fileModel.filePath);
            }
            FileTypeManager.getInstance();
            iconID = FileTypeManager.getIconWithSuffix(fileSuffix);
        }
        return iconID;
    }


}

/*
 * Shows the steps of a task, parsed in the constructor from the data's mission-submit JSON into a
 * JSONArray, one row per step. Each step's "type" picks which sections of the row are shown: an
 * example image, an upload area with the chosen picture, a text field, a copy box or a link. For
 * file steps, a tap on the upload area goes to the OnItemClickListener; AddBitMap then stores the
 * picked path in the step's "exp_img2" and rebinds the row, and the adapter reports paths and
 * counts through TaskListener.onFile. Code and phone steps report typed text through onCode and
 * onPhone, and getImgs reads every chosen path back from the JSON.
 */
package com.ixvitro.app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvitro.app.R;
import com.ixvitro.app.bean.TaskDetailInfo;
import com.ixvitro.app.utils.DialogUtils;
import com.ixvitro.app.utils.TaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class Task_DetailListAdapter extends RecyclerView.Adapter{
    private LayoutInflater mLayoutInflater;
    private View mHeadview;
    private OnItemClickListener mOnItemClickListener;
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_GRID = 1;
    private TaskDetailInfo.DataBean list = new TaskDetailInfo.DataBean();
    private Context mContext;
    /**
     * Parsed steps; stays an empty array when the JSON fails to parse, so the list then shows no
     * rows.
     */
    private JSONArray task_list = new JSONArray();
    private Bitmap img_bit = null;
    private TaskListener taskListener;
    private Boolean Is_Phone = false;
    private Boolean Is_File;
    private Boolean Is_code;
    private String Code_txt ;
    /**
     * Chosen image paths, one per file row, in the order they were last recorded; kept in step
     * with img_map.
     */
    private ArrayList<String> img_list = new ArrayList<>();
    private String path;
    private ArrayList<String> img_list2;
    private String phone_txt = "";
    /**
     * Number of file rows that had no chosen image when first bound; sent with every onFile call.
     */
    private int size ;
    /**
     * Positions already counted into size, so that rebinding a row never counts it twice.
     */
    private Set<Integer> size_pos = new HashSet<>();
    /**
     * Maps "img" plus the row position to the path last recorded for that row, e.g. "img2" for the
     * third row.
     */
    private Map<String,String> img_map;

    /**
     * On a JSONException the stack trace is printed and task_list stays empty.
     */
    public Task_DetailListAdapter(Context mContext, TaskDetailInfo.DataBean data) {
        this.img_list2 = new ArrayList<>();
        size = 0;
        Code_txt = "";
        mLayoutInflater = LayoutInflater.from(mContext);
        try {
            this.task_list = new JSONArray(data.getMissionSubmitJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        img_map = new HashMap<String, String>();
        this.mContext = mContext;
    }



    /**
     * getItemViewType always returns ITEM_TITLE, so every row inflates task_item1.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        if (viewType == ITEM_TITLE) {
            View view = mLayoutInflater.inflate(R.layout.task_item1, parent, false);
            holder = new Holder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == ITEM_TITLE) {
            Holder holder0 = (Holder) holder;

            // Shows a 1-based step number: position 0 displays "1".
            holder0.task_num.setText((position+1)+"");
            holder0.task_txt.setText(task_list.optJSONObject(position).optString("title"));
            RequestOptions options = new RequestOptions();
            // The same image serves as placeholder while loading and as the error image.
            options.fitCenter().placeholder(R.mipmap.mcommodity_zwt).error(R.mipmap.mcommodity_zwt);
            // A recycled row may come from a step of another type: its sections start as in a new
            // row, and its field loses the watcher that step added.
            holder0.task_r2.setVisibility(View.GONE);
            holder0.task_r3.setVisibility(View.GONE);
            holder0.task_r4.setVisibility(View.GONE);
            holder0.task_r5.setVisibility(View.GONE);
            holder0.task_img_up.setVisibility(View.VISIBLE);
            holder0.task_img2.setVisibility(View.GONE);
            // The old watcher is removed before the code or phone branch calls setText, so
            // restoring text for this row cannot fire a watcher left from an earlier row.
            holder0.code_edit.removeTextChangedListener(holder0.code_watcher);
            // optString gives "" for a missing key, so a step with no "type" lands here and shows
            // only its example image, if any.
            if (task_list.optJSONObject(position).optString("type").equals("")) {
               if (!task_list.optJSONObject(position).optString("exp_img").equals("")) {
                    holder0.task_r2.setVisibility(View.VISIBLE);
                    holder0.task_img_up.setVisibility(View.GONE);
                    Glide.with(mContext).load(task_list.optJSONObject(position).optString("exp_img")).apply(options).into(holder0.task_img1);
                }else {
                   holder0.task_r2.setVisibility(View.GONE);
               }
            }else if(task_list.optJSONObject(position).optString("type").equals("file")){
                Is_File = true;
                if(!task_list.optJSONObject(position).optString("exp_img").equals("")){
                    holder0.task_r2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(task_list.optJSONObject(position).optString("exp_img")).apply(options).into(holder0.task_img1);
                }
                // size counts each file step with no "exp_img2" once, however often its row binds.
                if(task_list.optJSONObject(position).optString("exp_img2").equals("") && size_pos.add(position)){
                    size ++;
                }
                // Called on every bind of a file row with a null list, before any path for this
                // row is reported below.
                taskListener.onFile(true,null,size);
                // The click listener captures this bind's holder and position.
                holder0.task_img_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.OnItemClick(holder, position);
                        }
                    }
                });
                // Tapping the example image opens it in a dialog from its "exp_img" URL.
                holder0.task_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.showImgDialog(mContext,task_list.optJSONObject(position).optString("exp_img"));
                    }
                });
               // AddBitMap sets "exp_img2". The bitmap is decoded from this row's own path.
               if(!task_list.optJSONObject(position).optString("exp_img2").equals("")) {
                   String path = task_list.optJSONObject(position).optString("exp_img2");
                   Bitmap bitmap = BitmapFactory.decodeFile(path);
                   holder0.task_img2.setVisibility(View.VISIBLE);
                   Glide.with(mContext).load(bitmap).apply(options).into(holder0.task_img2);

                   // Replace the path previously recorded for this position with the new one
                   if(img_map.get("img"+position) == null){
                       img_map.put("img"+position,path);
                       img_list.add(path);
                   }else {
                       for(int i=0;i<img_list.size();i++){
                           if(img_map.get("img" + position).equals(img_list.get(i))){
                               img_list.remove(i);
                               img_list.add(path);
                           }
                       }
                       img_map.put("img"+position,path);
                   }
                   // Sent only when this row has a chosen image, with the whole list so far and
                   // the current size.
                   taskListener.onFile(true, img_list,size);
               }
            }else if(task_list.optJSONObject(position).optString("type").equals("code")){
                holder0.task_r4.setVisibility(View.VISIBLE);
                Is_code = true;
                // Each bind shows and sends the code typed so far, "" before anything is typed.
                holder0.code_edit.setText(Code_txt);
                taskListener.onCode(true,Code_txt);
                // A new watcher is made on each bind and kept on the holder so that the next bind
                // of this holder can remove it.
                holder0.code_watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Code_txt is a single value for the adapter, so every code row shows and
                        // reports the same text.
                        Code_txt =((Holder) holder).code_edit.getText().toString();
                        taskListener.onCode(true,Code_txt);
                    }
                };
                holder0.code_edit.addTextChangedListener(holder0.code_watcher);
            }else if(task_list.optJSONObject(position).optString("type").equals("phone")){
                holder0.task_r4.setVisibility(View.VISIBLE);
                Is_Phone = true;
                // phone_txt, like Code_txt, is shared by every phone row.
                holder0.code_edit.setText(phone_txt);
                taskListener.onPhone(true,phone_txt);
                holder0.code_watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        phone_txt =((Holder) holder).code_edit.getText().toString();
                        taskListener.onPhone(true,phone_txt);
                    }
                };
                holder0.code_edit.addTextChangedListener(holder0.code_watcher);
            }else if(task_list.optJSONObject(position).optString("type").equals("cp_code")){
                holder0.task_r3.setVisibility(View.VISIBLE);
                // Shows the step's "val" and copies that same value to the clipboard under the
                // label "Label", then shows a short toast.
                holder0.copy_txt.setText(task_list.optJSONObject(position).optString("val"));
                holder0.copy_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", task_list.optJSONObject(position).optString("val")));
                        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }else if(task_list.optJSONObject(position).optString("type").equals("link")){
                holder0.task_r5.setVisibility(View.VISIBLE);
                holder0.task_r5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the step's "val" as a URI with a VIEW intent started from
                        // mContext.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(task_list.optJSONObject(position).optString("val")));
                        mContext.startActivity(intent);
                    }
                });
            }else if(task_list.optJSONObject(position).optString("type").equals("sc_code")){
                // Unlike a step with no type, the example image is loaded even when "exp_img" is
                // empty.
                holder0.task_r2.setVisibility(View.VISIBLE);
                holder0.task_img_up.setVisibility(View.GONE);
                Glide.with(mContext).load(task_list.optJSONObject(position).optString("exp_img")).apply(options).into(holder0.task_img1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return task_list != null ? task_list.length() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnListener(TaskListener listener) {
        this.taskListener = listener;
    }
    /**
     * Writes the path into the step's JSON and rebinds that row, which runs the file branch and
     * records the path in img_list; setOnListener must have been called first, as that branch uses
     * taskListener with no null check.
     */
    public void AddBitMap(String imagePath,int position) {
        this.path = imagePath;
        try {
            task_list.optJSONObject(position).put("exp_img2",path);
            notifyItemChanged(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Collects every non-empty "exp_img2" in row order into img_list2, afresh on each call.
     */
    public List<String> getImgs(){
        img_list2.clear();
        for (int i=0;i< task_list.length();i++){
            if(!task_list.optJSONObject(i).optString("exp_img2").equals("")){
                img_list2.add(task_list.optJSONObject(i).optString("exp_img2"));
            }
            if(i == task_list.length()-1){
                return img_list2;
            }
        }
        // Reached only when task_list is empty, giving an empty list.
        return img_list2;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TITLE;
    }

    private class GridHolder extends RecyclerView.ViewHolder {

        public GridHolder(View view) {
            super(view);
            if (view == mHeadview) {
                return;
            }

        }
    }

    /**
     * Holds one task_item1 row: task_r2 with the example image and upload area, task_r3 with the
     * copy box, task_r4 with the text field, and task_r5 for a link.
     */
    private class Holder extends RecyclerView.ViewHolder {

        TextView task_num,task_txt;
        TextView copy_btn;
        ImageView task_img1,task_img2;
        RelativeLayout task_img_up;
        LinearLayout task_r2,task_r3,task_r4,task_r5;
        private EditText code_edit;
        /**
         * The watcher now attached to code_edit, if any; onBindViewHolder removes it before
         * rebinding.
         */
        private TextWatcher code_watcher;
        TextView copy_txt,link_txt;
        public Holder(View view) {
            super(view);
            task_num = view.findViewById(R.id.task_num);
            task_txt = view.findViewById(R.id.task_txt);
            task_img1 = view.findViewById(R.id.task_img1);
            task_img2 = view.findViewById(R.id.task_img2);
            task_img_up = view.findViewById(R.id.task_img_up);
            task_r2 = view.findViewById(R.id.task_r2);
            task_r3 = view.findViewById(R.id.task_r3);
            task_r4 = view.findViewById(R.id.task_r4);
            copy_txt = view.findViewById(R.id.copy_txt);
            link_txt = view.findViewById(R.id.link_txt);
            task_r5 = view.findViewById(R.id.task_r5);
            copy_btn = view.findViewById(R.id.copy_btn);
            code_edit = view.findViewById(R.id.code_edit);
        }
    }

    /**
     * Called with the bound holder and position when a file row's upload area is tapped.
     */
    public interface OnItemClickListener {
        void OnItemClick(RecyclerView.ViewHolder holder, int position);
    }
}

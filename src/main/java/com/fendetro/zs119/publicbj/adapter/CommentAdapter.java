/*
 * Lists comments, each with a masked user name, the comment text, a time label and the replies
 * under it. Each row's reply button opens EditDiscussActivity with the comment's id as parentId
 * and fromNews set to false. Replies from getSon_comment are drawn by adding one FllowCommentView
 * per reply into the row's container. The container is emptied first, so a recycled row does not
 * keep another comment's replies. setData replaces and addData appends to the held list, and both
 * then redraw.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itotem.android.utils.LogUtil;
import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.activity.EditDiscussActivity;
import com.fendetro.zs119.publicbj.bean.CommentBean;
import com.fendetro.zs119.publicbj.util.DateUtil;
import com.fendetro.zs119.publicbj.view.FllowCommentView;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter{
    private ArrayList<CommentBean> commentBeans;
    private Context mContext;

    public CommentAdapter(Context context){
        this.mContext=context;
        commentBeans=new ArrayList<>();
    }

    /**
     * Clears the held list and copies the items in, so the caller's list is not kept.
     */
    public void setData(ArrayList<CommentBean> list) {
        if (commentBeans==null){
            commentBeans=new ArrayList<>();
        }
        commentBeans.clear();
        commentBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns early without a redraw.
     */
    public void addData(ArrayList<CommentBean> list) {
        if ((list == null) || (list.size() == 0)) {
            return;
        }
        if (commentBeans == null) {
            commentBeans = new ArrayList<>();
        }
        commentBeans.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return commentBeans.size();
    }
    @Override
    public Object getItem(int position) {
        return commentBeans.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        final CommentBean commentBean=commentBeans.get(position);
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.comment_adapter,null);
            viewHolder.reply_btn=(Button)convertView.findViewById(R.id.reply_btn);
            viewHolder.reply_content=(TextView)convertView.findViewById(R.id.reply_content);
            viewHolder.user_name=(TextView)convertView.findViewById(R.id.user_name);
            viewHolder.time_before=(TextView)convertView.findViewById(R.id.time_before);
            viewHolder.time_before=(TextView)convertView.findViewById(R.id.time_before);
            viewHolder.more_reply_layout=(LinearLayout)convertView.findViewById(R.id.more_reply_layout);
            viewHolder.more_line=convertView.findViewById(R.id.more_line);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        if (commentBean!=null){ //渲染回复条目
            String user_phone=commentBean.getUser_name();
            // The user name is treated as an 11-digit mobile number. Any name shorter than 11
            // characters is shown unmasked. "13812345678" shows as
            // "138xxxx5678".
            if (user_phone.length()>=11){
                String xxx_before_phone=user_phone.substring(0,3);
                // substring(7,11) keeps only characters 7 to 10, so a longer name such as
                // "123456789012" shows as "123xxxx8901".
                String xxx_after_phone=user_phone.substring(7,11);
                viewHolder.user_name.setText(xxx_before_phone+"xxxx"+xxx_after_phone); //保留手机号前三位和后四位，中间四位用xxxx代替
            }else{
                viewHolder.user_name.setText(user_phone);
            }
            viewHolder.reply_content.setText(commentBean.getComment());
            String leavetime= DateUtil.getLeaveTime(commentBean.getTime());
            viewHolder.time_before.setText(leavetime);
            // A new listener is set on each bind so a recycled button replies to the comment the
            // row now shows.
            viewHolder.reply_btn.setOnClickListener(new View.OnClickListener() { //回复该评论
                @Override
                public void onClick(View v) {
                    String commentId = commentBean.getCommentId();
                    Intent intent = new Intent();
                    intent.setClass(mContext, EditDiscussActivity.class); //启动评论界面
                    intent.putExtra("parentId", commentId);
                    intent.putExtra("fromNews", false);
                    mContext.startActivity(intent);
                }
            });
            ArrayList<CommentBean> son_comments=commentBean.getSon_comment(); //获取评论的回复集合
            if (son_comments!=null&&!son_comments.isEmpty()){
                viewHolder.more_line.setVisibility(View.VISIBLE);
                int length=son_comments.size();
                LogUtil.i("cxm","soncomments--length="+length);
                // Emptying first means the row holds only this comment's replies; for example,
                // three replies give three FllowCommentView children.
                viewHolder.more_reply_layout.removeAllViews();
                for (int i=0;i<length;i++){
                    FllowCommentView fllowView=new FllowCommentView(mContext);
                    viewHolder.more_reply_layout.addView(fllowView); //向评论添加对应的回复，每次循环时都新建一个view对象,用来盛放一条回复
                    CommentBean commBean=son_comments.get(i);
                    fllowView.setData(commBean);
                }
            }
            else{
                // With no replies, the container is emptied and the divider hidden, so a recycled
                // row shows neither.
                viewHolder.more_reply_layout.removeAllViews(); //集合为空，则移除该条评论对应的回复
                viewHolder.more_line.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder{
        Button reply_btn; //回复按钮
        TextView reply_content; //评论回复的内容
        TextView user_name; //回复者名称
        TextView time_before; //相差多久时间回复
        LinearLayout more_reply_layout; //对应每条评论的回复容器
        View more_line; //回复和评论的分割线
    }
}

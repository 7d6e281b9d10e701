/*
 * Renders bound-student items as RecyclerView rows: each row shows the name, a colored bound or
 * unbound tag, the app-use text or an offline message, and the battery text, and dims the icon of
 * offline students. The list is kept by reference. setStudentsInfo swaps it without notifying the
 * RecyclerView, so the caller must trigger a refresh itself. A row tap passes its item to the
 * listener from setStudentInfoAdapterOnClickListener, which onClick calls with no check, so it
 * must be set before any row can be tapped.
 */
package com.alnedor.teacher.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedor.parent.R;
import com.alnedor.teacher.module.main.beans.TeacherBindingStudentInfo;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class StudentInfoAdapter extends RecyclerView.Adapter<StudentInfoAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up at the next
     * bind or count.
     */
    private List<TeacherBindingStudentInfo.ResultBean.ItemsBean> mTeacherBindingStudentInfo;//要显示的数据
    /**
     * Tag shown when isIsbind() is true; uBindingState is the tag shown otherwise.
     */
    private final String bindingState;
    private final String uBindingState;
    private StudentInfoAdapterOnClickListener mStudentInfoAdapterOnClickListener;

    public StudentInfoAdapter(Context context, List<TeacherBindingStudentInfo.ResultBean.ItemsBean> mlist) {
        mContext = context;
        mTeacherBindingStudentInfo = mlist;
        bindingState = "【已绑定】";
        uBindingState = "【未绑定】";
    }

    public void setStudentsInfo(List<TeacherBindingStudentInfo.ResultBean.ItemsBean> mlist) {
        mTeacherBindingStudentInfo = mlist;
    }

    //创建RecyclerView的ViewHolder,实现了View的复用机制
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout params from the XML are not
        // applied by a parent.
        View view = View.inflate(mContext, R.layout.item_info_student_mian_teacher, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_student_name.setText(mTeacherBindingStudentInfo.get(position).getUser().getName());
        // The bound flag picks both the tag text and, on the next line, its color, so the two
        // always agree.
        holder.tv_student_binding_state.setText(mTeacherBindingStudentInfo.get(position).isIsbind() ? bindingState : uBindingState);
        // Bound rows get a teal tag and unbound rows a black one.
        holder.tv_student_binding_state.setTextColor(mTeacherBindingStudentInfo.get(position).isIsbind() ? Color.parseColor("#1fe7db") : Color.parseColor("#000000"));
        if (mTeacherBindingStudentInfo.get(position).isIsOnline()) {
            // Only online students show the server's use-status text. Offline rows show a fixed
            // message instead.
            holder.tv_student_app_use_state.setText(mTeacherBindingStudentInfo.get(position).getPhoneStatus().getUseStatus());
        } else {
            holder.tv_student_app_use_state.setText("学生已离线");
        }

        if (mTeacherBindingStudentInfo.get(position).isIsOnline()) {
            // Online rows get a fully transparent filter, which clears any dimming left on a
            // recycled holder. Offline rows get black at alpha 0x20 (32 of 255, about 12.5%) to
            // grey the icon.
            holder.iv_student_icon.setColorFilter(Color.parseColor("#00000000"));
        } else {
            holder.iv_student_icon.setColorFilter(Color.parseColor("#20000000"));
        }


        // Battery text is read for every row, offline ones included, so each item needs a phone
        // status object.
        holder.tv_student_phone_electricity.setText(mTeacherBindingStudentInfo.get(position).getPhoneStatus().getBattery());

        // Captured after setText, so it is the displayed name trimmed. It is used only in the
        // click log.
        final String name = holder.tv_student_name.getText().toString().trim();
        holder.rl_student_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("学生：" + name);
                // position is the value captured at bind time, so the item passed is whatever sits
                // at that index in the current list when the tap happens.
                mStudentInfoAdapterOnClickListener.onClick(mTeacherBindingStudentInfo.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows whichever list reference is current.
        return mTeacherBindingStudentInfo.size();
    }

    /**
     * Looks up the row's child views once when the row is inflated, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_student_name;
        private final TextView tv_student_binding_state;
        private final TextView tv_student_app_use_state;
        private final TextView tv_student_phone_electricity;
        private final RelativeLayout rl_student_info;
        private final ImageView iv_student_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
            tv_student_binding_state = itemView.findViewById(R.id.tv_student_binding_state);
            tv_student_app_use_state = itemView.findViewById(R.id.tv_student_app_use_state);
            tv_student_phone_electricity = itemView.findViewById(R.id.tv_student_phone_electricity);
            rl_student_info = itemView.findViewById(R.id.rl_student_info);
            iv_student_icon = itemView.findViewById(R.id.iv_student_icon);


        }
    }

    /**
     * Receives the full item of the tapped row.
     */
    public interface StudentInfoAdapterOnClickListener {
        void onClick(TeacherBindingStudentInfo.ResultBean.ItemsBean student);
    }

    /**
     * Replaces any earlier listener. Only one is kept.
     */
    public void setStudentInfoAdapterOnClickListener(StudentInfoAdapterOnClickListener StudentInfoAdapterOnClickListener) {
        this.mStudentInfoAdapterOnClickListener = StudentInfoAdapterOnClickListener;
    }
}
